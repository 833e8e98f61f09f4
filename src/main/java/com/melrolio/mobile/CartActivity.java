package com.melrolio.mobile;

import android.os.Bundle;

/**
 * The cart as a screen of its own: the main screen opened on its cart tab, closed by back.
 */
public class CartActivity extends MainActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tab bar exists once the navigation fragment has its view, which is after onStart.
        changeTab(4);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen instead of running MainActivity's back handling.
        finish();
    }
}
