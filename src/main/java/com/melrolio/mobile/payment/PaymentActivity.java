/*
 * Shows an order's amount and a server-provided list of payment methods, lets the user pick one,
 * and runs the chosen method's payment. On start, loadPayment fetches the list on a worker thread
 * and builds one PaymentModel per known type, each bound to a layout row. A main-thread Handler
 * then reveals the rows and picks a default method; updatePayment reports every new choice to the
 * server. The pay button asks the presenter for pay parameters, which return through callPaySdk;
 * the SDK reports back through payCallBack, and the result screen returns through
 * onActivityResult. The methods share mobilePay (the current choice), paymentList (whose indices
 * match the row tags) and several flags that steer these paths.
 */
package com.melrolio.mobile.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.PayMoneyResultActivity;
import com.melrolio.mobile.PayRechargeActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;
import com.melrolio.mobile.network.modle.PayParam;
import com.melrolio.mobile.presenter.PaymentPresenter;
import com.melrolio.mobile.sdk.pay.AliPaySdk;
import com.melrolio.mobile.sdk.pay.MobilePay;
import com.melrolio.mobile.sdk.pay.MyWalletPay;
import com.melrolio.mobile.sdk.pay.UnionpaySdk;
import com.melrolio.mobile.sdk.pay.WeChatPaySdk;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.ui.OrderDetailsActivity;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.view.PasswordView;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends MvpActivity<PaymentPresenter> implements
		MobilePay.PayCallBackListener,PaymentPresenter.PaymentView {
	/**
	 * Request code for the result screens; onActivityResult handles it itself instead of passing
	 * it to the SDK.
	 */
	private static final int PAY_RESULT = 123;
	/**
	 * Read from the "order" extra; when it is absent, onCreate returns before any view is filled
	 * or the pay button is wired.
	 */
	private Order order = null;
	/**
	 * Currently selected method, set by loadPayment and updatePayment; it stays null until the
	 * list loads, and while it is null the pay button does nothing.
	 */
	private MobilePay mobilePay = null;
    TextView tv_wallet_price;
	/**
	 * Each row's tag holds its index in this list. The list is filled on the worker thread and
	 * read on the main thread only after the Handler message arrives.
	 */
	private List<PaymentModel> paymentList = new ArrayList<PaymentModel>();
	/**
	 * From the "myWallet" extra. It drops the server's third entry, switches the update endpoint,
	 * picks the other result screen and finishes right after a result.
	 */
	private boolean isFromMyWallet;
	/**
	 * Blocks the wallet refresh in onResume and is passed on to PayMoneyResultActivity.
	 */
	boolean fromPayment;
	/**
	 * Set when pay is tapped and read in callPaySdk to choose between server verification and the
	 * SDK.
	 */
	private boolean isWalletPay;
	PopupWindow popupWindow;
	private View dialogView;
	/**
	 * Lets updatePayment go ahead even when the index matches the current method, so the server is
	 * still told about the default.
	 */
	boolean isNeedFirstLoad;
	/**
	 * Only chooses which success toast payResult shows.
	 */
	boolean isNoPasswordPay;
    /**
     * Only ever set to true, so after the first pay attempt later resumes no longer refresh the
     * balance.
     */
    private boolean isStopResumeLoad;

	@Override
	protected PaymentPresenter createPresenter() {
		return new PaymentPresenter(this);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment);

		order = (Order) getIntent().getParcelableExtra("order");
		isFromMyWallet=getIntent().getBooleanExtra("myWallet",false);
		// The default is the field's own initial value, false.
		fromPayment=getIntent().getBooleanExtra("fromPayment",fromPayment);
		if (order == null) {
			LogUtil.e("订单信息获取异常...");
			return;
		}

		TextView orderIdText = (TextView) findViewById(R.id.order_id_text);
		orderIdText.setText("订单号："+order.getSn());

        tv_wallet_price=(TextView)findViewById(R.id.tv_wallet_price);

		TextView money = (TextView) findViewById(R.id.tv_order_price);
		TextView moneyTV = (TextView) findViewById(R.id.order_amount_money);
		// For example, 12.5 is shown as "12.50元".
		moneyTV.setText(String.format("%.2f元", order.getNeed_pay_money()));
		money.setText("订单金额 : "
				+ String.format("%.2f元", order.getNeed_pay_money()));

		ImageView backIV = (ImageView) findViewById(R.id.title_back);
		backIV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showBackConfirmDialog();
			}
		});

		// 支付按钮
		View pay_button = findViewById(R.id.pay_button);
		pay_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mobilePay != null && order != null) {
					isNoPasswordPay=false;
					// The wallet checks run in order: enough balance, a pay password is set, then
					// whether the passwordless allowance applies.
					if (mobilePay.getPayType().equals("walletPlugin")) {
						isWalletPay = true;
						if(!compareMoney()){
                            showGoToRechargeDialog();
						    return;
                        }
                        if (getUserInfo().getIsSetPayPassword().equals("0")) {
                            showGoToSettingDialog();
                            return;
                        }
                        //判断是否有免密码支付金额或者超出剩余免密码支付金额
                        if(!getUserInfo().getHavpassword().equals("0")||Double.parseDouble(getUserInfo().getAmountWithoutPwd())<order.getNeed_pay_money()) {
                            //输入密码校验
                            showPopupWindow();
                            return;
                        }else{
                            isNoPasswordPay=true;
                        }
					} else {
						isWalletPay = false;
					}
					// Set before the request so that returning from SDK screens does not restart
					// the wallet refresh.
					isStopResumeLoad=true;
					// The password popup calls the overload that takes the password string in
					// place of this boolean.
					mPresenter.getPayParam(""+order.getOrder_id(), ""+mobilePay.getPayId(),isFromMyWallet);
				}
			}
		});

		// A zero or negative amount skips loading methods and goes straight to a success screen;
		// paymentList is still empty, so the pay-way name is "".
		if(order.getNeed_pay_money()<=0) {
			PayResultActivity.showPayResultActivity(this, getPayWayName(),
					order.getNeed_pay_money(), true, PAY_RESULT);
		}else{
			loadPayment();
		}
	}

	@Override
	public void callPaySdk(PayParam param) {
		// Closes the password popup if the wallet path opened it.
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		if (isWalletPay) {
			mPresenter.verificationOrderPay(order.getSn(),""+mobilePay.getPayId());
		} else {
			mobilePay.pay(param.getPayparam());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees every result but the result screen's first, so its own request codes are
		// handled.
		if (mobilePay != null && requestCode != PAY_RESULT) {
			mobilePay.onActivityResult(requestCode, resultCode, data);
		}

		// Only RESULT_OK results are acted on; cancelled results were already passed to the SDK
		// above.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 付款返回
				case PAY_RESULT:
					// Result codes: 0 opens order details, 1 opens the main screen at tab 1, 2
					// returns the code to the caller, 3 just finishes, 4 stays here. Anything
					// else, including the missing default of -1, finishes.
					int action = data.getIntExtra("result", -1);
					switch (action) {
						case 0:
							OrderDetailsActivity.startActivity(this,
									order.getSn(), order.getSn());
							setResult(Activity.RESULT_OK);
							finish();
							break;
						case 1:
							Intent intent = new Intent(this, MainActivity.class);
							intent.putExtra("action", "toIndex");
							intent.putExtra("index", 1);
							startActivity(intent);
							setResult(Activity.RESULT_OK);
							finish();
							break;
						case 2:
							Intent i = new Intent();
							i.putExtra("result", action);
							setResult(Activity.RESULT_OK,i);
							finish();
							break;
						case 3:
							setResult(Activity.RESULT_OK);
							finish();
							break;
						case 4:
						break;
						default:
							finish();
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * dialogView holds the most recently created dialog's view, and the listener reads it when
	 * clicked. The Dialog itself is taken back from that view's tag.
	 */
	private void showBackConfirmDialog() {
		dialogView = DialogUtil.createConfirmDialog(this, "确认要放弃付款？", "继续支付", "确认离开", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog d = (Dialog) dialogView.getTag();
				switch (v.getId()) {
					case R.id.cancel_btn:
						d.dismiss();
						break;
					case R.id.confirm_btn:
						d.dismiss();
						setResult(Activity.RESULT_OK);
						finish();
						break;
				}
			}
		});
		Dialog d = (Dialog) dialogView.getTag();
		d.show();
	}

	private void showGoToRechargeDialog() {
		dialogView = DialogUtil.createConfirmDialog(this, "钱包余额不足", "取消", "去充值", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog d = (Dialog) dialogView.getTag();
				switch (v.getId()) {
					case R.id.cancel_btn:
						d.dismiss();
						break;
					case R.id.confirm_btn:
						d.dismiss();
						// Opened without asking for a result, so the new balance is picked up
						// through onResume's refresh, unless a payment has already started.
						Intent intent=new Intent(PaymentActivity.this,PayRechargeActivity.class);
						intent.putExtra("fromPayment",true);
						startActivity(intent);
						break;
				}
			}
		});
		Dialog d = (Dialog) dialogView.getTag();
		d.show();
	}
    private void showGoToSettingDialog() {
        dialogView = DialogUtil.createConfirmDialog(this, "使用余额先设置支付密码", "取消", "去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = (Dialog) dialogView.getTag();
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        d.dismiss();
                        break;
                    case R.id.confirm_btn:
                        d.dismiss();
                        // Request code 500 is not handled in onActivityResult beyond being
                        // forwarded to the SDK.
                        BindingMobileActivity.toBindingMobile(PaymentActivity.this, 500,"isPayPassword");
                        break;
                }
            }
        });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }
	/**
	 * Only the order is passed, so myWallet and fromPayment default to false.
	 */
	public static void toPaymentActivity(Activity activity, int requestCode,
			Order order) {
		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra("order", order);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same confirm dialog as the title back icon.
		showBackConfirmDialog();
	}

	@SuppressLint("HandlerLeak")
	private void loadPayment() {
		showLoading("");
		// Created on the main thread, so handleMessage runs on the UI thread. what is 1 for a
		// loaded list, 0 for a server message and -1 for failure; any other value only closes the
		// loading view.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				closeLoading();

				switch (msg.what) {
				case 1:
					for (PaymentModel model : paymentList) {
						// If the worker found no method matching the order's payment id, the first
						// row becomes the default and the order adopts its id.
						if (mobilePay == null) {
							mobilePay = model.getMobilePay();
							order.setPayment_id(mobilePay.getPayId());
						}

						// A row whose app check fails stays hidden and its radio is not updated.
						if (model.getMobilePay() instanceof WeChatPaySdk) {
							boolean isInstallWeChat = AppUtils.isInstalled(
									PaymentActivity.this, "com.tencent.mm",
									"com.tencent.mm.ui.tools.ShareImgUI");
							if (!isInstallWeChat) {
								showToast("未安装微信客户端，无法使用微信支付");
								continue;
							}
						}
						model.getLayout().setVisibility(View.VISIBLE);
						// Ticks the radio whose method id equals the order's payment id.
						model.setChecked(order.getPayment_id().intValue());
					}
                    // In wallet mode the first row is forced through updatePayment so the server
                    // records it. Otherwise the wallet is fetched, and showPrice may later move
                    // the choice to the wallet row.
                    if(isFromMyWallet){
                        isNeedFirstLoad = true;
                        updatePayment(0);
                    }
                    if(!isFromMyWallet) {
                        mPresenter.getMemberWallet();
                    }
					break;
				case 0:
					showToast(msg.obj.toString());
					break;
				case -1:
					showToast("载入失败");
					break;
				}

				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				String json = HttpUtils
						.getJson("/api/mobile/order!paymentlist.do");

				// An empty response is treated as a load failure.
				if ("".equals(json)) {
					handler.sendEmptyMessage(-1);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);

						if (!jsonObject.has("result")) {
							handler.sendEmptyMessage(-1);
						} else {
							Message msg = Message.obtain();
							// The server's result value becomes the message code that is switched
							// on in handleMessage.
							msg.what = jsonObject.getInt("result");
							if (msg.what == 0) {
								msg.obj = jsonObject.getString("message");
							} else {
								// Cleared before rebuilding so that indices and tags start again
								// at 0.
								paymentList.clear();

								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								// Declared outside the loop, so an unknown type leaves layout_id
								// at 0. findViewById(0) then returns null, and the exception from
								// setTag is caught below, which skips that entry.
								MobilePay pay = null;
								for (int i = 0; i < jsonArray.length(); i++) {
                                    // Skipping happens before any tag is assigned, so the indices
                                    // in paymentList stay gap-free.
                                    if(isFromMyWallet && i ==2){
                                        continue;
                                    }
								    Payment payment = Payment.toPayment(jsonArray
											.getJSONObject(i));
									String payment_type = payment.getType();
									int layout_id = 0;
									if (payment_type.equals("alipayMobilePlugin")) {
										layout_id = R.id.payment_layout_alipay;
										pay = new AliPaySdk(payment,
												PaymentActivity.this);
									} else if (payment_type
											.equals("wechatMobilePlugin")) {
										layout_id = R.id.payment_layout_wechat;
										pay = new WeChatPaySdk(payment,
												PaymentActivity.this);
									} else if (payment_type
											.equals("unionpayMobilePlugin")) {
										layout_id = R.id.payment_layout_unionpay;
										pay = new UnionpaySdk(payment,
												PaymentActivity.this);
									} else if (payment_type
											.equals("walletPlugin")) {
										layout_id = R.id.payment_layout_wallet;
                                        pay = new MyWalletPay(payment,
												PaymentActivity.this);
									}

									try {
										View layout = findViewById(layout_id);
										// The size before the add equals this model's index. The
										// click listener passes it to updatePayment.
										layout.setTag(paymentList.size());

										// Selects the method the order already uses.
										if (pay != null
												&& order.getPayment_id().intValue() == pay.getPayId()) {
											mobilePay = pay;
										}

										layout.setOnClickListener(new View.OnClickListener() {
											public void onClick(View view) {
												updatePayment((Integer) view
														.getTag());
											}
										});

										paymentList.add(new PaymentModel(
												layout,
												(RadioButton) layout
														.findViewWithTag("radio_button"),
												pay));
									} catch (Exception e) {
									}
								}
							}
							handler.sendMessage(msg);
						}
					} catch (Exception ex) {
						Log.e("PaymentActivity", "load payment list error",
								ex);

						handler.sendEmptyMessage(-1);
					}
				}
			}
		}.start();
	}

	/**
	 * Reads the label tagged "pay_way_name" from the selected row. It returns "" when nothing is
	 * selected or the list is empty.
	 */
	private String getPayWayName() {
		String s;
		for (PaymentModel model : paymentList) {
			if (mobilePay != null && model.getMobilePay() == mobilePay) {
				TextView textView = (TextView) model.getLayout()
						.findViewWithTag("pay_way_name");
				s = textView.getText().toString();
				return s;
			}
		}
		s = "";
		return s;
	}

	@Override
	public void payCallBack(int code, String msg) {
		switch (code) {
		case 1:// 成功
			payResult(true);
			break;

		case 2:// 失败
			showToast(msg);
			if (!isFromMyWallet) {
				PayResultActivity.showPayResultActivity(this, getPayWayName(),
						order.getNeed_pay_money(), false, PAY_RESULT);
			}
			break;
		case 3:// 处理中，查询
			if (!isFromMyWallet) {
				showToast("订单正在处理中，请您稍后查询订单状态！");
				PayResultActivity.showPayResultActivity(this, getPayWayName(),
						order.getNeed_pay_money(), false, PAY_RESULT);
			}
			break;
		}
	}

	@Override
	public void payResult(boolean result) {
		if (!result) {
			showToast("交易失败");
		} else if (isNoPasswordPay) {
			showToast("小额免密支付成功");
		}else{
			showToast("交易成功");
		}
		// In wallet mode this activity finishes with RESULT_OK right after starting
		// PayMoneyResultActivity.
		if (!isFromMyWallet) {
			PayResultActivity.showPayResultActivity(this, getPayWayName(),
					order.getNeed_pay_money(), result, PAY_RESULT);
		}else{
            PayMoneyResultActivity.showPayResultActivity(this,
                    getPayWayName(),order.getNeed_pay_money(),result, PAY_RESULT,fromPayment);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

    @Override
    public void showPrice() {
        // For example, a balance of "100.00" against an order of 59.90 selects the wallet row,
        // while "30" leaves the current choice.
        tv_wallet_price.setText("可用余额"+getUserInfo().getPrice()+ "元");
        String moneyString=getUserInfo().getPrice();
        double money=Double.parseDouble(moneyString);
        if(!isFromMyWallet && money>=order.getNeed_pay_money()){
            isNeedFirstLoad = true;
            // Index 2 is picked only when the balance covers an order (a top-up lists no wallet);
            // this assumes the wallet row sits third in paymentList.
            updatePayment(2);
        }
    }

    /**
     * Returns false when the balance is below the amount or cannot be read or parsed, so "abc"
     * leads to the recharge dialog.
     */
    private boolean compareMoney() {
		boolean result = false;
		try {
			String moneyString = getUserInfo().getPrice();
			double money = Double.parseDouble(moneyString);
			if (money >= order.getNeed_pay_money()) {
				result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance on each resume unless the screen came from a payment flow or a
        // payment has started.
        if(!fromPayment&&!isStopResumeLoad) {
            tv_wallet_price.setText("可用余额"+getUserInfo().getPrice()+ "元");
            mPresenter.getMemberWallet();
        }
    }

    /**
     * Out-of-range indices are ignored, which covers an empty list.
     */
    private void updatePayment(int index) {
		if (index < 0 || index >= paymentList.size()) {
			return;
		}

		PaymentModel modle = paymentList.get(index);
		MobilePay pay = modle.getMobilePay();
		// Reselecting the current method does nothing unless a forced first load is pending. The
		// flag is cleared afterwards, so it forces at most one update.
		if (mobilePay != null && pay.getPayId() == mobilePay.getPayId()
				&& !isNeedFirstLoad) {
			return;
		}

		isNeedFirstLoad = false;
		mobilePay = pay;

		// 设置标记
		for (int i = 0; i < paymentList.size(); i++) {
			PaymentModel tem = paymentList.get(i);
			tem.setChecked(i == index);
		}

		// 保存信息
		showLoading("");

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The server's result and message are ignored; the reply only closes the loading
				// view.
				closeLoading();

				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				String json;
                // Wallet mode sends the order sn and the new id to the virtual endpoint. Otherwise
                // the id, sn, type and name go to the shop endpoint.
                if(isFromMyWallet){
                    json= HttpUtils.getJson("/api/mobile/order!updateVirtualPayMethod.do?"
                            + "orderSn=" + order.getSn() + "&newPaymentId="
                            + mobilePay.getPayId());
                }else{
                    json = HttpUtils.getJson("/api/shop/order!updatePayMethod.do?"
                                    + "orderId=" + order.getOrder_id()
                                    + "&orderSn=" + order.getSn() + "&newPaymentId="
                                    + mobilePay.getPayId() + "&newPayType="
                                    + mobilePay.getPayType() + "&newPayName="
                                    + mobilePay.getPayName());
                }

				if ("".equals(json)) {
					handler.sendEmptyMessage(-1);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(json);
						Message msg = Message.obtain();
						msg.what = jsonObject.getInt("result");
						msg.obj = jsonObject.getString("message");
						handler.sendMessage(msg);
					} catch (Exception ex) {
						Log.e("PaymentActivity", "load payment list error",
								ex);

						handler.sendEmptyMessage(-1);
					}
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases only the selected method's SDK; other models in paymentList are not destroyed
		// here.
		if (mobilePay != null) {
			mobilePay.destroy();
		}
	}

	/**
	 * Ties a row view, its radio (found by the tag "radio_button") and its payment method
	 * together.
	 */
	class PaymentModel {
		private View layout;
		private RadioButton button;
		private MobilePay mobilePay;

		PaymentModel(View layout, RadioButton button, MobilePay mobilePay) {
			this.layout = layout;
			this.button = button;
			this.mobilePay = mobilePay;
		}

		public void setChecked(boolean checked) {
			button.setChecked(checked);
		}

		public void setChecked(int payment_id) {
			// Ticks the radio when the given id matches this model's method.
			setChecked(payment_id == mobilePay.getPayId());
		}

		MobilePay getMobilePay() {
			return mobilePay;
		}

		public View getLayout() {
			return layout;
		}
	}
	
    /**
     * Anchored to the first child of the content view and shown at the bottom; the window is
     * dimmed to 0.5 alpha until the popup is dismissed.
     */
    public void showPopupWindow() {
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
 
        View popView = View.inflate(PaymentActivity.this, R.layout.popupwindow_payview, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final PasswordView mPayView = (PasswordView) popView.findViewById(R.id.password_view);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

		// 设置输入完成响应事件
		mPayView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				// Sends the entered password with the order and method ids. The reply arrives
				// through callPaySdk, which closes this popup.
				mPresenter.getPayParam(""+order.getOrder_id(),
						""+mobilePay.getPayId(), mPayView.getStrPassword());
			}
		});

		// 设置取消和忘记密码响应事件
		mPayView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mPayView.getForgetTextView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the password reset flow with request code 10, which
						// onActivityResult only forwards to the SDK.
						BindingMobileActivity.toBindingMobile(PaymentActivity.this, 10,"isPayPassword");
					}
				});

        popupWindow.setBackgroundDrawable(new ColorDrawable() {
        });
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, where 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
