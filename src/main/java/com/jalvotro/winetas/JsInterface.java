/*
 * Exposes methods that page scripts in a WebView can call to drive the host Activity: opening
 * goods, list, tab and web screens through Intents, sharing, order actions, comments and logout.
 * Bridge methods are called on a background thread, so most of them post their work to the
 * Activity's UI thread with runOnUiThread. Comment and logout requests run on a new Thread and
 * report back through a Handler made on the UI thread, which dismisses the progress dialog and
 * shows a Toast. Order actions go through one lazily created MyOrderUtils, whose callback
 * refreshes the page through the optional JsListener.
 */
package com.jalvotro.winetas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.GoodsListActivity;
import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.MyOrderUtils;
import com.melrolio.mobile.SimpleWebViewActivity;
import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.implem.ShareInterface;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.StringUtils;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * JavaScript接口
 */
@SuppressLint("JavascriptInterface")
public class JsInterface implements MyOrderUtils.OrderListener {

	/**
	 * Host Activity used as Intent source, dialog owner and result target; setActivity can replace
	 * it, and later calls use the new one.
	 */
	private Activity activity = null;
	/**
	 * Created by getOrderUtils on the first order action and then reused, bound to whichever
	 * activity was current at that moment.
	 */
	private MyOrderUtils orderUtils = null;
	/**
	 * May be null; each call to it below is guarded.
	 */
	private JsListener jsListener = null;
	/**
	 * 打开内置URL的请求码
	 */
	public static final byte OPEN_URL = 101;

	/**
	 * @param activity
	 */
	public JsInterface(Activity activity, JsListener jsListener) {
		super();
		// No MyOrderUtils is built here; that waits until an order method first needs it.
		this.activity = activity;
		this.jsListener = jsListener;
	}

	@JavascriptInterface
	public void openSharePanel(String shareUrl, String imgUrl, String title, String description) {
		// Does nothing if the activity does not implement ShareInterface. The share info is set
		// before the panel opens so the panel shows these values.
		if (activity instanceof ShareInterface) {
			((ShareInterface) activity).setShareInfo(shareUrl, imgUrl, title, description);
			((ShareInterface) activity).openSharePanel();
		}
	}

	@JavascriptInterface
	public void openShare(String openUrl, String title) {
		// An empty or null URL is ignored without any message.
		if (!TextUtils.isEmpty(openUrl)) {
			H5ShareActivity.startActivity(activity, openUrl, title, true);
		}
	}


	@JavascriptInterface
	public void openAdv(String openUrl, String name) {
		if (!TextUtils.isEmpty(openUrl)) {
			// Example: "…/goods-25.html" takes the text from after "goods-" up to the last
			// ".html", giving "25" and showGoods(25). Text that is not a number there makes
			// parseInt throw, and this branch does not catch it.
			if (openUrl.contains("goods-") && openUrl.lastIndexOf(".html") > openUrl.indexOf("goods-")) {//wap端的data.gid是goods-xxx.html形式
				String good_id = openUrl.substring(
						openUrl.indexOf("goods-") + "goods-".length(), openUrl.lastIndexOf(".html"));
				showGoods(Integer.parseInt(good_id));
			} else if (openUrl.contains("goods_new-")) {
				// "goods_new-" does not contain "goods-", so such URLs reach this branch and not
				// the one above.
				try {
					// A URL without ".html" gives lastIndexOf -1, and substring throws. That
					// error, like a parseInt failure, is swallowed and nothing opens.
					String good_id = openUrl.substring(
							openUrl.indexOf("goods_new-") + "goods_new-".length(), openUrl.lastIndexOf(".html"));
					// Starts the screen directly on the calling thread instead of going through
					// showGoods.
					Intent intent = new Intent(activity, GoodsActivity.class);
					intent.putExtra("goods_id", Integer.parseInt(good_id));
					activity.startActivity(intent);
				} catch (Exception e) {}
			}
			else if(!openUrl.equals(BuildConfig.BASE_URL) && !openUrl.equals(BuildConfig.BASE_URL))  {
				// Any other URL except BASE_URL opens in H5ShareActivity with the share flag set
				// to true.
				H5ShareActivity.startActivity(activity, openUrl, name, true);
			}
		}
	}


