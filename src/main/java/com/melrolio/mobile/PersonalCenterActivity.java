/*
 * Shows the signed-in user's center page. The avatar, level and optional VIP badge come from user
 * state that BaseActivity exposes statically, and taps open the profile, security and member-level
 * screens. Profile and security are opened with request code 100, so onActivityResult can close
 * this screen and pass RESULT_OK on to whoever opened it through startActivity(Activity, int).
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.ui.MemberInfoActivity;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.widget.CircleImageView;
import com.jalvotro.winetas.R;

import org.apache.http.util.TextUtils;
import org.simple.eventbus.EventBus;

public class PersonalCenterActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.user_img_view)
    CircleImageView userImgView;
    @Bind(R.id.tv_member_rank)
    TextView tvMemberRank;
    @Bind(R.id.iv_vip)
    ImageView ivVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Must follow setContentView, because binding finds the annotated views in the layout just
        // set and init uses them.
        ButterKnife.bind(this);
        titleText.setText("个人中心");
        init();
    }

    private void init() {
        String face = BaseActivity.getUserHeadUrl();
        // Without an avatar URL the default drawable is set directly; otherwise the image is
        // loaded as a circle, with face_default passed in both drawable slots.
        if (StringUtils.isEmpty(face))
            userImgView.setImageResource(R.drawable.face_default);
        else
            ImgManagerUtil.getInstance().LoadContextCircleBitmap(this, face, userImgView, DiskCacheStrategy.RESULT, true, R.drawable.face_default, R.drawable.face_default);

        // Appending "" makes a String, because passing the int alone would pick the setText
        // overload that looks up a resource id.
        tvMemberRank.setText(BaseActivity.getUserLevel() + "");
        // The badge shows only when a level image URL exists and hasimage is non-zero; otherwise
        // GONE removes it from the layout.
        if (!TextUtils.isEmpty(BaseActivity.getUserInfo().getLvimg()) && (BaseActivity.getUserInfo().getHasimage() != 0)) {
            ImgManagerUtil.getInstance().LoadContextBitmap(PersonalCenterActivity.this, BaseActivity.getUserInfo().getLvimg(), ivVip);
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.title_back, R.id.ll_person_news, R.id.ll_security_account, R.id.ll_member})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_person_news:
                intent = new Intent(this, MemberInfoActivity.class);
                // Code 100 is shared with the security screen, and onActivityResult treats an OK
                // from either one the same way.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_security_account:
                intent = new Intent(this, SecurityAccountActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_member:
                intent = new Intent(PersonalCenterActivity.this, MemberCenterH5Activity.class);
                // A site path rather than a full URL; no result is expected back.
                intent.putExtra("url", "/member/member_level.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * userCenter becomes the request code, so after a logout the caller receives this screen's
     * RESULT_OK under that code.
     */
    public static void startActivity(Activity activity, int userCenter) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivityForResult(intent, userCenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An RESULT_OK from the security or profile screen (request 100, a logout) ends the session
        // here: it tells the caller, posts "3" under the "outLogin" tag, and closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            EventBus.getDefault().post("3", "outLogin");
            finish();
        }
    }
}
