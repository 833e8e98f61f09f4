/*
 * Shows and edits the signed-in member's profile: account, level, nickname, gender, birthday,
 * phone and avatar. onCreate asks the MemberPresenter for the user, and the presenter answers
 * through the MemberView callbacks implemented here, which write results into the bound views.
 * Taps arrive in onClick, which opens lazily built dialogs whose buttons send change requests to
 * the presenter. Avatar changes run as a chain of activity results: camera or gallery, then a crop
 * returning with request code 96, then compression by the presenter. The gender flag and
 * birthdayDate hold pending values between a request and its success callback.
 */
package com.melrolio.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.presenter.MemberPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.FileUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.RxPermissionsUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.UserDataUtils;
import com.melrolio.mobile.utils.view.datapickerwidget.DateDialog;
import com.jalvotro.winetas.R;

public class MemberInfoActivity extends MvpActivity<MemberPresenter> implements MemberPresenter.MemberView {

    /**
     * Together with TAKE_PHOTO_REQUEST_CODE (3) and the crop code 96, these request codes are
     * distinct, so each onActivityResult case matches exactly one kind of launch.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x04;
    private static final int BINDING_MOBLIE = 0x05;

    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.user_head_img)
    ImageView userHeadImg;
    @Bind(R.id.user_access_txv)
    TextView userAccessTxv;
    @Bind(R.id.user_lev_txv)
    TextView userLevTxv;
    @Bind(R.id.user_nike_txv)
    TextView userNikeTxv;
    @Bind(R.id.user_gender_txv)
    TextView userGenderTxv;
    @Bind(R.id.user_birthday_txv)
    TextView userBirthdayTxv;
    @Bind(R.id.user_phone_txv)
    TextView userPhoneTxv;
    @Bind(R.id.user_mobile_layout)
    ViewGroup mobileLayout;
    private Dialog selectImgDialog;
    public static final int TAKE_PHOTO_REQUEST_CODE = 3;
    //性别选择弹窗样式
    private Dialog modifyRenderDialog;
    private RadioButton manRb, womanRb;
    private Dialog modifyNickDialog;
    //旧昵称
    private TextView dialogNickTv;
    //新昵称
    private EditText dialogNewNickEdt;
    //性别选中状态
    private boolean gender = false;
    DateDialog dateDialog;
    /**
     * Holds the date picked in the birthday picker until setBirthday confirms the change and
     * copies it into the view.
     */
    private String birthdayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        commonTitleText.setText("基础信息");
        // The views are filled only when the presenter answers through setMemberInfo.
        mPresenter.getUserInfo();
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public void setMemberInfo(UserInfo member) {
        userAccessTxv.setText(member.getUname());
        userLevTxv.setText(member.getLvname());
        userNikeTxv.setText(member.getNickname());
        // Sex 1 maps to true. Any other value, for example 0 or -1, maps to false, which the
        // gender dialog shows as the second option.
        gender = member.getSex() == 1 ? true : false;
        userGenderTxv.setText(member.getGender());
        userBirthdayTxv.setText(member.getBirthdayStr());
        String mobile = "";
        // With no mobile number the row shows the bind prompt and becomes clickable. With a stored
        // number the row stops reacting to taps.
        if (StringUtils.isEmpty(member.getMobile())) {
            mobile = "绑定手机号";
            mobileLayout.setClickable(true);
        } else {
            mobile = member.getMobile();
            mobileLayout.setClickable(false);
        }
        userPhoneTxv.setText(mobile);

        // Loads the server face with Glide's RESULT disk cache, passing face_default for both
        // fallback image slots.
        ImgManagerUtil.getInstance().LoadContextCircleBitmap(this, member.getFace(), userHeadImg, DiskCacheStrategy.RESULT, true, R.drawable.face_default, R.drawable.face_default);
    }

    @Override
    public void noLoginForResult(int action) {
        // The action code is ignored. Any not-logged-in report just clears the stored user.
        clearUser();
    }

    @Override
    public void showHeadImgByPath(String path) {
        // DiskCacheStrategy.NONE bypasses Glide's disk cache, so a new file written to a reused
        // local path is read fresh instead of an older cached copy.
        ImgManagerUtil.getInstance().LoadContextCircleBitmap(this, path, userHeadImg, DiskCacheStrategy.NONE, false, R.drawable.face_default, R.drawable.face_default);
    }

    public static void showMemberInfo(Activity fromActivity, Fragment fragment, int action) {
        // fromActivity is used only as the Intent's context. The fragment starts the activity, so
        // the RESULT_OK set on logout reaches that fragment's onActivityResult under the given
        // action code.
        Intent i = new Intent(fromActivity, MemberInfoActivity.class);
        fragment.startActivityForResult(i, action);
    }

