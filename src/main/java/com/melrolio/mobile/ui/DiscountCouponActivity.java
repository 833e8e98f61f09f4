/*
 * Shows the user's discount coupons in one list split across two tabs, normal and other. onCreate
 * sets the title, colours the default normal tab, builds the adapter and then asks the presenter
 * for coupons. The presenter answers through setDiscountList, which hands both lists to the
 * adapter, updates the tab counts and shows the list for the tab held in the tab field. Tab clicks
 * change that field and re-run selectTab and changListData, and a logged-out answer from the
 * presenter clears the user and routes to login.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.adapter.DiscountCouponAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.presenter.DiscountCouponPresenter;
import com.jalvotro.winetas.R;

import java.util.List;
import java.util.Map;

/**
 * 优惠券
 */
public class DiscountCouponActivity extends MvpActivity<DiscountCouponPresenter> implements DiscountCouponPresenter.DiscountCouponView {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.normal_coupon_txt)
    TextView normalCouponTxt;
    @Bind(R.id.other_coupon_txt)
    TextView otherCouponTxt;
    @Bind(R.id.discount_coupon_rcv)
    RecyclerView discountCouponRcv;
    private DiscountCouponAdapter adapter;
    /**
     * True while the normal tab is selected and false for the other tab; changListData reads it to
     * pick which list the adapter shows.
     */
    private boolean tab = true;
    private static final int ON_LOGIN = 0xF2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        titleText.setText("我的优惠");
        selectTab(tab);
        // The adapter must exist before the presenter is asked for data, since setDiscountList
        // writes straight into it.
        initRcv();
        mPresenter.getDiscountCoupon();
    }

    @Override
    protected DiscountCouponPresenter createPresenter() {
        return new DiscountCouponPresenter(this);
    }

    /**
     * 初始化recycleView
     */
    private void initRcv() {
        adapter = new DiscountCouponAdapter(this);
        discountCouponRcv.setLayoutManager(new LinearLayoutManager(this));
        discountCouponRcv.setAdapter(adapter);
        // Using any coupon ignores its position and leaves for MainActivity with action "toIndex"
        // and index 2, closing this screen.
        adapter.setItemClickListener(new DiscountCouponAdapter.ItemClickListener() {
            @Override
            public void onClickUse(int position) {
                Intent intent = new Intent(DiscountCouponActivity.this, MainActivity.class);
                intent.putExtra("action", "toIndex");
                intent.putExtra("index", 2);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void setDiscountList(Map<String, List<Bonus>> discountMap, int normalCount, int otherCount) {
        // Lists are looked up under the keys "normal" and "other"; the counts arrive separately
        // and are formatted into the tab labels.
        adapter.setNormalCoupons(discountMap.get("normal"));
        adapter.setOtherCoupons(discountMap.get("other"));
        String normalStr = getString(R.string.bonus_title_normal, normalCount);
        String otherStr = getString(R.string.bonus_title_other, otherCount);
        normalCouponTxt.setText(normalStr);
        otherCouponTxt.setText(otherStr);
        // Reapplies the current tab so a reload keeps showing the tab the user picked; for
        // example, with the other tab selected, the other list stays on screen.
        changListData();
    }

    //登录重定向
    @Override
    public void noLoginForResult(int action) {
        // Only action 112 is handled; any other value is ignored and the screen stays open.
        switch (action) {
            case 112:
                BaseActivity.clearUser();
                LoginActivity.noLogin2LoginActivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads coupons only when a request made with ON_LOGIN comes back with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ON_LOGIN:
                    mPresenter.getDiscountCoupon();
                    break;
            }
        }

    }

    public static void startDiscountCouponActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, DiscountCouponActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }

    //切换Tab页内容
    private void changListData() {
        if (tab) {
            adapter.changNormalCoupons();
        } else {
            adapter.changOtherCoupons();
        }
        // An empty list for the chosen tab hides the RecyclerView entirely instead of showing zero
        // rows.
        if (adapter.getItemCount() <= 0) {
            discountCouponRcv.setVisibility(View.GONE);
        } else {
            discountCouponRcv.setVisibility(View.VISIBLE);
        }
    }

    //切换Tab时更改Tab的显示效果
    private void selectTab(boolean tab) {
        // The parameter shadows the field; the selected tab gets text_color4 and the other tab
        // goes black.
        if (tab) {
            normalCouponTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color4));
            otherCouponTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            normalCouponTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            otherCouponTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color4));
        }
    }

    @OnClick({R.id.title_back, R.id.normal_coupon_txt, R.id.other_coupon_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.normal_coupon_txt:
                tab = true;
                selectTab(tab);
                changListData();
                break;
            case R.id.other_coupon_txt:
                tab = false;
                selectTab(tab);
                changListData();
                break;
        }
    }

}
