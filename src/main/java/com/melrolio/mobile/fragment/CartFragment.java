/*
 * Shows the shopping cart in a pull-to-refresh list and keeps the total and the select-all box in
 * step with the adapter's checked rows. Each edit (quantity, delete, selection) goes to the
 * presenter, which works on the server cart when logged in or on the local cart otherwise.
 * Checkout has two paths. When logged in, it sets isToCheckout, sends the selected ids, and opens
 * checkout from selectCartItemSuccess. When logged out, it keeps the ids, launches login, and
 * resumes checkout from the "login" event. onPause pushes the current selection unless checkout is
 * under way. EventBus is registered in onViewCreated and unregistered in onDestroyView and in
 * onDestroy.
 */
package com.melrolio.mobile.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrolio.mobile.CartActivity;
import com.melrolio.mobile.CheckoutActivity;
import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.adapter.CartRcvAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpFragment;
import com.melrolio.mobile.model.CartItem;
import com.melrolio.mobile.presenter.CarFragmentPresenter;
import com.melrolio.mobile.utils.CartSpUtil;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.ViewUtil;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.jalvotro.winetas.R;

import java.util.List;

import org.apache.http.util.TextUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description: 购物车
 */
public class CartFragment extends MvpFragment<CarFragmentPresenter> implements CarFragmentPresenter.CarFragmentView {

    /**
     * Filled by the view binder at the end of onCreateView, and nulled by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.shopping_cart_list)
    RecyclerView shoppingCartList;
    /**
     * Set in onAttach; the context is cast to MainActivity, so any other host throws
     * ClassCastException.
     */
    private MainActivity activity;

    private CartRcvAdapter adapter;

    @Bind(R.id.ll_no_network)
    LinearLayout llNoNetwork;

    @Bind(R.id.cart_select_all_layout)
    View selectAllCartLayout;

    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    //ToolBar
    private ImageView backIV;

    //Bottom
    private RelativeLayout shopCartBottom;
    //无数据
    private LinearLayout noData;
    private TextView totalTV;
    private TextView checkoutTV;
    private Button forwardIndexBtn;

    /**
     * Request code passed to the login screen when checkout is tapped while logged out.
     */
    private final int LOGIN_TAG = 100;
    /**
     * Used both as the subscriber tag and as the payload that loginFail expects.
     */
    public static final String LOGINFAILS = "login_fails";

    /**
     * Set when checkout is tapped while logged out; cleared by a successful login event or by the
     * login-failure event.
     */
    private boolean isUnLoginToCheckout;
    /**
     * Holds the selected ids captured before going to login, so the login subscriber can pass them
     * on.
     */
    String selectId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    protected CarFragmentPresenter createPresenter() {
        return new CarFragmentPresenter(this);
    }

