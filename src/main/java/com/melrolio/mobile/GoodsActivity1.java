/*
 * Shows one goods item: a web page with pull-to-refresh, a spec bottom sheet for choosing a
 * product and quantity, cart, collect and buy buttons, and a share sheet for WeChat, QQ, QZone and
 * link copying. onCreate reads the goods id from the intent and asks GoodsPresenter for details
 * and specs, and the presenter fills the screen through the GoodsView callbacks such as
 * initTabFlowLayout, setSpecValueTextView, setProduct, setPriceInterval, loadSpecGoodsImg and
 * setShareInfo. The presenter holds the selection state (count, selected product, collection
 * flags), which the click handlers read. Actions that need login open LoginActivity with
 * DIRECT_BUY or COLLECTION and continue in onActivityResult. QQ share results return through
 * mIUiListener and WeChat results through the EventBus tag "share_result".
 */
package com.melrolio.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.SingleSpecTagAdapter;
import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.implem.ShareInterface;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.Product;
import com.melrolio.mobile.model.SpecGroup;
import com.melrolio.mobile.model.SpecValue;
import com.melrolio.mobile.network.modle.GoodsInfo;
import com.melrolio.mobile.presenter.GoodsPresenter;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.MyBottomSheetBehavior;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.widget.BadgeView;
import com.melrolio.mobile.widget.flowlayout.TagFlowLayout;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @desc 商品详情
 */
