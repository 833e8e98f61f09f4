/*
 * Runs the main screen's bottom tab bar. A checked radio button shows its tab's page as a child
 * fragment tagged with the tab's view id; the page is added on first use and is hidden or shown
 * after that. A tab asked for before the view exists is kept in requestedId and shown from
 * onViewCreated. Between onCreate and onDestroy the fragment listens on EventBus: a login event
 * has the presenter bind the device cart to the member, and a cart change refreshes the badge on
 * the cart tab.
 */
package com.melrolio.mobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpFragment;
import com.melrolio.mobile.presenter.NavigationPresenter;
import com.melrolio.mobile.utils.CartSpUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.QBadgeView;

/**
 * The main screen's bottom tab bar and the tab pages above it, with the cart badge.
 */
public class NavigationFragment extends MvpFragment<NavigationPresenter> implements NavigationPresenter.NavigationView {

    /**
     * Id of the tab whose page is showing; 0 until the first selection.
     */
    public int currentId;
    private int requestedId = R.id.tab_item_home;
    private RadioGroup tabGroup;
    private QBadgeView cartBadge;

    @Override
    protected NavigationPresenter createPresenter() {
        return new NavigationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** At login a guest's cart on the device joins the member's. */
    @Subscriber(tag = "login")
    private void login(String result) {
        // The login event's string payload is not used.
        mPresenter.bindLocalCartOnUser();
    }

    @Subscriber(tag = "update_cart_list")
    private void cartChanged(String event) {
        updateCartBadge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        tabGroup = (RadioGroup) view.findViewById(R.id.navigation_tabs);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    setTabSelection(checkedId);
                }
            }
        });
        cartBadge = new QBadgeView(getContext());
        cartBadge.bindTarget(view.findViewById(R.id.tab_item_cart));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTabSelection(requestedId);
    }

    /**
     * Shows a tab's page. Asked before the tab bar exists, the tab is shown once it does.
     */
    public void setTabSelection(int id) {
        if (tabGroup == null) {
            requestedId = id;
            return;
        }
        // Stops a repeat of the shown tab from redoing the transaction, including the listener
        // call that tabGroup.check below triggers.
        if (id == currentId) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Pages are found by tab id used as tag, so each tab keeps one page instance that holds
        // its state while hidden.
        Fragment current = getChildFragmentManager().findFragmentByTag(String.valueOf(currentId));
        if (current != null) {
            transaction.hide(current);
        }
        Fragment page = getChildFragmentManager().findFragmentByTag(String.valueOf(id));
        if (page == null) {
            transaction.add(R.id.navigation_content, createPage(id), String.valueOf(id));
        } else {
            transaction.show(page);
        }
        // Allowing state loss lets a selection made after the state is saved still go through, but
        // that selection is not restored with the saved state.
        transaction.commitAllowingStateLoss();
        currentId = id;
        // Keeps the radio buttons in step when the selection came from code; the listener this
        // fires sees id equal to currentId and returns.
        tabGroup.check(id);
    }

    private Fragment createPage(int id) {
        switch (id) {
            case R.id.tab_item_goods_list:
                return new ClassifyFragment();
            case R.id.tab_item_find:
                return new FindFragment();
            case R.id.tab_item_cart:
                return new CartFragment();
            case R.id.tab_item_personal:
                return new PersonFragment();
            // Any id not listed above, the home tab included, gets the home page.
            default:
                return new HomeFragment();
        }
    }

    /**
     * A member's count comes from the server, a guest's from the cart kept on the device.
     */
    public void updateCartBadge() {
        if (BaseActivity.isLogin()) {
            mPresenter.getCartCount();
        } else {
            updateCartBadge(CartSpUtil.getInstance().getCartCount());
        }
    }

    @Override
    public void updateCartBadge(int count) {
        cartBadge.setBadgeNumber(count);
    }

    @Override
    public void noLoginForResult(int action) {
        updateCartBadge(CartSpUtil.getInstance().getCartCount());
    }
}
