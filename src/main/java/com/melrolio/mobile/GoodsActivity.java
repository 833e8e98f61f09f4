/*
 * Shows one goods item: a two-page detail view, a spec and quantity bottom sheet, a share sheet,
 * and bottom buttons to collect, add to cart and buy. onCreate binds views, sends the detail and
 * spec requests to the presenter and wires listeners; the presenter answers through the GoodsView
 * callbacks, which fill the views and keep enableStore and the presenter's selected count in step.
 * The quantity field, its minus and plus buttons and the buy and cart buttons all clamp against
 * enableStore and read the count back from the presenter. Actions that need a login start the
 * login screen with a request code, and onActivityResult repeats them once a result of RESULT_OK
 * comes back.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.SingleSpecTagAdapter;
import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.implem.ShareInterface;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.fragment.GoodsDetailFragment;
import com.melrolio.mobile.model.GoodsDetail;
import com.melrolio.mobile.model.ImageGallery;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.model.Product;
import com.melrolio.mobile.model.SpecGroup;
import com.melrolio.mobile.model.SpecValue;
import com.melrolio.mobile.model.viewModel.OtherViewModel;
import com.melrolio.mobile.model.viewModel.ScrollViewModel;
import com.melrolio.mobile.network.modle.GoodsInfo;
import com.melrolio.mobile.presenter.GoodsNewPresenter;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.KfSdkUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.MyBottomSheetBehavior;
import com.melrolio.mobile.utils.StatusBarUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.ToastUtil;
import com.melrolio.mobile.widget.flowlayout.TagFlowLayout;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.pulltonextlayout.OnItemSelectListener;
import com.pulltonextlayout.PullToNextLayout;
import com.pulltonextlayout.adapter.PullToNextModelAdapter;
import com.pulltonextlayout.model.PullToNextModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.QBadgeView;

/**
 * The activity is the presenter's view, the share target and the tag click listener for every spec
 * group adapter it creates.
 */
