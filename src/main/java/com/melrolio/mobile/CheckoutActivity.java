/*
 * Runs the checkout screen. It loads the default address, cart items, bonus lists, a special bmzdz
 * bonus and freight rules through CheckoutPresenter, lets the user pick an address, invoice and
 * discount, then creates the order and opens payment. The discount choice lives in shared fields:
 * currentBonusType (0 none, 1 list bonus, 2 code, 3 bmzdz), isStaff for the staff toggle,
 * useBmzdbz for an active non-staff discount, and isFirstOrderDz for a first-order bonus. Most
 * paths that change these fields then call getCheckoutTotalCallBack. Its reply arrives in
 * showGoodsTotalPrice, which redraws the price rows and re-syncs the toggle tb from the same
 * fields. Discount switches that need the server run in AsyncTasks and change state only when the
 * reply's result is 1.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Address;
import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.model.CartItem;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.Payment;
import com.melrolio.mobile.model.Receipt;
import com.melrolio.mobile.model.NewShipping;
import com.melrolio.mobile.network.modle.ExpressChargeInfo;
import com.melrolio.mobile.network.modle.OrderPrice;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.presenter.CheckoutPresenter;
import com.melrolio.mobile.ui.OrderListActivity;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.ViewUtil;
import com.melrolio.mobile.utils.view.ContainsEmojiEditText;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter pushes its results into the CheckoutView methods below. The activity also acts as
 * the click listener for the rows registered in initControls.
 */
