/*
 * Keeps search keywords as one comma-joined string in a private SharedPreferences file, accessed
 * through a lazily built singleton.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melrolio.mobile.base.App;

/**
 * 本类用于保存搜索关键字历史记录
 * 
 */
public class SearchHistoryUtil {
	
	static SearchHistoryUtil spUtil;
    private final static String SEARCH_HISTORY = "SearchHistory";
    private final static String HISTORY = "History";
    
    private static SharedPreferences mSharedPreferences;

    /**
     * The preferences field is set only here, on the first call, so the instance methods rely on
     * getInstance having run. synchronized keeps two threads from building two instances.
     */
    public synchronized static SearchHistoryUtil getInstance(){
        if (spUtil == null){
            spUtil = new SearchHistoryUtil();
            mSharedPreferences = App.getInstance().getApplicationContext().getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        }
        return spUtil;
    }
    
    public void setHistory(String s){
    	String history = getHistory();
    	if(TextUtils.isEmpty(history)){
    		mSharedPreferences.edit().putString(HISTORY, s).commit();
    	}else{
    		// Each keyword is appended after a comma with no de-duplication and no limit: saving
    		// "tea" twice gives "tea,tea". commit writes synchronously.
    		history += ","+s;
    		mSharedPreferences.edit().putString(HISTORY, history).commit();
    	}
    }
    
    /**获取搜索历史*/
    public String getHistory(){
    	// Returns null when nothing has been saved.
    	String history = mSharedPreferences.getString(HISTORY, null);
    	return history;
    }
    
    public void removeAll(){
    	// clear drops every key in this file, not only History.
    	mSharedPreferences.edit().clear().commit();
    }
}