    @OnClick({R.id.title_back, R.id.user_head_view, R.id.user_nick_view, R.id.user_gender_view,
            R.id.user_birthday_view, R.id.user_access_view, R.id.user_mobile_layout,R.id.logout_txv,R.id.user_level_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_head_view:
                // Each dialog is inflated once, cached in its field and reshown on later taps,
                // keeping the same listeners and view references.
                if (selectImgDialog == null) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_img, null, false);
                    ItemClick listener = new ItemClick();
                    v.findViewById(R.id.take_picture).setOnClickListener(listener);
                    v.findViewById(R.id.select_on_album).setOnClickListener(listener);
                    selectImgDialog = DialogUtil.createDialog(this,
                            v, 0.9, 0.3);
                }
                selectImgDialog.show();
                break;
            case R.id.user_nick_view:
                if (modifyNickDialog == null) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null, false);
                    Button button = (Button) v.findViewById(R.id.bt_yellow);
                    button.setText("保存");
                    // This bt_yellow is handled by ItemClick's nickname branch. The gender
                    // dialog's bt_yellow gets its own listener, so the shared id never reaches the
                    // wrong code.
                    button.setOnClickListener(new ItemClick());
                    dialogNickTv = (TextView) v.findViewById(R.id.nick_txv);
                    dialogNewNickEdt = (EditText) v.findViewById(R.id.new_nickname_edt);
                    modifyNickDialog = DialogUtil.createDialog(this,
                            v, 0.9, 0.3);
                }
                // Refreshed on every opening so the dialog shows the current nickname, including
                // one changed earlier in this session.
                dialogNickTv.setText(userNikeTxv.getText());
                modifyNickDialog.show();
                break;
            case R.id.user_gender_view:
                if (modifyRenderDialog == null) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_gender, null, false);
                    manRb = (RadioButton) v.findViewById(R.id.man_rb);
                    womanRb = (RadioButton) v.findViewById(R.id.woman_rb);
                    ItemClick itemClick = new ItemClick();
                    v.findViewById(R.id.man_layout).setOnClickListener(itemClick);
                    v.findViewById(R.id.woman_layout).setOnClickListener(itemClick);

                    Button button = (Button) v.findViewById(R.id.bt_yellow);
                    button.setText("保存");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends "1" for true and "-1" for false. The label changes only after
                            // setGenderSuccess reports success.
                            String s=gender?"1":"-1";
                            mPresenter.setGender(s);
                        }
                    });
                    modifyRenderDialog = DialogUtil.createDialog(this,
                            v, 0.9, 0.3);
                }
                // The radio buttons are synced from gender each time the dialog opens, because
                // ItemClick changes gender as soon as an option is tapped, before Save.
                manRb.setChecked(gender);
                womanRb.setChecked(!gender);
                modifyRenderDialog.show();
                break;
            case R.id.user_birthday_view:
                if(dateDialog==null){
                    dateDialog=new DateDialog();
                }
                // The current birthday text seeds the picker, and +"" turns the CharSequence into
                // a String.
                dateDialog.showDateDialog(this, userBirthdayTxv.getText()+"", new DateDialog.DateStrListener() {
                    @Override
                    public void getStr(String datestr) {
                        // Stored before the request so that setBirthday can show this same value
                        // when the presenter confirms.
                        birthdayDate=datestr;
                        mPresenter.setBirthday(datestr);
                    }
                });
                break;
            case R.id.user_mobile_layout:
                // Rechecks the stored user rather than the row's clickable state, so a tap opens
                // BindingMobileActivity only while no number is on file.
                if (StringUtils.isEmpty(getUserInfo().getMobile())) {
                    BindingMobileActivity.toBindingMobile(MemberInfoActivity.this, BINDING_MOBLIE);
                }
                break;
            case R.id.logout_txv:
                mPresenter.userLogOut();
                break;
        }
    }

    @Override
    public void userLogOutSuccess() {
        showToast("退出登录成功！");
        // Clears the static user and the saved account before finishing. RESULT_OK lets the
        // launching fragment react to the logout.
        BaseActivity.clearUser();
        UserDataUtils.clearAccount(MemberInfoActivity.this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void takePhoto() {
        // Without external storage there is no place for the temp head image, so the camera is not
        // launched.
        if (!FileUtil.hasSdCard()) {
            showToast("未测到手机存储");
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this temp file instead of returning the image in the result, so
        // onActivityResult rebuilds the same Uri rather than reading the Intent.
        Uri imageUri = Uri.fromFile(FileUtil.getHeadImgUrlTemp());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);//启动照相
    }

    @Override
    public void setGenderSuccess(boolean isSuccess) {
        if (isSuccess) {
            // A failed update leaves the old label and keeps the dialog open for another try.
            userGenderTxv.setText(gender ? "男" : "女");
            if (modifyRenderDialog != null && modifyRenderDialog.isShowing())
                modifyRenderDialog.dismiss();
        }
    }

    @Override
    public void setBirthday() {
        showToast("生日修改成功");
        userBirthdayTxv.setText(birthdayDate);
    }

    @Override
    public void setUserNick(String newNikName) {
        // A result that arrives after the dialog was closed is dropped, and neither the cached
        // user nor the label is updated.
        if (modifyNickDialog != null && modifyNickDialog.isShowing()) {
            BaseActivity.getUserInfo().setNickname(newNikName);
            userNikeTxv.setText(newNikName);
            modifyNickDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    // Rebuilt from the same temp path that takePhoto gave the camera.
                    Uri selectedUri = Uri.fromFile(FileUtil.getHeadImgUrlTemp());
                    mPresenter.startUCrop(this, selectedUri, 96, 5, 5);
                    break;
                case REQUEST_SELECT_PICTURE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        mPresenter.startUCrop(this, uri, 96, 5, 5);
                    } else showToast("无法获取图片");
                    break;
                // request code passed to startUCrop above
                case 96:
                    // The picker dialog stays open through camera, gallery and crop, and closes
                    // only once the cropped image is back.
                    if (selectImgDialog != null && selectImgDialog.isShowing()) {
                        selectImgDialog.dismiss();
                    }
                    // Once uploaded, the avatar is shown from the path FileUtil.getHeadImgUrl()
                    // gives. It is not taken from the crop result Uri.
                    mPresenter.compressFaceImage(this);
                    break;
                case BINDING_MOBLIE:
                    // After binding returns RESULT_OK, shows the number now held by the stored
                    // user.
                    String mobile = BaseActivity.getUserInfo().getMobile();
                    userPhoneTxv.setText(mobile);
                    userPhoneTxv.setClickable(false);
                    break;
            }
        }
    }

    /**
     * Shared click handler for the two gender options, the two photo sources and the nickname Save
     * button. It switches on the clicked view's id.
     */
    private class ItemClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.man_layout:
                    manRb.setChecked(true);
                    womanRb.setChecked(false);
                    // Only the flag changes here; nothing is sent to the presenter until Save is
                    // pressed in the gender dialog.
                    gender = true;
                    break;
                case R.id.woman_layout:
                    manRb.setChecked(false);
                    womanRb.setChecked(true);
                    gender = false;
                    break;
                case R.id.take_picture:
                    // Both photo sources ask for WRITE_EXTERNAL_STORAGE first. Only onGranted
                    // continues, and the two refusal callbacks just show a toast.
                    RxPermissionsUtil.checkoutPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MemberInfoActivity.this, new RxPermissionsUtil.CheckoutPermissionResult() {
                                @Override
                                public void onGranted() {
                                    takePhoto();
                                }

                                @Override
                                public void onRefuse() {
                                    showToast("没有权限，无法拍照后去图片，请点击允许");
                                }

                                @Override
                                public void onRefuseAndDenied() {
                                    showToast("请前往设置中开启存储空间权限");
                                }
                            });
                    break;
                case R.id.select_on_album:
                    RxPermissionsUtil.checkoutPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MemberInfoActivity.this, new RxPermissionsUtil.CheckoutPermissionResult() {
                                @Override
                                public void onGranted() {
                                    Intent i = new Intent();
                                    i.setType("image/*");
                                    i.setAction(Intent.ACTION_GET_CONTENT);
                                    i.addCategory(Intent.CATEGORY_OPENABLE);
                                    // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image
                                    // that can be opened as a stream. The chosen item returns
                                    // under REQUEST_SELECT_PICTURE.
                                    startActivityForResult(Intent.createChooser(i, "选图"), REQUEST_SELECT_PICTURE);
                                }

                                @Override
                                public void onRefuse() {
                                    showToast("没有权限，无法拍照后去图片，请点击允许");
                                }

                                @Override
                                public void onRefuseAndDenied() {
                                    showToast("请前往设置中开启存储空间权限");
                                }
                            });
                    break;
                case R.id.bt_yellow:
                    String newNickNam = dialogNewNickEdt.getText().toString();
                    // An empty entry shows a toast and leaves the dialog open without calling the
                    // presenter.
                    if (!StringUtils.isEmpty(newNickNam)) {
                        mPresenter.setNickName(newNickNam);
                    } else showToast("昵称不能为空");
                    break;
            }
        }
    }
}
