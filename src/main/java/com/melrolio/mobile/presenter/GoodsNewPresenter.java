/*
 * Runs the goods detail screen by sending each request through addSubscription and handing every
 * result to the attached GoodsView. getGoodsDetail loads the goods record and then starts the
 * gallery, detail and comment requests. getGoodsSpec loads the products and spec groups, and
 * filterGoodsSpec then works out which spec values have no product in stock, the price range, and
 * one tab layout per group. As the user picks values, setSelectSpecValueInGroup and
 * upDateDisableSpecItem recompute the disabled values of the other groups, and
 * getCurrentSelectProduct maps the chosen ids to a product for cart or buy-now calls. productList,
 * specGroups, tagAdapterList and disableSpecValueId are shared by these steps, and resetGoodsInfo
 * empties them before another load.
 */
package com.melrolio.mobile.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melrolio.mobile.adapter.SingleSpecTagAdapter;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.GoodsDetail;
import com.melrolio.mobile.model.ImageGallery;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.model.Product;
import com.melrolio.mobile.model.SpecGroup;
import com.melrolio.mobile.model.SpecValue;
import com.melrolio.mobile.network.modle.GoodsInfo;
import com.melrolio.mobile.network.modle.GoodsSpec;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.ShareUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every callback writes to mView, which the constructor attaches, and every request is registered
 * through the BasePresenter addSubscription method.
 */
public class GoodsNewPresenter extends BasePresenter<GoodsNewPresenter.GoodsView> {

    /**
     * Passed as the request tag to the ResponseCallBack that getCartCount builds.
     */
    public static final int CART_COUNT = 1122;
    /**
     * 购买商品数量
     */
    private int count = 1;
    /**
     * 商品是否有规格
     */
    private boolean hasSpec;
    /**
     * True when no spec group has more than one value, so only one combination exists;
     * filterGoodsSpec sets it, and getCurrentSelectProduct and rxInitWebSpecTxt take a shortcut
     * when it is set.
     */
    private boolean justSingleSpec = false;
    /**
     * Holds one adapter per spec group in the order addTagAdapter was called; getPreSelectSpecId
     * reads it by index, and getUnSelectSpecGroup maps an index back to its group through getData,
     * so the order must stay stable.
     */
    private List<SingleSpecTagAdapter> tagAdapterList;
    /**
     * Sellable variants from the spec response; each Product carries its set of spec value ids and
     * its stock. It is null until getGoodsSpec succeeds and again after resetGoodsInfo.
     */
    private List<Product> productList;
    /**
     * -1 means no product; addCart and addByPayImmediately return at once when given -1.
     */
    private int defaultProductId = -1;
    /**
     * Spec groups from the spec response, only filled when the goods has specs; the selection
     * methods loop over it and expect it to be non-null.
     */
    private List<SpecGroup> specGroups;
    /**
     * Ids of spec values that no in-stock product contains; filterGoodsSpec hands this one
     * instance to every group, and resetGoodsInfo clears it in place instead of replacing it.
     */
    private Set<Integer> disableSpecValueId = new HashSet<>();
    /**
     * Last summary text of the chosen spec values, as built by getSelectSpecValue or
     * rxInitWebSpecTxt.
     */
    private String selectSpecStr = "";
    /**
     * Set only in the onCompleted callback of the spec request; resetGoodsInfo does not set it
     * back to false.
     */
    private boolean loadSpecCompleted = false;
    /**
     * Stock of the goods as a whole, copied from the goods info response and set back to 0 by
     * resetGoodsInfo.
     */
    private int defaultStore = 0;
    private String defaultPrice = "";
    /**
     * Last goods info that loaded; filterGoodsSpec reads its keep flag when it builds the
     * out-of-stock placeholder.
     */
    private GoodsInfo goodsInfo;

    public int getCollectionSelected() {
        return CollectionSelected;
    }

    public void setCollectionSelected(int collectionSelected) {
        CollectionSelected = collectionSelected;
    }

    public int getCollectionGoods_id() {
        return CollectionGoods_id;
    }

    public void setCollectionGoods_id(int collectionGoods_id) {
        CollectionGoods_id = collectionGoods_id;
    }

    /**
     * Plain holder for a favorite selection value and goods id; no other method in this class
     * reads these two fields.
     */
    private int CollectionSelected;

    private int CollectionGoods_id;