@Deprecated
@SuppressLint("AddJavascriptInterface")
public class GoodsActivity1 extends MvpActivity<GoodsPresenter> implements GoodsPresenter.GoodsView
        ,ShareInterface,
        SingleSpecTagAdapter.OnTagClickListener {

    /**
     * Extra key that showGoodsDetails writes and onCreate reads; without the extra the goods id
     * falls back to 0.
     */
    private static final String GOODS_TAG = "goods_id";
    /**
     * 直接购买
     */
    private static final int DIRECT_BUY = 110;
    /**
     * 收藏
     */
    private static final int COLLECTION = 112;
    /**
     * Read by the static SharePanel for its toasts and installed-app checks; onCreate points it at
     * the newest instance.
     */
    private static Context context;
    @Bind(R.id.goodsWebView)
    YiPinWebView webView;
    @Bind(R.id.spec_layout)
    LinearLayout specLayout;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.hid_txt)
    TextView hidTxt;
    /**
     * Share sheet, built lazily on the first showShareSheetDialog call and reused afterwards.
     */
    private BottomSheetDialog mBottomSheetDialog;
    @Bind(R.id.bottom_sheet_layout)
    LinearLayout bottomSheetLayout;
    @Bind(R.id.mask_view)
    View maskView;
    @Bind(R.id.bottom_sheet_nested_scroll_view)
    NestedScrollView bottomSheetNestedScrollView;
    @Bind(R.id.goods_price_txt)
    TextView goodsPriceTxt;
    @Bind(R.id.spec_txt)
    TextView specTxt;
    /**
     * Behavior of the in-layout spec sheet; the cast in initBottomSheet requires the layout to
     * attach MyBottomSheetBehavior to bottomSheetLayout.
     */
    private MyBottomSheetBehavior mBottomSheetBehavior;
    private int goods_id = 0;
    private BadgeView badgeCart;
    @Bind(R.id.goods_detail_bottom_cart_btn)
    View btnCart;
    @Bind(R.id.collect_img)
    ImageView collectImg;
    private View dialogView;
    @Bind(R.id.goods_img)
    ImageView imageView;
    @Bind(R.id.cart_single_product_et_num)
    TextView productNumTxt;
    @Bind(R.id.store_txt)
    TextView storeTxt;
    @Bind(R.id.share_icon)
    ImageView shareIcon;
    /**
     * path, title and description come from setShareInfo and imgUrl from loadSpecGoodsImg; while
     * path or imgUrl is empty, the share icon only shows a toast.
     */
    private String path = "";
    private String imgUrl = "";
    private String title = "";
    private String description = "";
    /**
     * Page path relative to the web view's base, e.g. goods id 42 gives "/goods-42.html";
     * pull-to-refresh reloads it.
     */
    private String url;
    /**
     * Last product taken from the presenter's selection by add-to-cart, buy or loadSpecGoodsImg;
     * changeProductNum clamps against it and the DIRECT_BUY result uses its id.
     */
    private Product product;
    private Tencent tencent;
    /**
     * showShareSheetDialog toggles, so after a completed or failed QQ share the sheet closes if it
     * is still open, or opens otherwise; a cancel leaves it as it is.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast("qq 分享成功");
            showShareSheetDialog();
        }

        @Override
        public void onError(UiError uiError) {
            showToast("取消失败");
            showShareSheetDialog();
        }

        @Override
        public void onCancel() {
            showToast("取消了分享");
        }
    };
    private String shareTag = "";
    /**
     * 微信分享
     */
    private IWXAPI iwxapi;

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    /**
     * Order matters: url must exist before pull-to-refresh can use it, the badge must exist before
     * onResume updates it, and the EventBus registration must be in place before a WeChat share
     * can post its result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        context = this;
        // A missing extra leaves goods_id at 0, and the detail and spec requests are still sent
        // for id 0.
        goods_id = getIntent().getIntExtra(GOODS_TAG, 0);
        url = "/goods-" + goods_id + ".html";
        setBadgeView();
        mPresenter.getGoodsDetail(goods_id + "");
        initWebView();
        initPtfView();
        EventBus.getDefault().register(this);
        shareInit();
        initBottomSheet();
    }

    /**
     * Builds the small count badge on the cart button; updateCartBadge later sets its text and
     * shows or hides it.
     */
    private void setBadgeView() {
        badgeCart = new BadgeView(this, btnCart);
        badgeCart.setTextSize(9);
        badgeCart.setBadgeMargin(0, 0);
        Drawable d = ContextCompat.getDrawable(this, R.drawable.shape_circle_badge);
        badgeCart.setBackgroundDrawable(d);
        int color = ContextCompat.getColor(this, R.color.white_bg);
        badgeCart.setTextColor(color);
        badgeCart.setGravity(Gravity.CENTER);
    }


    private void shareInit() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The null check keeps a single WeChat API registration per activity; onDestroy
        // unregisters and detaches it.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), BuildConfig.WE_CHAT_APP_ID);
            iwxapi.registerApp(BuildConfig.WE_CHAT_APP_ID);
        }
    }

    private void initBottomSheet() {
        mBottomSheetBehavior = (MyBottomSheetBehavior) BottomSheetBehavior.from(bottomSheetLayout);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, which showMaskView
                // turns into a mask alpha from 0 to 0.6.
                showMaskView(slideOffset);
            }
        });
        // With nested scrolling off, the scroll view's scrolls are not passed to the sheet
        // behavior as nested scroll events.
        bottomSheetNestedScrollView.setNestedScrollingEnabled(false);
        // Spec loading starts here; until the presenter reports it complete, the sheet toggle,
        // add-to-cart and buy only show a wait toast.
        mPresenter.getGoodsSpec(goods_id);
    }


    @Override
    public void initTabFlowLayout(SpecGroup data) {
        View specGroupLayout = LayoutInflater.from(this).inflate(R.layout.include_spec_item_layout, null, false);
        TextView title = (TextView) specGroupLayout.findViewById(R.id.spec_title_txt);
        title.setText(data.getSpec_name());
        TagFlowLayout tagFlowLayout = (TagFlowLayout) specGroupLayout.findViewById(R.id.spec_flow_layout);
        SingleSpecTagAdapter specTagAdapter = new SingleSpecTagAdapter(data, this);
        specTagAdapter.setListener(this);
        tagFlowLayout.setAdapter(specTagAdapter);
        tagFlowLayout.setOnSelectListener(specTagAdapter);
        if (specTagAdapter.getCount() == 1) {
            specTagAdapter.setSelectedList(0);
        }
        mPresenter.addTagAdapter(specTagAdapter);
        specLayout.addView(specGroupLayout);
    }

    @Override
    public void cleanTabFlowLayout() {
        // Removes every spec row before new ones are added; skipped when the view is not bound.
        if (specLayout != null) {
            specLayout.removeAllViews();
        }
    }

    /**
     * Builds the spec label and refreshes price and stock. When a product is selected, or the
     * goods has no specs, the count is appended; with no specs the text is replaced first, so a
     * count of 2 gives "已选择： x2". Price and stock come from the selected product, or otherwise
     * from the presenter's default price (the range stored by setPriceInterval) and default stock.
     */
    @Override
    public void setSpecValueTextView(String specValueStr) {
        Product product = mPresenter.getCurrentSelectProduct();
        if (product != null || !mPresenter.isHasSpec()) {
            if (!mPresenter.isHasSpec()) {
                specValueStr = "已选择：";
            }
            specValueStr += " x" + mPresenter.getCount();
        }
        setSpecValue2View(specValueStr);
        if (product != null) {
            String price = StringUtils.formatAmount(this, product.getPrice());
            goodsPriceTxt.setText(price);
            String storeStr = StringUtils.getStringWildcard(R.string.goods_stock, this, product.getEnable_store());
            storeTxt.setText(storeStr);
        } else {
            goodsPriceTxt.setText(mPresenter.getDefaultPrice());
            int store = mPresenter.getDefaultStore();
            String storeStr = StringUtils.getStringWildcard(R.string.goods_stock, this, store);
            storeTxt.setText(storeStr);
        }
    }

    @Override
    public void setSpecValue2View(String specValueStr) {
        specTxt.setText(specValueStr);
//        将数据传回js，引号和反斜杠需转义
        String jsValue = specValueStr == null ? null : specValueStr.replace("\\", "\\\\").replace("'", "\\'");
        // Calls setSpecStr in the loaded page so the page's spec text matches the native label.
        webView.loadUrl("javaScript:setSpecStr('" + jsValue + "')");
    }

    /**
     * When not logged in, the selected flag and goods id are saved in the presenter so the
     * COLLECTION branch of onActivityResult can repeat the request after login.
     */
    public void addCollection(int selected, int goods_id) {
        if (isLogin()) {
            mPresenter.addCollection(selected, goods_id);
        } else {
            mPresenter.setCollectionGoods_id(goods_id);
            mPresenter.setCollectionSelected(selected);
            showNoLoginDialog();
        }
    }

    private void showNoLoginDialog() {
        // The dialog is built once and reused; both the click handler and the show call take the
        // Dialog from dialogView's tag.
        if (dialogView == null) {
            dialogView = DialogUtil.createConfirmDialog(this
                    , "请先登录"
                    , "取消"
                    , "登陆"
                    , new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Dialog d = (Dialog) dialogView.getTag();
                            switch (v.getId()) {
                                case R.id.cancel_btn:
                                    d.dismiss();
                                    break;
                                case R.id.confirm_btn:
                                    // COLLECTION as the request code makes onActivityResult replay
                                    // the saved collect request.
                                    LoginActivity.noLogin2LoginActivity(GoodsActivity1.this, COLLECTION);
                                    d.dismiss();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
        }
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    @Override
    public void checkDisableTag(SpecValue specValue, boolean select) {
        mPresenter.setSelectSpecValueInGroup(specValue,select);
        mPresenter.upDateDisableSpecItem(specValue);
    }

    @Override
    public void getSpecValueAndShow() {
        mPresenter.getSelectSpecValue();
    }

    /**
     * Example: a slide offset of 0.5 gives alpha 0.3. At exactly 0 the mask is set to GONE, so a
     * collapsed sheet leaves no view catching taps over the page.
     */
    private void showMaskView(float alpha) {
        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }
        float maskAlpha = alpha*0.6f;
        maskView.setAlpha(maskAlpha);
        if (maskAlpha == 0) {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only between expanded and collapsed; in any other state, such as dragging or
     * settling, a call does nothing.
     */
    public void bottomSheetControl() {
        if (!mPresenter.isLoadSpecCompleted()) {
            showToast("读取商品信息中，稍等片刻");
        } else if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so cart changes made on the cart screen or after logging in show
        // on the badge.
        updateCartBadge();
    }

    @Override
    public void onBackPressed() {
        // Back collapses an open spec sheet first and only leaves the page when the sheet is not
        // expanded.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then pauses and destroys the web view and releases both share
        // SDK handles before the superclass teardown.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi.detach();
            iwxapi = null;
        }
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
        super.onDestroy();
    }


    @Override
    public void webViewReload() {
        // Fetches the goods details again; unlike pull-to-refresh it does not reload the page or
        // the specs.
        mPresenter.getGoodsDetail(goods_id + "");
    }

    private void initWebView() {

    }

    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the web view rather than the passed content view, so a pull starts only
                // when the web page is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the page, resets the presenter's goods info and requests both
                // details and specs again.
                webView.loadBaseUrl(url);
                mPresenter.resetGoodsInfo();
                mPresenter.getGoodsDetail(goods_id + "");
                mPresenter.getGoodsSpec(goods_id);
            }
        });
    }

    private void refreshComplete() {
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Clamps the count to the range from 1 to the stock: 0 becomes 1, and 6 becomes 5 when the
     * stock is 5. The upper clamp runs last, so a stock of 0 gives a count of 0. The stock comes
     * from the product field, or from the presenter's default when that field is null.
     */
    public void changeProductNum(int num) {
        if (num < 1) {
            num = 1;
        }
        if (product != null) {
            if (num > product.getStore()) {
                num = product.getStore();
            }
        } else {
            if (num > mPresenter.getDefaultStore()) {
                num = mPresenter.getDefaultStore();
            }
        }
        mPresenter.setCount(num);
    }

    /**
     * Starts this page for one goods id, passed through the GOODS_TAG extra.
     */
    public static void showGoodsDetails(Activity activity, int goodsId) {
        Intent intent = new Intent(activity, GoodsActivity1.class);
        intent.putExtra(GOODS_TAG, goodsId);
        activity.startActivity(intent);
    }

    @Override
    public void addCartSuccess() {
        showToast("加入购物车成功");
    }

    @Override
    public void setProduct(GoodsInfo product) {
        // A goods_off of 1 with stock above 0 shows the stock and hides the banner; otherwise the
        // banner says the item is off the shelf when goods_off is not 1, and out of stock when it
        // is.
        int store = product.getEnable_store();
        int goodsOff = product.getGoods_off();
        if (goodsOff == 1 && store > 0) {
            String str = StringUtils.getStringWildcard(R.string.goods_stock, this, product.getEnable_store());
            storeTxt.setText(str);
            hidTxt.setVisibility(View.GONE);
        } else {
            hidTxt.setVisibility(View.VISIBLE);
            String hidText = goodsOff != 1 ? "已下架" : "缺货";
            hidTxt.setText(hidText);
        }
        // Stores 0 when the item is already kept and 1 when it is not; the collect button passes
        // this value to addCollection.
        mPresenter.setCollectionSelected(product.getIs_keep() ? 0 : 1);
        collectImg.setImageResource(product.getIs_keep() ? R.drawable.ic_collect_f : R.drawable.ic_collect_n);
    }

    @Override
    public void setPriceInterval(double[] price) {
        String priceStr;
        // Example: prices 10 and 10 show one formatted amount, while 10 and 25 show both joined by
        // "-".
        if (price[0] == price[1]) {
            priceStr = StringUtils.formatAmount(this, price[0]);
        } else {
            String minPrice = StringUtils.formatAmount(this, price[0]);
            String maxPrice = StringUtils.formatAmount(this, price[1]);
            priceStr = minPrice + "-" + maxPrice;
        }
        goodsPriceTxt.setText(priceStr);
        // Saved so setSpecValueTextView can show the range again when no product is selected.
        mPresenter.setDefaultPrice(priceStr);
    }

    @Override
    public void showCheckout() {
        CheckoutActivity.startActivity(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling login runs neither branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DIRECT_BUY:
                    //登录成功后，走是否单规格或者多规格流程
                    if (isLogin()) {
                        int productId=0;
                        // With specs, the id comes from the product field and stays 0 when that
                        // field is null; without specs the presenter's default product id is used.
                        if (mPresenter.isHasSpec()) {
                            if (product != null) {
                                productId = product.getProduct_id();
                            }
                        } else {
                            productId = mPresenter.getDefaultProductId();
                        }
                        int count = mPresenter.getCount();
                        mPresenter.addByPayImmediately(goods_id, productId, count);
                    }
                    break;
                case COLLECTION://登录后执行收藏操作
                    // Repeats the collect request with the flag and goods id saved by
                    // addCollection before login.
                    int selected = mPresenter.getCollectionSelected();
                    int goodsId = mPresenter.getCollectionGoods_id();
                    mPresenter.addCollection(selected, goodsId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A guest's count comes from the local cart store; for a logged-in user the presenter fetches
     * it.
     */
    private void updateCartBadge() {
        if (!isLogin()) {//未登录
            updateCartBadge(CartSpUtil.getInstance().getCartCount());
        } else {
            mPresenter.getCartCount();
        }
    }

    @Override
    public void updateCartBadge(int cartCount) {
        // A count of 0 hides the badge; any other value is shown as its decimal text.
        if (cartCount == 0) {
            badgeCart.setText("0");
            badgeCart.hide();
        } else {
            badgeCart.setText(cartCount + "");
            badgeCart.show();
        }
    }

    @Override
    public void noLoginForResult(int action) {
        // Only action 1122 is handled; it reloads the badge from the local cart count.
        switch (action) {
            case 1122:
                updateCartBadge(CartSpUtil.getInstance().getCartCount());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_back
            , R.id.share_icon
            , R.id.service_img
            , R.id.goods_detail_bottom_cart_btn
            , R.id.home_icon
            , R.id.goods_detail_bottom_collect_btn
            , R.id.goods_detail_bottom_add_to_cart_btn
            , R.id.goods_detail_bottom_buy_btn
            , R.id.close_img
            , R.id.mask_view
            , R.id.cart_single_product_num_reduce
            , R.id.cart_single_product_num_add
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.share_icon://分享
                // Sharing needs both the image and the page path.
                if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(path)) {
                    showToast("分享地址未获取");
                } else {
                    showShareSheetDialog();
                }
                break;
            case R.id.home_icon://首页
                Intent intent = new Intent(this, MainActivity.class);
                // Opens MainActivity with the extras action "toIndex" and index 1, then finishes
                // this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("action", "toIndex");
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.goods_detail_bottom_cart_btn://购物车按钮
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.goods_detail_bottom_collect_btn://收藏按钮
                addCollection(mPresenter.getCollectionSelected(), goods_id);
                break;
            case R.id.goods_detail_bottom_add_to_cart_btn:
                if (!mPresenter.isLoadSpecCompleted()) {
                    showToast("读取商品信息中，稍等片刻");
                    break;
                }
                // With several specs: a selected product is added at once; with none selected, a
                // collapsed sheet is opened, and an open sheet instead gets a toast naming the
                // first unselected group. Single-spec and spec-less goods use the default product
                // id.
                if (mPresenter.isHasSpec() && !mPresenter.justSingleSpec()) {
                    Product p = mPresenter.getCurrentSelectProduct();
                    if (p!=null) {
                        product=p;
                        mPresenter.addCart(isLogin(),product.getProduct_id(),mPresenter.getCount());
                    }else {
                        if (mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_COLLAPSED){
                            bottomSheetControl();
                        }else {
                            showUnSelectSpecTips();
                        }
                    }
                } else {
                    mPresenter.addCart(isLogin(),mPresenter.getDefaultProductId(),mPresenter.getCount());
                }
                break;
            case R.id.mask_view:
            case R.id.close_img:
                bottomSheetControl();
                break;
            case R.id.goods_detail_bottom_buy_btn://立即购买
                if (!mPresenter.isLoadSpecCompleted()) {
                    showToast("读取商品信息中，稍等片刻");
                    break;
                }
                //如果商品含有规格,那么走多规格流程
                if (mPresenter.isHasSpec() && !mPresenter.justSingleSpec()) {
                    Product p = mPresenter.getCurrentSelectProduct();
                    if (p!=null) {
                        product=p;
                        directBuy(product.getProduct_id());//通过产品ID
                        // After a buy has been started, an open spec sheet is collapsed.
                        if (mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
                            bottomSheetControl();
                        }
                    }else {
                        if (mBottomSheetBehavior.getState()==BottomSheetBehavior.STATE_COLLAPSED){
                            bottomSheetControl();
                        }else {
                            showUnSelectSpecTips();
                        }
                    }
                } else {
                    directBuy(mPresenter.getDefaultProductId());//走单商品规格或者没有规格
                }
                break;
            // The presenter count changes first and is then clamped, and the label shows the
            // clamped value read after changeProductNum.
            case R.id.cart_single_product_num_reduce://减少产品数量
                mPresenter.countDEC();
                int countD = mPresenter.getCount();
                changeProductNum(countD);
                productNumTxt.setText(""+mPresenter.getCount());
                setSpecValueTextView(mPresenter.getSelectSpecStr());
                break;
            case R.id.cart_single_product_num_add://增加产品数量
                mPresenter.countGal();
                int count = mPresenter.getCount();
                changeProductNum(count);
                productNumTxt.setText(""+mPresenter.getCount());
                setSpecValueTextView(mPresenter.getSelectSpecStr());
                break;
        }
    }

    /**
     * Shows no toast when the presenter finds no unselected group.
     */
    private void showUnSelectSpecTips(){
        SpecGroup specGroup=mPresenter.getUnSelectSpecGroup();
        if (specGroup!=null){
            showToast("请选择:"+specGroup.getSpec_name());
        }
    }

    /**
     * 直接购买
     */
    private void directBuy(int productId) {
        // Guests go to login with DIRECT_BUY as the request code, and onActivityResult places the
        // order after a successful login.
        if (isLogin()) {//是否已经登录
            mPresenter.addByPayImmediately(goods_id, productId, mPresenter.getCount());
        } else {
            LoginActivity.noLogin2LoginActivity(this, DIRECT_BUY);
        }
    }

    /**
     * Dragging the share sheet down to hidden dismisses the dialog, and the behavior is reset to
     * collapsed so the next show does not start hidden.
     */
    private void setBehaviorCallback() {
        View view = mBottomSheetDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetDialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * setContentView must come before setBehaviorCallback, because the design_bottom_sheet
     * container it looks up exists only once content is set.
     */
    private void createBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.include_share_layout1, null, false);
        new SharePanel(view, new SharePanel.ShareCallBack() {
            @Override
            public void shareWeChateFriends() {
                shareWeChat(false);
            }

            @Override
            public void shareMoment() {
                shareWeChat(true);
            }

            @Override
            public void shareQQ() {
                share2QQ(path, imgUrl, title, description);
            }

            @Override
            public void shareQzone() {
                shareToQZone(path, imgUrl, title, description);
            }

            @Override
            public void copyLink() {
                ClipboardManager clipboard = (ClipboardManager) GoodsActivity1.this.getSystemService(CLIPBOARD_SERVICE);
                // Copies only the share path; title and image are not included.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, path));
                showToast("复制链接成功，你可以去粘贴分享了！");
            }
        });
        mBottomSheetDialog.setContentView(view);
        setBehaviorCallback();
    }

    /**
     * 显示或关闭分享面板
     */
    private void showShareSheetDialog() {
        // Builds the sheet on first use, then closes it if it is showing and opens it otherwise.
        if (mBottomSheetDialog == null) {
            createBottomSheetDialog();
        }
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        } else {
            mBottomSheetDialog.show();
        }
    }

    /**
     * 分享到QQ
     *
     * @param path        页面的路径
     * @param imgUrl      图片的路径
     * @param title       标题
     * @param description 描述
     */
    @Override
    public void share2QQ(String path, String imgUrl, String title, String description) {
        //QQ分享
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", "");
        params.putString("cflag", "");
        // The outcome is reported to mIUiListener.
        tencent.shareToQQ(GoodsActivity1.this, params, mIUiListener);
    }

    /**
     * 分享到QZone
     *
     * @param path        页面的路径
     * @param imgUrl      图片的路径
     * @param title       标题
     * @param description 描述
     */
    private void shareToQZone(String path, String imgUrl, String title, String description) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        // QZone takes a list of images, here holding the single share image.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        tencent.shareToQzone(this, params, mIUiListener);
    }


    /**
     * 微信分享
     */
    @Override
    public void shareWeChat(boolean is2Moment) {
        // Checks for the WeChat client by package and activity name; the presenter sends the
        // share, and the result arrives through shareResult.
        boolean isInstall = AppUtils.isInstalled(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        if (!isInstall) {
            showToast("未安装客户端");
        } else {
            mPresenter.share2WeChat(is2Moment, imgUrl, iwxapi, path, title, description);
        }
    }

    @Override
    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    /**
     * 微信分享的结果
     */
    @Subscriber(tag = "share_result")
    private void shareResult(String result) {
        LogUtil.d("GoodsActivity.java");
        // Success for the moment and friend shares toggles the share sheet, usually closing it; a
        // cancel or failure only shows a toast and leaves the sheet as it is.
        switch (result) {
            case "shareSuccess":
                showToast("成功分享到朋友圈");
                showShareSheetDialog();
                break;
            case "shareFriends":
                showToast("成功发送给好友");
                showShareSheetDialog();
                break;
            case "shareCancel":
                showToast("你取消了");
                break;
            case "shareFailure":
                showToast("分享失败了");
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享信息
     */
    @Override
    public void setShareInfo(String path, String imgUrl, String title, String description) {
        // Stores the share page, title and description; the imgUrl field used for sharing is set
        // by loadSpecGoodsImg.
        this.path = path;
        this.title = title;
        this.description = description;
    }

    @Override
    public void loadSpecGoodsImg(String imgPath,boolean justSingleSpec) {
        // Setting the image here, together with a path from setShareInfo, lets the share icon open
        // the sheet.
        this.imgUrl=imgPath;
        ImgManagerUtil.getInstance().LoadContextBitmap(this, imgPath, imageView);
        //下面部分为商品库存部分
        if (justSingleSpec) {
            Product p = mPresenter.getCurrentSelectProduct();
            if (p!=null) {
                product=p;
            }
            String str = StringUtils.getStringWildcard(R.string.goods_stock, this, product.getEnable_store());
            storeTxt.setText(str);
        }
    }

    @Override
    public void openSharePanel() {
        // Posting to the UI thread lets this be called from any thread, since it touches the
        // dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareSheetDialog();
            }
        });
    }

    /**
     * Holds the share layout's click handling: ButterKnife binds its twelve targets to onClick,
     * which forwards each one to a ShareCallBack method.
     */
    static class SharePanel {
        private ShareCallBack callBack;

        SharePanel(View view, ShareCallBack callBack) {
            ButterKnife.bind(this, view);
            this.callBack = callBack;
        }

        @OnClick({R.id.share_weChat_friends
                , R.id.share_moment
                , R.id.share_qq
                , R.id.share_qZone
                , R.id.copy_link
                , R.id.share_weChat_friends_wx
                , R.id.share_moment_wx
                , R.id.copy_link_wx
                , R.id.share_qq_qq
                , R.id.share_qZone_qq
                , R.id.copy_link_qq
                , R.id.copy_link_fz
        })
        public void onClick(View view) {
            // The four plain ids check through App that the WeChat or QQ client is available
            // before calling back; the suffixed ids call back without checking.
            switch (view.getId()) {
                case R.id.share_weChat_friends://微信好友
                    // Uses the outer class's static context, which onCreate sets to the newest
                    // activity.
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        Toast.makeText(context, "未安装应用", Toast.LENGTH_SHORT).show();
                    } else {
                        callBack.shareWeChateFriends();
                    }
                    break;
                case R.id.share_moment://朋友圈
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        Toast.makeText(context, "未安装应用", Toast.LENGTH_SHORT).show();
                    } else {
                        callBack.shareMoment();
                    }
                    break;
                case R.id.share_qq://QQ
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        Toast.makeText(context, "未安装应用", Toast.LENGTH_SHORT).show();
                    } else {
                        callBack.shareQQ();
                    }
                    break;
                case R.id.share_qZone://QQ空间
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        Toast.makeText(context, "未安装应用", Toast.LENGTH_SHORT).show();
                    } else {
                        callBack.shareQzone();
                    }
                    break;
                case R.id.copy_link:
                    callBack.copyLink();
                    break;
                case R.id.share_weChat_friends_wx:
                    callBack.shareWeChateFriends();
                    break;
                case R.id.share_moment_wx:
                    callBack.shareMoment();
                    break;
                case R.id.copy_link_wx:
                    callBack.copyLink();
                    break;
                case R.id.share_qq_qq:
                    callBack.shareQQ();
                    break;
                case R.id.share_qZone_qq:
                    callBack.shareQzone();
                    break;
                case R.id.copy_link_qq:
                    callBack.copyLink();
                    break;
                case R.id.copy_link_fz:
                    callBack.copyLink();
                    break;
            }
        }

        /**
         * Implemented in createBottomSheetDialog, where each method calls the matching share
         * routine or copies the path.
         */
        interface ShareCallBack {

            /**
             * 分享给微信朋友
             */
            void shareWeChateFriends();

            /**
             * 分享到朋友圈
             */
            void shareMoment();

            /**
             * 分享给QQ好友
             */
            void shareQQ();

            /**
             * 分享到QQ空间
             */
            void shareQzone();

            /**
             * 复制链接
             */
            void copyLink();
        }
    }
}
