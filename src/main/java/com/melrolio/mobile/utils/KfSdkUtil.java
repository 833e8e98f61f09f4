/*
 * Sends the current user's profile to the Unicorn customer-service SDK. Each overload builds a
 * list of KfUserInfo items, serializes it to JSON with Gson into the YSFUserInfo data field,
 * registers it with Unicorn.setUserInfo, and refreshes the SDK options from App using the avatar
 * value. The first overload reads the user from MainActivity; the second takes the user directly
 * and handles null as a guest.
 */
package com.melrolio.mobile.utils;

import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.base.App;
import com.melrolio.mobile.model.KfUserInfo;
import com.melrolio.mobile.model.UserInfo;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

public class KfSdkUtil {

    /**
     * Sends only name, mobile and avatar items, fewer than the UserInfo overload, and updates
     * options after setUserInfo instead of before.
     */
    public static void getUserInfo(MainActivity baseActivity) {
        UserInfo user = MainActivity.getUserInfo();
        YSFUserInfo userInfo = new YSFUserInfo();

        // The account name serves as the SDK's user id.
        userInfo.userId = user.getUname();
//data中可以包含自定义的用户资料项
        List<KfUserInfo> kfUserInfos = new ArrayList<>();
        kfUserInfos.add(new KfUserInfo("real_name", user.getNickname()));
        kfUserInfos.add(new KfUserInfo("mobile_phone", user.getMobile()));
        kfUserInfos.add(new KfUserInfo("avatar", user.getFace()));
        Gson gson = new Gson();
        String json = gson.toJson(kfUserInfos);
        userInfo.data = json;
        Unicorn.setUserInfo(userInfo);
        Unicorn.updateOptions(App.getInstance().options(user.getFace()));
    }


    public static void getUserInfo(UserInfo user) {
        YSFUserInfo userInfo = new YSFUserInfo();
//data中可以包含自定义的用户资料项
        List<KfUserInfo> kfUserInfos = new ArrayList<>();
        // With no logged-in user, a guest id and guest display name are sent, and options are
        // refreshed with an empty avatar.
        if (user == null) {
            userInfo.userId = "游客";
            kfUserInfos.add(new KfUserInfo("real_name", "游客"));
            Unicorn.updateOptions(App.getInstance().options(""));
        } else {
            userInfo.userId = user.getUname();
            kfUserInfos.add(new KfUserInfo("real_name", user.getNickname()));
            kfUserInfos.add(new KfUserInfo("mobile_phone", user.getMobile()));
            // Only the account and sex items carry display labels; the other items are sent
            // without one.
            KfUserInfo account = new KfUserInfo("account", user.getUname());
            account.setLabel("账号");
            kfUserInfos.add(account);
            // The app stores male as 1; every other value maps to the female form of address.
            KfUserInfo sex = new KfUserInfo("sex", user.getSex() == 1 ? "先生" : "女士");
            sex.setLabel("性别");
            kfUserInfos.add(sex);
            kfUserInfos.add(new KfUserInfo("avatar", user.getFace()));
            Unicorn.updateOptions(App.getInstance().options(user.getFace()));
        }
        // Serialized as a JSON array in the order the items were added above.
        Gson gson = new Gson();
        String json = gson.toJson(kfUserInfos);
        userInfo.data = json;
        Unicorn.setUserInfo(userInfo);


    }
}