    public int getDefaultStore() {
        return defaultStore;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public boolean justSingleSpec() {
        return justSingleSpec;
    }

    /**
     * Attaching here keeps mView non-null for all later request callbacks.
     */
    public GoodsNewPresenter(GoodsView goodsView) {
        this.attachView(goodsView);

    }

    public int getCount() {
        return count;
    }

    /**
     * No upper bound is checked here.
     */
    public void countGal() {
        this.count++;
    }

    /**
     * No lower bound is checked here, so a count of 1 goes to 0.
     */
    public void countDEC() {
        this.count--;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The lists are nulled so that getTagAdapterList and addTagAdapter create new ones on the next
     * load. hasSpec, justSingleSpec, defaultProductId and count keep their values.
     */
    public void resetGoodsInfo() {
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        if (specGroups != null) {
            specGroups.clear();
            specGroups = null;
        }
        if (tagAdapterList != null) {
            tagAdapterList.clear();
            tagAdapterList = null;
        }
        if (disableSpecValueId != null) {
            disableSpecValueId.clear();
        }
        selectSpecStr = "";
        this.defaultStore = 0;
        mView.cleanTabFlowLayout();
    }

    public boolean isHasSpec() {
        return hasSpec;
    }

    public String getSelectSpecStr() {
        return selectSpecStr;
    }

    public int getDefaultProductId() {
        // When the list has products, the loop overwrites the field with each non-null product's
        // id, so the result is the last one; ids 5, null, 9 give 9. With a null or empty list, the
        // stored value is returned: the no-spec product id, a value from the setter, or -1.
        if (productList == null || productList.size() <= 0) {
        } else {
            for (Product product : productList) {
                if (product == null)
                    continue;
                defaultProductId = product.getProduct_id();
            }
        }
        return defaultProductId;
    }

    public void setDefaultProductId(int defaultProductId) {
        this.defaultProductId = defaultProductId;
    }

    public boolean isLoadSpecCompleted() {
        return loadSpecCompleted;
    }

    public List<SingleSpecTagAdapter> getTagAdapterList() {
        // Created lazily so callers never get null, even before any tag adapter has been added.
        if (this.tagAdapterList == null) this.tagAdapterList = new ArrayList<>();
        return tagAdapterList;
    }

    public void addTagAdapter(@NonNull SingleSpecTagAdapter tagAdapter) {
        if (this.tagAdapterList == null) this.tagAdapterList = new ArrayList<>();
        this.tagAdapterList.add(tagAdapter);
    }

    /**
     * The response data is turned into a string and parsed as JSON to read "count". A parse error
     * or a request failure shows 0, and a user who is not logged in sees the count kept in the
     * local cart.
     */
    public void getCartCount() {
        Observable<Response<Object>> o = apiStores.getCartCount();
        ResponseCallBack callback = new ResponseCallBack<Object>(mView, CART_COUNT) {
            @Override
            public void responseDateSuccess(Object model) {
                try {
                    JSONObject jsonObject = new JSONObject(model.toString());
                    int cartCount = jsonObject.getInt("count");
                    mView.updateCartBadge(cartCount);
                } catch (JSONException e) {
                    mView.updateCartBadge(0);
                }

            }

            @Override
            public void unLogin() {
                mView.updateCartBadge(CartSpUtil.getInstance().getCartCount());
            }

            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrorDesc());
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                super.onFailure(errorId, errorMessage);
                mView.updateCartBadge(0);
            }
        };

        addSubscription(o, new SubscriberCallBack(callback));
    }

    /**
     * A true flag sends the item to the server cart. A false flag writes it to the local cart kept
     * by CartSpUtil and selects it there. A product id of -1 returns before the loading dialog is
     * shown.
     */
    public void addCart(boolean flag, int product_id, int num) {
        if (product_id == -1) {
            return;
        }

        mView.showLoading("添加.....");
        if (flag) {
            Observable<Response> observable = apiStores.addCartItem(product_id + "", num + "");
            addSubscription(observable, new SubscriberCallBack<>
                    (new ApiCallback<Response>() {

                        @Override
                        public void onSuccess(Response model) {
                            if (model.getResult() == 1) {
                                // Reloading the count after a server add keeps the badge in step
                                // with the server cart.
                                getCartCount();
                                mView.addCartSuccess();
                            } else {
                                mView.showToast(model.getMessage());
                            }
                        }

                        @Override
                        public void unLogin() {

                        }

                        @Override
                        public void onFailure(int errorId, String errorMessage) {
                            mView.showToast("添加失败");
                        }

                        @Override
                        public void onCompleted() {
                            mView.closeLoading();
                        }
                    }));
        } else {
            // The local branch finishes at once, so it updates the badge, closes the loading
            // dialog and reports success itself, with no callback involved.
            CartSpUtil util = CartSpUtil.getInstance();
            util.upDateCartItem(product_id + "", num);
            util.setSelectIdSingle(product_id + "");
            mView.updateCartBadge(util.getCartCount());
            mView.closeLoading();
            mView.addCartSuccess();
        }

    }

