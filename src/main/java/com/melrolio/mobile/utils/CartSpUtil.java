/*
 * Stores the local shopping cart in two SharedPreferences files. "cartItem" maps each product id
 * to its quantity, and "cartSelectPosition" holds the selected ids as one comma-joined string
 * under "selectIds". getInstance must run before anything else, because it opens both files into
 * the static fields that every instance method reads. Writes use commit, so each one finishes
 * before returning and reports success.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.melrolio.mobile.base.App;

import java.util.HashMap;
import java.util.Map;

public class CartSpUtil {

    private static final String SELECT_IDS = "selectIds";
    private static CartSpUtil spUtil;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences mSharedPreferences1;

    /**
     * Synchronized so that two threads cannot both see null and create separate instances. Both
     * files are opened on the application context, so they are not tied to any activity.
     */
    public synchronized static CartSpUtil getInstance() {
        if (null == spUtil) {
            spUtil = new CartSpUtil();
            mSharedPreferences = App.getInstance()
                    .getApplicationContext().getSharedPreferences("cartItem", Context.MODE_PRIVATE);
            mSharedPreferences1 = App.getInstance()
                    .getApplicationContext().getSharedPreferences("cartSelectPosition", Context.MODE_PRIVATE);
        }
        return spUtil;
    }

    public Editor getEdit() {
        return mSharedPreferences.edit();
    }

    public boolean putInt(String key, int value) {
        return getEdit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    /**
     * Adds to the stored quantity rather than replacing it. With 2 stored and productNum 3, the
     * key becomes 5; an id not yet stored starts from 0.
     */
    public boolean upDateCartItem(String productId, int productNum) {
        productNum += getInt(productId, 0);
        return putInt(productId, productNum);
    }

    /**
     * Overwrites the quantity with productNum, unlike upDateCartItem, which adds to it.
     */
    public boolean upDateCartItemFromCart(String productId, int productNum) {

        return putInt(productId, productNum);
    }

    /**
     * Removes the key named productId from both files. The returned value reflects only the
     * removal from the cart file.
     */
    public boolean deleteCartItem(String productId) {
        mSharedPreferences1.edit().remove(productId).commit();
        return getEdit().remove(productId).commit();
    }

    public boolean removeAll() {
        mSharedPreferences1.edit().clear().commit();
        return getEdit().clear().commit();
    }

    /**
     * Returns every cart entry as id to quantity. The cast assumes each value in the file is an
     * Integer, which holds while putInt is the only writer.
     */
    public Map<String, Integer> getLocalCart() {
        HashMap<String, Integer> map = (HashMap<String, Integer>) mSharedPreferences
                .getAll();
        return map;
    }

    /**
     * Counts distinct product ids, not total quantity: two ids with quantities 2 and 3 give 2.
     */
    public int getCartCount() {
        return mSharedPreferences.getAll().size();
    }

    public void setSelectId(String selectIds) {
        mSharedPreferences1.edit().putString(SELECT_IDS, selectIds).commit();
    }

    /**
     * Appends to the stored list, so "a" followed by "b" stores "a,b". When nothing is stored yet,
     * the id is written alone with no leading comma. Repeated ids are not filtered.
     */
    public void setSelectIdSingle(String selectId) {
        String selectIds = getSelectId();
        if (TextUtils.isEmpty(selectIds)) {
            mSharedPreferences1.edit().putString(SELECT_IDS, selectId).commit();
        } else {
            selectIds = selectIds + "," + selectId;
            mSharedPreferences1.edit().putString(SELECT_IDS, selectIds).commit();
        }
    }

    /**
     * Returns null when no selection has ever been stored.
     */
    public String getSelectId() {
        String selectIds = mSharedPreferences1.getString(SELECT_IDS, null);
        return selectIds;

    }

}