    /**
     * Set before setCartSelected so that selectCartItemSuccess opens checkout and onPause skips
     * re-saving; onPause resets it.
     */
    public boolean isToCheckout = false;//是否需要直接下单

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        backIV = (ImageView) view.findViewById(R.id.title_back);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only visible when the host is a CartActivity; see the check below.
                getActivity().finish();
            }
        });
        if (activity instanceof CartActivity) {
            backIV.setVisibility(View.VISIBLE);
        } else {
            backIV.setVisibility(View.GONE);
        }
        shopCartBottom = (RelativeLayout) view.findViewById(R.id.shopping_cart_bottom);
        noData = (LinearLayout) view.findViewById(R.id.nodata);
        totalTV = (TextView) view.findViewById(R.id.cart_total);

        forwardIndexBtn = (Button) view.findViewById(R.id.cart_forward_index);
        forwardIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到首页
                //通过intent来实现

                //实现切换
                Intent intent = new Intent(activity, MainActivity.class);
                // MainActivity is started with action "toIndex" to switch back to its index page.
                intent.putExtra("action", "toIndex");
                startActivity(intent);
            }
        });
        checkoutTV = (TextView) view.findViewById(R.id.cart_checkout);
        checkoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter exists by now, because initRecyclerView runs in onViewCreated before any
                // click.
                List<CartItem> cartSelected = adapter.getCheckCartItem();
                if (cartSelected.size() <= 0) {
                    showToast("您还没选择商品哦");
                } else {
                    //在这里判断登陆状态
                    if (activity.isLogin()) {
                        // This is a local variable; the field of the same name is written only in
                        // the logged-out branch below.
                        String selectId = mPresenter.getSelectedProductsId(cartSelected);
                        // An empty id string does nothing here: no loading dialog and no request.
                        if(!StringUtils.isEmpty(selectId)){
                            isToCheckout = true;
                            showLoading("下单中......");
                            mPresenter.setCartSelected(selectId);
                        }

                    } else {
                        //未登录，跳转到登陆
                        isUnLoginToCheckout = true;
                        selectId = mPresenter.getSelectedProductsId(cartSelected);
                        // Login is started for a result with request code 100; the "login" event
                        // subscriber carries the checkout on afterwards.
                        LoginActivity.start2LoginForResult(CartFragment.this, getActivity(), LOGIN_TAG);
                        showToast("未登录或登录已过期");
                    }
                }
            }
        });

        // Binding comes after the manual lookups; the @Bind fields stay null until this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void loginThanToCheckout(String selectId) {
        isToCheckout = true;
        showLoading("下单中......");
        mPresenter.setCartSelected(selectId);
    }

    private void initView() {
        noData.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView must run before any click, since it creates the adapter that every
        // listener and setTotal read.
        initView();
        initRecyclerView();
        initPtfView();
        initReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on each resume, from the server or from local storage depending on
        // login.
        loadCatItem();
    }

    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(getContext());
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the cart list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, shoppingCartList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Pull-to-refresh uses the same loader as onResume; refreshCompleted is the
                // callback that closes the header.
                loadCatItem();
            }
        });
        ptrFrameLayout.setResistance(1.7f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initReceiver() {
        // Matching unregister calls are in onDestroyView and in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "update_cart_list")
    private void updateCatItemList(String event) {
        // This event always asks for the server list, whatever the login state, unlike
        // loadCatItem.
        mPresenter.getCatItemList();
    }

    @Override
    public void noLoginForResult(int action) {
        // Action 1 clears the user and reloads, which then takes the local-cart branch; action 2
        // only clears; any other value is ignored.
        switch (action) {
            case 1:
                BaseActivity.clearUser();
                loadCatItem();
                break;
            case 2:
                BaseActivity.clearUser();
                break;
        }
        //未登录，登陆过期，并且清除缓存
    }

    @Override
    public void selectCartItemSuccess() {
        // Selection saves that come from onPause leave the flag false, so they never open
        // checkout.
        if (isToCheckout) {
            CheckoutActivity.startActivity(activity, 0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("购物车 onPause()");
        // When leaving for checkout, the selection was already sent, so the flag is only reset.
        // Otherwise a logged-in user's current checks are pushed to the server. Logged-out
        // selection is saved on every change by setLocalSelectIds.
        if (isToCheckout) {
            isToCheckout = false;
        } else {
            if (activity.isLogin()) {
                List<CartItem> cartSelected = adapter.getCheckCartItem();
                String selectId = mPresenter.getSelectedProductsId(cartSelected);
                mPresenter.setCartSelected(selectId);
            }
        }
    }


    private void initRecyclerView() {
        adapter = new CartRcvAdapter(activity);
        shoppingCartList.setLayoutManager(new LinearLayoutManager(activity));
        shoppingCartList.setHasFixedSize(true);
        shoppingCartList.setItemAnimator(new DefaultItemAnimator());
        shoppingCartList.setAdapter(adapter);
        getResources().getColor(R.color.bg);
        initListListener();
    }

    private void initListListener() {
        adapter.setItemClickListener(new CartRcvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                adapter.typeIsSelectAll(itemPosition);
                // Passing -1 makes setTotal recompute the sum from the adapter's checked rows.
                setTotal(-1);
                setLocalSelectIds();
            }

            @Override
            public void showGoodsDetails(int goodsId) {
                GoodsActivity.showGoodsDetails(mActivity, goodsId);
            }

            @Override
            public void deleteItem(int position) {
                try {
                    CartItem c = adapter.getItem(position);
                    // The server delete uses the cart row id as a string; the local delete is
                    // keyed by product id.
                    String cId = "" + c.getId();
                    if (((BaseActivity) mActivity).isLogin()) {
                        mPresenter.deleteCartItem(cId, position);
                    } else {
                        mPresenter.deleteLocalCarItem(c.getProduct_id(), position);
                    }
                } catch (Exception e) {

                }
            }


            @Override
            public void onUpdateProductClick(final int itemPosition, final int num) {

                CartItem c = adapter.getItem(itemPosition);
                // For example, pressing minus at 1 gives num 0, which is refused here.
                if (num < 1) {
                    showToast("抱歉，最少需要一件商品");
                } else {
                    if (((BaseActivity) mActivity).isLogin()) {
                        mPresenter.upDateCarItemNum(c.getId(), num, c.getProduct_id(), itemPosition);
                    } else {
                        // Stock is checked here only for the local cart: with enable_store 5, num
                        // 6 is refused and num 5 goes on.
                        if (num > c.getEnable_store()) {
                            showToast("已超出库存");
                        } else {
                            mPresenter.upDateLocalCarItemNum(num, c.getProduct_id(), itemPosition);
                        }
                    }
                }
            }

            @Override
            public void onTypeHeadCheckChange(int position) {
                CartItem item = adapter.getItem(position);
                int brandId = item.getBrand_id();
                // Toggles the brand header and sets every row with the same brand id to the
                // header's new state.
                boolean isChecked = item.isTypeChecked();
                item.setTypeChecked(!isChecked);
                adapter.checkItemByBrandId(brandId, !isChecked);
                setTotal(-1);
                setLocalSelectIds();
            }

            @Override
            public void inputNumber(int position, int num) {
                shopInputNumberDialog(position, num);

            }
        });

        selectAllCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old state is read first; both the adapter rows and the box are set to its
                // opposite.
                boolean b = selectAllCb.isChecked();
                adapter.changerAllCheckBox(!b);
                selectAllCb.setChecked(!b);
                setTotal(-1);
                setLocalSelectIds();
            }
        });

    }

    /**
     * Only the logged-out selection is kept in CartSpUtil; the logged-in selection is sent from
     * onPause.
     */
    public void setLocalSelectIds() {
        if (!activity.isLogin()) {
            List<CartItem> cartSelected = adapter.getCheckCartItem();
            String selectId = mPresenter.getSelectedProductsId(cartSelected);
            CartSpUtil sp = CartSpUtil.getInstance();
            sp.setSelectId(selectId);
        }
    }


    @Override
    public void upDateCatItemNum(int position, int num) {
        // The whole list is redrawn, not just the row.
        adapter.getItem(position).setNum(num);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void upDateItemSubtotal(int position, int num) {
        CartItem temp = adapter.getItem(position);
        // The subtotal is price times quantity: price 12.5 with num 3 gives 37.5, and only that
        // row is redrawn.
        double subTotal = temp.getPrice() * num;
        temp.setSubtotal(subTotal);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeItem(int position) {
        adapter.removeCartItem(position);
    }

    @Override
    public void setCatItem(List<CartItem> catItem) {
        // The empty state is hidden before the list is filled; upDateCartBadge checks for
        // emptiness again from the adapter count.
        showNoData(false);
        List<CartItem> cartItems = mPresenter.sortCartItemList(catItem);
        adapter.upDateCarList(cartItems);
    }

    @Override
    public void refreshCompleted() {
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void upDateCartBadge(int count) {
        activity.upDateCartBadge(count);
        // The empty view shows when the adapter holds no rows, for example after the last delete.
        showNoData(adapter.getItemCount() <= 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTotal(double total) {
        // -1 is a sentinel: a real total of -1 cannot be shown, and any other value, including 0,
        // is used as given.
        if (total == -1) {
            total = adapter.getSelectGoodsTotal();
        }
        String m = StringUtils.formatAmount(activity, total);
        // The label and the amount come out in two colours, dark for "合计:" and red for the money.
        Spanned totalStr = ViewUtil.getText("合计:", "#222222", m, "#D02020");
        totalTV.setText(totalStr);
        // The select-all box follows the adapter, so ticking every row by hand also ticks it.
        selectAllCb.setChecked(adapter.isCheckAll());
    }

    private void loadCatItem() {
        // Login state picks the source: the server list, or the locally stored list.
        if (((BaseActivity) mActivity).isLogin()) {
            mPresenter.getCatItemList();
        } else {
            mPresenter.getLocalCartList();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showNoData(boolean show) {
        // show true hides the bottom bar and the list and shows the no-data view; false does the
        // reverse.
        shopCartBottom.setVisibility(show ? View.GONE : View.VISIBLE);
        ptrFrameLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        noData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private View dialogView;
    EditText etInput;

    /**
     * 输入商品数量dialog
     *
     * @param itemPosition 商品在列表中的位置
     * @param num          当前数量
     */
    private void shopInputNumberDialog(final int itemPosition, final int num) {
        // DialogUtil returns the dialog's content view with the Dialog in its tag; both the click
        // handler and the show step below read it from there.
        dialogView = DialogUtil.createInputNumDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = (Dialog) dialogView.getTag();
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        d.dismiss();
                        break;
                    case R.id.confirm_btn:
                        // Empty text skips the update and just closes the dialog.
                        if (!TextUtils.isEmpty(etInput.getText())) {
                            // Integer.parseInt throws on text that is not a whole int, for example
                            // anything above 2147483647.
                            int inputNum = Integer.parseInt(etInput.getText().toString());
                            // Zero or an unchanged value skips the update and closes the dialog,
                            // so with num 3, entering 3 does nothing.
                            if (inputNum != 0 && inputNum != num) {
                                CartItem c = adapter.getItem(itemPosition);
                                if (num < 1) {
                                    showToast("抱歉，最少需要一件商品");
                                    // break leaves the switch before dismiss, so the dialog stays
                                    // open.
                                    break;
                                }
                                if (((BaseActivity) mActivity).isLogin()) {
                                    mPresenter.upDateCarItemNum(c.getId(), inputNum, c.getProduct_id(), itemPosition);
                                } else {
                                    if (inputNum > c.getEnable_store()) {
                                        showToast("已超出库存");
                                        // Over-stock input keeps the dialog open, so the number
                                        // can be changed; with enable_store 5, entering 8 stops
                                        // here.
                                        break;
                                    }
                                    mPresenter.upDateLocalCarItemNum(inputNum, c.getProduct_id(), itemPosition);
                                }
                            }
                        }
                        d.dismiss();
                        break;
                }
            }
        });

        View viewReduce, viewAdd;
        viewReduce = dialogView.findViewById(R.id.cart_single_product_num_reduce);
        etInput = (EditText) dialogView.findViewById(R.id.cart_single_product_et_num);
        // The field is pre-filled with the current quantity so minus and plus start from it.
        etInput.setText("" + num);
        viewAdd = dialogView.findViewById(R.id.cart_single_product_num_add);


        viewReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(etInput.getText())) {
                    // Minus stops only when the text is exactly "1", so from 3 it goes to 2, then
                    // 1, then no further.
                    if (!etInput.getText().toString().equals("1")) {
                        int reduceNum = Integer.parseInt(etInput.getText().toString());
                        reduceNum--;
                        etInput.setText("" + reduceNum);
                    }
                }
            }
        });

        viewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(etInput.getText())) {
                    // Plus has no upper bound here; for the local cart, stock is checked only on
                    // confirm.
                    int reduceNum = Integer.parseInt(etInput.getText().toString());
                    reduceNum++;
                    etInput.setText("" + reduceNum);
                }
            }
        });
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
        // The handler message runs after show returns, so the keyboard toggle comes once the
        // dialog is up.
        handler.sendEmptyMessage(0);
    }

    // 弹出数量输入框后延迟切换软键盘
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The 200 ms pause runs on the thread of the handler's looper, before the keyboard
                // state is flipped.
                Thread.sleep(200);
                InputMethodManager imm = (InputMethodManager) etInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the state, so a hidden keyboard is shown for the quantity
                // field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @Bind fields; unregistering here stops events from reaching a
        // fragment with no views, and onDestroy unregisters again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "login")
    private void login(String result) {
        // Only the payload "login" acts, and only if the user is now really logged in.
        if (result.equals("login")) {
            if (activity.isLogin()) {
                //登陆成功
                if (isUnLoginToCheckout) {
                    //当用户一开始选中未登录，要跳转到登陆，登陆成功后应该直接跳转到结算
                    mPresenter.bindLocalCartOnUser(selectId, isUnLoginToCheckout);
                    // Cleared so a later login event does not start checkout again.
                    isUnLoginToCheckout = false;
                }
            }
        }
    }

    @Subscriber(tag = LOGINFAILS)
    private void loginFail(String result) {
        if (result.equals(LOGINFAILS)) {
            // The pending checkout is dropped only if the user is still logged out.
            if (!activity.isLogin()) {
                //登陆失败
                isUnLoginToCheckout = false;
            }
        }
    }
}