    /**
     * On a result of 1 the goods record is stored and shown first, then three separate requests
     * start for the gallery, the long detail and the comments, each delivering its own result to
     * the view.
     */
    public void getGoodsDetail(final String goodsId) {
        mView.showLoading("正在获取商品信息.....");
        Observable<Response<GoodsInfo>> observable = apiStores.getGoodsInfo(goodsId);
        addSubscription(observable, new SubscriberCallBack<>(
                new ApiCallback<Response<GoodsInfo>>() {
                    @Override
                    public void onSuccess(Response<GoodsInfo> model) {
                        if (model.getResult() == 1) {
                            // Kept so getDefaultStore can report the goods' stock after the load.
                            defaultStore = (model.getData().getEnable_store());
                            goodsInfo = model.getData();
                            mView.setProduct(model.getData());
                            getImageGallery(goodsId);
                            getGoodsDetailInfo(goodsId);
                            getGoodsComment(goodsId);
                        } else {
                            mView.showToast("获取商品信息失败");
                        }

                    }

                    @Override
                    public void unLogin() {

                    }

                    @Override
                    public void onFailure(int errorId, String errorMessage) {
                        mView.showToast(errorMessage);
                    }


                    @Override
                    public void onCompleted() {
                        mView.closeLoading();
                    }
                }));
    }

