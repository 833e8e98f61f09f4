/*
 * Lists the member's shipping addresses and lets them be added, edited, deleted or made default;
 * with the "select_address" extra set, tapping a row returns that address to the caller.
 * loadAddressList fetches the list through the inherited subscription helper, and showAddressList
 * rebuilds the rows by hand, wiring each row's buttons to the presenter or to
 * AddressModifyActivity. Every change ends in a fresh full reload rather than a local update,
 * whether it comes from a presenter success callback or from an OK result of the edit screen.
 */
package com.melrolio.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Address;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.presenter.AddressListPresenter;

import java.util.List;

/**
 * The member's addresses: managed from the person tab, or picked at checkout ("select_address"),
 * which answers the tapped one as "address".
 */
public class AddressActivity extends MvpActivity<AddressListPresenter> implements AddressListPresenter.AddressListView {

    /**
     * One request code serves both the add and the edit flow, so a single onActivityResult branch
     * reloads after either.
     */
    private static final int MODIFY_ADDRESS = 1;

    /**
     * Read once from the intent; when false, rows get no click listener and the screen only
     * manages addresses.
     */
    private boolean selectAddress;
    private LinearLayout listLayout;
    private View emptyView;

    @Override
    protected AddressListPresenter createPresenter() {
        return new AddressListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // The title depends on whether the screen was opened to pick an address or to manage them.
        selectAddress = getIntent().getBooleanExtra("select_address", false);
        ((TextView) findViewById(R.id.title_text)).setText(selectAddress ? "选择收货地址" : "收货地址");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressActivity.this, AddressModifyActivity.class), MODIFY_ADDRESS);
            }
        });
        listLayout = (LinearLayout) findViewById(R.id.address_list_layout);
        emptyView = findViewById(R.id.address_empty_text);
        loadAddressList();
    }

    private void loadAddressList() {
        // Paired with closeLoading in the callback's onCompleted.
        showLoading("");
        addSubscription(apiStores.getAddressList(), new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    Gson gson = new Gson();
                    // The response data is untyped, so it is turned back into a JSON tree and read
                    // again as a list of Address; a data array of two objects becomes a
                    // two-element list.
                    List<Address> addresses = gson.fromJson(gson.toJsonTree(model.getData()),
                            new TypeToken<List<Address>>() {}.getType());
                    showAddressList(addresses);
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void unLogin() {
                // Delegates to the activity's own unLogin, which opens login and closes this
                // screen.
                AddressActivity.this.unLogin();
            }
        }));
    }

    private void showAddressList(List<Address> addresses) {
        // Rows are rebuilt from scratch on every load, so earlier items and their listeners are
        // dropped first; the empty view shows only for an empty list.
        listLayout.removeAllViews();
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        for (final Address address : addresses) {
            // Inflated with the parent so it gets fitting layout params but is not attached;
            // addView at the end of the loop attaches it.
            View item = getLayoutInflater().inflate(R.layout.item_address, listLayout, false);
            ((TextView) item.findViewById(R.id.item_address_name)).setText(address.getName());
            ((TextView) item.findViewById(R.id.item_address_mobile)).setText(address.getMobile());
            ((TextView) item.findViewById(R.id.item_address_content)).setText(address.getProvince()
                    + address.getCity() + address.getRegion() + address.getAddr());
            // A row tap answers the caller only in pick mode, and the address goes back whole as
            // an extra.
            if (selectAddress) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, new Intent().putExtra("address", address));
                        finish();
                    }
                });
            }
            item.findViewById(R.id.item_address_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter reports success through setDefSuccess, which reloads the list
                    // to show the new default.
                    mPresenter.setDefAddress(address.getAddr_id());
                }
            });
            item.findViewById(R.id.item_address_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressActivity.this, AddressModifyActivity.class);
                    intent.putExtra("address", address);
                    // Passes the existing address so the edit screen fills its fields and saves
                    // with its id.
                    startActivityForResult(intent, MODIFY_ADDRESS);
                }
            });
            item.findViewById(R.id.item_address_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only from the dialog's positive button; the negative button
                    // just closes the dialog.
                    new AlertDialog.Builder(AddressActivity.this).setMessage("确定删除该地址？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.deleteAddress(address.getAddr_id());
                                }
                            }).show();
                }
            });
            listLayout.addView(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save reloads; backing out of the edit screen leaves the list as it is.
        if (requestCode == MODIFY_ADDRESS && resultCode == RESULT_OK) {
            loadAddressList();
        }
    }

    @Override
    public void deleteSuccess() {
        loadAddressList();
    }

    @Override
    public void setDefSuccess() {
        loadAddressList();
    }

    @Override
    public void unLogin() {
        // Opens login and closes this screen so it is not left on the back stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
