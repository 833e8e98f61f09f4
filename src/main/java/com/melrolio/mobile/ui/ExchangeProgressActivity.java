/*
 * Shows the after-sale return progress for one service order. onCreate reads recId from the intent
 * and asks the presenter for its log, and showReturnLog inflates one LogInfoView row per entry
 * into returnInfoLayout. A row flagged to show express info displays either the recorded return
 * shipment or the return address with fields for a courier and tracking number. Submitting those
 * fields goes through the shared listener, which checks them and calls the presenter.
 * submitSuccess then clears the rows, reloads the log and sets RESULT_OK for the caller.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.SaleBackLog;
import com.melrolio.mobile.network.modle.SaleBackLogModel;
import com.melrolio.mobile.presenter.ExcProgressPresenter;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 售后日志界面
 */
public class ExchangeProgressActivity extends MvpActivity<ExcProgressPresenter> implements ExcProgressPresenter.ExcProgressView{
    /**
     * Intent extra key written by startActivity and read back in onCreate.
     */
    private static final String REC_ID = "recId";
    @Bind(R.id.title_text)
    TextView titleTxt;
    @Bind(R.id.return_info_layout)
    AutoLinearLayout returnInfoLayout;

    /**
     * Set by showReturnLog before any row is built; setView and the submit listener both read it.
     */
    private SaleBackLogModel.SaleBackGoodsInfo goodsInfo;
    /**
     * Replaced in onCreate by the intent extra, which is null if the caller did not supply one.
     */
    private String recId = "";//售后服务单号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_progress);
        recId = getIntent().getStringExtra(REC_ID);
        // The result arrives later, when the presenter calls showReturnLog.
        mPresenter.getProgressLog(recId);

