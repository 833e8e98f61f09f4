/*
 * Drives the checkout screen through a view callback interface. It loads the default address, then
 * the shipping options, then clears any bonus selection held in the server session, and only after
 * that asks the view to request a total. Each request is subscribed through addSubscription, and
 * its result is pushed to the view, with a toast on most non-success result codes. The fields
 * sessionCleaned and firstOrderType let the session cleanup and the goods-list load finish in
 * either order before the first-order offer is requested. The first successful total also triggers
 * a one-time user info fetch.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Address;
import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.model.CartItem;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.NewShipping;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.network.modle.CheckoutCartItem;
import com.melrolio.mobile.network.modle.DefaultAddress;
import com.melrolio.mobile.network.modle.ExpressChargeInfo;
import com.melrolio.mobile.network.modle.NeedCodeBonusReq;
import com.melrolio.mobile.network.modle.OrderBean;
import com.melrolio.mobile.network.modle.OrderBonusList;
import com.melrolio.mobile.network.modle.OrderPrice;
import com.melrolio.mobile.network.modle.PaymentShippingResp;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CheckoutPresenter extends BasePresenter<CheckoutPresenter.CheckoutView> {

    /**
     * Returns null until getExpressChateInfo has received a successful response; each later
     * success overwrites it.
     */
    public ExpressChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    /**
     * getCheckoutTotalCallBack is the view's cue, sent once the bonus session is cleared, to
     * request a fresh total; hasBmzdzBonus receives null whenever no qualifying special bonus was
     * found.
     */
    public interface CheckoutView extends BaseView {
        void initDefaultAddress(Address address);

        void initShipping(List<NewShipping> shippings);

        void showNoDefaultAddressDialog();

        void getCheckoutTotalCallBack();

        void showGoodsTotalPrice(OrderPrice price);

        void initGoodsList(List<CartItem> goodsList);

        void createOrderSuccess(Order order);

        void setOrderBonusList(List<Bonus> bonus, List<Bonus> disableBonus);

        void hasBmzdzBonus(Bonus bonus);

        void showVip();

        void setCouponOpenOrNot(String open);
        
        void showFirstOrderDz(String state,String bonusId,String title);

    }

    private ExpressChargeInfo chargeInfo;

    /**
     * Starts true and is set false on the first successful total, so getUserInfo is requested once
     * per presenter instance; nothing in this class resets it.
     */
    boolean isFirstLoading = true;

    /**
     * Set once the server confirms the bonus selection is cleared. It is paired with
     * firstOrderType so the first-order offer request waits for both the cleanup and the goods
     * list, and is sent by whichever of the two finishes second.
     */
    private boolean sessionCleaned;
    /**
     * Checkout type as a string, kept from the last successful goods-list load; it stays null
     * until then.
     */
    private String firstOrderType;

    public CheckoutPresenter(CheckoutView checkoutView) {
        attachView(checkoutView);
    }

    /**
     * 创建订单
     *
     * @param addressId    收货地址id
     * @param remark       备注
     * @param receiptTitle 发票抬头
     */
    public void createOrder(int addressId, String remark, int checkoutType, int receiptType,
                            String receiptTitle, int contextId, int isemployee, String identification) {
        mView.showLoading("正在生成订单.....");
        // The formatted time is split on its single space, so times[0] holds the date part and
        // times[1] the clock part, and they are sent as separate fields.
        String[] times = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss").split(" ");
        // The fixed receipt content string and the employee flag, converted to a string, are sent
        // with the caller's values. createOrderSuccess receives the order only when the result
        // code is 1; otherwise the server's error text is shown.
        Observable<Response<OrderBean>> o = apiStores.createOrder(addressId, remark, checkoutType, times[0], times[1],
                receiptType, receiptTitle, "明细", identification, isemployee + "", contextId);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<OrderBean>>() {
            @Override
            public void onSuccess(Response<OrderBean> model) {
                if (model.getResult() == 1) {
                    mView.createOrderSuccess(model.getData().getOrder());
                } else {
                    mView.showToast(model.getErrorDesc());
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
     * 获取默认收货地址
     */
    public void getDefaultAddress() {
        mView.showLoading("加载默认收货地址......");
        Observable<Response<DefaultAddress>> o = apiStores.getDefaultAddress();
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<DefaultAddress>>() {
            @Override
            public void onSuccess(Response<DefaultAddress> model) {
                if (model.getResult() == 1) {
                    DefaultAddress address = model.getData();
                    // A code-1 response with no data, or with a wrapper that holds no address,
                    // clears the view's address by passing null before warning the user.
                    if (address != null && address.getDefaultAddress() != null) {
                        mView.initDefaultAddress(address.getDefaultAddress());
                    } else {
                        mView.initDefaultAddress(null);
                        mView.showToast("未设置默认收货地址");
                    }
                } else {
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void unLogin() {
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is only logged; the view shows no message for it.
                LogUtil.e("获取收货地址失败：" + msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
                // The shipping load is chained from completion, not from onSuccess, so it follows
                // whether or not an address was found.
                getShipping();
            }
        }));
    }

    /**
     * 初始化 物流信息
     */
    private void getShipping() {
        mView.showLoading("加载物流信息......");
        Observable<Response<PaymentShippingResp>> o = apiStores.getShipping();
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<PaymentShippingResp>>() {
            @Override
            public void onSuccess(Response<PaymentShippingResp> model) {
                if (model.getResult() == 1) {
                    PaymentShippingResp psr = model.getData();
                    // A null data block with code 1 leaves the view's shipping list untouched.
                    if (psr != null) {
                        mView.initShipping(psr.getShipping());
                    }
                } else {
                    mView.showToast(model.getErrorDesc());
                }
            }

            @Override
            public void unLogin() {
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast("载入物流信息失败:" + msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
                // Bonus-session cleanup is chained from completion, so it follows the shipping
                // load regardless of that response's result code.
                cleanFavorableSession();
            }
        }));
    }

    /**
     * 清除已选中的优惠券
     */
    private void cleanFavorableSession() {
        Observable<Response> o = apiStores.cleanBonuseSession();
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    // The view is asked to recompute the total only after the server reports the
                    // selection cleared; a first-order offer waiting for that is asked for now.
                    sessionCleaned = true;
                    if (firstOrderType != null) getFirstOrderDz(firstOrderType);
                    mView.getCheckoutTotalCallBack();
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void unLogin() {
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    /**
     * 获取结算页面总额
     */
    public void getCheckoutTotal(int regionId, int deliveryId, int checkoutType, boolean isFirst, int isStaff) {
        mView.showLoading("正在计算结算总价.....");
        // isStaff is sent as its decimal string, so 1 becomes "1".
        Observable<Response<OrderPrice>> o = apiStores.getCheckoutTotal(regionId, deliveryId, checkoutType, isStaff + "");
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<OrderPrice>>() {
            @Override
            public void onSuccess(Response<OrderPrice> model) {
                if (model.getResult() == 1) {
                    mView.showGoodsTotalPrice(model.getData());
                    // Only the first successful total fetches user info; later totals just update
                    // the price shown.
                    if (isFirstLoading) {
                        isFirstLoading = false;
                        getUserInfo();
                    }
                } else {
                    mView.showToast(model.getErrorDesc());
                }
            }

            @Override
            public void unLogin() {
            }

            // Failures show nothing to the user from this handler.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }


    public void getUserInfo() {
        mView.showLoading("获取用户信息");
        Observable<Response<UserInfo>> o = apiStores.getMemberInfo();
        ApiCallback<Response<UserInfo>> rcb = new ApiCallback<Response<UserInfo>>() {
            @Override
            public void onSuccess(Response<UserInfo> model) {
                if (model.isSuccess()) {
                    // The returned special type id is written into the user info held by
                    // BaseActivity before showVip is called.
                    BaseActivity.getUserInfo().setSpecialtypeid(model.getData().getSpecialtypeid());
                    mView.showVip();
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        addSubscription(o, new SubscriberCallBack<Response<UserInfo>>(rcb));
    }

    /**
     * 获取当前用户下单优惠列表
     *
     * @param type 结算类型
     */
    public void getBonusList(int type) {
        // The bonus type list string is passed to the server as given. Both resulting lists go to
        // the view, with usable bonuses first and disabled ones second.
        Observable<Response<OrderBonusList>> o = apiStores.getOrderBonusList("0,5,3", type);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<OrderBonusList>>() {
            @Override
            public void onSuccess(Response<OrderBonusList> model) {
                if (model.getResult() == 1) {
                    List<Bonus> bonuses = model.getData().getBonusListOrder();

                    // Entries whose isAgree is false are collected first and removed in a second
                    // loop, because removing them inside the for-each loop over the same list
                    // would break its iteration.
                    List<Bonus> disableBonus = new ArrayList<>();

                    for (Bonus bonus : bonuses) {
                        if (!bonus.isAgree()) {
                            disableBonus.add(bonus);
                        }
                    }
                    for (Bonus bonus : disableBonus) {
                        // The response's own list is modified in place. For example, five bonuses
                        // with two not agreed leave three in bonuses and two in disableBonus.
                        bonuses.remove(bonus);
                    }
                    mView.setOrderBonusList(bonuses, disableBonus);
                } else {
                    mView.showToast(model.getErrorDesc());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 获取特殊优惠
     */
    public void getSpecialBonus(int type) {
        // The type is sent as a string, and only the first returned bonus is examined.
        Observable<Response<NeedCodeBonusReq>> o = apiStores.getNeedCodingBonusList("0,3,5", type + "");
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<NeedCodeBonusReq>>() {
            @Override
            public void onSuccess(Response<NeedCodeBonusReq> model) {
                if (model.getResult() == 1) {
                    List<Bonus> bs = model.getData().getBonusList();
                    // hasBmzdzBonus gets that bonus only when the code is 1, the list is non-empty
                    // and its first entry reports isBmzdbz; every other outcome, including
                    // failure, sends null.
                    if (bs.size() > 0) {
                        Bonus b = bs.get(0);
                        if (b.isBmzdbz()) {
                            mView.hasBmzdzBonus(b);
                            return;
                        }
                    }
                }
                mView.hasBmzdzBonus(null);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hasBmzdzBonus(null);
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 获取当前需要结算的商品
     *
     * @param type 结算类型
     */
    public void getSelectedCartItems(int type) {
        Observable<Response<CheckoutCartItem>> o = apiStores.getSelectedCartItems(type);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<CheckoutCartItem>>() {
            @Override
            public void onSuccess(Response<CheckoutCartItem> model) {
                if (model.getResult() == 1) {
                    mView.initGoodsList(model.getData().getGoodsList());
                    // The first-order offer is requested only after the goods list has loaded
                    // successfully and the bonus session was cleaned, which would take it off.
                    firstOrderType = type + "";
                    if (sessionCleaned) getFirstOrderDz(firstOrderType);
                }
            }

            @Override
            public void unLogin() {

            }

            // Failure leaves the goods list and firstOrderType unchanged, so this path never
            // requests the first-order offer.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 获取快递配置
     */
    public void getExpressChateInfo() {
        Observable<Response<ExpressChargeInfo>> o = apiStores.getExpressChateInfo();
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<ExpressChargeInfo>>() {
            @Override
            public void onSuccess(Response<ExpressChargeInfo> model) {
                if (model.isSuccess()) {
                    // An unsuccessful response keeps any earlier charge info.
                    chargeInfo = model.getData();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(msg);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void unLogin() {
            }
        }));
    }

    /**
     * 获取优惠券设置信息
     */
    public void getCouponSetting(){
        Observable<Response> o=apiStores.getCouponSetting();
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // The untyped data is cast to a string map; if the key is absent, Map.get
                    // yields null and the view receives null.
                    Map<String,String> map=(Map<String,String>)model.getData();
                    mView.setCouponOpenOrNot(map.get("member_coupon_open"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void unLogin() {
            }
        }));
    }

    /**
     * Asks the server whether a first-order offer applies to the given checkout type. The view is
     * told only when state is "1"; nothing is sent otherwise or on failure.
     */
    public void getFirstOrderDz(String type){
        Observable<Response> o=apiStores.getFirstOrderDz(type);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    Map<String, Object> map = (Map<String, Object>) model.getData();
                    String state = (String) map.get("state");
                    if (state.equals("1")) {
                        // The pattern has no grouping and drops a zero fraction, so a numeric id
                        // such as 1234.0 becomes "1234" while 12.5 stays "12.5"; up to eleven
                        // fraction digits are kept.
                        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                        String bonusID = decimalFormat.format((map.get("bonusID")));
                        String title = (String) map.get("title");
                        mView.showFirstOrderDz(state, bonusID, title);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        }));
    }
}
