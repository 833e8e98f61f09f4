/*
 * Manages the shopping cart screen in two modes: a server cart loaded, changed and selected
 * through apiStores, and a local cart kept in CartSpUtil as product id to quantity. The local cart
 * is read and edited without network calls, except for fetching product details.
 * bindLocalCartOnUser joins the modes by uploading the local entries, clearing them and reloading
 * the server cart. The localCart field is filled by getLocalCartList and bindLocalCartOnUser and
 * is read in getLocalCartList's callback to set quantities, so that callback sees whichever map
 * was loaded last.
 */
package com.melrolio.mobile.presenter;

import android.text.TextUtils;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.CartItem;
import com.melrolio.mobile.network.modle.CartItemList;
import com.melrolio.mobile.network.modle.GoodsListCart;
import com.melrolio.mobile.network.modle.LocalCartReq;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class CarFragmentPresenter extends BasePresenter<CarFragmentPresenter.CarFragmentView> {

    public CarFragmentPresenter(CarFragmentView view) {
        attachView(view);
    }

    /**
     * Maps product id strings to quantities loaded from CartSpUtil; keys are decimal ids, so
     * lookups build the key with id + "".
     */
    private Map<String, Integer> localCart;//{"2":3,"15":1}

    /**
     * Tags handed to ResponseCallBack along with the view to mark which request a callback belongs
     * to.
     */
    public static final int GET_CART_TIME = 1;
    public static final int SET_CART_SELECT = 2;

    /**
     * Joins the product ids of the given items with commas, e.g. ids 2 and 15 build "2,15," and
     * the trailing comma is cut to give "2,15"; a null or empty list returns an empty string.
     */
    public String getSelectedProductsId(List<CartItem> cartSelected) {
        String all = "";
        StringBuilder sb = new StringBuilder("");
        if (cartSelected != null && cartSelected.size() != 0) {
            for (CartItem i : cartSelected) {
                sb.append(i.getProduct_id() + ",");
            }
            all = sb.substring(0, sb.length() - 1);
        }
        return all;
    }

    /**
     * Sends the comma-joined id string to getCartSelected; ResponseCallBack delivers the reply to
     * responseDateSuccess or responseDateFailure, and the overrides below call super first so its
     * base handling still runs.
     */
    public void setCartSelected(String productsStr) {
        Observable<Response> o = apiStores.getCartSelected(productsStr);

        ResponseCallBack rcb = new ResponseCallBack(mView, SET_CART_SELECT) {
            @Override
            public void responseDateSuccess(Object model) {
                mView.selectCartItemSuccess();
            }

            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(rcb);

        addSubscription(o, scb);
    }

    /**
     * Loads the server cart; an empty goods list only shows the empty state, while a non-empty one
     * fills the list, sets the badge from the server's count and hides the empty state.
     */
    public void getCatItemList() {
        Observable<Response<CartItemList>> o = apiStores.getCartList();

        ResponseCallBack r = new ResponseCallBack<CartItemList>(mView, GET_CART_TIME) {
            @Override
            public void responseDateSuccess(CartItemList cartItemList) {
                List<CartItem> items = cartItemList.getGoodslist();
                if (items.size() == 0) {
                    mView.showNoData(true);
                } else {
                    ((CarFragmentView) mView).setCatItem(items);

                    int count = cartItemList.getCount();

                    mView.upDateCartBadge(count);
                    mView.showNoData(false);
                    mView.setTotal(-1);
                }
            }

            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            // Ends the view's refresh state once the stream completes.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.refreshCompleted();
            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(r);

        addSubscription(o, scb);
    }

    /**
     * Shows the local cart: with no stored entries it goes straight to the empty state and ends
     * the refresh, otherwise it fetches product details for every stored id and fills in
     * quantities from localCart.
     */
    public void getLocalCartList() {

        CartSpUtil sp = CartSpUtil.getInstance();

        localCart = sp.getLocalCart();

        Set<String> keys = localCart.keySet();

        if (keys.size() == 0) {
            mView.showNoData(true);
            mView.refreshCompleted();
        } else {
            StringBuilder productIds = new StringBuilder();

            for (String prd : keys) {
                productIds.append(prd).append(",");
            }

            // Drops the trailing comma, so keys "2" and "15" become "2,15", in the key set's
            // iteration order.
            String productStr = productIds.substring(0, productIds.length() - 1);

            Observable<Response<GoodsListCart>> o = apiStores.getGoodsListById(productStr);

            ApiCallback<Response<GoodsListCart>> callback = new ApiCallback<Response<GoodsListCart>>() {
                @Override
                public void onSuccess(Response<GoodsListCart> model) {
                    // Result 1 is the success code checked throughout this class; any other value
                    // shows the server message and the empty state.
                    if (model.getResult() == 1) {
                        List<CartItem> items = model.getData().getGoodslist();

                        if (items.size() == 0) {
                            mView.showNoData(true);
                        } else {

                            double total = 0.0;

                            CartSpUtil sp = CartSpUtil.getInstance();

                            // Selected ids are stored as one comma-separated string; an empty
                            // value leaves strList empty and no item is marked selected.
                            String selectIds = sp.getSelectId();


                            List<String> strList = new ArrayList<>();

                            if (!TextUtils.isEmpty(selectIds)) { //本地保存的选中id
                                strList.addAll(Arrays.asList(selectIds.split(",")));//放入集合
                            }

                            for (int i = 0; i < items.size(); i++) {
                                CartItem item = items.get(i);
                                int id = item.getProduct_id();

                                // Quantity comes from the local map, not the server reply, e.g.
                                // num 3 at price 9.5 gives a subtotal of 28.5.
                                int count = localCart.get(id + "");

                                item.setNum(count);

                                double countPrice = item.getNum() * item.getPrice();
                                item.setSubtotal(countPrice);//小计

                                total += countPrice; //增加价格

                                if (strList != null && strList.size() > 0) {
                                    if (strList.contains(item.getProduct_id() + "")) {
                                        items.get(i).setSelected("1");
                                        items.get(i).setChecked(true);
                                    }
                                }
                            }

                            ((CarFragmentView) mView).setCatItem(items);

                            // setTotal receives -1 here, as in every other call in this class.
                            mView.setTotal(-1);

                        }
                    } else {
                        mView.showToast(model.getMessage());
                        mView.showNoData(true);
                    }
                }

                @Override
                public void unLogin() {

                }

                @Override
                public void onFailure(int code, String msg) {
                    mView.showToast(msg);
                    mView.showNoData(true);
                }

                @Override
                public void onCompleted() {
                    mView.refreshCompleted();
                }
            };

            addSubscription(o, new SubscriberCallBack(callback));
        }
    }

    /**
     * Deletes a server cart row and, on result 1, removes the row at position, asks for a new
     * total and reads the updated cart count for the badge from the reply data.
     */
    public void deleteCartItem(String cartId, final int position) {

        mView.showLoading("正在删除....");

        Observable<Response<Object>> o = apiStores.deleteCartItem(cartId);

        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<Object>>() {
            @Override
            public void onSuccess(Response<Object> model) {
                if (model.getResult() == 1) {
                    mView.removeItem(position);

                    mView.setTotal(-1);

                    // The data's string form is parsed as JSON to read its count field; if parsing
                    // fails the row is still removed and only the badge keeps its old value.
                    String countJson = model.getData().toString();

                    try {
                        JSONObject jb = new JSONObject(countJson);
                        int count = jb.getInt("count");
                        mView.upDateCartBadge(count);
                    } catch (JSONException j) {
                        LogUtil.e("删除后获取购物车数量失败：" + j.getMessage());
                    }
                } else {
                    // A not-logged-in reply clears the stored user through BaseActivity before the
                    // error reason is toasted.
                    if (model.isNoLogin()) BaseActivity.clearUser();
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.closeLoading();
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }

    /**
     * Removes a product from the local store; the view changes only when CartSpUtil reports that
     * the delete succeeded, and the badge is then set from the store's new count.
     */
    public void deleteLocalCarItem(int productId, int position) {

        CartSpUtil sp = CartSpUtil.getInstance();

        boolean result = sp.deleteCartItem(productId + "");

        if (result) {
            mView.removeItem(position);
            mView.setTotal(-1);
            mView.upDateCartBadge(sp.getCartCount());
        } else {
            mView.showToast("删除失败");
        }
    }

    /**
     * Changes a server cart row's quantity; the row, its subtotal and the total are updated only
     * after the server returns result 1, so a rejected change leaves the old number showing.
     */
    public void upDateCarItemNum(int carId, int num, int productId, final int position) {

        mView.showLoading("更新中....");

        Observable<Response> o = apiStores.upDateCartNum(carId, num, productId);

        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    mView.upDateCatItemNum(position, num);
                    mView.upDateItemSubtotal(position, num);
                    mView.setTotal(-1);
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            // Network failures are only logged here; the user sees no message.
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * Local counterpart of upDateCarItemNum: writes the new quantity into CartSpUtil and updates
     * the view at once if the write succeeds.
     */
    public void upDateLocalCarItemNum(int num, int productId, int position) {

        CartSpUtil sp = CartSpUtil.getInstance();

        boolean success = sp.upDateCartItemFromCart(productId + "", num);

        if (success) {
            mView.upDateCatItemNum(position, num);
            mView.upDateItemSubtotal(position, num);
            mView.setTotal(-1);
        } else {
            mView.showToast("修改本地购物车失败");
        }
    }

    /**
     * Uploads the local cart to the server as JSON; when selectId is non-empty and
     * isUnLoginToCheckout is true, the view is sent to loginThanToCheckout with that id after a
     * successful merge.
     */
    public void bindLocalCartOnUser(final String selectId, final boolean isUnLoginToCheckout) {

        mView.showLoading("");

        CartSpUtil sp = CartSpUtil.getInstance();

        localCart = sp.getLocalCart();


        List<LocalCartReq> cartRequests = new ArrayList<>();

        //遍历原有数据
        Set<String> keySet = localCart.keySet();

        // Each entry becomes a LocalCartReq of id and quantity string, e.g. {"2":3} gives one
        // built from "2" and "3", and Gson serializes the whole list.
        for (String key : keySet) {
            cartRequests.add(new LocalCartReq(key, localCart.get(key) + ""));
        }

        Gson gson = new Gson();

        String productJson = gson.toJson(cartRequests);

        Observable<Response> o = apiStores.bindCart2User(productJson);

        ApiCallback<Response> callback = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    // The local cart is cleared only after the server confirms the merge, so a
                    // failed upload keeps the entries for another attempt; the server cart is then
                    // reloaded through getCatItemList.
                    CartSpUtil.getInstance().removeAll();

                    getCatItemList();//重新获取购物车

                    if (!TextUtils.isEmpty(selectId) && isUnLoginToCheckout) {
                        mView.loginThanToCheckout(selectId);
                    }
                } else {
                    LogUtil.d(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };

        SubscriberCallBack scb = new SubscriberCallBack(callback);

        addSubscription(o, scb);
    }

    /**
     * Groups items by brand id, keeping brands in order of first appearance and items in their
     * original order within a brand; the first item of each brand gets setFirst(true). For brands
     * A, B, A at indexes 0 to 2 the result is items 0, 2, 1, with items 0 and 1 marked first. The
     * returned list holds the same item objects, not copies.
     */
    public List<CartItem> sortCartItemList(List<CartItem> cartItems) {

        List<CartItem> newCartItem = new ArrayList<>();

        Set<Integer> catIdList = new HashSet<>();

        for (int i = 0; i < cartItems.size(); i++) {
            CartItem item = cartItems.get(i);

            int catId = item.getBrand_id();

            if (!catIdList.contains(catId)) {
                catIdList.add(catId);

                for (int k = i; k < cartItems.size(); k++) {
                    CartItem typeItem = cartItems.get(k);
                    if (k == i) {
                        typeItem.setFirst(true);
                    }
                    if (typeItem.getBrand_id() == catId) {
                        newCartItem.add(typeItem);
                    }
                }
            }
        }
        return newCartItem;
    }


    /**
     * Cart screen callbacks; showToast, showLoading and closeLoading are inherited through
     * RespondView.
     */
    public interface CarFragmentView extends RespondView {
        void setCatItem(List<CartItem> cartItems);

        void setTotal(double v);

        void upDateCartBadge(int count);

        void removeItem(int position);

        void refreshCompleted();

        void upDateCatItemNum(int position, int num);

        void upDateItemSubtotal(int position, int num);

        void loginThanToCheckout(String selectId);

        void showNoData(boolean isEmpty);

        void selectCartItemSuccess();
    }
}
