/*
 * Drives a product detail screen: it loads product details, spec options, the cart count and
 * favourite state through apiStores, and hands every result to GoodsView. After getGoodsSpec
 * succeeds, filterGoodsSpec stores the product list and spec groups, marks spec values that no
 * in-stock product uses, and asks the view to build one tag layout per group. The view registers
 * one SingleSpecTagAdapter per group. Each selection then flows through setSelectSpecValueInGroup
 * and upDateDisableSpecItem, and getCurrentSelectProduct matches the chosen values to one product.
 * resetGoodsInfo clears this shared spec state before another product is loaded.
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
 * 商品presenter
 * <br>    使用mvp模式
 */
public class GoodsPresenter extends BasePresenter<GoodsPresenter.GoodsView> {

    //商品购物车数量
    public static final int CART_COUNT = 1122;
    /**
     * One adapter per spec group, in the order the view adds them; index i here is the group index
     * used by getPreSelectSpecId and getUnSelectSpecGroup. Created lazily and set back to null by
     * resetGoodsInfo.
     */
    private List<SingleSpecTagAdapter> tagAdapterList;
    /**
     * Products from the spec response; each carries the set of spec value ids it combines and its
     * own stock, which all availability checks compare against.
     */
    private List<Product> productList;
    /**
     * Spec groups from the spec response, only assigned when the goods have specs; each group also
     * remembers its current selection and its disabled value ids.
     */
    private List<SpecGroup> specGroups;
    /**
     * Purchase quantity used in the selection text and passed by callers to the cart and buy-now
     * requests; countGal and countDEC change it by one with no range check here.
     */
    private int count = 1;
    /**
     * -1 means no product is chosen; addCart and addByPayImmediately do nothing when given -1.
     */
    private int defaultProductId = -1;
    //不可选的规格值id
    private Set<Integer> disableSpecValueId = new HashSet<>();
    /**
     * Last "selected" text built by getSelectSpecValue or rxInitWebSpecTxt, kept so the view can
     * read it back without rebuilding.
     */
    private String selectSpecStr = "";
    //加载规格是否已经完成
    private boolean loadSpecCompleted=false;
    //默认库存
    private int defaultStore=0;
    //默认价钱
    private String defaultPrice="";
    //是否含有规格
    private boolean hasSpec =false;
    //各个规格组是否都只有一个规格值
    private boolean justSingleSpec =false;
    //用于收藏某商品
    private int CollectionSelected;
    private int CollectionGoods_id;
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
     * Attaching the view here makes mView available before any request method runs.
     */
    public GoodsPresenter(GoodsView view) {
        attachView(view);
    }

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

    public int getCount() {
        return count;
    }

    /**
     * Raises the quantity by one, e.g. 1 becomes 2; the next rxInitWebSpecTxt call shows " x2".
     */
    public void countGal() {
        count++;
    }


