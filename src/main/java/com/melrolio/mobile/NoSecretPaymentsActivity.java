/*
 * Lets a signed-in user switch password-free small payments and choose the per-payment limit. A
 * tap on the switch row or the price row first checks whether a payment password exists; if not, a
 * confirm dialog offers to go set one. With a password, the switch row either posts the change at
 * once or opens a password popup. The price row fetches a map of amounts from the server and lists
 * them in a popup. Picking a different amount opens the password popup in price mode. Each
 * successful request updates the stored user info, and the labels and toggle are redrawn from it.
 */
package com.melrolio.mobile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.view.PasswordView;
import com.jalvotro.winetas.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 免密支付
 */
public class NoSecretPaymentsActivity extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * Reflects the stored havpassword flag: setSwitch checks it when that flag is "0".
     */
    @Bind(R.id.tb)
    ToggleButton tb;
    @Bind(R.id.tv_amount_price)
    TextView tvAmountPrice;
    @Bind(R.id.tv_no_secret_text)
    TextView tvNoSecretText;


    AlertDialog.Builder dialog;
    /**
     * Holds whichever popup opened last, either the password popup or the amount list; each show
     * method replaces it, and success callbacks dismiss the current one.
     */
    PopupWindow popupWindow;
    private View dialogView;
    /**
     * 1-based key into priceMap for the selected amount. It is set while binding the row that
     * matches the stored limit and when a different row is tapped, and the password popup sends it
     * as the amount key.
     */
    private int index;
    private String[] priceList = {"200", "500", "1000", "1500", "2000"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_secret_payments);
        ButterKnife.bind(this);
        titleText.setText("小额免密支付");
        // With no stored user info the screen closes before setSwitch and setAmoutPrice read from
        // it.
        if (getUserInfo() == null) {
            finish();
        } else {
            setSwitch();
            setAmoutPrice();
        }
    }

    @OnClick({R.id.title_back, R.id.ll_pay_switch, R.id.ll_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_pay_switch:
                //开启或关闭免密支付
                if (getUserInfo().getIsSetPayPassword().equals("1")) {
                    // Checked means havpassword is "0", so the request flips it to "1" and needs
                    // no password. From unchecked, the popup collects the password and the request
                    // then sends "0".
                    if (tb.isChecked()) {
                        settingPayWithoutPassword(null);
                    } else {
                        //弹出输入框  调用出输入框，输入密码
                        showPopupWindow(false);
                    }
                } else {
                    //提示框提示是否立即设置支付密码
                    showSettingPayPasswordDialog();
                }
                break;
            case R.id.ll_price:
                //从网络获取额度列表后弹出选择框
                if (getUserInfo().getIsSetPayPassword().equals("1")) {
                    // The amount list opens from getAmountPrice's success path, after the map
                    // arrives.
                    getAmountPrice();
                } else {
                    //提示框提示是否立即设置支付密码
                    showSettingPayPasswordDialog();
                }
                break;

        }
    }

    // 额度序号 -> 金额
    Map<String, Double> priceMap = new HashMap<>();

    /**
     * 金额列表适配器
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        // Rows are inflated without a parent and receive the activity's myItemClickListener field,
        // which holds whatever setItemClickListener last stored.
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(NoSecretPaymentsActivity.this).inflate(R.layout.item_select_price, null);
            return new ViewHolder(view, myItemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This pattern drops trailing zeros and the decimal point and adds no grouping, so
            // 200.0 prints as "200" and 1500.5 as "1500.5".
            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
            // Row position 0 reads key "1", so the map's keys must run "1" up to its size with no
            // gaps.
            String amout = decimalFormat.format(priceMap.get("" + (position + 1)));
            // The match is by text: a stored limit of "500" marks the row whose value 500.0
            // formats to "500".
            if (amout.equals(getUserInfo().getAmountWithoutPwd())) {
                ((ViewHolder) holder).mSelectImage.setVisibility(View.VISIBLE);
                // Binding the matching row also records its key as the current selection.
                index = position + 1;
            } else {
                ((ViewHolder) holder).mSelectImage.setVisibility(View.INVISIBLE);
            }
            ((ViewHolder) holder).mPriceText.setText(decimalFormat.format((priceMap.get("" + (position + 1)))) + "元/笔");
        }

        @Override
        public int getItemCount() {
            return priceMap.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mPriceText;
            public ImageView mSelectImage;
            final MyItemClickListener myItemClickListener;

            public ViewHolder(View itemView, MyItemClickListener myItemClickListener) {
                super(itemView);
                this.myItemClickListener = myItemClickListener;
                mPriceText = (TextView) itemView.findViewById(R.id.tv_select_price);
                mSelectImage = (ImageView) itemView.findViewById(R.id.iv_select_true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list closes first so popupWindow can be replaced by the password
                        // popup.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Tapping the row already selected just closes the list. A different row
                        // stores its key in index before the password popup opens, and the popup
                        // then posts that key.
                        if (index != getPosition() + 1) {
                            index = getPosition() + 1;
                            showPopupWindow(true);
                        }

                    }
                });
            }

        }
    };

    private void showSettingPayPasswordDialog() {
        // DialogUtil returns a view whose tag holds the Dialog. The click handler reads that tag
        // through dialogView when a button is tapped.
        dialogView = DialogUtil.createConfirmDialog(NoSecretPaymentsActivity.this, "开启免密支付需要先设置支付密码", "取消", "去设置", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog d = (Dialog) dialogView.getTag();
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        d.dismiss();
                        break;
                    case R.id.confirm_btn:
                        d.dismiss();
                        // Confirm closes the dialog and opens BindingMobileActivity with the
                        // "isPayPassword" tag so the user can set a payment password.
                        BindingMobileActivity.toBindingMobile(NoSecretPaymentsActivity.this, 10, "isPayPassword");
                        break;

                }


            }
        });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }


    /**
     * 弹出支付密码输入框
     */
    public void showPopupWindow(final boolean isSelectPrice) {
        // The first child of the content frame anchors the popup at the bottom centre of the
        // screen.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popupwindow_payview, null);
        // The popup is as wide as the screen and as tall as its content.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final PasswordView mPayView = (PasswordView) popView.findViewById(R.id.password_view);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // isSelectPrice picks the request for the finished password. When true, it posts the limit
        // for key index (index 3 is sent as "3"). When false, it posts the switch change.
        mPayView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // 当输入完成时,执行本方法
                if (isSelectPrice){
                    settingPayWithoutPasswordPrice(index+"",mPayView.getStrPassword());
                }else {
                    settingPayWithoutPassword(mPayView.getStrPassword());

                }


            }
        });

        mPayView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 忘记密码
        mPayView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgotten passwords go to the same screen used to set one.
                BindingMobileActivity.toBindingMobile(NoSecretPaymentsActivity.this, 10, "isPayPassword");
            }
        });
        // On older Android versions a popup needs a background for setOutsideTouchable to dismiss
        // it on outside taps.
        popupWindow.setBackgroundDrawable(new ColorDrawable() {
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal restores the full opacity that was dimmed before showing.
                setBackgroundAlpha(1f);
            }
        });
        // Dims the activity window to half opacity while the popup is open.
        setBackgroundAlpha(0.5f);
        popupWindow.update();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 弹出金额选择框
     */
    private void showSelectPricePopuWindow() {

        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popupwindow_select_price, null);

        View view_back = popView.findViewById(R.id.iv_back);
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.rv_select_price);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The shared adapter reads the priceMap field when it binds, so it shows the map from the
        // latest fetch.
        recyclerView.setAdapter(adapter);
        // Replacing popupWindow here lets the back button and row taps dismiss this list.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable() {
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.update();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * post 免密支付开关
     */
    public void settingPayWithoutPassword(String password) {
        // The loading indicator closes in onCompleted.
        showLoading("设置中...");
        final String code;
        // The sent code inverts the stored flag: "0" becomes "1", and any other value becomes "0".
        if (getUserInfo().getHavpassword().equals("0")) {
            code = "1";

        } else {
            code = "0";
        }
        String md5Password = null;
        // A null password is sent as null. Otherwise the raw digits are hashed with RegexUtils.md5
        // before they go out.
        if (password != null) {
            md5Password = RegexUtils.md5(password);
        }
        Observable<Response> observable = apiStores.setPayWitoutPwd(code, md5Password);
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // The stored flag takes the code just sent, and setSwitch then redraws the
                    // toggle. For example, code "1" leaves tb unchecked.
                    getUserInfo().setHavpassword(code);
                    setSwitch();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    showToast("设置成功");
                } else {
                    showToast(model.getMessage());
                    LogUtil.e(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCompleted() {
                closeLoading();

            }

            // A lost login is not handled on this screen.
            @Override
            public void unLogin() {

            }
        }));
    }


    /**
     * post 免密支付额度
     */
    public void settingPayWithoutPasswordPrice(final String setPayWitoutPwdAmountCount, final String password) {
        showLoading("设置中...");
        // Unlike the switch request, this one always hashes and sends a password.
        String md5Password = RegexUtils.md5(password);
        Observable<Response> observable = apiStores.setPayWitoutPwdAmount(setPayWitoutPwdAmountCount, md5Password);
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // Stores String.valueOf of the map value for the chosen key, so key "2" mapped
                    // to 500.0 is saved as "500.0".
                    getUserInfo().setAmountWithoutPwd(String.valueOf(priceMap.get(setPayWitoutPwdAmountCount)));
                    setAmoutPrice();
                    showToast("设置成功");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // If the toggle is unchecked, the same password is reused to post the switch
                    // change, so a single entry sets the limit and flips the flag.
                    if(!tb.isChecked()){
                        settingPayWithoutPassword(password);
                    }
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCompleted() {
                closeLoading();

            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * 获取金额
     */
    public void getAmountPrice() {
        showLoading("获取额度...");
        Observable<Response> observable = apiStores.getAmouunt();
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // A successful response with null data opens nothing.
                    if (model.getData() != null) {
                        // The data is cast to a map of key strings to amounts without a check, and
                        // it replaces priceMap as a whole.
                        priceMap = (Map<String, Double>) model.getData();
                        showSelectPricePopuWindow();
                    }
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCompleted() {
                closeLoading();

            }

            @Override
            public void unLogin() {

            }
        }));
    }


    private void setSwitch() {
        // A null flag leaves the toggle as it was.
        if (getUserInfo().getHavpassword() != null) {
            tb.setChecked(getUserInfo().getHavpassword().equals("0"));
        }
    }

    private void setAmoutPrice() {
        // Both labels print the stored amount string exactly as saved, followed by the currency
        // text.
        tvAmountPrice.setText(getUserInfo().getAmountWithoutPwd() + "元");
        tvNoSecretText.setText("支付金额≤=" + getUserInfo().getAmountWithoutPwd() + "元/笔时使用余额支付免输入密码");
    }

    /**
     * onclick  的事件监听接口
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, where 1f is fully opaque and 0.5f is
        // half.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        // Stored for onCreateViewHolder, which passes it to each ViewHolder created afterwards.
        this.myItemClickListener = myItemClickListener;
    }

    MyItemClickListener myItemClickListener;

}
