/*
 * Runs the launch screen: onCreate wires the ad image and skip button, turns on cookie acceptance,
 * asks the presenter to check the version and copies the stored account onto the current user. The
 * presenter's view callbacks then drive the rest: showUpDateDialogTips shows the update dialog,
 * and initAd picks an ad image whose load starts timer(). The countdown in timer() ends in
 * finishAd, which opens MainActivity and closes this screen. While updateFlag is true both timer()
 * and finishAd do nothing, so the dialog's buttons must clear it, and the non-forced cancel path
 * restarts the countdown itself.
 */
package com.melrolio.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.network.modle.AdInfo;
import com.melrolio.mobile.network.modle.VersionInfo;
import com.melrolio.mobile.presenter.SplashPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.UserDataUtils;
import com.jalvotro.winetas.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏
 */
public class SplashActivity extends MvpActivity<SplashPresenter> implements SplashPresenter.SplashView {

    private ImageView adImage;
    private TimerTask timerTask;
    private View skipBtn;
    /**
     * Link and title of the latest server ad; they stay null when the image comes from the cache
     * or the ad is disabled, so a tap on the image then does nothing.
     */
    private String adUrl;
    private String adTitle;
    /**
     * True while the update dialog is up; it holds back both the countdown and navigation.
     */
    private boolean updateFlag = false;
    boolean isForceUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        adImage = (ImageView) findViewById(R.id.ad_image);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only counts when there is a link to open and no forced update is pending.
                if (!StringUtils.isEmpty(adUrl)&&(!isForceUpdate)) {
                    // Disabling both views stops a second tap from starting MainActivity twice.
                    adImage.setEnabled(false);
                    skipBtn.setEnabled(false);
                    finishAd(true);
                }
            }
        });

        skipBtn = findViewById(R.id.btn_ad_skip);
        // Kept hidden until timer() shows it together with the ad.
        skipBtn.setVisibility(View.GONE);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adImage.setEnabled(false);
                skipBtn.setEnabled(false);
                finishAd(false);
            }
        });

        initApp();
        mPresenter.checkVersion();

        UserInfo loginUser = UserDataUtils.getAccount(this);
        autoLoginSuccess(loginUser);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    /**
     * 版本检测dialog处理
     */
    @Override
    public void showUpDateDialogTips(final VersionInfo versionInfo) {
        final String url = versionInfo.getUrl();
       // Recorded before the dialog appears so the ad tap and the cancel button can check it.
       isForceUpdate =versionInfo.getForceUpdate();
        DialogUtil.showVersionInfoDialog(this, versionInfo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the flag lets a later timer() or finishAd() go ahead.
                updateFlag = false;
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                //防止点击按钮后对话框自动消失
                try {
                    // The lookup starts at the dialog's direct superclass; if that class has no
                    // mShowing field, the exception is printed and the dialog behaves as usual.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField(
                            "mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为false，表示对话框已关闭
                    field.set(dialog, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A cancelled forced update exits the whole app.
                if (isForceUpdate) {
                    // A forced update cannot be declined, so cancelling ends the app and the
                    // countdown never starts.
                    App.getInstance().AppExit();
                    return;
                }
                updateFlag = false;
                try {
                    Field field = dialog.getClass().getSuperclass().getDeclaredField(
                            "mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为true，使对话框可以正常关闭
                    field.set(dialog, true);
                    // timer() sits in the same try, so it runs only when the reflection step
                    // succeeds.
                    timer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set after the dialog is shown; if the ad image loads meanwhile, timer() does nothing
        // until the cancel button calls it again.
        updateFlag = true;
    }

    /**
     * Copies profile fields, password and account name from the stored account onto the current
     * user. userInfo must not be null.
     */
    public void autoLoginSuccess(UserInfo userInfo) {
        UserInfo u = getUserInfo();
        // Only these fields are copied; any others on the current user keep their values.
        u.setNickname(userInfo.getNickname());
        u.setFace(userInfo.getFace());
        u.setLvname(userInfo.getLvname());
        u.setLogType(userInfo.getLogType());
        u.setUnionid(userInfo.getUnionid());
        u.setPassWord(userInfo.getPassWord());
        u.setAccountName(userInfo.getAccountName());
        u.setLvimg(userInfo.getLvimg());
        u.setIsemployee(userInfo.getIsemployee());
        u.setSpecialtypeid(userInfo.getSpecialtypeid());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private void initApp() {
        // Creates the cookie sync singleton from the application context before the shared
        // CookieManager is asked to accept cookies.
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void initAd(AdInfo adInfo) {
        String image_url;
        // With no ad info the cached image URL from an earlier launch is used; with none cached
        // the app moves straight on.
        if(adInfo==null){
            String cacheUrl= UserDataUtils.getCacheAdUrl(this);
            if(cacheUrl==null){
                finishAd(false);
                return;
            }
            image_url=cacheUrl;
        }else{
            if(adInfo.isAdDisable()){
                // A disabled ad also clears the cached URL, so later launches without ad info skip
                // the ad too.
                UserDataUtils.saveStartAdUrl(this,null);
                finishAd(false);
                return;
            }
            adUrl=adInfo.getUrl();
            adTitle=adInfo.getAname();
            image_url=adInfo.getAtturl();
        }

        // Reached with a null URL when the server ad has no image, in which case there is nothing
        // to show.
        if(image_url==null){
            finishAd(false);
        }else{
            // Stored so the next launch can fall back to it if no ad info arrives.
            UserDataUtils.saveStartAdUrl(this,image_url);
            ImgManagerUtil.getInstance().LoadImageListener(this, image_url, adImage, new ImgManagerUtil.LoadBitmapListener() {
                @Override
                public void onLoadedBitMap(Bitmap bitmap) {

                }

                @Override
                public void onLoadFailed() {
                    // A failed load still starts the countdown, so the skip button appears and the
                    // screen moves on after it.
                    timer();
                }

                @Override
                public void onLoadingComplete() {
                    timer();
                }
            });
        }
    }

    private void timer(){
        if(!updateFlag){
            adImage.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
            //广告倒计时
            final Handler timerHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        finishAd(false);
                    }
                }
            };

            Timer timer = new Timer();
            timerTask = new TimerTask() {
                // Counts down from 3: the runs at about 1 ms, 1 s, 2 s and 3 s leave i at 2, 1, 0
                // and -1, so the finish message is sent on the fourth run, roughly three seconds
                // in.
                int i = 3;

                @Override
                public void run() {
                    i--;
                    if (i < 0) {
                        // Nulling the shared field stops finishAd from cancelling a task that has
                        // already finished.
                        timerTask.cancel();
                        timerTask = null;
                        timerHandler.sendEmptyMessage(1);
                    }
                }
            };
            timer.schedule(timerTask, 1, 1000);
        }
    }

    private void finishAd(boolean isAdClick){
        // Ignored while the update dialog is pending, so neither the countdown nor a tap can leave
        // the dialog behind.
        if(!updateFlag) {
            // Cancelling stops the countdown from calling finishAd a second time after a skip or
            // tap.
            if (timerTask != null) {
                timerTask.cancel();
            }
            Intent intent = new Intent(this, MainActivity.class);
            // Ad extras are added only for a tap, so a plain skip or timeout opens MainActivity
            // with no action.
            if (isAdClick) {
                intent.putExtra("action", "clickAd");
                intent.putExtra("ad_url", adUrl);
                intent.putExtra("ad_title", adTitle);
            }
            startActivity(intent);
            finish();
        }
    }


}
