/*
 * Fetches payment parameters and checks payment outcomes for a PaymentView. Both getPayParam
 * overloads ask the server for a PayParam and pass it to callPaySdk. verificationOrderPay then has
 * the server confirm the payment and reports a single boolean through payResult. getMemberWallet
 * refreshes balance and pay-password flags in the user info shared through BaseActivity, then asks
 * the view to redisplay the price.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.PayParam;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.RegexUtils;

import rx.Observable;

public class PaymentPresenter extends BasePresenter<PaymentPresenter.PaymentView> {
	public PaymentPresenter(PaymentView view){
		attachView(view);
	}

	public interface PaymentView extends BaseView{
		void callPaySdk(PayParam data);
		void payResult(boolean success);
		void showPrice();
	}

	/**
	 * 不修改任何订单信息(收货人,配送方式,支付)
	 * ，获取付款参数用以支付
	 * @param paymentId
	 */
	public void getPayParam(String orderId ,String paymentId, boolean isFromMyWallet) {
		mView.showLoading("获取支付参数...");
		Observable<Response<PayParam>> observable;
		// isFromMyWallet picks the endpoint: true sends only orderId to memberToPay and ignores
		// paymentId, while false sends both ids to payment.
		if(isFromMyWallet){
			observable  = apiStores.memberToPay(orderId);
		}else{
			observable  = apiStores.payment(orderId,paymentId);
		}
		addSubscription(observable,new SubscriberCallBack(new ApiCallback<Response<PayParam>>() {
			@Override
			public void onSuccess(Response<PayParam> model) {
				// Success here is tested as getResult() == 1 rather than isSuccess(), and a
				// rejection toasts getErrReason() rather than getMessage().
				if(model.getResult() == 1){
					mView.callPaySdk(model.getData());
				}else{
					mView.showToast(model.getErrReason());
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				mView.showToast(msg);
				LogUtil.e(msg);
			}

			@Override
			public void unLogin() {

			}

			@Override
			public void onCompleted() {
				mView.closeLoading();
			}
		}));
	}

	/**
	 * 不修改任何订单信息(收货人,配送方式,支付)
	 * ，获取付款参数用以
	 * 支付,预存款支付
	 * @param paymentId
	 */
	public void getPayParam(String orderId ,String paymentId, String password) {
		mView.showLoading("获取支付参数...");
		String md5Password = RegexUtils.md5(password);
		// This three-argument payment call carries the md5-processed password along with the order
		// and payment ids.
		Observable<Response<PayParam>> observable = apiStores.payment(orderId,paymentId,md5Password);
		addSubscription(observable,new SubscriberCallBack(new ApiCallback<Response<PayParam>>() {
			@Override
			public void onSuccess(Response<PayParam> model) {
				if(model.getResult() == 1){
					mView.callPaySdk(model.getData());
				}else{
					mView.showToast(model.getErrReason());
				}
			}

            @Override
            public void unLogin() {

            }

            @Override
			public void onFailure(int code, String msg) {
				mView.showToast(msg);
				LogUtil.e(msg);
			}

			@Override
			public void onCompleted() {
				mView.closeLoading();
			}
		}));
	}

	//查询余额
	public void getMemberWallet(){
		mView.showLoading("正在查询余额....");
		Observable<Response<Wallet>> observable = apiStores.getMemberWallet();
		addSubscription(observable,new SubscriberCallBack(new ApiCallback<Response<Wallet>>() {
			@Override
			public void onSuccess(Response<Wallet> model) {
				if(model.isSuccess()){
					// The wallet fields are written into the shared user info before showPrice is
					// called, so the view reads the fresh values from there rather than receiving
					// them as arguments. A non-success reply changes nothing and shows nothing.
					BaseActivity.getUserInfo().setPrice(model.getData().getPrice());
					BaseActivity.getUserInfo().setAmountWithoutPwd(model.getData().getAmount_without_pwd());
					BaseActivity.getUserInfo().setSetPayPassword(model.getData().getIs_set_pay_pwd());
					BaseActivity.getUserInfo().setHavpassword(model.getData().getHavpassword());

					mView.showPrice();
				}
			}



			@Override
			public void onFailure(int code, String msg) {
				mView.showToast(msg);
			}

			@Override
			public void unLogin() {

			}

			@Override
			public void onCompleted() {
				mView.closeLoading();
			}
		}));
	}

    /**
     * 由后端验证实际
     * 支付情况
     * @param orderSn
     */
    public void verificationOrderPay(String orderSn,String paymentId) {
        mView.showLoading("支付成功，确认中...");
        Observable<Response> observable = apiStores.verificationOrderPay(orderSn,paymentId);
        addSubscription(observable,new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // A result other than 1 and a transport failure both end in payResult(false), so
                // the view always gets a yes/no answer once a reply or failure arrives.
                if(model.getResult() == 1){
                    mView.payResult(true);
                }else{
                    mView.payResult(false);
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.payResult(false);

            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }
}