    /**
     * Shows its own loading dialog and closes it on completion or failure; a result other than 1
     * updates nothing.
     */
    public void getGoodsDetailInfo(String goodsId) {
        mView.showLoading("正在获取商品信息.....");
        Observable<Response<GoodsDetail>> observable = apiStores.getGoodsDetail(goodsId);
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<Response<GoodsDetail>>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    mView.setGoodsInfoDetail((GoodsDetail) model.getData());
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                mView.closeLoading();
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

    public void getGoodsComment(final String goodId) {
        // The comment data gives both the list shown and a total count, which is turned into a
        // string for the view.
        Observable<Response<NewCommentInfo.DataBean>> commentObservable = apiStores.getGoodsComments(goodId, "0", "1");
        addSubscription(commentObservable, new SubscriberCallBack<>(new ApiCallback<Response<NewCommentInfo.DataBean>>() {

            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    mView.setGoodsComment(((NewCommentInfo.DataBean) model.getData()).getResult(),
                            ((NewCommentInfo.DataBean) model.getData()).getTotalCount() + "");
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                mView.closeLoading();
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
     * Sends the goods, product and quantity to the buy-now endpoint; a result of 1 opens checkout,
     * and any other result shows the server's error reason.
     */
    public void addByPayImmediately(int goodsId, int productId, int num) {
        if (productId == -1)
            return;
        mView.showLoading("正在添加购买...");

        Observable<Response> observable = apiStores.addByPayImmediately(goodsId, productId, num);
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    mView.showCheckout();
                } else {
                    mView.showToast(model.getErrReason());
                }

            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                // The failure path closes the loading dialog itself as well.
                mView.showToast(errorMessage);
                mView.closeLoading();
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
     * filterGoodsSpec has to run before loadSpecGoodsImg because it sets the justSingleSpec value
     * passed in the next call. A failure is only logged.
     */
    public void getGoodsSpec(int goodsId) {
        Observable<Response<GoodsSpec>> observable = apiStores.getGoodsSpecInfo(goodsId);
        addSubscription(observable, new SubscriberCallBack<Response<GoodsSpec>>(new ApiCallback<Response<GoodsSpec>>() {
            @Override
            public void onSuccess(Response<GoodsSpec> model) {
                if (model.isSuccess()) {
                    filterGoodsSpec(model.getData());
                    mView.loadSpecGoodsImg(model.getData().getDefaultimg(), justSingleSpec);
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                LogUtil.e(errorMessage);

            }

            @Override
            public void onCompleted() {
                loadSpecCompleted = true;
            }

            @Override
            public void unLogin() {

            }
        }));
    }

    /**
     * Joins the preselected value of each adapter, in adapter order, with commas and cuts the last
     * comma; values Red and L give the selected prefix followed by "Red,L". With no preselection
     * the prompt text is stored and shown.
     */
    public void getSelectSpecValue() {
        Observable.from(getTagAdapterList())
                .filter(new Func1<SingleSpecTagAdapter, Boolean>() {
                    @Override
                    public Boolean call(SingleSpecTagAdapter singleSpecNewTagAdapter) {
                        return singleSpecNewTagAdapter.getPreSelectSpecValue() != null;
                    }
                })
                .map(new Func1<SingleSpecTagAdapter, SpecValue>() {
                    @Override
                    public SpecValue call(SingleSpecTagAdapter singleSpecTagAdapter) {
                        return singleSpecTagAdapter.getPreSelectSpecValue();
                    }
                })
                .map(new Func1<SpecValue, String>() {
                    @Override
                    public String call(SpecValue specValue) {
                        return specValue.getSpec_value();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<String>() {
                    // The builder lives in this subscriber, so each call starts from an empty
                    // string.
                    StringBuilder specStr = new StringBuilder();

                    @Override
                    public void onCompleted() {
                        if (specStr.length() > 0) {
                            selectSpecStr = "已选择：" + specStr.toString().substring(0, specStr.length() - 1);
                        } else {
                            selectSpecStr = "请选择规格数量";
                        }
                        mView.setSpecValueTextView(selectSpecStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        specStr.append(s).append(",");
                    }
                });

    }

    /**
     * Marks the value as its group's current selection, or clears it when selected is false. Only
     * the first group whose value list contains the value is changed, and specGroups must already
     * be loaded.
     */
    public void setSelectSpecValueInGroup(SpecValue specValue, boolean selected) {
        for (SpecGroup specGroup : specGroups) {
            if (specGroup.getValueList().contains(specValue)) {
                SpecValue currentSelectValue = selected ? specValue : null;
                specGroup.setCurrentSelectValue(currentSelectValue);
                break;
            }
        }
    }

    /**
     * observeOn comes before filter, so filterDisableSpecValue runs on the main thread as a side
     * effect, and its filter always passes. Once it is done, every tag adapter is told to redraw.
     */
    public void upDateDisableSpecItem(SpecValue specValue) {
        Observable.just(specValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SpecValue, Boolean>() {
                    @Override
                    public Boolean call(SpecValue specValue) {
                        filterDisableSpecValue(specValue);
                        return true;
                    }
                })
                .subscribe(new Subscriber<SpecValue>() {
                    @Override
                    public void onCompleted() {
                        for (SingleSpecTagAdapter tagAdapter : tagAdapterList) {
                            tagAdapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SpecValue specValue) {

                    }
                });

    }

    /**
     * The group that holds the value the user just picked is skipped, so its own disabled set
     * stays as it was. Example: Color {Red, Blue}, Size {S, M}, products Red+S stock 2, Red+M
     * stock 1, Blue+M stock 0; picking Blue leaves S and M both disabled, while picking Red leaves
     * both enabled.
     */
    private void filterDisableSpecValue(SpecValue userSelectValue) {
        for (SpecGroup specGroup : specGroups) {
            if (specGroup.getValueList().contains(userSelectValue)) {
                continue;
            }
            //exclude self group
            int[] selectedId = getExcludeSpecValues(specGroup);

            Set<Integer> specValueId = getDisableSpecInGroup(specGroup, selectedId);
            specGroup.setDisableSpecValueId(specValueId);
        }
    }

    /**
     * Returns one slot for each other group, in list order, holding that group's current value id
     * or -1. With three groups and the middle one current, this gives the first and third groups'
     * ids. The bounds check keeps the loop inside the array when currentGroup is not in the list.
     */
    private int[] getExcludeSpecValues(SpecGroup currentGroup) {
        int[] specValueId = new int[specGroups.size() - 1];
        int i = 0;
        for (SpecGroup specGroup : specGroups) {
            if (specGroup == currentGroup) continue;
            if (i >= specValueId.length) continue;
            SpecValue specValue = specGroup.getCurrentSelectValue();
            specValueId[i] = specValue != null ? specValue.getSpec_value_id() : -1;
            i++;
        }
        return specValueId;
    }

    /**
     * A value stays enabled if any product with stock above zero contains it together with every
     * selected id of the other groups. isDisable is set back to true after each value so that one
     * value's result does not carry into the next.
     */
    private Set<Integer> getDisableSpecInGroup(SpecGroup group, int[] preselectSpecs) {
        Set<Integer> integerSet = new HashSet<>();
        boolean isDisable = true;
        for (SpecValue value : group.getValueList()) {
            for (Product product : productList) {

                if (isThisProduct(product, preselectSpecs, value)) {
                    if (product.getEnable_store() > 0) {
                        isDisable = false;
                        break;
                    }
                }
            }
            if (isDisable) {
                integerSet.add(value.getSpec_value_id());
            }
            isDisable = true;
        }

        return integerSet;
    }

    /**
     * An entry of -1 stands for a group with nothing selected and matches any product. The value
     * itself must be in the product's id set before the other ids are checked.
     */
    private boolean isThisProduct(Product product, int[] preselectSpecs, SpecValue value) {
        boolean result = false;
        Set<Integer> pSpecId = product.getSpecsvIds();
        if (pSpecId.contains(value.getSpec_value_id())) {
            for (int s : preselectSpecs) {
                if (s == -1) continue;
                if (!pSpecId.contains(s)) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Returns null when the goods has no specs. With several values per group, a product matches
     * only if it contains every preselected id, and a -1 entry matches no product, so the result
     * stays null until every group has a choice. With one value per group, the first product is
     * returned.
     */
    public Product getCurrentSelectProduct() {
        Product product = null;
        if (hasSpec) {
            if (!justSingleSpec) {
                int[] specValueId = getPreSelectSpecId();
                for (Product product1 : productList) {
                    boolean isThisProductList = true;
                    for (int i : specValueId) {
                        if (i != -1 && product1.getSpecsvIds().contains(i)) continue;
                        isThisProductList = false;
                        break;
                    }
                    if (isThisProductList) {
                        product = product1;
                        break;
                    }
                }
            } else {
                if (productList != null && productList.size() > 0) {
                    product = productList.get(0);
                }
            }
        }
        return product;
    }

    /**
     * Returns the group of the first adapter with no preselected value, or null when every group
     * is chosen. With no specs or no adapters, the id array is empty, so tagAdapterList is never
     * read.
     */
    public SpecGroup getUnSelectSpecGroup() {
        SpecGroup specGroup = null;

        int[] specValueId = getPreSelectSpecId();

        for (int i = 0; i < specValueId.length; i++) {
            if (specValueId[i] != -1) continue;
            specGroup = tagAdapterList.get(i).getData();
            break;
        }
        return specGroup;
    }

    /**
     * Gives one entry per tag adapter, holding its preselected value id or -1; the array is empty
     * when the goods has no specs or no adapter exists yet.
     */
    private int[] getPreSelectSpecId() {
        int[] specValueId;
        if (!hasSpec || tagAdapterList == null) {
            specValueId = new int[]{};
        } else {
            specValueId = new int[tagAdapterList.size()];
            for (int i = 0; i < tagAdapterList.size(); i++) {
                SingleSpecTagAdapter tagAdapter = tagAdapterList.get(i);
                SpecValue spv = tagAdapter.getPreSelectSpecValue();
                if (spv == null) {
                    specValueId[i] = -1;
                } else {
                    specValueId[i] = spv.getSpec_value_id();
                }
            }
        }
        return specValueId;
    }

    /**
     * With one value per group, the text joins the first value of each group, keeps that in
     * selectSpecStr and emits it with " x" and the count: Red and L with count 2 emit "Red,L x2"
     * after the selected prefix. Otherwise the first map gives null and the second map emits the
     * bare prefix with the count.
     */
    public void rxInitWebSpecTxt() {
        Subscription subscription = Observable.just(justSingleSpec)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        String specStr = null;
                        if (justSingleSpec) {
                            StringBuilder tempSpec = new StringBuilder("");
                            StringBuilder specV = new StringBuilder();
                            for (SpecGroup specGroup : specGroups) {
                                specV.append(specGroup.getValueList().get(0).getSpec_value() + ",");
                            }
                            String tv = "";
                            // Without groups the builder is empty, and a substring to length minus
                            // one would throw, so the join is skipped.
                            if (specGroups.size() > 0) {
                                tv = specV.substring(0, specV.length() - 1);
                            }
                            tempSpec.append("已选择：").append(tv);

                            selectSpecStr = tempSpec.toString();

                            tempSpec.append(" x").append(count);
                            specStr = tempSpec.toString();
                        }
                        return specStr;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (StringUtils.isEmpty(s)) {
                            StringBuilder tempSpec = new StringBuilder("");
                            tempSpec.append("已选择：");
                            selectSpecStr = tempSpec.toString();
                            tempSpec.append(" x").append(count);
                            s = tempSpec.toString();
                        }
                        return s;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        s = StringUtils.isEmpty(s) ? "请选择规格数量" : s;
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String specStr) {
                        mView.setSpecValue2View(specStr);
                    }
                });

        // Registered so it is tracked together with this presenter's request subscriptions.
        addSubscription(subscription);
    }

    /**
     * Stores the products and the spec flag first. For goods with specs it decides justSingleSpec,
     * fills the shared disabled-id set, and then gives that set to each group before the view
     * builds that group's tabs. Goods without specs only store the single product id. The price
     * range is sent to the view in both cases.
     */
    private void filterGoodsSpec(GoodsSpec goodsSpec) {
        productList = goodsSpec.getProductList();
        hasSpec = goodsSpec.hasSpec();
        if (hasSpec) {
            specGroups = goodsSpec.getSpecList();
            boolean justOnValue = true;
            for (SpecGroup specGroup : specGroups) {
                if (specGroup.getValueList().size() > 1) {
                    justOnValue = false;
                    break;
                }
            }
            this.justSingleSpec = justOnValue;
            // An empty product list means the goods is off the shelf or out of stock. The view
            // then gets a placeholder GoodsInfo with goods_off and enable_store set to 0 in place
            // of spec tabs, keeping the collect state of the goods info.
            if (productList.size() > 0) {
                traverseAllDisableSpecValue();

                for (SpecGroup specGroup : specGroups) {
                    specGroup.setDisableSpecValueId(disableSpecValueId);
                    mView.initTabFlowLayout(specGroup);
                }
            } else {//商品已下架或者库存为空
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setGoods_off(0);
                goodsInfo.setEnable_store(0);
                goodsInfo.setIs_keep(this.goodsInfo != null && this.goodsInfo.getIs_keep());
                mView.setProduct(goodsInfo);
            }

        } else {
            this.defaultProductId = goodsSpec.getProductid();
        }

        mView.setPriceInterval(getDefaultPrice(goodsSpec));
    }

    /**
     * Returns {min, max} over all product prices, or {0, 0} with no products; prices 59, 39, 79
     * give {39, 79}.
     */
    private double[] getDefaultPrice(GoodsSpec goodsSpec) {
        double[] minMaxPrice = new double[2];
        if (goodsSpec.getProductList().size() <= 0) {
            minMaxPrice[0] = 0;
            minMaxPrice[1] = 0;
        } else {
            minMaxPrice[0] = goodsSpec.getProductList().get(0).getPrice();
            minMaxPrice[1] = minMaxPrice[0];
            for (Product product : goodsSpec.getProductList()) {
                double price = product.getPrice();
                if (minMaxPrice[0] > price) {
                    minMaxPrice[0] = price;
                }
                if (minMaxPrice[1] < price) {
                    minMaxPrice[1] = price;
                }
            }
        }
        return minMaxPrice;
    }

    /**
     * Adds to the existing set without clearing it first, so values from an earlier load stay in
     * it unless resetGoodsInfo ran in between.
     */
    private void traverseAllDisableSpecValue() {

        for (SpecGroup sg : specGroups) {
            for (SpecValue specValue : sg.getValueList()) {
                if (specValueDisable(specValue.getSpec_value_id())) {
                    disableSpecValueId.add(specValue.getSpec_value_id());
                }
            }
        }
    }

    /**
     * True when no product both contains the id and has stock above zero, which includes an empty
     * product list.
     */
    private boolean specValueDisable(int id) {
        boolean result = true;
        for (Product p : productList) {
            if (p.getSpecsvIds().contains(id) && p.getEnable_store() > 0) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * An empty image address stops here with a toast. mView is cast to Activity for the image
     * loader, so the view has to be an Activity. Once the bitmap loads, ShareUtils sends the link,
     * and the tag it returns is given to the view.
     */
    public void share2WeChat(final boolean moment, String imgSrc, final IWXAPI iwxapi
            , final String url, final String title, final String description) {
        if (TextUtils.isEmpty(imgSrc)){
            mView.showToast("分享图片地址未获取");
            return;
        }
        mView.showLoading("加载图片.....");
        ImgManagerUtil.getInstance().loadImgBitMap((Activity) mView, imgSrc, 100,
                new ImgManagerUtil.LoadBitmapListener() {
                    @Override
                    public void onLoadingComplete() {

                    }

                    @Override
                    public void onLoadedBitMap(Bitmap bitmap) {
                        mView.closeLoading();
                        String tag = ShareUtils.shareUrl2Wx(iwxapi, url, bitmap, title, description, moment);
                        mView.setShareTag(tag);
                    }

                    @Override
                    public void onLoadFailed() {
                        mView.showToast("分享图片加载失败");
                        mView.closeLoading();
                    }
                });

    }

    /**
     * An id of 1 adds the goods to favorites, and any other value removes it. The server message
     * is always shown, and the web view reloads only on success.
     */
    public void addCollection(int id, int goods_id) {
        mView.showLoading("收藏商品...");
        Observable<Response> coll;
        if (id == 1) {
            coll = apiStores.addFavorite(goods_id);//收藏操作
        } else {
            coll = apiStores.deleteFavorite(goods_id);//取消收藏操作
        }

        addSubscription(coll, new SubscriberCallBack<> (new ApiCallback<Response>(){
            @Override
            public void onSuccess(Response model) {
                mView.showToast(model.getMessage());
                if (model.isSuccess()) {
                    mView.webViewReload();
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                mView.closeLoading();
                mView.showToast(errorMessage);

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
     * Only a successful response reaches the view; failures and completion do nothing.
     */
    public void getImageGallery(String goods_id) {
        Observable<Response<List<ImageGallery.DataBean>>> coll = apiStores.getImageGallery(goods_id);
        addSubscription(coll, new SubscriberCallBack<>(new ApiCallback<Response<List<ImageGallery.DataBean>>>() {
            @Override
            public void onSuccess(Response model) {

                if (model.isSuccess()) {
                    mView.setImageGallery((List<ImageGallery.DataBean>) model.getData());
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {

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
     * The response data is cast to a string map, and the keys url, imgUrl, title and desc are read
     * from it for the share info.
     */
    public void getGoodsShare(String goods_id) {
        Observable<Response> coll = apiStores.getGoodsShare(goods_id);
        addSubscription(coll, new SubscriberCallBack<> (new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    Map<String, String> map = (Map<String, String>) model.getData();
                    //分享信息
                    mView.setShareInfo(map.get("url"), map.get("imgUrl"), map.get("title"), map.get("desc"));
                } else {
                    //失败信息
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int errorId, String errorMessage) {
                mView.showToast(errorMessage);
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
     * showLoading, closeLoading and showToast, which the presenter calls, come from RespondView;
     * the methods below are specific to the goods screen.
     */
    public interface GoodsView extends RespondView {

        void updateCartBadge(int cartCount);

        void setProduct(GoodsInfo info);

        void setGoodsInfoDetail(GoodsDetail goodsDetail);

        void setGoodsComment(List<NewCommentInfo.DataBean.ResultBean> goodsComments, String comCount);

        void addCartSuccess();

        void showCheckout();

        /**
         * justSingleSpec is passed along so the view knows whether only one spec combination
         * exists.
         */
        void loadSpecGoodsImg(String imgSrc, boolean justSingleSpec);

        /**
         * Gets the two-element {min, max} array built by getDefaultPrice.
         */
        void setPriceInterval(double[] minMaxPrice);

        /**
         * Called once per spec group, in the order of the spec list.
         */
        void initTabFlowLayout(SpecGroup specGroup);

        void setSpecValue2View(String specStr);

        void cleanTabFlowLayout();

        void setSpecValueTextView(String selectedSpecText);

        void setShareTag(String tag);

        void setShareInfo(String link, String icon, String title, String desc);

        void setImageGallery(List<ImageGallery.DataBean> list);

        void webViewReload();
    }
}
