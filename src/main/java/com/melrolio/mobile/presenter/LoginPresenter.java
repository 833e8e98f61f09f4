/*
 * Runs account login for the attached view. It shows a toast for an empty user name or password;
 * otherwise it hashes the password with RegexUtils.md5 and sends both through apiStores, showing a
 * loading dialog while the request runs. A login with result 1 and user data notifies the view,
 * then starts two follow-up requests in order: a device login log built from PhoneInfoUtil data,
 * and an upload of locally stored search history. The searchHistoryDao field is set by the upload
 * and read again in its success callback.
 */
package com.melrolio.mobile.presenter;

import android.net.Uri;
import android.content.Context;
import android.os.AsyncTask;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.db.SearchHistoryDao;
import com.melrolio.mobile.model.SearchHistoryBean;
import com.melrolio.mobile.model.SearchHistoryUpdateBean;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.PhoneInfoUtil;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.base.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView>{

     /**
      * Null until updateHistorySearch runs; the upload's success callback uses it to clear the
      * uploaded history.
      */
     SearchHistoryDao searchHistoryDao;

    /**
     * Binds the view through attachView before any request method can run.
     */
    public LoginPresenter(LoginView view) {
        attachView(view);
    }


    /**
     * 用户登录逻辑
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void userLogin(final Context context,String userName, String password) {

        // Checks stop at the first empty field with a toast; the dialog opens and the request goes
        // out only when both fields are non-empty.
        if ("".equals(userName)) {
            mView.showToast("用户名不能为空！");
        }else if ("".equals(password)){
            mView.showToast("密码不能为空！");
        }else {
            mView.showLoading("登录中.....");
            // The server receives the MD5 digest from RegexUtils.md5 instead of the typed
            // password.
            String md5Password = RegexUtils.md5(password);
            Observable<Response<LoginUser>> o = apiStores.userLogin(userName, md5Password);
            addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<LoginUser>>() {
                @Override
                public void onSuccess(Response<LoginUser> model) {
                    // Result 1 with non-null data counts as success; result 1 with null data gets
                    // a fixed toast, and any other result shows the server's message.
                    if (model.getResult() == 1){
                        LoginUser u =  model.getData();
                        if (u != null){
                            // The view is told first, with the account login type; the outcome of
                            // the two follow-up requests is never reported to it.
                            mView.loginSuccess(u,Constants.LOGIN_TYPE_ACCOUNT);
                            initLoginInfo();
                            updateHistorySearch(context);
                        }else {
                            mView.showToast("获取用户信息失败");
                        }
                    }else{
                        mView.showToast(model.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mView.showToast(msg);
                    LogUtil.d("登陆失败......"+msg);
                }

                @Override
                public void onCompleted() {
                    // Closes the dialog opened before the request was sent.
                    mView.closeLoading();
                }

                @Override
                public void unLogin() {

                }
            }));
        }

    }

    /**
     * Reads device details in doInBackground, off the main thread, and uses them in onPostExecute
     * on the main thread. The four keys are forwarded to setLoginInfo with client source "App"; a
     * key missing from the map is passed on as null, and a null map sends no log.
     */
    private void initLoginInfo(){
        new AsyncTask<Void,Void,Void>(){
            Map<String,String> map;
            @Override
            protected Void doInBackground(Void... params) {
                map = PhoneInfoUtil.getInfo(App.getInstance());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (map != null){
                    String device_name = map.get("device_name");
                    String device_code = map.get("device_code");
                    String login_location = map.get("login_location");
                    String version = map.get("version");
                    setLoginInfo("App",device_name,device_code,login_location,version);
                }
            }
        }.execute();
    }

    /**
     * Sends one login-log record; the callback ignores every outcome, so a failed log never
     * reaches the user.
     */
    private void setLoginInfo(
            String client_source,
            String device_name,
            String device_code,
            String login_location,
            String version){
        Observable<Response> o = apiStores.addMemberloginLog(
                client_source,
                device_name,
                device_code,
                login_location,
                version
        );
        ApiCallback<Response> rcb = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1){

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(o,new SubscriberCallBack<>(rcb));
    }

    /**
     * 更新历史搜索，搜索历史与本数据库中的数据同步
     */
    private void updateHistorySearch(final Context context){
        // Kept in the field so the success callback below can call deleteAll on the same DAO.
        searchHistoryDao = new SearchHistoryDao(context);
        final List<SearchHistoryBean> searchHistoryBeanList = searchHistoryDao.listByCount(0);
        // A null or empty history list means nothing is uploaded.
        if (searchHistoryBeanList != null && searchHistoryBeanList.size() != 0){
            final List<SearchHistoryUpdateBean> searchHistoryUpdateBeanList = new ArrayList<>();
            Gson gson = new Gson();
            // Each stored row keeps only its search text and creation time, so two rows become a
            // JSON array of two name/time objects.
            for (int i = 0; i < searchHistoryBeanList.size(); i++) {
                SearchHistoryUpdateBean sh = new SearchHistoryUpdateBean();
                sh.setName(searchHistoryBeanList.get(i).getSearchText());
                sh.setTime(searchHistoryBeanList.get(i).getCreatetime());
                searchHistoryUpdateBeanList.add(sh);
            }

            String json = gson.toJson(searchHistoryUpdateBeanList);
            // The JSON is percent-encoded with Uri.encode before it is sent, so quotes and braces
            // travel escaped.
            Observable<Response> o = apiStores.addSearchHistory(Uri.encode(json));
            ApiCallback<Response> rcb = new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response model) {
                    if (model.getResult() == 1){
                        // The local table is cleared only when the server returns result 1. On any
                        // other result or failure, the rows stay and are read again at the next
                        // successful login.
                        searchHistoryDao.deleteAll();
                    }
                }

        @Override
        public void onFailure(int code, String msg) {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void unLogin() {

        }
    };

            addSubscription(o,new SubscriberCallBack<>(rcb));
        }
    }

    /**
     * Implemented by the login screen; loginSuccess gets the user data and a login-type code,
     * which is Constants.LOGIN_TYPE_ACCOUNT here.
     */
    public interface LoginView extends BaseView {

        /**
         * 登陆成功
         *
         * @param loginInfo 用户信息
         */
        void loginSuccess(LoginUser loginInfo, int requestCode);
    }
}