public class CheckoutActivity extends MvpActivity<CheckoutPresenter> implements View.OnClickListener, CheckoutPresenter.CheckoutView {
    @Bind(R.id.tv_staff)
    TextView tvStaff;
    @Bind(R.id.tb)
    ToggleButton tb;
    @Bind(R.id.ll_staff)
    LinearLayout llStaff;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_vip_amount)
    TextView tvVipAmount;
    @Bind(R.id.ll_vip)
    AutoRelativeLayout llVip;
    @Bind(R.id.tv_staff_amount)
    TextView tvStaffAmount;
    @Bind(R.id.ll_staff_amount)
    AutoRelativeLayout llStaffAmount;
    @Bind(R.id.bonus_amount_base_line)
    View bonusAmountBaseLine;
    @Bind(R.id.tv_discount_text)
    TextView tvDiscountText;
    private ImageView backIV;
    private LinearLayout goodsContainerLayout;
    private TextView totalTV, deliveryTv, bonusTv, goodsTv;
    private RelativeLayout addressEmptyLayout;
    private RelativeLayout addressInfoLayout;
    private TextView addressNameTV;
    private TextView addressMobileTV;
    private TextView addressContentTV;
    private TextView receiptContentTV;
    private ContainsEmojiEditText remarkET;
    private Button submitBtn;
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. ADD_ADDRESS and
     * SELECT_ADDRESS share one branch there, so the address editor and the address picker are
     * handled alike.
     */
    private final int ADD_ADDRESS = 1;
    private final int SELECT_ADDRESS = 2;
    private final int SELECT_PAYMENT = 3;
    private final int SELECT_RECEIPT = 4;
    private final int PAYMENT_BACK = 5;
    private final int SELECT_BONUS = 6;

    private View bonusLayout;

    private TextView bonusContent;

    /**
     * Refilled by initShipping. Its first entry becomes shipping, whose type id goes into every
     * total request.
     */
    private List<NewShipping> shippingList = new ArrayList<NewShipping>();
    private List<Payment> paymentList = new ArrayList<Payment>();
    /**
     * These lists are replaced wholesale by setOrderBonusList and handed to BonusSelectActivity.
     * The used flags on bonusList entries mark which bonus is selected.
     */
    private List<Bonus> bonusList = new ArrayList<Bonus>();
    private List<Bonus> disableBonusList = new ArrayList<Bonus>();

    /**
     * A default receipt exists before the invoice screen is ever opened, so submitOrder has
     * something to read. onActivityResult may later replace it with null.
     */
    private Receipt receipt = new Receipt(0, "", "");

    /**
     * Key of the int extra that carries the checkout type. It is written by startActivity and read
     * by getIntentData.
     */
    private static final String ITEMS_TAG = "cartItems";

    private Address address;

    private Payment payment;

    private NewShipping shipping;
    public static final String FROM_CHECKOUT_ACTIVITY = "fromCheckoutActivity";
    /**
     * Stays 0 when the extra is absent. It is sent with the cart, bonus, total, order and discount
     * requests.
     */
    private int checkoutType = 0;
    /**
     * Built on the first call to showNoDefaultAddressDialog and reused afterwards; its tag holds
     * the Dialog that is shown.
     */
    private View dialogView;

    /**
     * selectBonusPosition indexes bonusList and is only set when a list bonus is chosen. The price
     * display reads it whenever a discount is active and currentBonusType is 1.
     */
    private int currentBonusType, selectBonusPosition;

    /**
     * Set to 1 when staff pricing is requested, and passed to getCheckoutTotal and createOrder. It
     * is reset to 0 whenever a non-staff discount is applied.
     */
    private int isStaff;

    /**
     * Holds the label returned by the bonus picker, or a count text such as "3张". With type 2 it
     * is the code that is passed back to the picker and to cancelBonusCode.
     */
    private String currentBonusContent;
    /**
     * Built on the first freight click only, so later calls reuse its rows.
     */
    private View expressInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Binding has to happen before initControls, which immediately calls
        // llStaff.setOnClickListener.
        ButterKnife.bind(this);

        // checkoutType must be read before initData, because every presenter request in initData
        // includes it.
        getIntentData();
        backIV = (ImageView) findViewById(R.id.title_back);
        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initControls runs before initData because the presenter callbacks write into the views
        // that initControls looks up.
        initControls();
        initData();
    }

    private void getIntentData() {
        checkoutType = getIntent().getIntExtra(ITEMS_TAG, 0);
    }

    @Override
    protected CheckoutPresenter createPresenter() {
        return new CheckoutPresenter(this);
    }

    /**
     * Looks up the plain views and registers this activity as the listener for the address,
     * receipt, bonus, staff and submit rows. It also gives the bmzdz button its own toggle
     * handler.
     */
    private void initControls() {
        llStaff.setOnClickListener(this);
        goodsContainerLayout = (LinearLayout) findViewById(R.id.checkout_goods_container);
        totalTV = (TextView) findViewById(R.id.order_money);
        addressEmptyLayout = (RelativeLayout) findViewById(R.id.layout_address_empty);
        addressEmptyLayout.setOnClickListener(this);
        addressInfoLayout = (RelativeLayout) findViewById(R.id.layout_address_info);
        addressInfoLayout.setOnClickListener(this);
        addressNameTV = (TextView) findViewById(R.id.textview_address_name_content);
        addressMobileTV = (TextView) findViewById(R.id.textview_address_mobile_content);
        addressContentTV = (TextView) findViewById(R.id.textview_address_address_content);
        View receiptLayout = findViewById(R.id.layout_receipt_info);
        receiptLayout.setOnClickListener(this);
        receiptContentTV = (TextView) findViewById(R.id.textview_receipt_content);
        remarkET = (ContainsEmojiEditText) findViewById(R.id.edittext_remark_content);
        submitBtn = (Button) findViewById(R.id.submit_order);
        submitBtn.setOnClickListener(this);
        deliveryTv = (TextView) findViewById(R.id.text_view_delivery);
        bonusTv = (TextView) findViewById(R.id.text_view_bonus);
        goodsTv = (TextView) findViewById(R.id.text_view_goods_price);
        View layout_bonus = findViewById(R.id.layout_bonus);
        layout_bonus.setOnClickListener(this);
        bonusContent = (TextView) findViewById(R.id.textview_bonus_content);
        bonusLayout = findViewById(R.id.layout_bonus_amount);
        bmzdzLayout = findViewById(R.id.layout_bmzdz);
        bmzdzEdit = (ContainsEmojiEditText) findViewById(R.id.edit_bmzdz);
        bmzdzBtn = (TextView) findViewById(R.id.btn_bmzdz);
        bmzdzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts as a toggle. It is refused while a list bonus or code is active,
                // cancels the discount when type 3 is active, and otherwise applies it.
                if (currentBonusType == 1 || currentBonusType == 2) {
                    showToast("不能同时使用多种优惠");
                } else if (currentBonusType == 3) {
                    // Passing false makes the cancel path reload the totals after a successful
                    // cancel.
                    cancelBmzdbz(false);
                } else useBmzdbz();
            }
        });
        //获取用户身份，只有为1时才显示员工专享
        specialtype = BaseActivity.getUserInfo().getSpecialtypeid();
        // showVip shows this row for any non-zero id, so a later presenter call can make the row
        // visible for values other than 1.
        if (specialtype == 1)
            llStaff.setVisibility(View.VISIBLE);
        else llStaff.setVisibility(View.GONE);

    }

    /**
     * The method useBmzdbz() and the boolean field useBmzdbz share one name, which Java allows.
     * The method sends the typed name, the bmzdz bonus id and checkoutType to the server. On
     * result 1 it sets type 3, locks the edit box, turns staff pricing off and reloads totals.
     */
    private void useBmzdbz() {
        final String name = bmzdzEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入推荐人姓名或猜一个姓名");
        } else if (bmzdzBonus == null) {
            showToast("未获取报名字打八折优惠");
        } else {
            new AsyncTask<String, Integer, JSONObject>() {

                @Override
                protected JSONObject doInBackground(String... strings) {
                    // The object stays null when the reply is empty or is not valid JSON.
                    // onPostExecute then skips every step, and the discount state is left
                    // unchanged.
                    JSONObject object = null;
                    String jsonStr = HttpUtils.getJson("/api/mobile/bonus!useBmzdbz.do?bmzdbzName=" + name + "&bonusid=" + bmzdzBonus.getBonus_id() + "&cartType=" + checkoutType);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        try {
                            object = new JSONObject(jsonStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return object;
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int result = jsonObject.getInt("result");
                            // Both outcomes show the server's message, but only result 1 changes
                            // any state.
                            if (result != 1) {
                                showToast(jsonObject.getString("message"));
                            } else {
                                showToast(jsonObject.getString("message"));
                                currentBonusType = 3;
                                bmzdzBtn.setText("取消打折");
                                bmzdzEdit.setEnabled(false);
                                // The toggle is cleared here, and showGoodsTotalPrice also forces
                                // it off for as long as useBmzdbz is true.
                                tb.setChecked(false);
                                isStaff = 0;
                                useBmzdbz = true;
                                getCheckoutTotalCallBack();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }.execute();
        }
    }

    /**
     * Asks the server to cancel the bmzdz discount. On result 1 it clears every used flag, resets
     * the type to 0 and restores the button and edit box. When isfromStaff is true the total
     * reload is skipped and the bonus label is reset to the count instead, so 3 bonuses give "3张".
     */
    private void cancelBmzdbz(final boolean isfromStaff) {
        showLoading("取消中");
        new AsyncTask<String, Integer, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... strings) {
                JSONObject object = null;
                String jsonStr = HttpUtils.getJson("/api/mobile/bonus!cancelBmzdbz.do");
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        object = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Loading is closed before the reply is checked, so the spinner is dismissed
                // whether the reply is null, failed or malformed.
                closeLoading();
                if (jsonObject != null) {
                    try {
                        int result = jsonObject.getInt("result");
                        if (result == 1) {
                            for (Bonus bonus : bonusList)
                                bonus.setUsed(false);
                            currentBonusType = 0;
                            bmzdzBtn.setText("马上打折");
                            bmzdzEdit.setText("");
                            bmzdzEdit.setEnabled(true);
                            useBmzdbz = false;
                            if (isfromStaff) {
                                currentBonusType = 0;
                                currentBonusContent = bonusList.size() + "张";
                                bonusContent.setText(currentBonusContent);
                            } else {
                                getCheckoutTotalCallBack();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.layout_address_empty:
            case R.id.layout_address_info:
                // With no address yet, the editor opens directly; otherwise AddressActivity opens
                // in selection mode. Both use SELECT_ADDRESS, so either result reloads the totals.
                if (address == null) {
                    startActivityForResult(new Intent(this, AddressModifyActivity.class), SELECT_ADDRESS);
                } else {
                    Intent addressIntent = new Intent(this, AddressActivity.class);
                    addressIntent.putExtra("select_address", true);
                    addressIntent.putExtra(FROM_CHECKOUT_ACTIVITY, true);
                    startActivityForResult(addressIntent, SELECT_ADDRESS);
                }
                break;
            case R.id.layout_receipt_info:
                Intent receiptIntent = new Intent(this, ReceiptActivity.class);
                receiptIntent.putExtra("receipt", receipt);
                startActivityForResult(receiptIntent, SELECT_RECEIPT);
                break;
            case R.id.layout_bonus:
                // The picker is blocked while the bmzdz discount is active.
                if (currentBonusType == 3) {
                    showToast("不能同时使用多种优惠方式");
                    return;
                }
                Intent bonusIntent = new Intent(this, BonusSelectActivity.class);
                bonusIntent.putExtra("bonusList", (Serializable) bonusList);
                // When staff pricing is off and a first-order bonus exists, only the entry whose
                // id equals bonusId is marked used for the picker.
                if (bonusList != null && !tb.isChecked()) {
                    if (isFirstOrderDz) {
                        for (Bonus bonus : bonusList)
                            bonus.setUsed(bonusId.equals(bonus.getBonus_id()));
                    }
                }
                bonusIntent.putExtra("disableBonusList", (Serializable) disableBonusList);
                bonusIntent.putExtra("bonus_type", currentBonusType);
                bonusIntent.putExtra(BonusSelectActivity.CHECKOUT_TYPE, checkoutType);
                // Only a code discount sends its current value, so the picker can show it.
                if (currentBonusType == 2) {
                    bonusIntent.putExtra("bonus_code", currentBonusContent);
                }
                startActivityForResult(bonusIntent, SELECT_BONUS);
                break;
            case R.id.ll_staff:
                // A checked toggle means staff pricing is on, and this tap turns it off. A
                // first-order bonus is then re-applied, which also reloads totals; otherwise the
                // totals are reloaded directly.
                if (tb.isChecked()) {//取消
                    isStaff = 0;
                    if (isFirstOrderDz)
                        useBonusFristOrder(bonusId);
                    else
                        getCheckoutTotalCallBack();
                } else {
                    // Turning staff pricing on while a non-staff discount is active first cancels
                    // that discount and returns. On success the cancel callbacks set isStaff to 1
                    // and reload totals. With type 0 or 3 nothing happens here.
                    if (useBmzdbz) {
                        if (isFirstOrderDz) {
                            cancelBonus();
                            return;
                        } else {
                            switch (currentBonusType) {
                                case 1:
                                    cancelBonus();
                                    return;
                                case 2:
                                    cancelBonusCode(currentBonusContent);
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                    // No other discount is active, so staff pricing is requested straight away.
                    isStaff = 1;
                    getCheckoutTotalCallBack();
                }
                break;

            case R.id.submit_order:
                submitOrder();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled screen leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_ADDRESS:
                case SELECT_ADDRESS:
                    // The field is assigned before initDefaultAddress, so a null result clears the
                    // address too, while initDefaultAddress(null) only blanks the rows.
                    address = (Address) data.getSerializableExtra("address");
                    if (address != null) {
                        initDefaultAddress(address);
                    } else {
                        initDefaultAddress(null);
                    }
                    // The new address changes the region id that is sent, so the freight and total
                    // are recalculated.
                    getCheckoutTotalCallBack();
                    break;
                case SELECT_RECEIPT:
                    receipt = data.getParcelableExtra("receipt");
                    // A null receipt or category type 0 is shown as "no invoice", and an empty
                    // title as a personal invoice.
                    if (receipt == null || receipt.getCategoryType() == 0) {
                        receiptContentTV.setText("不开发票");
                    } else {
                        if (TextUtils.isEmpty(receipt.getTitle())) {
                            receiptContentTV.setText("个人");
                        } else {
                            receiptContentTV.setText(receipt.getTitle());
                        }
                    }
                    break;
                case PAYMENT_BACK:
                    // action defaults to -1 when no data comes back. Any value other than 2 opens
                    // the full order list, and this screen finishes in every case.
                    int action = -1;
                    if (data != null) {
                        action = data.getIntExtra("result", -1);
                    }
                    if (action != 2) {
                        OrderListActivity.startActivity(this, "全部订单", OrderStatus.全部);
                    }
                    finish();
                    break;
                case SELECT_BONUS:
                    // bonus_id is read only for type 1 and stays "" for other types. No entry then
                    // matches, so every used flag is cleared. If the picked id is at index 2,
                    // selectBonusPosition becomes 2; with no match it keeps its old value.
                    currentBonusType = data.getIntExtra("bonus_type", 0);
                    currentBonusContent = data.getStringExtra("content");
                    String bonus_id = "";
                    if (currentBonusType == 1) {
                        bonus_id = data.getStringExtra("bonus_id");
                    }
                    for (int i = 0; i < bonusList.size(); i++) {
                        if (bonus_id.equals(bonusList.get(i).getBonus_id())) {
                            bonusList.get(i).setUsed(true);
                            selectBonusPosition = i;
                        } else {
                            bonusList.get(i).setUsed(false);
                        }
                    }
                    // Overwriting these makes later first-order handling and the discount label
                    // use the bonus just picked.
                    this.bonusId = bonus_id;
                    this.discountTitle = currentBonusContent;
                    bonusContent.setText(currentBonusContent);
                    // Type 0 means the picker returned no discount, shown in black. Any other type
                    // turns staff pricing off, marks a discount active and shows the label in red.
                    if (currentBonusType == 0) {
                        useBmzdbz = false;
                        bonusContent.setTextColor(Color.BLACK);
                    } else {
                        isStaff = 0;
                        useBmzdbz = true;
                        bonusContent.setTextColor(Color.RED);
                    }
                    getCheckoutTotalCallBack();
                    break;
            }

        }
    }

    /**
     * Each request is answered through a CheckoutView callback. The default address, cart items,
     * shipping, bonus lists and freight rules arrive independently.
     */
    private void initData() {
        mPresenter.getDefaultAddress();
        mPresenter.getSelectedCartItems(checkoutType);
        bmzdzBonus = null;
        mPresenter.getBonusList(checkoutType);
        mPresenter.getSpecialBonus(checkoutType);
        mPresenter.getExpressChateInfo();
    }

    /**
     * Called through the debouncing listener set by the ViewBinder. getChargeInfo is null until
     * the freight rules have loaded, and then only a toast is shown.
     */
    @OnClick(R.id.freight_layout)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.freight_layout:
                ExpressChargeInfo info = mPresenter.getChargeInfo();
                if (info != null) {
                    List<String> strList = info.getExpressChargeInfo();
                    showExpressInfoDialog(strList);
                } else {
                    showToast("稍后尝试");
                }
                break;
        }
    }

    /**
     * The first call builds the dialog with one text row per string. Later calls reuse it as built
     * and ignore the list they are given.
     */
    private void showExpressInfoDialog(List<String> list) {
        if (expressInfoView == null) {
            expressInfoView = DialogUtil.createTipsConfirmDialog(CheckoutActivity.this, "运费说明", "我知道了");
            LinearLayout linearLayout = (LinearLayout) expressInfoView.findViewById(R.id.context_layout);
            LayoutInflater inflater = getLayoutInflater();
            for (String s : list) {
                View view = inflater.inflate(R.layout.text_view_express_tips, null, false);
                TextView t = (TextView) view.findViewById(top.zibin.luban.R.id.text);
                t.setText(s);
                linearLayout.addView(view);
            }
        }
        Dialog d = (Dialog) expressInfoView.getTag();
        d.show();
    }

    /**
     * 跳转方法
     *
     * @param activity
     * @param type     结算类型
     */
    public static void startActivity(Activity activity, int type) {
        // The type becomes checkoutType in the new activity through getIntentData.
        Intent intent = new Intent(activity, CheckoutActivity.class);
        intent.putExtra(ITEMS_TAG, type);
        activity.startActivity(intent);
    }

    /**
     * Id and label of the first-order bonus or of the last bonus picked. They are used by
     * useBonusFristOrder and by the discount label.
     */
    String bonusId, discountTitle;
    private ContainsEmojiEditText bmzdzEdit;
    private TextView bmzdzBtn;
    /**
     * useBmzdbz is true while a picked bonus, code, bmzdz or first-order discount is applied,
     * which keeps staff pricing off. isFirstOrderDz is set only by showFirstOrderDz.
     */
    boolean useBmzdbz, isFirstOrderDz;
    private Bonus bmzdzBonus;
    private View bmzdzLayout;

    @Override
    public void hasBmzdzBonus(Bonus bonus) {
        // A null bonus hides the row but does not clear a bmzdzBonus received earlier.
        if (bonus != null) {
            bmzdzBonus = bonus;
            bmzdzLayout.setVisibility(View.VISIBLE);
        } else {
            bmzdzLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDefaultAddress(Address address) {
        if (address == null) {
            addressNameTV.setText("");
            addressMobileTV.setText("");
            addressContentTV.setText("");
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
        } else {
            // Only a non-null address updates the field; the null case only resets the views.
            this.address = address;
            addressEmptyLayout.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            addressNameTV.setText(address.getName());
            // The mobile number is preferred, with the landline as the fallback.
            if (!StringUtils.isEmpty(address.getMobile())) {
                addressMobileTV.setText(address.getMobile());
            } else {
                addressMobileTV.setText(address.getTel());
            }

            // Joins the parts with hyphens, so province A, city B, region C and address D show as
            // "A-B-C-D".
            addressContentTV.setText(address.getProvince() + "-" + address.getCity() + "-" + address.getRegion() + "-" + address.getAddr());
        }
    }

    @Override
    public void showNoDefaultAddressDialog() {
        // The dialog is created once. Its confirm button opens the address editor under
        // SELECT_ADDRESS, so a saved address flows into onActivityResult.
        if (dialogView == null) {
            dialogView = DialogUtil.createConfirmDialog(this, "您尚未填写收货地址", "取消", "新建地址", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog d = (Dialog) dialogView.getTag();
                    switch (view.getId()) {
                        case R.id.cancel_btn:
                            d.dismiss();
                            break;
                        case R.id.confirm_btn:
                            startActivityForResult(new Intent(CheckoutActivity.this, AddressModifyActivity.class), SELECT_ADDRESS);
                            d.dismiss();
                            break;
                    }
                }
            });
        }
        Dialog d = (Dialog) dialogView.getTag();
        d.show();
    }

    @Override
    public void initShipping(List<NewShipping> shippingList) {
        // The entries are copied into the activity's own list. An empty input keeps the previous
        // shipping choice.
        this.shippingList.clear();
        this.shippingList.addAll(shippingList);
        if (this.shippingList.size() > 0) {
            shipping = this.shippingList.get(0);
        }
    }

    @Override
    public void createOrderSuccess(Order order) {
        // PAYMENT_BACK routes the return from payment to onActivityResult, which finishes this
        // screen.
        PaymentActivity.toPaymentActivity(this, PAYMENT_BACK, order);
    }

    @Override
    public void showGoodsTotalPrice(OrderPrice priceItem) {
        // Fills the goods, freight, discount, member discount and total rows from one price reply,
        // then re-syncs the staff toggle.
        OrderPrice.OrderPriceBean priceBean = priceItem.getOrderPrice();
        priceBean.getOrderPrice();
        double goodsPrice = priceBean.getGoodsPrice();
        double shipping = priceBean.getShippingPrice();
        double discount = priceBean.getDiscountPrice();
        double newPayMoney = priceBean.getNeedPayMoney();
        String memberdisp = priceItem.getMemberdisp();
        double memberdis = priceItem.getMemberdis();
        String vipName = priceItem.getMemberdisn();
        goodsTv.setText(StringUtils.formatAmount(this, goodsPrice));

        deliveryTv.setText(StringUtils.formatAmount(this, shipping));
        // The discount row and its separator are shown only for a positive discount. A first-order
        // bonus is labelled with discountTitle; otherwise the label follows currentBonusType.
        if (discount > 0) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusAmountBaseLine.setVisibility(View.VISIBLE);
            bonusTv.setText("-" + StringUtils.formatAmount(this, discount));
            if (isFirstOrderDz)
                tvDiscountText.setText(discountTitle);
            else {
                // A list bonus is labelled by its name, a code by the code, the name discount by
                // its bonus.
                if (currentBonusType == 1) {
                    if (bonusList != null) {
                        Bonus bouns = bonusList.get(selectBonusPosition);
                        tvDiscountText.setText(bouns.getType_name());
                    }
                } else if (currentBonusType == 2) {
                    tvDiscountText.setText(currentBonusContent);
                } else if (currentBonusType == 3) {
                    tvDiscountText.setText(bmzdzBonus.getType_name());
                } else tvDiscountText.setText("优惠");
            }
        } else {
            bonusLayout.setVisibility(View.GONE);
            bonusAmountBaseLine.setVisibility(View.GONE);
            //不显示优惠额，不显示折扣
        }
        // The member row appears only for a positive member discount. With staff pricing it is
        // labelled with the member level name, or a fallback, so "Gold" and "X" give "Gold X".
        if (memberdis > 0) {
            if (isStaff == 1) {//走员工特权
                if (!TextUtils.isEmpty(vipName)) {
                    tvVip.setText(vipName + " " + memberdisp);
                } else {
                    tvVip.setText("特权会员 " + memberdisp);
                }
            } else tvVip.setText("会员折扣 " + memberdisp);
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }

        // The amount is written even while its row is hidden.
        tvVipAmount.setText("-" + StringUtils.formatAmount(this, memberdis));

        // Builds a spanned text: an empty prefix in #222222, then the amount to pay in #D02020.
        Spanned sp = ViewUtil.getText("", "#222222", StringUtils.formatAmount(this, newPayMoney), "#D02020");
        totalTV.setText(sp);

        // The toggle is re-synced after every price reply, so it reflects isStaff unless a
        // non-staff discount is active.
        if (useBmzdbz) {
            tb.setChecked(false);
            isStaff = 0;
        } else {
            if (isStaff == 1) {
                tb.setChecked(true);
            } else {
                tb.setChecked(false);
            }
        }
    }

    @Override
    public void getCheckoutTotalCallBack() {
        // A missing address or shipping sends 0 for its id. The reply reaches showGoodsTotalPrice.
        int addressId, shippingId;
        if (address != null) {
            addressId = address.getRegion_id();
        } else {
            addressId = 0;
        }
        if (shipping != null) {
            shippingId = shipping.getType_id();
        } else {
            shippingId = 0;
        }
        mPresenter.getCheckoutTotal(addressId, shippingId, checkoutType, true, isStaff);
    }

    @Override
    public void setOrderBonusList(List<Bonus> bonusList, List<Bonus> disableBonus) {
        // Both lists are replaced and the label shows the count, so 3 usable bonuses read "3 张".
        // Only a non-empty list triggers the coupon setting request, which is answered in
        // setCouponOpenOrNot.
        this.bonusList = bonusList;
        this.disableBonusList = disableBonus;
        this.bonusContent.setText(bonusList.size() + " 张");
        if (bonusList.size() > 0)
            mPresenter.getCouponSetting();
    }

    /**
     * 创建订单，未填写收货地址时先提示新建地址
     */
    private void submitOrder() {
        if (address == null) {
            showNoDefaultAddressDialog();
        } else {
            // These defaults are sent when the receipt is null.
            int invoiceType = 0;
            String title = "";
            int invoiceId = 0;
            String identification = "";
            if (receipt != null) {
                invoiceType = receipt.getCategory();
                title = receipt.getTitle();
                // For invoice category 1 with an empty title, the consignee's name becomes the
                // invoice title.
                if (invoiceType == 1 && TextUtils.isEmpty(title)) {
                    title = address.getName();
                }
                invoiceId = receipt.getId();
                identification = receipt.getIdentification();
            }
            // The address id is sent here, not the region id used for totals. The presenter
            // reports success through createOrderSuccess.
            mPresenter.createOrder(address.getAddr_id(), remarkET.getText().toString(),
                    checkoutType, invoiceType, title, invoiceId, isStaff, identification);
        }
    }

    @Override
    public void initGoodsList(List<CartItem> cartItems) {
        // A 1-pixel divider goes before every row after the first, so 3 items give 2 dividers.
        // Rows are appended to whatever the container already holds.
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = (CartItem) cartItems.get(i);
            if (i > 0) {
                View line = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(params);
                line.setBackgroundResource(R.color.fill_order_item_split_line);
                goodsContainerLayout.addView(line);
            }
            RelativeLayout goodsLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_checkout_goods_item, null);
            ImageView imageIV = (ImageView) goodsLayout.findViewById(R.id.product_image);
            ImgManagerUtil.getInstance().LoadContextBitmap(this, cartItem.getImage_default(), imageIV);
            TextView preSaleTxt = (TextView) goodsLayout.findViewById(R.id.pre_sale_txt);
            TextView productSpecTxt = (TextView) goodsLayout.findViewById(R.id.product_spec_txt);
            productSpecTxt.setText(cartItem.getSpecs());
            if (cartItem.IsPreSale()) {
                preSaleTxt.setVisibility(View.VISIBLE);
            } else {
                preSaleTxt.setVisibility(View.GONE);
            }
            TextView nameTV = (TextView) goodsLayout.findViewById(R.id.product_name);
            nameTV.setText(cartItem.getName());
            TextView numberTV = (TextView) goodsLayout.findViewById(R.id.product_num);
            String numStr = StringUtils.getStringWildcard(R.string.order_goods_count, this, cartItem.getNum());
            numberTV.setText(numStr);
            TextView priceTV = (TextView) goodsLayout.findViewById(R.id.product_price);
            // Each row shows the item's coupon price.
            String price = StringUtils.formatAmount(this, cartItem.getCoupPrice());
            priceTV.setText(price);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            goodsContainerLayout.addView(goodsLayout, layoutParams);
        }
    }

    @Override
    public void showVip() {
        // Any non-zero id shows the staff row.
        int s = BaseActivity.getUserInfo().getSpecialtypeid();
        if (s == 0) {
            llStaff.setVisibility(View.GONE);
        } else {
            llStaff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCouponOpenOrNot(String state) {
        // Only the value "1" shows the coupon row.
        if (state.equals("1")) {
            llCoupon.setVisibility(View.VISIBLE);
        } else llCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showFirstOrderDz(String state, String id, String content) {
        // Only state "1" acts on the reply. It records the bonus id and label and applies the
        // bonus at once; any other state leaves isFirstOrderDz false.
        if (state.equals("1")) {
            isFirstOrderDz = true;
            this.bonusId = id;
            this.discountTitle = content;
            useBonusFristOrder(bonusId);
        }
    }

    int specialtype;

    /**
     * Sends bonus id 0 to the useOne endpoint. On success with type 2 it sets type 0 and calls
     * useBmzdbz() to apply the bmzdz discount. Otherwise it clears the flags, resets the label to
     * the count and requests staff pricing.
     */
    private void cancelBonus() {
        showLoading("取消中");
        new AsyncTask<String, Integer, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... strings) {
                JSONObject object = null;
                String jsonStr = HttpUtils.getJson("/api/mobile/bonus!useOne.do?bonusid=0");
                if (!com.melrolio.mobile.utils.StringUtils.isEmpty(jsonStr)) {
                    try {
                        object = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeLoading();
                if (jsonObject != null) {
                    try {
                        int result = jsonObject.getInt("result");
                        if (result != 1) {
                            showToast(jsonObject.getString("message"));
                        } else {
                            if (currentBonusType == 2) {
                                currentBonusType = 0;
                                useBmzdbz();
                            } else {
                                useBmzdbz = false;
                                if (bonusList != null)
                                    for (Bonus bonus : bonusList)
                                        bonus.setUsed(false);
                                currentBonusType = 0;
                                currentBonusContent = bonusList.size() + "张";
                                bonusContent.setText(currentBonusContent);
                                bonusContent.setTextColor(Color.BLACK);
                                isStaff = 1;
                                getCheckoutTotalCallBack();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    /**
     * Cancels the given code through the cancelSn endpoint. On success with type 1 it calls
     * useBmzdbz(); otherwise it resets the flags and label and requests staff pricing.
     */
    private void cancelBonusCode(final String id) {
        showLoading("");
        new AsyncTask<String, Integer, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... strings) {
                JSONObject object = null;
                String jsonStr = HttpUtils.getJson("/api/mobile/bonus!cancelSn.do?sn=" + id);
                if (!com.melrolio.mobile.utils.StringUtils.isEmpty(jsonStr)) {
                    try {
                        object = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeLoading();
                if (jsonObject != null) {
                    try {
                        int result = jsonObject.getInt("result");
                        if (result == 1) {
                            if (currentBonusType == 1) {
                                currentBonusType = 0;
                                useBmzdbz();
                            } else {
                                useBmzdbz = false;
                                if (bonusList != null)
                                    for (Bonus bonus : bonusList)
                                        bonus.setUsed(false);
                                currentBonusType = 0;
                                currentBonusContent = bonusList.size() + "张";
                                bonusContent.setText(currentBonusContent);
                                bonusContent.setTextColor(Color.BLACK);
                                isStaff = 1;
                                getCheckoutTotalCallBack();
                            }
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    /**
     * Applies the first-order bonus with checkoutType. On result 1 it shows discountTitle in red,
     * turns staff pricing off and reloads totals; on failure it shows the message and changes no
     * state.
     */
    private void useBonusFristOrder(final String Bonus_id) {
        showLoading("");
        new AsyncTask<String, Integer, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... strings) {
                JSONObject object = null;
                String jsonStr = HttpUtils.getJson("/api/mobile/bonus!useOne.do?bonusid=" + Bonus_id
                        + "&cartType=" + checkoutType);
                if (!com.melrolio.mobile.utils.StringUtils.isEmpty(jsonStr)) {
                    try {
                        object = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeLoading();
                if (jsonObject != null) {
                    try {
                        int result = jsonObject.getInt("result");
                        if (result == 1) {
                            bonusContent.setText(discountTitle);
                            isStaff = 0;
                            useBmzdbz = true;
                            bonusContent.setTextColor(Color.RED);
                            getCheckoutTotalCallBack();
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }
}
