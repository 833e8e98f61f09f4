/*
 * Collects a return or exchange request for one ordered product and submits it through
 * SalesReturnPresenter. Order and contact data arrive as Intent extras built by newInstance. The
 * user then picks a service type, a quantity bounded by the purchase count, a reason from a lazily
 * built picker, a description and up to four photos. Photo state is shared across three pieces:
 * imgPath holds the file for each slot, selectImg marks which slots are shown, and
 * changeImagePosition records the slot a camera or gallery request is for, so onActivityResult can
 * route the result back. On submit, only validated input and the files of shown slots reach the
 * presenter, and a success callback opens the progress screen.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrolio.mobile.SimpleWebViewActivity;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.presenter.SalesReturnPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.FileUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 退换货界面
 */

public class SalesReturnActivity extends MvpActivity<SalesReturnPresenter> implements SalesReturnPresenter.SalesReturnView {

    /**
     * View fields filled by the binder; they are package-visible so it can assign them, and they
     * stay null until binding has run.
     */
    @Bind(R.id.title_text) TextView commonTitleText;
    @Bind(R.id.type1_icon) ImageView type1Icon;
    @Bind(R.id.type1_txt) TextView type1Txt;
    @Bind(R.id.services_type1) AutoLinearLayout servicesType1;
    @Bind(R.id.type2_icon) ImageView type2Icon;
    @Bind(R.id.type2_txt) TextView type2Txt;
    @Bind(R.id.services_type2) AutoLinearLayout servicesType2;
    @Bind(R.id.product_et_num) TextView productEtNum;
    @Bind(R.id.detail_message_edt)EditText detailMessageEdt;
    @Bind(R.id.img_0_layout) View img0Layout;
    @Bind(R.id.img_1_layout) View img1Layout;
    @Bind(R.id.img_2_layout) View img2Layout;
    @Bind(R.id.img_3_layout) View img3Layout;
    @Bind(R.id.img_0) ImageView img0;
    @Bind(R.id.delete_img_0) ImageView deleteImg0;
    @Bind(R.id.img_1) ImageView img1;
    @Bind(R.id.delete_img_1) ImageView deleteImg1;
    @Bind(R.id.img_2) ImageView img2;
    @Bind(R.id.delete_img_2) ImageView deleteImg2;
    @Bind(R.id.img_3) ImageView img3;
    @Bind(R.id.delete_img_3) ImageView deleteImg3;
    @Bind(R.id.add_picture_img) View addPictureImg;
    @Bind(R.id.name_edt) EditText nameEdt;
    @Bind(R.id.phone_edt) EditText phoneEdt;
    @Bind(R.id.select_reason_txt) TextView reasonTxt;
    @Bind(R.id.tv_right)TextView tvRight;

    /**
     * Prefix of each per-slot camera file name; ItemClickListener joins it with the slot number.
     */
    public final String FILE_NAME = "SR_img";

    /**
     * Extra keys shared by newInstance and initIntent, so both sides read and write the same
     * names.
     */
    private static final String ORDER_ID = "o";
    private static final String SUB_ORDER_SN= "subOrderSb";
    private static final String PRODUCT_ID = "p";
    private static final String COUNT = "c";
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    /**
     * Bundle keys that carry the pending slot and the camera file across a recreation of the
     * activity while the camera or gallery is open.
     */
    private static final String STATE_POSITION = "changeImagePosition";
    private static final String STATE_TEMP_FILE = "tempFile";

    private OptionsPickerView<String> pickerView;
    /**
     * Static, so the same four slots are shared by every instance of this activity in the process;
     * onCreate clears them. An entry can keep its file after the slot is hidden, which is why
     * submission also checks selectImg.
     */
    private static final File imgPath[] ={null,null,null,null};
    /**
     * Maps slot number to a shown flag; onCreate inserts keys 0 to 3, and getUnsetPicPosition
     * depends on that size of four.
     */
    private SparseBooleanArray selectImg = new SparseBooleanArray();
    /**
     * Slot that the pending camera or gallery result belongs to, or -1 for none.
     */
    private int changeImagePosition = -1;
    private View imageLayouts[];
    private ImageView images[];

    /**
     * Reasons offered in the picker; the chosen string itself is sent as the reason.
     */
    private final String reasonStr[] = {"无理由退货", "与描述不符", "商品质量问题", "商品错发漏发", "收到破损商品", "其他"};

    private String orderId;
    private String productId;

    private Dialog selectImgDialog;
    private View takePicture,selectOnAlbum;