        titleTxt.setText("退货进度");
    }

    @Override
    protected ExcProgressPresenter createPresenter() {
        return new ExcProgressPresenter(this);
    }

    @Override
    public void showReturnLog(List<SaleBackLog> saleBackLogs, SaleBackLogModel.SaleBackGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        // Rows are appended in list order without clearing the container; submitSuccess clears it
        // before reloading so rows are not duplicated.
        for(SaleBackLog log: saleBackLogs){
            initLogInfo(log);
        }
    }

    private void initLogInfo(SaleBackLog log){
        View view = getLayoutInflater().inflate(R.layout.include_exchange_info,null,false);
        // All rows share one listener and tell entries apart by the logId each row passes on
        // submit.
        LogInfoView logInfoView = new LogInfoView(view, listener);
        logInfoView.setView(this,log,goodsInfo);

        returnInfoLayout.addView(view);
    }
    private void cleanLogOnInfoLayout(){
        returnInfoLayout.removeAllViews();
    }

    @Override
    public void submitSuccess() {
        // Clearing before the reload keeps the old rows from staying beside the new ones.
        cleanLogOnInfoLayout();
        mPresenter.getProgressLog(recId);
        // RESULT_OK tells the activity that launched this screen through startActivityForResult
        // that a shipment was submitted.
        setResult(RESULT_OK);
    }

    @Override
    public void noLoginForResult(int action) {
        // Any not-logged-in response drops the stored user and closes the screen, whatever the
        // action value.
        clearUser();
        finish();
    }

    /**
     * action becomes the request code, so the caller's onActivityResult gets it back along with
     * this screen's result.
     */
    public static void startActivity(Activity fromActivity,String recId,int action){
        Intent i = new Intent(fromActivity,ExchangeProgressActivity.class);
        i.putExtra(REC_ID,recId);

        fromActivity.startActivityForResult(i,action);
    }

    private ViewListener listener = new ViewListener() {
        @Override
        public void submitReturnShipping(String shippingName, String shippingNum, String logId) {
            // TextUtils.isEmpty treats null and "" alike, while whitespace-only input passes; each
            // failed check shows a toast and returns before the presenter is called.
            if(TextUtils.isEmpty(shippingName)){
                showToast("物流公司不能为空");
                return;
            }

            if(TextUtils.isEmpty(shippingNum)){
                showToast("物流单号不能为空");
                return;
            }

            // The goods id is turned into a string by concatenation; for example, an id of 42 is
            // sent as "42".
            mPresenter.submitLogisticsInfo(recId,goodsInfo.getId()+"",shippingName,shippingNum,logId);
        }
    };

    /**
     * Holds the views of one inflated log row and fills them from a SaleBackLog and the shared
     * goods info.
     */
    public static class LogInfoView{
        @Bind(R.id.point_img)
        View pointImg;
        @Bind(R.id.left_line_v)
        View leftLineV;
        @Bind(R.id.log_content_txt)
        TextView logContentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;

        //退货快递
        @Bind(R.id.return_shipping_layout)
        View returnShippingView;
        @Bind(R.id.shipping_number_txt)
        TextView shippingNumberTxt;
        @Bind(R.id.shipping_name)
        TextView shippingName;
        @Bind(R.id.shipping_info_layout)
        AutoLinearLayout shippingInfoLayout;

        @Bind(R.id.receiver_txt)
        TextView receiverTxt;
        @Bind(R.id.return_address_txt)
        TextView returnAddressTxt;
        @Bind(R.id.tel_txt)
        TextView telTxt;
        @Bind(R.id.return_shipping_name_edt)
        EditText shippingNameEdt;
        @Bind(R.id.return_shipping_num_edt)
        EditText shippingNumEdt;

        ViewListener listener;
        /**
         * Set in setView from the log's id and passed back with the submitted shipment so the
         * presenter knows which entry it belongs to.
         */
        String logId;



        LogInfoView(View view,ViewListener listener){
            // Fills the @Bind fields from the row's own view, not from the activity.
            ButterKnife.bind(this,view);
            this.listener = listener;
        }

        void setView(Context context,SaleBackLog log, SaleBackLogModel.SaleBackGoodsInfo goodsInfo){
            logId = log.getId()+"";
            logContentTxt.setText(log.getLogdetail());
            long date = log.getLogtime();
            // The log time is treated as seconds and multiplied by 1000 for the millisecond
            // formatter; for example, 1500000000 becomes 1500000000000.
            String time = TimeUtil.millisecond2String(date * 1000L, "yyyy-MM-dd");
            // The formatted day is inserted into the R.string.app_date template.
            String dateStr = StringUtils.getStringWildcard(R.string.app_date,context,time);
            timeTxt.setText(dateStr);

            // There are three outcomes: no express flag or no goods info hides both panels; a
            // courier name shows the recorded shipment; otherwise the address and entry fields
            // appear.
            if(log.isShowExpress() && goodsInfo != null){
                // A non-empty courier name means a return shipment is already recorded, so the
                // entry fields stay hidden.
                if(!StringUtils.isEmpty(goodsInfo.getLogi_name())){
                    shippingInfoLayout.setVisibility(View.VISIBLE);
                    setShippingInfo(goodsInfo);
                    returnShippingView.setVisibility(View.GONE);
                }else{
                    shippingInfoLayout.setVisibility(View.GONE);
                    returnShippingView.setVisibility(View.VISIBLE);
                    setReturnShippingInfo(goodsInfo);
                }

            }else {
                shippingInfoLayout.setVisibility(View.GONE);
                returnShippingView.setVisibility(View.GONE);
            }
        }

        void setShippingInfo(SaleBackLogModel.SaleBackGoodsInfo goodsInfo){
            shippingNumberTxt.setText( "退货快递单号：" + goodsInfo.getShip_no());
            shippingName.setText( "退货快递公司：" + goodsInfo.getLogi_name());
        }

        void setReturnShippingInfo(SaleBackLogModel.SaleBackGoodsInfo goodsInfo){
            receiverTxt.setText("收件人：" + goodsInfo.getAddressee());
            returnAddressTxt.setText(goodsInfo.getAddress());
            telTxt.setText(goodsInfo.getAddressee_tel());
        }

        @OnClick(R.id.submit_btn)
        public void onClick(View view) {
            // Only the submit id is handled; any other id falls through without effect.
            switch (view.getId()) {
                case R.id.submit_btn://提交
                    // The text is passed untrimmed; the activity's listener does the empty checks.
                    String shippingName = shippingNameEdt.getText().toString();
                    String number = shippingNumEdt.getText().toString();

                    listener.submitReturnShipping(shippingName,number,logId);
                    break;
            }
        }
    }

    /**
     * Lets the static LogInfoView rows send submissions back to the activity, which owns recId,
     * goodsInfo and the presenter.
     */
    interface ViewListener{

        void submitReturnShipping(String shippingName, String shippingNum, String logId);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        // Only the back button is handled; pressing it closes the screen without setting a result.
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
        }
    }
}
