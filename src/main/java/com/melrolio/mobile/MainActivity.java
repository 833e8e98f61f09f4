/*
 * Hosts the main screen: a NavigationFragment with five tabs fills main_frame. Incoming intents,
 * at launch or later, can switch the tab or open an ad page, and tabs can read an optional string
 * handed over through fragmentParam. Back returns to the home tab first; on the home tab, a second
 * press within two seconds exits the app.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.fragment.NavigationFragment;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.utils.UrlFilter;
import com.jalvotro.winetas.R;

public class MainActivity extends BaseActivity {

    private NavigationFragment navigationFragment;
    private String fragmentParam = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        navigationFragment = new NavigationFragment();
        fragmentTransaction.add(R.id.main_frame, navigationFragment).commit();
        // The launch intent is handled right after the navigation fragment is added, so its action
        // applies at start-up.
        onIntent(getIntent());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps 1 to home, 2 to goods list, 3 to find, 4 to cart and 5 to personal; any other index is
     * ignored and the current tab stays.
     */
    public void changeTab(int index) {
        switch (index) {
            case 1:
                navigationFragment.setTabSelection(R.id.tab_item_home);
                break;
            case 2:
                navigationFragment.setTabSelection(R.id.tab_item_goods_list);
                break;
            case 3:
                navigationFragment.setTabSelection(R.id.tab_item_find);
                break;
            case 4:
                navigationFragment.setTabSelection(R.id.tab_item_cart);
                break;
            case 5:
                navigationFragment.setTabSelection(R.id.tab_item_personal);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the navigation fragment to update the cart badge each time the screen resumes;
        // upDateCartBadge below passes an explicit count instead.
        navigationFragment.updateCartBadge();
    }

    public void upDateCartBadge(int count) {
        navigationFragment.updateCartBadge(count);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launching intent; only this
        // handler sees the new one.
        onIntent(intent);
    }

    private long backClickTime;

    @Override
    public void onBackPressed() {
        if (navigationFragment.currentId != R.id.tab_item_home) {
            changeTab(1);//转向首页
        } else {
            long currentTime = System.currentTimeMillis();
            // backClickTime starts at 0, so the first press always shows the toast. For example,
            // presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the second
            // press exits.
            if (currentTime - backClickTime >= 2000) {
                backClickTime = currentTime;
                showToast("再次点击退出");
            } else {
                App.getInstance().AppExit();
                super.onBackPressed();
            }
        }
    }

    public String getFragmentParam() {
        return fragmentParam;
    }

    public void setFragmentParam(String fragmentParam) {
        this.fragmentParam = fragmentParam;
    }

    private void onIntent(Intent intent) {
        if (intent.hasExtra("action")) {
            String action = intent.getStringExtra("action");
            switch (action) {
                case "toIndex":
                    if (intent.hasExtra("index")) {
                        // param is stored before the tab switch so the chosen tab can read it
                        // through getFragmentParam; without an index, the screen falls back to
                        // home.
                        fragmentParam = intent.getStringExtra("param");
                        changeTab(intent.getIntExtra("index", 1));
                    } else {
                        changeTab(1);
                    }
                    break;
                case "clickAd":
                    String url = intent.getStringExtra("ad_url");
                    // The ad page opens only when UrlFilter.filterUrl accepts the address.
                    if (UrlFilter.filterUrl(url, "")) {
                        String title = intent.getStringExtra("ad_title");
                        H5ShareActivity.startActivity(this, url, title, false);
                    }
                    break;

            }
        }
    }
}