    public void countDEC() {
        count--;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 清空部分商品数据
     */
    public void resetGoodsInfo(){
        // Lists are cleared and then nulled, so later lazy getters such as getTagAdapterList start
        // from a fresh list.
        if(productList!=null){
            productList.clear();
            productList =null;
        }
        if(specGroups!=null){
            specGroups.clear();
            specGroups=null;
        }
        if(tagAdapterList!=null){
            tagAdapterList.clear();
            tagAdapterList=null;
        }

        // The disabled-id set is only cleared, not replaced, because traverseAllDisableSpecValue
        // adds into this same instance and filterGoodsSpec hands it to every group.
        if(disableSpecValueId!=null){
            disableSpecValueId.clear();
        }
        // The spec flags are reset here until the next spec load sets them again.
        loadSpecCompleted=false;
        hasSpec=false;
        justSingleSpec=false;
        selectSpecStr="";
        defaultStore=0;
        // The view's tag layouts are dropped last, after the adapters backing them have been
        // released.
        mView.cleanTabFlowLayout();
    }

    public boolean isHasSpec() {
        return hasSpec;
    }

    public String getSelectSpecStr() {
        return selectSpecStr;
    }

    /**
     * Walks the whole product list and keeps the id of the last non-null product, so products 5
     * then 7 give 7. If no product is non-null, the stored id comes back, e.g. the one set for
     * goods without specs. productList must already be loaded.
     */
    public int getDefaultProductId(){
        for(Product product:productList){
            if(product!=null){
                defaultProductId=product.getProduct_id();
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


    /**
     * Never returns null, so the stream in getSelectSpecValue can run even before any adapter
     * exists.
     */
    public List<SingleSpecTagAdapter> getTagAdapterList(){
        if(tagAdapterList==null){
            tagAdapterList =new ArrayList<>();
        }
        return tagAdapterList;
    }

    /**
     * The view calls this once per group it builds in initTabFlowLayout; the order of calls fixes
     * the group index used elsewhere.
     */
    public void addTagAdapter(@NonNull SingleSpecTagAdapter adapter){
        if(tagAdapterList==null){
            tagAdapterList =new ArrayList<>();
        }
        tagAdapterList.add(adapter);
    }

    /**
     * 获取购物车商品数量
     */
    public void getCartCount() {
        // The CART_COUNT tag passed to ResponseCallBack identifies this request to the view's
        // generic response handling.
        Observable<Response<Object>> o = apiStores.getCartCount();

        ResponseCallBack rcb = new ResponseCallBack(mView, CART_COUNT) {
            @Override
            public void responseDateSuccess(Object model) {
                // The payload is parsed from its string form and its "count" key is read; a
                // missing key or non-JSON payload shows a badge of 0 instead of failing.
                try {
                    JSONObject jsonObject = new JSONObject(model.toString());
                    int count = jsonObject.getInt("count");
                    mView.updateCartBadge(count);
                } catch (JSONException e) {
                    mView.updateCartBadge(0);
                }
            }
            @Override
            public void unLogin() {
                //用户未登录
                int count=CartSpUtil.getInstance().getCartCount();
                mView.updateCartBadge(count);
            }
            @Override
            public void responseDateFailure(Response model) {
                //获取失败
                mView.showToast(model.getErrorDesc());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure keeps the parent's handling and still resets the badge to 0.
                super.onFailure(code, msg);
                mView.updateCartBadge(0);
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));

    }
    /**
     * 添加到购物车
     */
    public void addCart(boolean isLogin,int productId, int count) {
        // With productId -1 nothing happens at all, not even the loading dialog.
        if (productId != -1) {
            mView.showLoading("添加.....");
            // Guests get the item written to the local cart keyed by the product id as a string.
            // The badge, dialog and success callback then finish at once, with no network call.
            if (!isLogin) {
                //未登陆
                CartSpUtil cartSpUtil=CartSpUtil.getInstance();
                cartSpUtil.upDateCartItem(productId+"",count);
                mView.updateCartBadge(cartSpUtil.getCartCount());
                //取消加载
                mView.closeLoading();
                mView.addCartSuccess();
            } else {
                Observable<Response> o = apiStores.addCartItem(productId + "", count + "");
                addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
                    @Override
                    public void onSuccess(Response model) {
                        // A result of 1 means the server accepted the item; the badge is refreshed
                        // with a second request rather than counted locally.
                        if (model.getResult() == 1) {
                            //获取购物车商品数量
                            getCartCount();
                            mView.addCartSuccess();
                        } else {
                            //添加失败
                            mView.showToast(model.getMessage());
                        }
                    }

                    @Override
                    public void unLogin() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server message is not shown here; any transport failure gets the
                        // same fixed toast.
                        mView.showToast("添加失败");
                    }

                    @Override
                    public void onCompleted() {
                        // The loading dialog opened before the branch is closed here for the
                        // logged-in path.
                        mView.closeLoading();
                    }
                }));

            }

        }

    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(String goodsId) {
        mView.showLoading("正在获取商品信息.....");
        Observable<Response<GoodsInfo>> o = apiStores.getGoodsInfo(goodsId);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<GoodsInfo>>() {
            @Override
            public void onSuccess(Response<GoodsInfo> model) {

                // defaultStore is written before setProduct so the view can read getDefaultStore
                // while handling the new product.
                if (model.getResult() == 1) {
                    //获取商品详情成功
                    defaultStore=model.getData().getEnable_store();
                    mView.setProduct(model.getData());

                } else {
                    //获取商品详情失败
                    mView.showToast("获取商品信息失败");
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
                mView.closeLoading();
            }
        }));
    }
    /**
     * 立即购买
     */
    public void addByPayImmediately(int goodsId,int productId,int num){
        // Skipped entirely for product id -1; on result 1 the view moves to checkout, otherwise
        // the server's error reason is shown.
        if(productId!=-1){
            mView.showLoading("正在添加购买...");
            Observable<Response> o=apiStores.addByPayImmediately(goodsId,productId,num);
            addSubscription(o,new SubscriberCallBack(new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response model) {
                    if(model.getResult()==1){
                        //添加成功
                        mView.showCheckout();
                    }else{
                        mView.showToast(model.getErrReason());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mView.showToast(msg);
                    // The dialog is closed here as well as in onCompleted, so a failed request
                    // does not depend on onCompleted to hide it.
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
    }

    /**
     * 获取商品规格信息
     */
    public void getGoodsSpec(int goodsId) {
        // Must finish before selection, price or product lookups, because it fills productList,
        // specGroups and the spec flags those methods read.
        Observable<Response<GoodsSpec>> o = apiStores.getGoodsSpecInfo(goodsId);
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response<GoodsSpec>>() {
            @Override
            public void onSuccess(Response<GoodsSpec> model) {
                if (!model.isSuccess()) {
                    //获取商品规格参数失败
                    mView.showToast(model.getErrReason());
                } else {
                    //处理请求数据
                    filterGoodsSpec(model.getData());
                    //加载规格图片
                    mView.loadSpecGoodsImg(model.getData().getDefaultimg(), justSingleSpec);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
               // Transport failures are only logged; the user sees no message for this request.
               LogUtil.e(msg);
            }
            @Override
            public void onCompleted() {
                // Set even when the server reported failure, so it tells that the request ended,
                // not that spec data exists.
                loadSpecCompleted=true;
            }

            @Override
            public void unLogin() {

            }
        }));
    }


    /**
     * 获取每个规格组选择的规格值
     * <p>规格组和规格值的关系将由adapter进行维护
     */
    public void getSelectSpecValue() {
        // Adapters without a pre-selected value are skipped, so unchosen groups add nothing to the
        // text.
        Observable.from(getTagAdapterList())
                .filter(new Func1<SingleSpecTagAdapter, Boolean>() {
                    @Override
                    public Boolean call(SingleSpecTagAdapter singleSpecTagAdapter) {
                        return singleSpecTagAdapter.getPreSelectSpecValue() != null;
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
                    StringBuilder specStr=new StringBuilder();
                    @Override
                    public void onCompleted() {
                        if(specStr.length()>0){
                            // The builder always ends with a comma, so the last character is cut:
                            // "Red," and "XL," become "Red,XL" after the prefix.
                            selectSpecStr="已选择："+specStr.toString().substring(0,specStr.length()-1);
                        }else{
                            // No group has a selection, so the prompt asking for spec and quantity
                            // is shown instead.
                            selectSpecStr="请选择规格数量";
                        }
                        mView.setSpecValueTextView(selectSpecStr);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Values arrive in adapter order, so the text lists groups in the order
                        // they were shown.
                        specStr.append(s).append(",");
                    }
                });

    }

    /**
     * 让规格组规格值关联，便于进行关联选择操作
     * <p>此时传入的specValue一定存在于某个规格组
     * @param specValue 选择的规格值
     * @param select 是否选择
     */
    public void setSelectSpecValueInGroup(SpecValue specValue,boolean select) {
        // Finds the group owning the value with List.contains (equals) and stops at the first
        // match. The value is expected to belong to some group, so an unknown value changes
        // nothing. specGroups must be loaded.
        for(SpecGroup group:specGroups) {
            List<SpecValue> list=group.getValueList();
            if (list.contains(specValue)){
                if(select){
                    group.setCurrentSelectValue(specValue);
                }else {
                    group.setCurrentSelectValue(null);
                }

                break;
            }
        }
    }

    /**
     * 单击选中时判断其他规格的可用状态
     * <p>从a规格进入其他规格，将进行全规格遍历，并标识出哪些是无货的，同时更新相关控件的可用状态
     *    此时选中的规格相当于保存下来了
     *    eg:选中颜色蓝色就意味着蓝色颜色相关的必有库存(必须满足可以有库存，否则不可能被选择),那么就需要排斥其他有此颜色的但是无货的规格。
     *      判断的时候可以只让蓝色规格进行遍历其他尺码，将尺码无货的规格找出来就行。之后才是更新规格组的相关状态
     *      在选定a规格时，只能让传入的规格组之外的规格组进行遍历
     * </p>
     * @param specValue 选择的规格值
     */
     public void upDateDisableSpecItem(SpecValue specValue) {
        // Call after setSelectSpecValueInGroup, because the recalculation reads each group's
        // current selection.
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
                        // Every adapter is redrawn once the recalculation has finished, since any
                        // group other than the chosen one may have changed. At least one adapter
                        // must have been added, or tagAdapterList is null here.
                        for(SingleSpecTagAdapter adapter:tagAdapterList){
                            adapter.notifyDataChanged();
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
     * 选中某一规格，更新其他规格组的状态
     * @param specValue 选择选择的规格
     */
    private void filterDisableSpecValue(SpecValue specValue) {
        // Only groups not containing the chosen value are recalculated. Example: colour {Red,
        // Blue} and size {S, M}; choosing Blue recalculates size against Blue, while the colour
        // group keeps its disabled set.
        for (SpecGroup group : specGroups) {
            if (!group.getValueList().contains(specValue)) {
                //过滤出除本规格组和选择笔法之外的其他所有规格值id
                int[] values=getExcludeSpecValues(group);
                //排除无货规格
                Set<Integer> specValueId=getDisableSpecInGroup(group,values);
                group.setDisableSpecValueId(specValueId);
            }
        }
    }

    /**
     * 筛选出除本规格组和选择笔法之外的其他所有规格值id
     * @param currentGroup 当前规格组
     * @return 其他所有规格值id
     */
    private int[] getExcludeSpecValues(SpecGroup currentGroup) {
        // Called only while iterating specGroups, so there is at least one group and the array
        // length is at least 0. Each other group adds its current selection id, or -1 when it has
        // none. The i < length guard stops writes once the array is full.
        int[] specValueId=new int[specGroups.size()-1];
        int i=0;
        for(SpecGroup group:specGroups){
            if(group!=currentGroup){
                if(i<specValueId.length){
                    SpecValue specValue=group.getCurrentSelectValue();
                    specValueId[i]=specValue!=null?specValue.getSpec_value_id():-1;
                    i++;
                }
            }
        }
        return specValueId;
    }

    /**
     * 筛选出规格组中无货的规格
     * @param group 需要筛选的规格组
     * @param values 本规格组之外的规格值id
     * @return 无货规格值id
     */
    private Set<Integer> getDisableSpecInGroup(SpecGroup group,int[] values){
        // A value is disabled when no product combining it with the other groups' selections has
        // stock above 0. Example: Blue+S with stock 0 and Blue+M with stock 3 disable S but keep
        // M.
        Set<Integer> integers=new HashSet<>();
        boolean isDisable=true;
        for(SpecValue value:group.getValueList()){
            for(Product product:productList){
                if (isThisProduct(product, values, value) && product.getEnable_store() > 0) {
                    isDisable = false;
                    break;
                }
            }
            if (isDisable) {
                integers.add(value.getSpec_value_id());
            }
            // Reset for the next value, since the flag is shared across iterations of the outer
            // loop.
            isDisable=true;
        }
        return integers;
    }


    /*
        是否是当前选中的规格值与本规格的组合规格
     */
    private boolean isThisProduct(Product product, int[] values, SpecValue value) {
        // The product must contain the value being tested, and every other selected id; -1 entries
        // match anything. With values [-1, 12] a product needs the value and id 12.
        Set<Integer> pSpecId=product.getSpecsvIds();
        if (pSpecId.contains(value.getSpec_value_id())) {
            for (int valueId : values) {
                if (valueId!=-1&&!pSpecId.contains(valueId)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 获取当前选择的规格对应的Product
     * @return 对应的Product，找不到时为null
     */
    public Product getCurrentSelectProduct(){
        // Goods without specs give null; goods where every group has at most one value give the
        // first product, or null if the list is empty.
        Product product=null;
        //如果无规格就直接返回null
        if(hasSpec){
            if(!justSingleSpec){
                //获取全部pre选择的规格值id
                int[] specValueId = getPreSelectSpecId();
                //遍历products找出当前勾中的Product
                for(Product product1:productList){
                    boolean isThisProductList=true;
                    for(int i1:specValueId){
                        if(i1!=-1){
                            if(!product1.getSpecsvIds().contains(i1)){
                                isThisProductList=false;
                                break;
                            }
                        }else {
                            // Any group still unselected (-1) rejects every product, so the method
                            // returns null until all groups are chosen.
                            isThisProductList=false;
                            break;
                        }
                    }
                    if(isThisProductList){
                        // The first product holding every selected id wins; with no match the loop
                        // ends and null is returned.
                        return product1;
                    }
                }

            }else if(productList!=null&&productList.size()>0){
                product=productList.get(0);
            }
        }
        return product;
    }

    /**
     * 获取第一个未选中规格值的规格组
     * @return 未选规格
     */
    public SpecGroup getUnSelectSpecGroup(){
        // Index i of the id array is the adapter at index i, so the returned group is the one
        // shown at that position. Null when every group is chosen or when the goods have no specs,
        // which gives an empty array.
        int[] specValueId=getPreSelectSpecId();
        SpecGroup data;
        for(int i=0;i<specValueId.length;i++){
            if(specValueId[i]==-1){
                data=tagAdapterList.get(i).getData();
                return data;
            }
        }
       return null;
    }


    /**
     * 获取各规格组pre选中的规格值id,未选中为-1
     */
    private int[] getPreSelectSpecId() {
        // An empty array means no specs or no adapters yet; callers then treat every check as
        // passing or find nothing unselected.
        int[] specValueId;
        if(hasSpec&&tagAdapterList!=null){
            specValueId=new int[tagAdapterList.size()];
            for(int i=0;i<tagAdapterList.size();i++){
                SingleSpecTagAdapter adapter=tagAdapterList.get(i);
                SpecValue spv=adapter.getPreSelectSpecValue();
                if(spv==null){
                    specValueId[i]=-1;
                }else {
                    specValueId[i]=spv.getSpec_value_id();
                }
            }
        }else{
            specValueId=new int[]{};
        }
        return specValueId;
    }

    /**
     * 获取已勾选的规格参数,并刷新webView中的规格参数
     *
     */
    public void rxInitWebSpecTxt() {
        //获取各个规格组合
        Subscription sub = Observable.just(justSingleSpec)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        // Text is built only when every group offers at most one value, since then
                        // the choice is already fixed. The first value of each group is joined
                        // with commas.
                        String s=null;
                        if(justSingleSpec){
                            StringBuilder specStr=new StringBuilder("");
                            StringBuilder s1=new StringBuilder();
                            for(SpecGroup specGroup:specGroups){
                                s1.append(specGroup.getValueList().get(0).getSpec_value()+",");
                            }
                            // The size check avoids cutting the trailing comma from an empty
                            // builder.
                            String s2=specGroups.size()>0?s1.substring(0,s1.length()-1):"";
                            specStr.append("已选择：").append(s2);
                            // selectSpecStr keeps the text without the quantity; only the string
                            // sent to the view carries " x" and the count. With Red, XL and count
                            // 2 the view gets "已选择：Red,XL x2".
                            selectSpecStr=specStr.toString();
                            specStr.append(" x").append(count);
                            s=specStr.toString();

                        }
                        return s;
                    }
                }).map(new Func1<String, String>() {
                     @Override
                     public String call(String s) {
                         // Goods without specs still get a "selected" line with just the quantity,
                         // e.g. "已选择： x3".
                         if(StringUtils.isEmpty(s)&&!hasSpec){
                             StringBuilder specStr=new StringBuilder("");
                             specStr.append("已选择：");
                             selectSpecStr=specStr.toString();
                             specStr.append(" x").append(count);
                             s=specStr.toString();
                         }
                         return s;
                     }
                 })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                       // Anything still empty, such as goods with several choices per group, falls
                       // back to the prompt text.
                       return StringUtils.isEmpty(s)?"请选择规格数量":s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mView.setSpecValue2View(s);
                    }
                });

        // Registered through addSubscription like the network requests, unlike the stream in
        // getSelectSpecValue.
        addSubscription(sub);

    }

    /**
     * 过滤商品规格参数
     * <p>生成放到adapter中的规格组
     *
     * @param goodsSpec 商品规格参数
     */
    private void filterGoodsSpec(GoodsSpec goodsSpec) {
        // productList is stored before the spec check because the off-shelf branch, the
        // disabled-value scan and the price range all read it.
        productList = goodsSpec.getProductList();
        //是否含有规格
        hasSpec = goodsSpec.hasSpec();
        if (hasSpec) {
            specGroups = goodsSpec.getSpecList();
            // True when no group has more than one value, e.g. colour {Red} and size {XL}; one
            // group with two values makes it false.
            boolean justOnValue=true;
            for(SpecGroup specGroup:specGroups){
                if(specGroup.getValueList().size()>1){
                    justOnValue=false;
                    break;
                }
            }
            justSingleSpec=justOnValue;

            // Products must exist before values are disabled; with none, every value would count
            // as out of stock.
            if (productList.size() > 0) {
                //将禁用的规格值收集起来
                traverseAllDisableSpecValue();
                for (SpecGroup specGroup : specGroups) {
                    // Every group receives the same set, which holds disabled ids from all groups
                    // at once.
                    specGroup.setDisableSpecValueId(disableSpecValueId);
                    mView.initTabFlowLayout(specGroup);

                }
            } else {
                //没有任何规格值可选,商品已经下架
               GoodsInfo p=new GoodsInfo();
                // With specs but no products, the view gets a placeholder with goods_off 0 and
                // stock 0, which the existing comment treats as taken off sale.
                p.setGoods_off(0);
                p.setEnable_store(0);
                mView.setProduct(p);
            }

        } else {
            // Goods without specs take their single product id from the response, which addCart
            // and addByPayImmediately can then use.
            defaultProductId = goodsSpec.getProductid();
        }
        //获取默认价格区间
        mView.setPriceInterval(getDefaultPrice(goodsSpec));
    }

    /**
     * 获取默认的价格区间
     * @param goodsSpec 商品规格参数
     * @return 价格区间
     */
    private double[] getDefaultPrice(GoodsSpec goodsSpec) {
        // Starts from the first product's price and widens it: prices 59, 39, 89 give [39, 89]. An
        // empty list gives [0, 0].
        double[] minMaxPrice = new double[2];
        if (goodsSpec.getProductList().size()<=0){
            minMaxPrice[0] = 0;
            minMaxPrice[1] = 0;
        }else {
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
     * 遍历所有规格值,将禁止的收集起来
     */
    private void traverseAllDisableSpecValue() {

        // Adds into the shared set without clearing it first; clearing only happens in
        // resetGoodsInfo.
        for (SpecGroup sg : specGroups) {
            for (SpecValue specValue : sg.getValueList()) {
                if (specValueDisable(specValue.getSpec_value_id())) {
                    disableSpecValueId.add(specValue.getSpec_value_id());
                }
            }
        }
    }

    /**
     * 比较该规格值是否被禁用
     * <p>因为此时规格值已是某一规格组里面的成员，单独比较规格值就可以了
     *
     * @return true 表示禁用，反之false
     */
    private boolean specValueDisable(int specValueId) {
        // A value stays enabled as soon as one product containing it has stock above 0. With an
        // empty product list it is always disabled, though filterGoodsSpec only calls this when
        // products exist.
        for (Product p : productList) {

            if (p.getSpecsvIds().contains(specValueId)&&p.getEnable_store() > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 将分享内容分享到微信
     * @param is2Moment 是否是分享朋友圈
     * @param imgUrl 分享图片地址
     * @param iwxapi iwxapi
     * @param path 分享路径
     * @param title 分享title
     * @param description 详细描述
     */
    public void share2WeChat(final boolean is2Moment, String imgUrl, final IWXAPI iwxapi, final String path, final String title, final String description){
        // Without an image URL no loading dialog is shown and nothing is shared.
        if(TextUtils.isEmpty(imgUrl)){
            mView.showToast("分享图片地址未获取");
            return;
        }
        mView.showLoading("加载图片.....");
        // mView is cast to Activity, so this only works when the attached view is an Activity.
        ImgManagerUtil.getInstance().loadImgBitMap((Activity) mView, imgUrl, 100, new ImgManagerUtil.LoadBitmapListener() {
            @Override
            public void onLoadedBitMap(Bitmap resource) {
                //加载完成生成链接,并请求微信进行分享操作
                mView.closeLoading();
                // The tag returned by the share helper is stored on the view so it can match the
                // later share result.
                String shareTag=ShareUtils.shareUrl2Wx(iwxapi,path,resource,title,description,is2Moment);
                mView.setShareTag(shareTag);

            }

            @Override
            public void onLoadFailed() {
                // On failure the dialog is closed and nothing is sent to WeChat.
                mView.showToast("分享图片加载失败");
                mView.closeLoading();
            }

            @Override
            public void onLoadingComplete() {

            }
        });
    }


    //添加删除收藏
    public void addCollection(int selected, int goods_id) {
        mView.showLoading("收藏商品...");
        Observable<Response> o;
        // A selected value of 1 adds the favourite; any other value removes it.
        if(selected == 1) {
            o= apiStores.addFavorite(goods_id);
        }else {
            o= apiStores.deleteFavorite(goods_id);
        }
        addSubscription(o, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // The server message is shown whether or not it succeeded; only success reloads
                // the web detail page to show the new state.
                mView.showToast(model.getMessage());
                if(model.isSuccess()){
                    mView.webViewReload();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The dialog is closed on failure as well as in onCompleted, as in
                // addByPayImmediately.
                mView.closeLoading();
                mView.showToast(msg);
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

    /* *****************************************************************************************************************
    *       界面相关回调接口
    * ****************************************************************************************************************/
    public interface GoodsView extends RespondView {

        /**
         * 向中间选择框中添加选中的规格
         *
         * @param specValue 选择的规格
         */
        void setSpecValue2View(String specValue);

        /**
         * 添加购物车成功
         */
        void addCartSuccess();

        /**
         * 显示结算界面
         */
        void showCheckout();

        /**
         * 获取到规格图片的图片地址后通知界面进行图片加载
         * @param imgUrl 图片地址
         * @param showBigImg 各个规格组是否都只有一个规格值
         *
         */
        void loadSpecGoodsImg(String imgUrl, boolean showBigImg);

        /**
         * 设置规格选择后的价格区间
         * @param minMaxPrice 规格选择后的最小/最大价格
         */
        void setPriceInterval(double[] minMaxPrice);

        /**
         * 将tagAdapter加入到flowLayout中
         *
         * @param specGroup 规格组
         */
        void initTabFlowLayout(@NonNull SpecGroup specGroup);

        /**
         * 清空标签布局
         */
        void cleanTabFlowLayout();

        /**
         * 更新购物车商品数量
         *
         * @param count 商品数量
         */
        void updateCartBadge(int count);

        /**
         * 将商品放入可选规格
         *
         * @param goodsInfo 商品详情
         */
        void setProduct(GoodsInfo goodsInfo);
        /**
         * 设置分享标志
         *
         * @param shareTag 分享标志字段
         */
        void setShareTag(String shareTag);

        /**
         * 收藏刷新web详情
         */
        void webViewReload();

        /**
         * 设置已选择的文字说明，在规格选择阶段
         *
         * @param selectSpecTxt 已选择文字
         */
        void setSpecValueTextView(String selectSpecTxt);
    }
}
