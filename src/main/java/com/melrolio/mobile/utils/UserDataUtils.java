/*
 * Saves and reads the logged-in user and the start-up ad URL in the private SharedPreferences file
 * "okyiping_user". saveAccount copies a LoginUser into it, getAccount rebuilds a UserInfo using
 * empty-string and zero defaults, and clearAccount removes most of the user keys. All writes use
 * apply, so the file is written in the background after the method returns.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.base.Constants;

public class UserDataUtils {

	private final static String ACCOUNT = "user_account";
	private final static String FACE_URL = "user_face";
	private final static String OPEN_ID = "user_openid";
	private final static String LOGIN_TYPE = "login_type";
	private final static String PASSWORD = "user_password";
	private final static String LEAVE = "user_leave";
	private final static String NIKENAME = "user_nikename";
	private final static String LV_IMG = "lvImg";
	private final static String SPECIALTYPEID = "specialtypeid";

	private final static String AD_URL = "start_ad_url";

	/**
	 * Returns null when no ad URL is stored.
	 */
	public static String getCacheAdUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences("okyiping_user", Context.MODE_PRIVATE);
		return sp.getString(AD_URL, null);
	}

	public static void saveStartAdUrl(Context context,String url){

		SharedPreferences.Editor editor = context.getSharedPreferences("okyiping_user", Context.MODE_PRIVATE).edit();

		// A null or empty URL removes the stored value instead of saving "".
		if(StringUtils.isEmpty(url)){
			editor.remove(AD_URL);
		}else{
			editor.putString(AD_URL,url);
		}

		editor.apply();

	}

	public static void saveAccount(Context context, LoginUser userInfo) {

		SharedPreferences.Editor editor = context.getSharedPreferences("okyiping_user", Context.MODE_PRIVATE).edit();

		editor.putInt(LOGIN_TYPE, userInfo.getLogType());
		editor.putString(ACCOUNT, userInfo.getAccountName());
		editor.putString(NIKENAME, userInfo.getUsername());
		editor.putString(LEAVE, userInfo.getLevel());

		// The password is stored as the RegexUtils.md5 value of getPassWord, never as given, and
		// getAccount returns that stored value.
		String md5Paddword = RegexUtils.md5(userInfo.getPassWord());

		editor.putString(PASSWORD, md5Paddword);

		editor.putString(FACE_URL, userInfo.getFace());

		// openid is written only for QQ and WeChat logins; other login types leave any earlier
		// OPEN_ID in place.
		if (userInfo.getLogType() == Constants.LOGIN_TYPE_QQ || userInfo.getLogType() == Constants.LOGIN_TYPE_WEHCAT) {
			editor.putString(OPEN_ID, userInfo.getUnionid());
		}

		editor.putString(LV_IMG, userInfo.getLvimg());
		editor.putInt(SPECIALTYPEID, userInfo.getSpecialtypeid());
		editor.apply();

	}

	/**获取用户账号*/
	public static UserInfo getAccount(Context context) {
		// Missing keys read as "" or 0, so every value passed to the setters below is non-null,
		// and a fresh or cleared account reads as login type 0.
		SharedPreferences sp = context.getSharedPreferences("okyiping_user", Context.MODE_PRIVATE);
		int loginType = sp.getInt(LOGIN_TYPE, 0);
		String accountName = sp.getString(ACCOUNT, "");
		String userNickName = sp.getString(NIKENAME, "");
		String passWord = sp.getString(PASSWORD, "");
		String openid = sp.getString(OPEN_ID, "");
		String userFace = sp.getString(FACE_URL, "");
		String userLevel = sp.getString(LEAVE, "");
		String lvImg = sp.getString(LV_IMG, "");
		int specialtypeid = sp.getInt(SPECIALTYPEID, 0);

		UserInfo user = new UserInfo();
		user.setUnionid(openid);
		user.setFace(userFace);
		user.setPassWord(passWord);
		// The level stored under LEAVE is set as the level name.
		user.setLvname(userLevel);
		user.setAccountName(accountName);
		user.setNickname(userNickName);
		user.setLogType(loginType);
		user.setLvimg(lvImg);
		user.setSpecialtypeid(specialtypeid);

		return user;

	}

	/**清除本地的用户账号*/
	public static void clearAccount(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("okyiping_user", Context.MODE_PRIVATE).edit();
		// Login type is set to 0, the same value getAccount uses for a missing key. LV_IMG,
		// SPECIALTYPEID and the ad URL are not removed, so getAccount still returns the old level
		// image and special type id after clearing.
		editor.putInt(LOGIN_TYPE, 0);
		editor.remove(ACCOUNT);
		editor.remove(PASSWORD);
		editor.remove(OPEN_ID);
		editor.remove(FACE_URL);
		editor.remove(NIKENAME);
		editor.remove(LEAVE);
		editor.apply();

	}
}
