/*
 * Keeps the cart badge current and moves a locally stored cart onto the account at login.
 * getCartCount reads a count out of the response data and shows zero whenever it can't be parsed
 * or the request fails; when not logged in, it asks the view to start login with GET_CART_COUNT.
 * bindLocalCartOnUser uploads every local entry as JSON. Once the server accepts it, the method
 * clears the local store and posts an event so cart lists reload.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.LocalCartReq;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import rx.Observable;

public class NavigationPresenter extends BasePresenter<NavigationPresenter.NavigationView> {

    /**
     * Request code for the count request, also passed to noLoginForResult when the user is not
     * logged in.
     */
    public static final int GET_CART_COUNT = 1001;
    /**
     * Key-to-quantity snapshot of the local cart, loaded at the start of bindLocalCartOnUser.
     */
    private Map<String,Integer> localCart;

    public NavigationPresenter(NavigationView view) {
        attachView(view);
    }

    public void getCartCount() {
        Observable<Response<Object>> o = apiStores.getCartCount();
        ResponseCallBack rcb = new ResponseCallBack<Object>(mView, GET_CART_COUNT) {
            @Override
            public void responseDateSuccess(Object model) {
                try {
                    // The data's text is parsed as a JSON object, so data reading {"count":3} sets
                    // the badge to 3. Text without an integer count throws JSONException and the
                    // badge falls back to 0.
                    int count = new JSONObject(model.toString()).getInt("count");
                    mView.updateCartBadge(count);
                } catch (JSONException e) {
                    mView.updateCartBadge(0);
                }
            }

            @Override
            public void unLogin() {
                // Asks the view to send the user to login, tagged with this request's code.
                mView.noLoginForResult(GET_CART_COUNT);
            }

            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.updateCartBadge(0);
            }
        };
        addSubscription(o,new SubscriberCallBack<>(rcb));
    }

    /**
     * 登录时将本地购物车绑定到用户上
     */
    public void bindLocalCartOnUser(){
        CartSpUtil sp = CartSpUtil.getInstance();
        localCart = sp.getLocalCart();
        // An empty local cart sends nothing.
        if (localCart.size() != 0){
            //创建上传的Json
            List<LocalCartReq> cartRequests = new ArrayList<>();
            Set<String> keySet = localCart.keySet();
            for (String key : keySet) { //遍历集合
                // Each entry becomes a LocalCartReq of key and quantity text; for example, key "A"
                // with 2 becomes ("A", "2").
                cartRequests.add(new LocalCartReq(key, "" + String.valueOf(localCart.get(key))));
            }
            Gson gson = new Gson();
            String productJson = gson.toJson(cartRequests);
            Observable<Response> o = apiStores.bindCart2User(productJson);
            addSubscription(o,new SubscriberCallBack<>(new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response model) {
                    if (model.getResult() == 1){
                        // The local cart is cleared only on result 1, and the empty-string event
                        // tagged update_cart_list reaches subscribers to that tag. Any other
                        // result or a failure is only logged, and the local cart is kept.
                        CartSpUtil.getInstance().removeAll();
                        EventBus.getDefault().post("", "update_cart_list");
                    }else {
                        LogUtil.e(model.getErrReason());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.d(msg);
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

    /**
     * Implemented by the screen that shows the cart badge; updateCartBadge receives 0 as well as
     * real counts.
     */
    public interface NavigationView extends RespondView {

        void updateCartBadge(int count);
    }
}