    /**
     * Stays -1 until a service card is tapped, then becomes 1 or 2; submit rejects -1.
     */
    private int serverType = -1; //服务类型
    /**
     * Upper bound for the quantity stepper; it defaults to 1 when the extra is missing.
     */
    private int count;  //购买数量
    private String name ,phone,subOrderSn;

    @Override
    protected SalesReturnPresenter createPresenter() {
        return new SalesReturnPresenter(this);
    }

    /**
     * Draws one service card as selected (black-stroke background, visible icon, black text) or
     * unselected (gray stroke, hidden icon, normal text color). Each caller passes true for one
     * card and false for the other, so only one card looks chosen.
     */
    private void changeSelectType(boolean isSelect, LinearLayout viewGroup, ImageView icon, TextView text){
        viewGroup.setBackgroundResource(isSelect ? R.drawable.shape_round_btn_black_stroke : R.drawable.shape_round_btn_gray_stroke);
        icon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        int color = ContextCompat.getColor(this, R.color.black);
        text.setTextColor(!isSelect ? getResources().getColor(R.color.text_color) : color);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);
        // initIntent writes into nameEdt and phoneEdt, so it must run after the layout is set.
        initIntent();

        commonTitleText.setText("填写退换货信息");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);

        // This loop runs on every creation, including a restore, so all four slots start empty and
        // unselected.
        for (int i = 0; i < imgPath.length; i++) {
            imgPath[i] = null;
            selectImg.put(i , false);
        }
        imageLayouts = new View[]{img0Layout, img1Layout, img2Layout, img3Layout};
        images = new ImageView[]{img0, img1, img2, img3};

        // After a restore, the camera or gallery result can arrive in this new instance; the saved
        // slot and temp file let onActivityResult place the photo.
        if (savedInstanceState != null) {
            changeImagePosition = savedInstanceState.getInt(STATE_POSITION, -1);
            String tempPath = savedInstanceState.getString(STATE_TEMP_FILE);
            if (tempPath != null) tempFile = new File(tempPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, changeImagePosition);
        if (tempFile != null) outState.putString(STATE_TEMP_FILE, tempFile.getPath());
    }

    private void initIntent() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID);
        subOrderSn = intent.getStringExtra(SUB_ORDER_SN);
        productId = intent.getStringExtra(PRODUCT_ID);
        count = intent.getIntExtra(COUNT, 1);
        name = intent.getStringExtra(NAME);
        phone = intent.getStringExtra(PHONE);

        nameEdt.setText(name);
        phoneEdt.setText(phone);
    }

    @Override
    public void sentReturnSuccess(String id) {
        // finish removes the form, so Back from the progress screen does not return to it.
        ExchangeProgressActivity.startActivity(this,id,0);
        finish();
    }

    @Override
    public void noLoginForResult(int requestCode) {//登录失败
        // Only request code 32 clears the stored user; any other code is ignored.
        if(requestCode == 32){
            BaseActivity.clearUser() ;
        }
    }

    /**
     * Entry point for callers. It packs order, sub-order, product, purchase count and contact
     * details under the keys initIntent reads; subOrderId is stored under SUB_ORDER_SN.
     */
    public static void newInstance(Activity fromActivity, String orderId, String subOrderId, String productId, int count, String name, String phone){
        Intent intent = new Intent(fromActivity, SalesReturnActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(SUB_ORDER_SN, subOrderId);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(COUNT, count);
        intent.putExtra(NAME, name);
        intent.putExtra(PHONE, phone);
        fromActivity.startActivity(intent);
    }

    /**
     * Built on the first reason tap and then reused, guarded by the null check in onClick. The
     * listener uses only the first wheel index, replacing the prompt with the chosen reason in
     * black text.
     */
    private void initPickerView(){
        pickerView = new OptionsPickerView<String>(this);
        pickerView.setTitle("选择类型退货原因");

        for (String reason : Arrays.asList(reasonStr)) {
            selects.add(reason);
        }

        pickerView.setPicker(selects);
        pickerView.setCyclic(false);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                reasonTxt.setTextColor(ContextCompat.getColor(SalesReturnActivity.this, R.color.black));
                reasonTxt.setText(selects.get(options1));
            }
        });
    }

    /**
     * Parses the quantity text with Integer.valueOf, so text that is not a whole number throws
     * NumberFormatException in the stepper and in submit.
     */
    private int getProductEtNum(){
        String text = productEtNum.getText().toString();
        return Integer.valueOf(text);
    }

    @OnClick({R.id.title_back, R.id.services_type1, R.id.services_type2, R.id.product_num_reduce
            , R.id.product_num_add, R.id.select_reason_txt, R.id.img_0, R.id.delete_img_0
            , R.id.img_1, R.id.delete_img_1, R.id.img_2, R.id.delete_img_2, R.id.img_3, R.id.delete_img_3
            , R.id.add_picture_img, R.id.tv_right,R.id.return_info_txt})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_info_txt : {
                SimpleWebViewActivity.startCommentActivity(this ,"退货政策" ,"/member/return_agree.html");
            }break;
            case R.id.title_back: finish();break;
            // Checks run in a fixed order and stop at the first failure with a single toast: ids,
            // service type, reason, description presence then length, name, phone presence then
            // format.
            case R.id.tv_right : {
                if(StringUtils.isEmpty(orderId) || StringUtils.isEmpty(productId)){
                    showToast("未获取到商品信息");
                    return;
                }
                if(serverType == -1 ){
                    showToast("请选择服务类型");
                    return;
                }
                String reason = reasonTxt.getText().toString();
                // Text still equal to the prompt means no reason was picked; the picker replaces
                // it with an entry of reasonStr.
                if("选择退货原因".equals(reason)){
                    showToast("请选择退货原因");
                    return;
                }
                String count = getProductEtNum() + "";
                String remark = detailMessageEdt.getText().toString();
                String name = nameEdt.getText().toString();
                String tel = phoneEdt.getText().toString();

                if(StringUtils.isEmpty(remark)){
                    showToast("问题描述不能为空");
                    return;
                }
                // Length counts chars: a nine-character description fails here, and ten passes.
                if(remark.length()<10){
                    showToast("问题描述不能小于10个字符");
                    return;
                }
                if(StringUtils.isEmpty(name)){
                    showToast("请填写联系人姓名");
                    return;
                }
                if(StringUtils.isEmpty(tel)){
                    showToast("请填写联系人手机号码");
                    return;
                }
                if(!RegexUtils.checkMobile(tel)){
                    showToast("请输入正确的手机号");
                    return;
                }
                // Only shown slots are sent, in slot order, so a slot deleted after filling is
                // skipped even though imgPath keeps its file. For example, slots 0 and 2 shown
                // gives two files.
                List<File> files = new ArrayList<>();
                for (int i = 0; i < imgPath.length; i++) {
                    if(selectImg.get(i))
                        files.add(imgPath[i]);
                }
                // The local count is the chosen quantity as text and shadows the field; serverType
                // goes as "1" or "2".
                mPresenter.sentReturnInfo(orderId,subOrderSn,
                        productId, count, remark, reason, name, tel, files,""+serverType);
            }break;
            case R.id.services_type1:{
                changeSelectType(true, servicesType1, type1Icon, type1Txt);
                changeSelectType(false, servicesType2, type2Icon, type2Txt);
                serverType = 1;
            }break;
            case R.id.services_type2:{
                changeSelectType(false, servicesType1, type1Icon, type1Txt);
                changeSelectType(true, servicesType2, type2Icon, type2Txt);
                serverType = 2;
            }break;

            case R.id.product_num_reduce:{
                // The floor is one: at 1, redNum is 0, so a toast shows and the text stays 1.
                int redNum = getProductEtNum() - 1;
                if(redNum<= 0){
                    showToast("最少需要一件商品");
                }else {
                    productEtNum.setText("" + redNum);
                }
            }break;
            case R.id.product_num_add:{
                // The ceiling is the purchase count: with count 3 and text 3, addNum is 4 and is
                // refused.
                int addNum = getProductEtNum() + 1;
                if(addNum > count){
                    showToast("退货商品数量不能大于购买数量");
                }else {
                    productEtNum.setText("" + addNum);
                }
            }break;
            case R.id.select_reason_txt: {
                if(pickerView == null) initPickerView();
                pickerView.show();
            }break;
            case R.id.img_0:{
                showSelectImgDialog(0);
            }break;
            case R.id.delete_img_0: {
                hidGoodsImage(0);
            }break;

            case R.id.img_1:{
                showSelectImgDialog(1);
            }break;
            case R.id.delete_img_1: {
                hidGoodsImage(1);
            }break;
            case R.id.img_2:{
                showSelectImgDialog(2);
            }break;
            case R.id.delete_img_2: {
                hidGoodsImage(2);
            }break;
            case R.id.img_3:{
                showSelectImgDialog(3);
            }break;
            case R.id.delete_img_3: {
                hidGoodsImage(3);
            }break;
            // Fills the lowest empty slot; with all four full this passes -1, which the dialog
            // listener turns into a toast.
            case R.id.add_picture_img : showSelectImgDialog(getUnsetPicPosition());break;
        }
    }

    /**
     * The dialog is inflated once. Each call re-tags both choices with the slot, so
     * ItemClickListener knows which slot to fill.
     */
    private void showSelectImgDialog(int postion){
        if(selectImgDialog == null){
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_img, null, false);
            ItemClickListener listener = new ItemClickListener();
            takePicture = v.findViewById(R.id.take_picture);
            takePicture.setOnClickListener(listener);
            selectOnAlbum = v.findViewById(R.id.select_on_album);
            selectOnAlbum.setOnClickListener(listener);
            selectImgDialog = DialogUtil.createDialog(this, v,  0.9, 0.3);
        }
        takePicture.setTag(postion);
        selectOnAlbum.setTag(postion);
        selectImgDialog.show();
    }

    @Override
    public void setFilePosition(int position, File file) {
        imgPath[position] = file;
    }

    @Override
    public void showGoodsImage(){
        if(changeImagePosition >= 0 && changeImagePosition < imageLayouts.length){
            imageLayouts[changeImagePosition].setVisibility(View.VISIBLE);
            ImgManagerUtil.getInstance().Load2ImageView(this ,imgPath[changeImagePosition].getPath() ,images[changeImagePosition],
                    R.mipmap.default_bg, R.mipmap.default_bg, DiskCacheStrategy.NONE,false);
            selectImg.put(changeImagePosition,true);

            if(getUnsetPicPosition() == -1) addPictureImg.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the slot and marks it empty but leaves imgPath unchanged; the add button returns
     * because this slot is now free.
     */
    private void hidGoodsImage(int index){
        imageLayouts[index].setVisibility(View.GONE);
        selectImg.put(index, false);
        if(getUnsetPicPosition() != -1) addPictureImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results skip both branches, so the dialog stays open.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE: {
                    // The camera wrote to tempFile through EXTRA_OUTPUT, so that path is stored
                    // for the slot and the returned data Intent is not read.
                    imgPath[changeImagePosition] = new File(tempFile.getPath());
                    showGoodsImage();
                    if (selectImgDialog != null) selectImgDialog.dismiss();
                }break;
                case REQUEST_SELECT_PICTURE: {
                    Uri uri = data.getData();
                    if(uri != null){
                        File sourceFile = FileUtil.uri2File(uri,this);
                        if(sourceFile == null){
                            showToast("获取图片失败");
                            // Returning here skips the dismiss below, so the dialog stays open on
                            // this failure.
                            return;
                        }
                        // Compression and display of gallery images go through the presenter,
                        // which receives the slot number.
                        mPresenter.compressImgAndShow(sourceFile, this, changeImagePosition);
                    }else  showToast("无法获取图片");
                    if (selectImgDialog != null) selectImgDialog.dismiss();
                }break;
            }
        }
    }

    ArrayList<String> selects = new ArrayList<>();
    /**
     * The two request codes differ so onActivityResult can tell camera results from gallery
     * results.
     */
    public final static int TAKE_PHOTO_REQUEST_CODE = 3;
    public static final int REQUEST_SELECT_PICTURE = 0x05;
    private File tempFile = null;

    /**
     * Returns the lowest slot whose flag is false, or -1 if none; with slots 0 and 1 shown it
     * gives 2. It scans selectImg.size() entries, so it relies on onCreate having inserted all
     * four keys.
     */
    public int getUnsetPicPosition(){
        for (int i = 0; i < selectImg.size(); i++) {
            if(!selectImg.get(i)) return i;
        }
        return -1;
    }


    /**
     * Handles both choices in the photo dialog; each view's tag is the slot set by
     * showSelectImgDialog.
     */
    private class ItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Set before branching so onActivityResult can route the result to this slot; a -1 tag
            // is stored too and then refused below.
            changeImagePosition = (int) v.getTag();
            switch (v.getId()) {
                case R.id.take_picture: {
                    if (!FileUtil.hasSdCard()) {
                        showToast("未测到手机存储");
                        return;
                    }
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (changeImagePosition == -1) {
                        showToast("你只能选择4张图片");
                        return;
                    }
                    // One file per slot, for example slot 2 gives SR_img2goodsImg.jpg, so retaking
                    // a photo overwrites that slot's file.
                    tempFile = FileUtil.getFileByPath(FILE_NAME + changeImagePosition + "goodsImg.jpg");
                    Uri imageUri = Uri.fromFile(tempFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, TAKE_PHOTO_REQUEST_CODE);
                }
                break;

                case R.id.select_on_album: {
                    if (changeImagePosition == -1) {
                        showToast("你只能选择4张图片");
                        return;
                    }
                    // GET_CONTENT with an image type and the OPENABLE category asks for any app
                    // that can return an openable image, shown through a chooser.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_SELECT_PICTURE);
                }
                break;
            }

        }
    }
}
