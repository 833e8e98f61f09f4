/*
 * Backs the member profile screen: logout, loading member info, changing nickname, gender and
 * birthday, and replacing the head image. Profile requests use ResponseCallBack with a request
 * code: 928 for loading and 999 shared by every update. Logout and image upload use ApiCallback
 * and check the response themselves. The head image moves through the file from
 * FileUtil.getHeadImgUrl: startUCrop writes the cropped image there, and compressFaceImage reads
 * it, compresses it with Luban and passes the result to upLoadHeadImg. On success the view shows
 * the image from that same path.
 */
package com.melrolio.mobile.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.FileUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.jalvotro.winetas.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class MemberPresenter extends BasePresenter<MemberPresenter.MemberView> {

    /**
     * Request code that ResponseCallBack receives for loading member info.
     */
    private static final int GET_MEMBER_INFO = 928;
    /**
     * Request code shared by the nickname, gender and birthday updates.
     */
    private static final int UP_DATE_MEMBER_INFO = 999;

    public MemberPresenter(MemberView view) {
        attachView(view);
    }

    /**
     * 用户退出登录
     */
    public void userLogOut(){
        mView.showLoading("正在退出登陆...");
        Observable<Response> o = apiStores.userLogOut();
        addSubscription(o,new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // Result 1 means the logout went through and the view is told; any other result
                // shows the server's message.
                if (model.getResult() == 1){
                    mView.userLogOutSuccess();
                }else{
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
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

    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        mView.showLoading("加载中....");
        Observable<Response<UserInfo>> o = apiStores.getMemberInfo();
        // The member info goes to setMemberInfo, and the dialog closes after the base onCompleted
        // runs.
        ResponseCallBack<UserInfo> rcb = new ResponseCallBack<UserInfo>(mView, GET_MEMBER_INFO) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(UserInfo model) {
                mView.setMemberInfo(model);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }
        };

        addSubscription(o,new SubscriberCallBack<Response<UserInfo>>(rcb));
    }


    /**
     * Shows no loading dialog. The parameter is final so the success callback can give the view
     * the same nickname that was sent, because the response data is typed only as Object.
     */
    public void setNickName(final String nikeName){
        Observable<Response> o = apiStores.setNickName(nikeName);
        ResponseCallBack<Object>rcb = new ResponseCallBack<Object>(mView, UP_DATE_MEMBER_INFO) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(Object model) {
                mView.setUserNick(nikeName);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        };

        addSubscription(o,new SubscriberCallBack<>(rcb));
    }

    public void setGender(final String gender){
        Observable<Response> o = apiStores.setGender(gender);
        // The view gets a boolean on every outcome: true on success, false on a rejected response
        // or a transport failure.
        ResponseCallBack<Object>rcb = new ResponseCallBack<Object>(mView,UP_DATE_MEMBER_INFO) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
                mView.setGenderSuccess(false);
            }

            @Override
            public void responseDateSuccess(Object model) {
                mView.setGenderSuccess(true);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.setGenderSuccess(false);
            }
        };
        addSubscription(o,new SubscriberCallBack<>(rcb));
    }

    public void setBirthday(String birthday) {
        // Opens the dialog with an empty message; onCompleted closes it. setBirthday on the view
        // takes no argument, so the view must keep the date it sent.
        mView.showLoading("");
        Observable<Response> o = apiStores.setBirthday(birthday);
        ResponseCallBack<Object> rcb = new ResponseCallBack<Object>(mView, UP_DATE_MEMBER_INFO) {
            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void responseDateSuccess(Object model) {
                mView.setBirthday();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.closeLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mView.showToast(msg);
            }
        };

        addSubscription(o,new SubscriberCallBack<>(rcb));
    }

    public void compressFaceImage(Context context){
        // Compression runs on the io scheduler and its result is delivered on the main thread. An
        // error is printed and replaced by an empty stream, so a failed compression ends quietly
        // and starts no upload.
        Luban.get(context)
                .load(FileUtil.getHeadImgUrl())
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        LogUtil.d("压缩后地址："+file.getPath());
                        // Size is shown in whole kilobytes by integer division; for example,
                        // 153600 bytes logs as 150k.
                        LogUtil.d("压缩后大小："+(file.length()/1024) + "k");
                        upLoadHeadImg(file);
                    }
                });
    }

    /**
     * Sends the image as a multipart map with two parts: the file itself and its name as a text
     * field.
     */
    public void upLoadHeadImg(File file){
        mView.showLoading("上传头像....");
        Map<String,RequestBody> paramsMap = new HashMap<String,RequestBody>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key splices a filename attribute into the part name. For head.jpg it becomes
        // faceFile"; filename="head.jpg, so that once the name is quoted in a form-data header the
        // part also carries a filename.
        paramsMap.put("faceFile\"; filename=\"" + file.getName(),fileBody);
        RequestBody fileNameBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        paramsMap.put("faceFileName", fileNameBody);

        Observable<Response> o = apiStores.upLoadHeadImg(paramsMap);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()){
                    // On success the view shows the local head-image file, not an address returned
                    // by the server.
                    mView.showHeadImgByPath(FileUtil.getHeadImgUrl().getPath());
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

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
     * Opens the UCrop screen for a result with the given request code and aspect ratio, writing
     * the crop to the head-image file. It returns that file's absolute path so the caller knows
     * where the cropped image will be. Free-style cropping is enabled, and the toolbar and status
     * bar use the black color resource.
     */
    public String startUCrop(Activity activity, Uri sourceUri, int requestCode, float aspectRatioX,float aspectRatioY){
        File outFile = FileUtil.getHeadImgUrl();
        String cameraScalePath = outFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(outFile);

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1,2,3);
        options.setHideBottomControls(false);
        options.setToolbarColor(ActivityCompat.getColor(activity,R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(activity,R.color.black));
        options.setFreeStyleCropEnabled(true);

        uCrop.withOptions(options);
        uCrop.withAspectRatio(aspectRatioX,aspectRatioY);
        uCrop.start(activity,requestCode);

        return cameraScalePath;
    }

    /**
     * Callbacks the profile screen implements for each request above.
     */
    public interface MemberView extends RespondView{

        /**
         * 用户退出登录成功
         */
        void userLogOutSuccess();


        /**
         * 显示用户头像
         * @param path   图片路径
         */

        void showHeadImgByPath(String path);

        void setUserNick(String nick);


        void setGenderSuccess(boolean b);

        void setBirthday();

        void setMemberInfo(UserInfo info);

    }
}