public class GoodsActivity extends MvpActivity<GoodsNewPresenter> implements GoodsNewPresenter.GoodsView, ShareInterface, SingleSpecTagAdapter.OnTagClickListener {

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.share_icon)
    ImageView shareIcon;
    @Bind(R.id.home_icon)
    ImageView homeIcon;
    @Bind(R.id.goods_detail_title_layout)
    AutoRelativeLayout goodsDetailTitleLayout;
    @Bind(R.id.service_img)
    ImageView serviceImg;
    @Bind(R.id.collect_img)
    ImageView collectImg;
    @Bind(R.id.goods_detail_bottom_collect_btn)
    AutoLinearLayout goodsDetailBottomCollectBtn;
    @Bind(R.id.hid_txt)
    TextView hidTxt;
    @Bind(R.id.goods_detail_bottom_add_to_cart_btn)
    TextView goodsDetailBottomAddToCartBtn;
    @Bind(R.id.goods_detail_bottom_buy_btn)
    TextView goodsDetailBottomBuyBtn;
    @Bind(R.id.goods_detail_bottom_layout)
    AutoLinearLayout goodsDetailBottomLayout;
    @Bind(R.id.mask_view)
    View maskView;
    @Bind(R.id.spec_txt)
    TextView specTxt;
    @Bind(R.id.goods_price_txt)
    TextView goodsPriceTxt;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.head_layout)
    AutoLinearLayout headLayout;
    @Bind(R.id.spec_layout)
    AutoLinearLayout specLayout;
    @Bind(R.id.bottom_sheet_nested_scroll_view)
    NestedScrollView bottomSheetNestedScrollView;
    @Bind(R.id.num_lab_txt)
    TextView numLabTxt;
    @Bind(R.id.cart_single_product_num_reduce)
    ImageButton cartSingleProductNumReduce;
    @Bind(R.id.cart_single_product_num_add)
    ImageButton cartSingleProductNumAdd;
    @Bind(R.id.cart_single_product_et_num)
    EditText productNumTxt;
    @Bind(R.id.store_txt)
    TextView storeTxt;
    @Bind(R.id.product_count_layout)
    AutoRelativeLayout productCountLayout;
    @Bind(R.id.bottom_sheet_layout)
    AutoLinearLayout bottomSheetLayout;
    @Bind(R.id.goods_img)
    ImageView imageView;

    /**
     * Holds the share panel's click handling apart from the activity; it only forwards to the
     * callback it was given.
     */
    static class SharePanel {
        /**
         * Actions the panel can ask for; the activity supplies them in createBottomSheetDialog.
         */
        interface ShareCallBack {
            void shareWeChateFriends();

            void shareMoment();

            void shareQQ();

            void shareQzone();

            void copyLink();
        }

        // 分享功能点击事件
        @OnClick({R.id.share_weChat_friends,
                R.id.share_moment,
                R.id.share_qq,
                R.id.share_qZone,
                R.id.copy_link,

                R.id.share_weChat_friends_wx,
                R.id.share_moment_wx,
                R.id.copy_link_wx,

                R.id.share_qq_qq,
                R.id.share_qZone_qq,
                R.id.copy_link_qq,
                R.id.copy_link_fz})
        public void onClick(View view) {
            // Plain ids first check that the target app is installed, using the static context the
            // activity sets in onCreate; the _wx and _qq ids call the callback with no check, and
            // every copy-link id copies without one.
            switch (view.getId()) {
                case R.id.share_weChat_friends:
                    // When the app is missing only a toast is shown and the callback is not
                    // reached.
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        ToastUtil.showToast("未安装应用");
                    } else {
                        callBack.shareWeChateFriends();
                    }
                    break;
                case R.id.share_moment:
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        ToastUtil.showToast("未安装应用");
                    } else {
                        callBack.shareMoment();
                    }
                    break;
                case R.id.share_qq:
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        ToastUtil.showToast("未安装应用");
                    } else {
                        callBack.shareQQ();
                    }
                    break;
                case R.id.share_qZone:
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        ToastUtil.showToast("未安装应用");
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
         * Binds the buttons of the given view to onClick; callBack is set before the constructor
         * returns, so no click can reach onClick while it is still null.
         */
        SharePanel(View view, ShareCallBack callBack) {
            ButterKnife.bind(this, view);
            this.callBack = callBack;
        }

        private ShareCallBack callBack;
    }

    /**
     * Request code for the login started by directBuy; onActivityResult uses it to repeat the
     * purchase.
     */
    private static final int DIRECT_BUY = 110;
    /**
     * Request code for the login started from the collection dialog; onActivityResult uses it to
     * replay the stored collect action.
     */
    private static final int COLLECTION = 112;
    /**
     * Read from the intent extra in onCreate; 0 when the extra is missing.
     */
    public int goods_id;
    private static final String GOODS_TAG = "goods_id";
    public OtherViewModel otherViewModel;
    public ScrollViewModel scrollViewModel;
    private GoodsDetailFragment goodsDetailFragment;
    private BottomSheetDialog mBottomSheetDialog;
    private IUiListener mIUiListener;
    private Tencent tencent;
    private MyBottomSheetBehavior mBottomSheetBehavior;
    /**
     * The four share fields start empty, and the share icon fetches share info while any of them
     * is still empty.
     */
    private String path = "";
    private String imgUrl = "";
    private String title = "";
    private String description = "";
    private IWXAPI iwxapi;
    private String url;
    /**
     * Static so the static SharePanel can reach a context; set to this activity in onCreate.
     */
    private static Context context;
    private QBadgeView qb;
    /**
     * Last product used for buy or cart, or picked up in loadSpecGoodsImg; onActivityResult reads
     * it to resume a purchase after login.
     */
    private Product product;

    @Bind(R.id.ptnl)
    PullToNextLayout pullToNextLayout;
    private ArrayList<PullToNextModel> list;
    @Bind(R.id.goods_detail_bottom_cart_btn)
    View btnCart;
    private GoodsInfo goodsInfo;
    private View dialogView;

    @Override
    protected GoodsNewPresenter createPresenter() {
        // The presenter keeps a reference to this activity and calls it back through GoodsView.
        return new GoodsNewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before bind, since every bound view is looked up in this layout.
        setContentView(R.layout.activity_goods_detail_new);
        ButterKnife.bind(this);
        // Set before anything that can open the share panel, which reads it.
        context = this;
        goods_id = getIntent().getIntExtra(GOODS_TAG, 0);
        // The goods id must be known before the url is built, and the url must exist before
        // initPullToNextLayout passes it to the second page.
        url = "/goods_new-" + goods_id + ".html";

        // setBadgeView needs btnCart, so it runs only after bind.
        setBadgeView();
        shareInit();
        // Registered so shareResult receives events tagged share_result; onDestroy unregisters it.
        EventBus.getDefault()
                .register(this);
        mPresenter.getGoodsDetail("" + goods_id);
        // The spec request inside initBottomSheet needs goods_id already set.
        initPullToNextLayout();
        initBottomSheet();
        initEditTextListener();
        StatusBarUtil.setStatusBarColor(this, R.color.theme_y);
    }

    private void setBadgeView() {
        // The badge is drawn on the cart button at its bottom-start corner; updateCartBadge sets
        // its number and visibility.
        qb = new QBadgeView(this);
        qb.bindTarget(btnCart);
        qb.setBadgeBackground(ContextCompat.getDrawable(this, R.drawable.shape_circle_badge));
        qb.setBadgeTextColor(ContextCompat.getColor(this, R.color.white_bg));
        qb.setBadgeTextSize(9, true);
        qb.setBadgeGravity(Gravity.START | Gravity.BOTTOM);
    }

    /**
     * 初始化pulltonext相关
     */
    private void initPullToNextLayout() {
        // Page 0 is the scroll page with gallery, info and comments; page 1 is the page built from
        // the url.
        list = new ArrayList<>();
        goodsDetailFragment = new GoodsDetailFragment(this);
        scrollViewModel = new ScrollViewModel(this);
        otherViewModel = new OtherViewModel(this, url);
        list.add(scrollViewModel);
        list.add(otherViewModel);
        pullToNextLayout.setAdapter(new PullToNextModelAdapter(this, list));

        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {

            @Override
            public void onSelectItem(int position, View view) {
                // Page 0 gets a flat color with the title hidden; any other page gets the drawable
                // background with the title shown.
                if (position == 0) {
                    goodsDetailTitleLayout.setBackgroundColor(getResources().getColor(R.color.goods_title_color));
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    goodsDetailTitleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_title_background));
                    titleText.setVisibility(View.VISIBLE);
                }
                setTopIcon(position);
            }

        });
    }

    private void setTopIcon(int position) {
    }

    /**
     * 底部规格展开按钮
     */
    private void initBottomSheet() {
        // The cast needs the layout to declare MyBottomSheetBehavior on bottomSheetLayout; any
        // other behavior makes it throw.
        mBottomSheetBehavior = (MyBottomSheetBehavior) BottomSheetBehavior.from(bottomSheetLayout);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The mask follows the sheet's slide offset so it fades as the sheet opens or
                // closes.
                showMaskView(slideOffset);
            }
        });
        // Nested scrolling is turned off on the scroll view inside the sheet.
        bottomSheetNestedScrollView.setNestedScrollingEnabled(false);
        // Spec data is requested here, and every use of the sheet is refused until the presenter
        // reports this load as complete.
        mPresenter.getGoodsSpec(goods_id);
    }

    /**
     * Opens the sheet when collapsed and closes it when expanded; while the spec load is
     * incomplete only a toast is shown. In other states, such as dragging or settling, the state
     * is left alone but the summary line is still refreshed.
     */
    public void bottomSheetControl() {
        if (!mPresenter.isLoadSpecCompleted()) {
            showToast("读取商品信息中，稍等片刻");
            return;
        }
        if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                //传递一个标识变量，标记此时键盘是否存在
                //true代表存在
                if (getKeyboardState()) {
                    // Closing waits 300 ms after hiding the keyboard, giving it time to go away
                    // before the sheet collapses.
                    hideKeyboard();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    }, 300);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // The title bar is hidden while the sheet is open and shown again when it closes.
                goodsDetailTitleLayout.setVisibility(View.VISIBLE);
            } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                goodsDetailTitleLayout.setVisibility(View.GONE);
            }
            // Summary as the spec text, a multiplication sign and the count; for example specs
            // "Red" with count 2 give "Red×2".
            scrollViewModel.setTvGoodsSpecCount(mPresenter.getSelectSpecStr() + "×" + mPresenter.getCount(), mPresenter.isHasSpec());
        }
    }

    //隐藏软键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(productNumTxt.getApplicationWindowToken(), 0);
        }
    }

    //存在返回true
    private boolean getKeyboardState() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Detects the keyboard by trying to hide it: the call returns true only when it hid
        // something, so a true result also means the keyboard has just been dismissed.
        return imm.hideSoftInputFromWindow(productNumTxt.getWindowToken(), 0);
    }

    /**
     * Maps the slide offset onto a dim of at most 0.6; for example an offset of 0.5 gives alpha
     * 0.3. At offset 0 the mask is hidden so it stops catching taps.
     */
    private void showMaskView(float alpha) {
        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }
        alpha = alpha * 0.6f;
        maskView.setAlpha(alpha);
        if (alpha == 0) {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 监听输入输出
     */
    private void initEditTextListener() {
        productNumTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {   //注意：onTextChanged是每次改变内容都会调用
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Text that is not a number, including one too large for an int, throws
                        // and is swallowed by the catch below, leaving the count unchanged.
                        int inputNumber = Integer.parseInt(s.toString());
                        // With stock 5 and input 7, a toast appears, the text becomes "5" and the
                        // count 5; with stock 0 only the toast appears and the text is kept.
                        if (inputNumber > enableStore) {
                            showToast("已超出库存");
                            if (enableStore != 0) {
                                productNumTxt.setText("" + enableStore);
                                changeProductNum(enableStore);
                                setSpecValueTextView(mPresenter.getSelectSpecStr());
                                productNumTxt.setSelection(productNumTxt.getText().length());
                            }
                        } else if (inputNumber == 0) {
                            productNumTxt.setText("1");
                            productNumTxt.setSelection(productNumTxt.getText().length());
                        } else {
                            changeProductNum(inputNumber);
                            setSpecValueTextView(mPresenter.getSelectSpecStr());
                        }
                    } else {
                        // An empty field counts as 1, although the field itself stays empty.
                        changeProductNum(1);
                        setSpecValueTextView(mPresenter.getSelectSpecStr());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One handler for every clickable view bound in this activity; it branches on the view id.
     */
    @Nullable
    @OnClick({R.id.title_back,
            R.id.share_icon,
            R.id.home_icon,
            R.id.service_img,
            R.id.goods_detail_bottom_cart_btn, R.id.goods_detail_bottom_collect_btn,
            R.id.goods_detail_bottom_add_to_cart_btn,
            R.id.goods_detail_bottom_buy_btn,
            R.id.mask_view, R.id.close_img,
            R.id.cart_single_product_num_reduce,
            R.id.cart_single_product_num_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }

            case R.id.share_icon: {
                // Share info is fetched once while any part is empty; setShareInfo then stores it
                // and opens the sheet, and later taps open the sheet directly.
                if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(path) || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
                    mPresenter.getGoodsShare("" + goods_id);
                } else {
                    showShareSheetDialog();
                }
                break;
            }

            case R.id.home_icon: {
                Intent intent = new Intent(this, MainActivity.class);
                // The main screen is asked for its index page, and this activity finishes so it is
                // not left underneath.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("action", "toIndex");
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            }

            case R.id.service_img: {
                if (isLogin()) {
                    try {
                        // Customer service is set up with the user's info before its screen opens;
                        // any exception drops the whole step.
                        KfSdkUtil.getUserInfo(getUserInfo());//客服初始化
                        Intent intent2Kf = new Intent(this, KfActivity.class);
                        startActivity(intent2Kf);
                    } catch (Exception e) {
                    }
                } else {
                    LoginActivity.noLogin2LoginActivity(this);
                }
                break;
            }
            //底部购物车
            case R.id.goods_detail_bottom_cart_btn: {
                startActivity(new Intent(this, CartActivity.class));
                break;
            }

            //底部收藏按钮
            case R.id.goods_detail_bottom_collect_btn: {
                // The action is the presenter's collection flag, which setProduct sets to the
                // opposite of the current kept state, so a tap toggles it.
                addCollection(mPresenter.getCollectionSelected(), goods_id);
                break;
            }

            //底部加入购物车按钮
            case R.id.goods_detail_bottom_add_to_cart_btn: {
                // Adding needs the spec load first; before that only a toast is shown.
                if (!mPresenter.isLoadSpecCompleted()) {
                    showToast("读取商品信息中，稍等片刻");
                } else {
                    // With a chosen product its id is used; otherwise the sheet is opened, or, if
                    // already open, a toast names the first group still unselected.
                    Product currentProduct = mPresenter.getCurrentSelectProduct();
                    if (currentProduct != null) {
                        product = currentProduct;
                        mPresenter.addCart(isLogin(), product.getProduct_id(), mPresenter.getCount());
                    } else {
                        if (mPresenter.isHasSpec()) {
                            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                bottomSheetControl();
                            } else {
                                showUnSelectSpecTips();
                            }
                        } else {
                            // For goods with no spec choice the first tap only opens the sheet;
                            // later taps add the default product. The flag is shared with the buy
                            // button, so the first tap on either uses it up.
                            if (isFirstShow) {
                                isFirstShow = false;
                                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                    bottomSheetControl();
                                } else {
                                    showUnSelectSpecTips();
                                }
                            } else {
                                mPresenter.addCart(isLogin(), mPresenter.getDefaultProductId(), mPresenter.getCount());
                            }
                        }
                    }
                }
                break;
            }

            //底部购买按钮
            case R.id.goods_detail_bottom_buy_btn: {
                if (!mPresenter.isLoadSpecCompleted()) {
                    showToast("读取商品信息中，稍等片刻");
                } else {
                    Product currentProduct = mPresenter.getCurrentSelectProduct();
                    if (currentProduct != null) {
                        product = currentProduct;
                        // Buying a chosen product also closes the sheet if it is open.
                        directBuy(product.getProduct_id());
                        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetControl();
                        }
                    } else {
                        if (mPresenter.isHasSpec()) {
                            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                bottomSheetControl();
                            } else {
                                showUnSelectSpecTips();
                            }
                        } else {
                            if (isFirstShow) {
                                isFirstShow = false;
                                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                    bottomSheetControl();
                                } else {
                                    showUnSelectSpecTips();
                                }
                            } else {
                                directBuy(mPresenter.getDefaultProductId());
                            }
                        }
                    }
                }
                break;
            }
            case R.id.mask_view:
            // Tapping the dim mask or the close icon both toggle the sheet, which closes it when
            // open.
            case R.id.close_img: {
                bottomSheetControl();
                break;
            }
            //数量减少
            case R.id.cart_single_product_num_reduce: {
                try {
                    // Empty or unparseable text and a value of exactly "1" leave everything
                    // unchanged.
                    if (TextUtils.isEmpty(productNumTxt.getText())) {
                        return;
                    }
                    String numberText = productNumTxt.getText().toString();
                    int number = Integer.parseInt(numberText);
                    if (numberText.equals("1")) {
                        return;
                    }
                    // A value above stock is pulled back to the stock instead of being decreased;
                    // for example 9 with stock 4 becomes 4.
                    if (number > enableStore) {
                        changeProductNum(enableStore);
                        productNumTxt.setText("" + enableStore);
                        setSpecValueTextView(mPresenter.getSelectSpecStr());
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                // The decrease acts on the presenter's count, which the text watcher keeps equal
                // to the field, and then the field is rewritten from that count.
                mPresenter.countDEC();
                int countD = mPresenter.getCount();
                changeProductNum(countD);
                productNumTxt.setText("" + countD);
                setSpecValueTextView(mPresenter.getSelectSpecStr());
                break;
            }

            //数量增加
            case R.id.cart_single_product_num_add: {
                if (!TextUtils.isEmpty(productNumTxt.getText())) {
                    String selectCountString = productNumTxt.getText().toString();
                    int selectCount;
                    try {
                        selectCount = Integer.parseInt(selectCountString);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // With stock 3 and 3 shown, the toast appears and nothing changes; at stock 0
                    // the plus button never increases.
                    if (selectCount >= enableStore) {
                        showToast("已超出库存");
                        return;
                    }
                    // The presenter raises the count, then changeProductNum clamps it and the
                    // field shows the result.
                    mPresenter.countGal();
                    int count = mPresenter.getCount();
                    changeProductNum(count);
                    productNumTxt.setText("" + count);
                    setSpecValueTextView(mPresenter.getSelectSpecStr());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 是否是第一次弹出规格选择菜单
     */
    boolean isFirstShow = true;
    /**
     * 是否去登录立即购买
     */
    boolean isGoToLoginToBuy;

    /**
     * 显示商品详情
     *
     * @param activity
     * @param goodsId
     */
    public static void showGoodsDetails(Activity activity, int goodsId) {
        Intent intent = new Intent(activity, GoodsActivity.class);
        intent.putExtra(GOODS_TAG, goodsId);
        activity.startActivity(intent);
    }

    /**
     * 立即购买
     *
     * @param product_id
     */
    private void directBuy(int product_id) {
        // Logged in: the purchase goes to the presenter with the current count; otherwise login
        // starts with DIRECT_BUY and onActivityResult repeats the purchase.
        if (isLogin()) {
            //绑定商品立即购买
            mPresenter.addByPayImmediately(goods_id, product_id, mPresenter.getCount());
        } else {
            isGoToLoginToBuy = true;
            LoginActivity.noLogin2LoginActivity(this, DIRECT_BUY);
        }
    }

    /**
     * 收藏商品 action : 1收藏 0取消收藏
     *
     * @param action
     * @param goods_id
     */
    public void addCollection(int action, int goods_id) {
        // When not logged in, the goods id and action are kept in the presenter so
        // onActivityResult can replay them after login.
        if (isLogin()) {
            mPresenter.addCollection(action, goods_id);
        } else {
            mPresenter.setCollectionGoods_id(goods_id);
            mPresenter.setCollectionSelected(action);
            showNoLoginDialog();
        }
    }


    /**
     * 显示未登录状态弹框
     */
    private void showNoLoginDialog() {
        // The dialog is built once and reused; its Dialog object is read back from the view's tag.
        if (dialogView == null) {
            dialogView = DialogUtil.createConfirmDialog(this, "请先登录", "取消", "登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog d = (Dialog) dialogView.getTag();
                    switch (v.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;// 取消按钮
                        case R.id.confirm_btn:
                            // Login starts with COLLECTION, so returning with RESULT_OK replays
                            // the stored collect action.
                            LoginActivity.noLogin2LoginActivity(GoodsActivity.this, COLLECTION);
                            d.dismiss();
                            break;// 登陆按钮
                    }
                }
            });
        }
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    /**
     * 提示选择规格
     */
    private void showUnSelectSpecTips() {
        // Only a group still missing a choice produces a toast; when the presenter returns none,
        // nothing is shown.
        SpecGroup specGroup = mPresenter.getUnSelectSpecGroup();
        if (specGroup != null) {
            showToast("请选择" + specGroup.getSpec_name());
        }
    }

    /**
     * 显示shareSheetDialog
     */
    private void showShareSheetDialog() {
        // The dialog is built on first use; afterwards each call toggles it, showing it when
        // hidden and dismissing it when showing.
        if (mBottomSheetDialog == null) {
            createBottomSheetDialog();
        }
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        } else {
            mBottomSheetDialog.show();
        }
    }

    private void setBehaviorCallback() {
        // Reaches the sheet view inside the dialog to hook its behavior.
        View view = mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Swiping the sheet away dismisses the dialog and resets the state to
                    // collapsed, so the reused dialog opens collapsed rather than hidden.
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
     * Clamps the quantity to at least 1 and at most the stock of the selected product, or the
     * default stock when no product is selected. When stock is 0, the result is 0. For example, 7
     * with a stock of 5 becomes 5.
     */
    public void changeProductNum(int num) {
        if (num < 1) {
            num = 1;
        }
        Product product = mPresenter.getCurrentSelectProduct();
        if (product != null) {
            if (num > product.getEnable_store()) {
                num = product.getEnable_store();
            }
        } else {
            if (num > mPresenter.getDefaultStore()) {
                num = mPresenter.getDefaultStore();
            }
        }
        // The presenter's count is the quantity later passed to addCart and addByPayImmediately.
        mPresenter.setCount(num);
    }

    /**
     * Stock cap for the quantity field and plus and minus buttons; starts at 0 and is updated in
     * setProduct, loadSpecGoodsImg and setSpecValueTextView.
     */
    private int enableStore;

    @Override
    public void setShareInfo(String path, String imgUrl, String title, String description) {
        // Storing all four fields makes later share-icon taps skip the fetch.
        this.path = path;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
        showShareSheetDialog();
    }

    @Override
    public void loadSpecGoodsImg(String imgPath, boolean justSingleSpec) {
        // The spec image replaces the share image, so later shares use the image of the selected
        // spec.
        imgUrl = imgPath;
        ImgManagerUtil.getInstance().LoadContextBitmap(this, imgPath, imageView);
        if (justSingleSpec) {
            Product selectedProduct = mPresenter.getCurrentSelectProduct();
            String str;
            if (selectedProduct != null) {
                product = selectedProduct;
            }
            // product is null when the goods has no products (off sale or out of stock).
            if (product != null) {
                str = StringUtils.getStringWildcard(R.string.goods_stock, this, product.getEnable_store());
                enableStore = product.getEnable_store();
                storeTxt.setText(str);
            }
            scrollViewModel.setTvGoodsSpecCount("", mPresenter.justSingleSpec());
        }
        // Goods with specs show a prompt to choose specs and quantity in the sheet.
        if (mPresenter.isHasSpec()) {
            scrollViewModel.setTvGoodsSpecCount("", mPresenter.isHasSpec());
            specTxt.setText("请选择规格数量");
        }
    }

    /**
     * 创建shareBottomSheetDialog
     */
    private void createBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(GoodsActivity.this);
        // Inflated without a parent; the dialog takes it as its content below.
        View view = LayoutInflater.from(GoodsActivity.this).inflate(R.layout.include_share_layout1, null, false);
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
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only the share path is copied, as plain text with no label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, path));
                showToast("复制链接成功，你可以去粘贴分享了！");
            }
        });
        mBottomSheetDialog.setContentView(view);
        setBehaviorCallback();
    }

    @Override
    public void addCartSuccess() {
        showToast("加入购物车成功");
    }

    private void updateCartBadge() {
        // Logged out the count comes from the local cart store; logged in it is requested from the
        // presenter.
        if (!isLogin()) {
            updateCartBadge(CartSpUtil.getInstance().getCartCount());
        } else {
            mPresenter.getCartCount();
        }
    }

    @Override
    public void updateCartBadge(int cartCount) {
        // A count of 0 hides the badge instead of showing a zero.
        if (cartCount == 0) {
            qb.setBadgeText("0");
            qb.setVisibility(View.GONE);
        } else {
            qb.setBadgeText("" + cartCount);
            qb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProduct(GoodsInfo product) {
        int store = product.getEnable_store();
        int goodsOff = product.getGoods_off();
        this.goodsInfo = product;
        // Off sale wins over out of stock: goods_off 1 with store 0 shows "缺货", and any goods_off
        // other than 1 shows "已下架" whatever the store. In either case enableStore keeps its
        // previous value.
        if (goodsOff != 1 || store <= 0) {
            hidTxt.setVisibility(View.VISIBLE);
            String s = goodsOff != 1 ? "已下架" : "缺货";
            hidTxt.setText(s);
        } else {
            // While a product is chosen, the stock shown and checked stays that product's.
            Product chosen = mPresenter.getCurrentSelectProduct();
            enableStore = chosen != null ? chosen.getEnable_store() : product.getEnable_store();
            String str = StringUtils.getStringWildcard(R.string.goods_stock, this, enableStore);
            storeTxt.setText(str);
            hidTxt.setVisibility(View.GONE);
        }
        // Stored as the action for the next collect tap: 1 when the goods is not kept yet, 0 when
        // it is.
        mPresenter.setCollectionSelected(!product.getIs_keep() ? 1 : 0);
        collectImg.setImageResource(product.getIs_keep() ? R.mipmap.my_collect_p : R.mipmap.my_collect);
    }

    /**
     * 直接购买
     */
    @Override
    public void showCheckout() {
        CheckoutActivity.startActivity(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the badge reflects cart changes made elsewhere.
        updateCartBadge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK resumes an action; a cancelled login does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DIRECT_BUY: //立即购买
                    // Stays -1 when still logged out, and then no purchase is sent.
                    int product_id = -1;
                    if (isLogin()) {
                        // With specs the last stored product is used, or 0 when none was stored;
                        // without specs the default product is used.
                        if (mPresenter.isHasSpec()) {     //说明可以选择规格
                            if (product != null) {        //说明已经进行了选择
                                product_id = product.getProduct_id();
                            } else product_id = 0;
                        } else {
                            product_id = mPresenter.getDefaultProductId();
                        }
                        int count = mPresenter.getCount();
                        mPresenter.addByPayImmediately(goods_id, product_id, count);
                    }
                    break;
                case COLLECTION: {
                    int action = mPresenter.getCollectionSelected();
                    int goodsId = mPresenter.getCollectionGoods_id();
                    mPresenter.addCollection(action, goodsId);
                    break;
                }
            }
        }
    }

    @Override
    public void cleanTabFlowLayout() {

    }

    /**
     * 初始化规格组件
     *
     * @param data
     */
    @Override
    public void initTabFlowLayout(SpecGroup data) {
        // Each spec group gets its own inflated block, appended to specLayout in the order calls
        // arrive.
        View specGroupLayout = LayoutInflater.from(this).inflate(R.layout.include_spec_item_layout, null, false);
        TextView title = (TextView) specGroupLayout.findViewById(R.id.spec_title_txt);
        title.setText(data.getSpec_name());
        TagFlowLayout tagFlowLayout = (TagFlowLayout) specGroupLayout.findViewById(R.id.spec_flow_layout);
        SingleSpecTagAdapter specTagAdapter = new SingleSpecTagAdapter(data, this);
        specTagAdapter.setListener(this);
        tagFlowLayout.setAdapter(specTagAdapter);
        tagFlowLayout.setOnSelectListener(specTagAdapter);
        // A group with only one value is selected at once, so the user never has to pick it.
        if (specTagAdapter.getCount() == 1) {
            specTagAdapter.setSelectedList(0);
        }
        // The presenter keeps every group's adapter, which lets it update selection and disabled
        // values across groups.
        mPresenter.addTagAdapter(specTagAdapter);
        specLayout.addView(specGroupLayout);
    }

    /**
     * 请求设置SpecValue到View
     *
     * @param specValueStr
     */
    @Override
    public void setSpecValueTextView(String specValueStr) {
        Product product = mPresenter.getCurrentSelectProduct();
        // With specs and no complete choice the given text gets " xN"; without specs it becomes
        // "已选择：" plus " xN", for example "已选择： x2" at count 2.
        if (product == null && mPresenter.isHasSpec()) {
            specValueStr += " x" + mPresenter.getCount();
        } else {
            if (!mPresenter.isHasSpec()) {
                specValueStr = "已选择：";
            }
            specValueStr += " x" + mPresenter.getCount();
        }
        setSpecValue2View(specValueStr);
        // A chosen product sets price, stock text and enableStore from itself; otherwise the
        // presenter's default price and stock are used.
        if (product != null) {
            String price = StringUtils.formatAmount(this, product.getPrice());
            goodsPriceTxt.setText(price);
            String storeStr = StringUtils.getStringWildcard(R.string.goods_stock, this, product.getEnable_store());
            enableStore = product.getEnable_store();
            storeTxt.setText(storeStr);
        } else {
            goodsPriceTxt.setText(mPresenter.getDefaultPrice());
            int store = mPresenter.getDefaultStore();
            enableStore = store;
            String storeStr = StringUtils.getStringWildcard(R.string.goods_stock, this, store);
            storeTxt.setText(storeStr);
        }
    }

    /**
     * 设置规格组件文字
     *
     * @param specValueStr
     */
    @Override
    public void setSpecValue2View(String specValueStr) {
        specTxt.setText(specValueStr);
        // The sheet and the detail page show the same spec text.
        scrollViewModel.setTvGoodsSpecCount(specValueStr);
    }

    /**
     * 设置价格区间
     *
     * @param price
     */
    @Override
    public void setPriceInterval(double[] price) {
        String priceStr;
        // The array holds the lowest and highest price; equal values show one amount, different
        // ones show "min-max".
        if (price[0] == price[1]) {
            priceStr = StringUtils.formatAmount(this, price[0]);
        } else {
            String minPrice = StringUtils.formatAmount(this, price[0]);
            String maxPrice = StringUtils.formatAmount(this, price[1]);
            priceStr = minPrice + "-" + maxPrice;
        }
        goodsPriceTxt.setText(priceStr);
        // Kept in the presenter so setSpecValueTextView can restore this text when no product is
        // selected.
        mPresenter.setDefaultPrice(priceStr);
    }

    /**
     * 刷新前面webView webView重新加载
     */
    @Override
    public void webViewReload() {
        // Reloading repeats the same detail request onCreate sent.
        mPresenter.getGoodsDetail("" + goods_id);
    }

    /**
     * 初始化banner数据
     *
     * @param imageGalleryDate
     */
    @Override
    public void setImageGallery(List<ImageGallery.DataBean> imageGalleryDate) {
        scrollViewModel.setImageGallery(imageGalleryDate);
    }

    /**
     * 设置商品脑袋信息
     *
     * @param gd
     */
    @Override
    public void setGoodsInfoDetail(GoodsDetail gd) {
        scrollViewModel.setGoodsInfo(gd);
    }

    /**
     * 商品评价
     */
    @Override
    public void setGoodsComment(List<NewCommentInfo.DataBean.ResultBean> commentList, String countTotal) {
        scrollViewModel.setGoodsComment(commentList, countTotal);
    }


    /**
     * 未登陆的时候，跳转登陆按后调用
     *
     * @param requestCode
     */
    @Override
    public void noLoginForResult(int requestCode) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then stops EventBus delivery to this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void shareInit() {
        // Results of QQ and QZone shares land here; success and error toggle the share sheet
        // again, cancel only shows a toast.
        mIUiListener = new IUiListener() {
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
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The WeChat API is created and registered once, using the app id from the build config.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), BuildConfig.WE_CHAT_APP_ID);
            iwxapi.registerApp(BuildConfig.WE_CHAT_APP_ID);
        }
    }

    @Override
    public void share2QQ(String path, String imgUrl, String title, String description) {
        // Bundle keys read by the Tencent SDK; the result reaches mIUiListener.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", "");
        params.putString("cflag", "");


        tencent.shareToQQ(this, params, mIUiListener);
    }

    private void shareToQZone(String path, String imgUrl, String title, String description) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        // QZone takes the image as a list, so the single image URL is wrapped.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        tencent.shareToQzone(this, params, mIUiListener);
    }

    @Override
    public void shareWeChat(boolean is2Moment) {
        // Checks for the WeChat package and its share activity before handing off to the
        // presenter.
        boolean isInstall = AppUtils.isInstalled(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//判断是否安装了微信
        if (!isInstall) {
            showToast("未安装客户端");
            return;
        }
        mPresenter.share2WeChat(is2Moment, imgUrl, iwxapi, path, title, description);
    }

    @Override
    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;

    }

    private String shareTag = "";

    /**
     * EventBus delivers share results posted with this tag; successes toggle the share sheet,
     * cancel and failure only show a toast.
     */
    @Subscriber(tag = "share_result")
    private void shareResult(String result) {
        LogUtil.d("GoodsNewActivity.java");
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

    @Override
    public void openSharePanel() {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareSheetDialog();
            }
        });
    }

    /**
     * Created on the main thread with the activity, so the delayed collapse in bottomSheetControl
     * runs on the main looper.
     */
    Handler handler = new Handler();

    @Override
    public void getSpecValueAndShow() {
        mPresenter.getSelectSpecValue();
    }

    /**
     * 设置是否可以点击
     *
     * @param specValue
     * @param select
     */
    @Override
    public void checkDisableTag(SpecValue specValue, boolean select) {
        // Records the value's selection in its group, then lets the presenter update which values
        // in the other groups can still be chosen.
        mPresenter.setSelectSpecValueInGroup(specValue, select);
        mPresenter.upDateDisableSpecItem(specValue);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open spec sheet first and brings the title bar back; only otherwise does
        // it leave the screen.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            goodsDetailTitleLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

}
