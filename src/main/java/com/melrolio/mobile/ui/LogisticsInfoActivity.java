/*
 * Shows the shipping details of one sub-order. newInstance starts the activity with the sub-order
 * number as an intent extra, and onCreate reads it back and asks the presenter to load the data.
 * showExpressInfo then fills the header from the SubOrder and the first order item. It appends one
 * ExpressLogView row per log entry to expressLogLayout, with the first row highlighted, or a
 * single placeholder row if there are none. The back button and noLoginForResult both close the
 * activity, and the latter first clears the stored user.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.ExpressInfo;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.presenter.LogisticsInfoPresenter;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * Describe 物流信息页面
 */

public class LogisticsInfoActivity extends MvpActivity<LogisticsInfoPresenter> implements LogisticsInfoPresenter.LogisticsInfoView {

    /**
     * newInstance and onCreate both use this extra key, so the sub-order number passes between
     * them only if they agree on it.
     */
    private static final String SUB_ORDER_SN = "sos";
    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.express_name)
    TextView expressName;
    @Bind(R.id.express_number)
    TextView expressNumber;
    @Bind(R.id.goods_count_txt)
    TextView goodsCountTxt;
    @Bind(R.id.express_log_layout)
    AutoLinearLayout expressLogLayout;

    /**
     * This is null when the activity was started without the extra.
     */
    String subOrderSn;

    @Override
    protected LogisticsInfoPresenter createPresenter() {
        // The presenter receives this activity as its LogisticsInfoView.
        return new LogisticsInfoPresenter(this);
    }

    public static void newInstance(Activity fromActivity, String subOrderSn) {
        Intent i = new Intent(fromActivity, LogisticsInfoActivity.class);
        i.putExtra(SUB_ORDER_SN, subOrderSn);
        fromActivity.startActivity(i);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        commonTitleText.setText("物流信息");
        subOrderSn = getIntent().getStringExtra(SUB_ORDER_SN);
        // The request uses the sub-order number taken from the intent.
        mPresenter.getLogisticsInfo(subOrderSn);
    }

    @Override
    public void showExpressInfo(List<ExpressInfo> infoList, List<OrderItem> itemList, SubOrder bean) {
        // The resource template is filled with the carrier name, and the next template is filled
        // the same way with the shipping number.
        String expNameStr = StringUtils.getStringWildcard(R.string.logistics_info, this, bean.getLogi_name());
        expressName.setText(expNameStr);
        String expNumStr = StringUtils.getStringWildcard(R.string.logistics_number, this, bean.getShip_no());
        expressNumber.setText(expNumStr);

        //加载第一个商品的图片
        if (itemList.size() > 0) {
            String path = itemList.get(0).getImage();
            ImgManagerUtil.getInstance().LoadContextBitmap(this, path, goodsImg);
            //商品件数
            String count = StringUtils.getStringWildcard(R.string.logistics_goods_count, this, itemList.size());
            goodsCountTxt.setText(count);
        }

        // A null or empty log list produces exactly one placeholder row.
        if (infoList != null && infoList.size() > 0) {
            // The counter starts at 1, so only the first entry is marked as first. For example,
            // with three entries only row 1 is highlighted.
            int i = 1;
            for (ExpressInfo expInfo : infoList) {
                initLogisticsLog(expInfo, i);
                i++;
            }
        } else {
            initLogisticsLogEmpty();
        }


    }

    /**
     * Rows are inflated without a parent and then appended in list order. Rows are only ever
     * added, never cleared, so a second call to showExpressInfo appends after the existing rows.
     */
    private void initLogisticsLog(ExpressInfo expressInfo, int i) {
        View v = getLayoutInflater().inflate(R.layout.include_express_info_layout, null, false);
        ExpressLogView expressLogView = new ExpressLogView(v);
        expressLogView.setView(expressInfo, i == 1, this);
        expressLogLayout.addView(v);

    }

    private void initLogisticsLogEmpty() {
        View v = getLayoutInflater().inflate(R.layout.include_express_info_layout, null, false);
        // The placeholder row hides its child view with id view; log rows keep it visible.
        v.findViewById(R.id.view)
                .setVisibility(View.GONE);
        ExpressLogView expressLogView = new ExpressLogView(v);
        expressLogView.setEmptyView();
        expressLogLayout.addView(v);
    }

    @Override
    public void noLoginForResult(int action) {
        clearUser();
        finish();

    }


    /**
     * Holds the point, text and time views of one inflated log row, binding them from that row's
     * view.
     */
    static class ExpressLogView {
        @Bind(R.id.point_img)
        View pointImg;
        @Bind(R.id.info_txt)
        TextView infoTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;

        ExpressLogView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Only the first row gets new text colors; the other rows keep the colors from the layout.
         */
        void setView(ExpressInfo expressInfo, boolean isFirst, Context context) {
            infoTxt.setText(expressInfo.getContext());
            timeTxt.setText(expressInfo.getFormat_time());
            if (isFirst) {
                int color = ContextCompat.getColor(context, R.color.text_color2);
                infoTxt.setTextColor(color);
                int color2 = ContextCompat.getColor(context, R.color.order_tab_tx);
                timeTxt.setTextColor(color2);
            }
        }

        /**
         * The placeholder row shows a fixed message and clears the time text.
         */
        void setEmptyView() {
            infoTxt.setText("该商品暂无物流信息");
            timeTxt.setText("");
        }

    }

    //--------------------------------------------------------------------------------------------------------
    //                                        事件处理
    //--------------------------------------------------------------------------------------------------------


    @OnClick({R.id.title_back})
    public void onClick(View view) {

        // Only title_back is handled here, and any other id is ignored.
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();

                break;
        }
    }
}