	@JavascriptInterface
	public void openShareNoIcon(String openUrl, String title) {
		if (!TextUtils.isEmpty(openUrl)) {
			// Same as openShare, except it passes false where openShare passes true.
			H5ShareActivity.startActivity(activity, openUrl, title, false);
		}
	}

	@JavascriptInterface
	public void getShareParame(String shareUrl, String imgUrl, String title, String description) {
		// Only stores the share info, so a share started later uses it; the panel is not opened.
		if (activity instanceof ShareInterface) {
			((ShareInterface) activity).setShareInfo(shareUrl, imgUrl, title, description);
		}
	}

	/**
	 * 关闭当前窗口
	 */
	@JavascriptInterface
	public void closeWeb() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result is set before finish so the caller's onActivityResult receives
				// RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		});
	}

	/**
	 * 刷新窗口
	 */
	@JavascriptInterface
	public void refresh() {
		// Without a listener the refresh request is dropped.
		if (jsListener != null) {
			jsListener.refresh();
		}
	}

	/**
	 * 打开新的内置URL
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void openUrl(final String url, final String title) {

		// matches() tests the whole string, so only a bare name such as "goods-12.html" qualifies,
		// giving id 12. A full URL ending in that name fails and goes to the web view instead.
		if(!StringUtils.isEmpty(url) &&url.matches("goods-\\d+.html"))
		{
			String good_id = url.substring(
					url.indexOf("goods-") + "goods-".length(), url.lastIndexOf(".html"));
			showGoods(Integer.parseInt(good_id));
		}else{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent inAppIntent = new Intent(activity, SimpleWebViewActivity.class);
					// A null or empty title falls back to a fixed default title.
					if (StringUtils.isEmpty(title)) {
						inAppIntent.putExtra("title", "萌次元");
					} else {
						inAppIntent.putExtra("title", title);
					}
					inAppIntent.putExtra("url", url);
					// Uses request code OPEN_URL so the calling activity can react in
					// onActivityResult when the page closes.
					activity.startActivityForResult(inAppIntent, JsInterface.OPEN_URL);
				}
			});


		}



	}

	/**
	 * 跳转到登录页面
	 */
	@JavascriptInterface
	public void showLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The login screen is started first, then the stored user is cleared and RESULT_OK
				// is set, so the caller is told the session changed.
				Toast.makeText(App.getInstance().getApplicationContext(), "登陆过期，请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivityForResult(intent, JsInterface.OPEN_URL);
				BaseActivity.clearUser();
				activity.setResult(Activity.RESULT_OK);
			}
		});
	}

	/**
	 * 订单支付
	 * 
	 * @param order_id
	 */
	@JavascriptInterface
	public void payOrder(String order_id) {
		// Unlike the other order methods, this calls MyOrderUtils on the calling thread, not
		// through runOnUiThread.
		getOrderUtils().payOrder(order_id);
	}

	/**
	 * 取消订单
	 * 
	 * @param order_sn
	 * @param order_id
	 */
	@JavascriptInterface
	public void cancelOrder(final String order_sn, final int order_id) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the order action completes, MyOrderUtils reports back through
				// onOrderCallBack with this object as listener.
				getOrderUtils().cancelOrder(order_sn, order_id);
			}
		});
	}

	/**
	 * 确认收货
	 * 
	 * @param order_id
	 */
	@JavascriptInterface
	public void confirmOrder(final String order_id) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getOrderUtils().confirmOrder(order_id);
			}
		});
	}

	/**
	 * 物流跟踪查询
	 * 
	 * @param order_sn
	 */
	@JavascriptInterface
	public void watchDelivery(final String order_sn) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getOrderUtils().watchDelivery(order_sn);
			}
		});
	}

	/**
	 * 删除订单
	 * 
	 * @param order_sn
	 */
	@JavascriptInterface
	public void deleteOrder(final String order_sn) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getOrderUtils().deleteOrder(order_sn);
			}
		});
	}

	/**
	 * 添加评论
	 * 
	 * @param goods_id
	 *            商品ID
	 * @param orderId
	 *            订单ID
	 * @param content
	 *            评论内容
	 */
	@JavascriptInterface
	public void addComment(final int goods_id, final String orderId, final String content) {
		// Empty content is ignored without feedback, and no request is sent.
		if (!StringUtils.isEmpty(content)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "提交评论中…");
					// The no-argument Handler binds to the looper of the thread that builds it,
					// here the UI thread, so handleMessage can touch views and finish the
					// activity.
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							progressDialog.dismiss();
							// msg.what carries the server "result": 1 means success and closes the
							// screen with RESULT_OK, 0 shows the server's message, and anything
							// else, including the local -1, shows a generic failure.
							switch (msg.what) {
							case 1:
								Toast.makeText(App.getInstance().getApplicationContext(), "提交成功,等待管理员审核！", Toast.LENGTH_SHORT)
										.show();
								activity.setResult(Activity.RESULT_OK);
								activity.finish();
								break;
							case 0:
								String message = (String) msg.obj;
								Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								break;
							default:
								Toast.makeText(App.getInstance().getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
								break;
							}
						};
					};

					new Thread() {
						@Override
						public void run() {
							// Only content is URL-encoded. orderId and goods_id are added to the
							// query as they are.
							String url = HttpUtils.getJson("/api/shop/commentApi!add.do?order_id=" + orderId
									+ "&goods_id=" + goods_id + "&commenttype=1&content=" + encodeParam(content));
							// An empty response string counts as a failure.
							if ("".equals(url)) {
								handler.sendEmptyMessage(-1);
							} else {
								try {
									JSONObject result = new JSONObject(url);
									if (result == null) {
										handler.sendEmptyMessage(-1);
									} else {
										Message msg = new Message();
										// Both "message" and "result" must be present; a missing
										// key throws a JSONException, which the catch below turns
										// into -1.
										msg.obj = result.getString("message");
										msg.what = result.getInt("result");
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									Log.e("Logout", e.getMessage());
									handler.sendEmptyMessage(-1);
								}
							}
						}
					}.start();
				}
			});

		}

	}

	/**
	 * 退出登录
	 */
	@JavascriptInterface
	public void logout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows a confirm dialog; logout only runs if the positive button is pressed.
				AlertDialog alertDialog = new AlertDialog.Builder(activity)
						.setTitle("退出登录").setMessage("您确认要退出登录吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								doLogout();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				alertDialog.show();
			}
		});
	}

	/**
	 * 查看商品详细信息
	 * 
	 * @param goodsid
	 *            商品Id
	 */
	@JavascriptInterface
	public void showGoods(final int goodsid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsActivity.class);
				intent.putExtra("goods_id", goodsid);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 切换标签视图
	 * 
	 * @param index
	 *            标签视图编号
	 */
	@JavascriptInterface
	public void changeTab(final int index) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Inside MainActivity the tab switches in place. Otherwise MainActivity is
				// launched with action "toIndex" and the index, and the current screen finishes.
				if (activity instanceof MainActivity) {
					((MainActivity) activity).changeTab(index);
				} else {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.putExtra("action", "toIndex");
					intent.putExtra("index", index);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		});
	}

	/**
	 * 切换到GoodsList视图
	 */
	@JavascriptInterface
	public void showGoodsList() {
		// Tab number 2 is passed unchanged to changeTab.
		changeTab(2);
	}

	/**
	 * 查看商品团购详细信息
	 * 
	 * @param goodsId
	 * @param groupbuy_id
	 */
	@JavascriptInterface
	public void showGroupbuy(final int goodsId, final int groupbuy_id) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsActivity.class);
				// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition; the groupbuy_id extra
				// marks this as a group-buy view of the goods.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("goods_id", goodsId);
				intent.putExtra("groupbuy_id", groupbuy_id);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 查看商品抢购详细信息
	 * 
	 * @param goodsId
	 * @param actId
	 */
	@JavascriptInterface
	public void showSeckill(final int goodsId, final int actId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("goods_id", goodsId);
				// Same as showGroupbuy, but the extra is act_id.
				intent.putExtra("act_id", actId);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 查看子标签下的商品信息
	 * 
	 * @param cid
	 */
	@JavascriptInterface
	public void showList(final int cid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("cid", cid);
				// brand 0 pairs with a category id; showBrand does the reverse with cid 0.
				intent.putExtra("brand", 0);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 查看抢购标签下的商品信息
	 */
	@JavascriptInterface
	public void showSeckillList() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Only the seckill extra is set; cid and brand are not sent.
				intent.putExtra("seckill", 1);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 查看品牌下的商品信息
	 * 
	 * @param brand
	 */
	@JavascriptInterface
	public void showBrand(final int brand) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, GoodsListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("cid", 0);
				intent.putExtra("brand", brand);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 立即购买的时候选择商品数量
	 * 
	 * @param goodsNum
	 */
	@JavascriptInterface
	public void selectGoodsNum(int goodsNum) {
		if (jsListener != null) {
			// Forwards the chosen quantity to the listener; dropped when none is set.
			jsListener.selectGoodsNum(goodsNum);
		}
	}

	@Override
	public void onOrderCallBack(byte requestCode, String orderSn) {
		// requestCode and orderSn are ignored; every order callback just refreshes the page.
		if (jsListener != null) {
			jsListener.refresh();
		}
	}

	/**
	 * @return the activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * @param activity
	 *            the activity to set
	 */
	public void setActivity(Activity activity) {
		// orderUtils keeps the activity it was built with; replacing the activity here does not
		// rebuild it.
		this.activity = activity;
	}

	/**
	 * 执行退出登录
	 */
	private void doLogout() {
		// Runs from the dialog's click handler on the UI thread, so the progress dialog and
		// Handler are created on that thread.
		final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "退出登录中…");
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				switch (msg.what) {
				case 1:
					// The local user is cleared only when the server returns result 1.
					BaseActivity.clearUser();
					Toast.makeText(App.getInstance().getApplicationContext(), "退出登录成功！", Toast.LENGTH_SHORT).show();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					break;
				default:
					Toast.makeText(App.getInstance().getApplicationContext(), "退出登录失败！", Toast.LENGTH_SHORT).show();
					break;
				}
			};
		};

		new Thread() {
			@Override
			public void run() {
				String url = HttpUtils.getJson("/api/mobile/member!logout.do");
				if ("".equals(url)) {
					handler.sendEmptyMessage(-1);
				} else {
					try {
						JSONObject result = new JSONObject(url);
						if (result == null) {
							handler.sendEmptyMessage(-1);
						} else {
							// The server's "result" integer is passed through as msg.what; a
							// missing key or bad JSON falls to the catch and sends -1.
							handler.sendEmptyMessage(result.getInt("result"));
						}
					} catch (Exception e) {
						Log.e("Logout", e.getMessage());
						handler.sendEmptyMessage(-1);
					}
				}
			}
		}.start();
	}

	/**
	 * 对请求参数进行URL编码
	 */
	private static String encodeParam(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the fallback that returns
			// the raw value is not expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 获取订单工具类对象
	 */
	private MyOrderUtils getOrderUtils() {
		// Lazy creation means the activity and this listener are captured at the first order call.
		if (orderUtils == null) {
			orderUtils = new MyOrderUtils(activity, this);
		}
		return orderUtils;
	}

	/**
	 * JS和原生交互监听接口
	 */
	public interface JsListener {
		/**
		 * 刷新页面
		 */
		void refresh();

		/**
		 * 选择立即购买商品的数量
		 * 
		 * @param goodsNum
		 */
		void selectGoodsNum(int goodsNum);
	}

	/**
	 * @param jsListener
	 *            the jsListener to set
	 */
	public void setJsListener(JsListener jsListener) {
		// Passing null turns off refresh and quantity callbacks, since every use is null-checked.
		this.jsListener = jsListener;
	}

}
