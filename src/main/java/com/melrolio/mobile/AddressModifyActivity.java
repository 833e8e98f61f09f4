/*
 * Form for one shipping address, filled from the "address" extra when editing and blank when
 * adding. The region comes from SelectAddressActivity, whose result sets province, city, region
 * and regionId, the state that save later reads. save validates the fields and sends them all as
 * query parameters to the save endpoint through a callable Observable. When the server reports
 * success, it returns the saved address to the caller.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.Address;
import com.melrolio.mobile.model.Region;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.RegexUtils;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

/**
 * Adds an address, or edits the one given as "address"; answers the saved one as "address".
 */
public class AddressModifyActivity extends BaseActivity {

    /**
     * Request code for the region picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int SELECT_REGION = 1;

    private Address address;
    private EditText nameInput;
    private EditText mobileInput;
    private EditText addrInput;
    private TextView regionText;
    /**
     * These start as empty strings so the label and the encoded parameters never hold null before
     * a region is set.
     */
    private String province = "";
    private String city = "";
    private String region = "";
    /**
     * Zero means no region has been chosen, and save refuses to continue while it stays 0.
     */
    private int regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_modify);
        // A null extra means add mode, which also makes save send addr_id 0.
        address = (Address) getIntent().getSerializableExtra("address");
        ((TextView) findViewById(R.id.title_text)).setText(address == null ? "新增收货地址" : "编辑收货地址");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.address_name_input);
        mobileInput = (EditText) findViewById(R.id.address_mobile_input);
        addrInput = (EditText) findViewById(R.id.address_addr_input);
        regionText = (TextView) findViewById(R.id.address_region_text);
        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressModifyActivity.this, SelectAddressActivity.class), SELECT_REGION);
            }
        });
        findViewById(R.id.address_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Editing prefills every field, including regionId, so an unchanged region passes
        // validation.
        if (address != null) {
            nameInput.setText(address.getName());
            mobileInput.setText(address.getMobile());
            addrInput.setText(address.getAddr());
            province = address.getProvince();
            city = address.getCity();
            region = address.getRegion();
            regionId = address.getRegion_id();
            regionText.setText(province + city + region);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_REGION && resultCode == RESULT_OK) {
            Region provinceRegion = (Region) data.getSerializableExtra("province");
            Region cityRegion = (Region) data.getSerializableExtra("city");
            Region county = (Region) data.getSerializableExtra("county");
            // The address belongs to the lowest level chosen.
            province = provinceRegion.getLocal_name();
            regionId = provinceRegion.getRegion_id();
            // Cleared first so a deeper level from an earlier pick does not linger when the new
            // pick is shallower.
            city = "";
            region = "";
            if (cityRegion != null) {
                city = cityRegion.getLocal_name();
                regionId = cityRegion.getRegion_id();
            }
            if (county != null) {
                region = county.getLocal_name();
                regionId = county.getRegion_id();
            }
            regionText.setText(province + city + region);
        }
    }

    private void save() {
        final String name = nameInput.getText().toString().trim();
        final String mobile = mobileInput.getText().toString().trim();
        final String addr = addrInput.getText().toString().trim();
        // The checks run in form order and stop at the first failure, showing a single toast for
        // it.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
        } else if (!RegexUtils.checkMobile(mobile)) {
            showToast("请输入正确的手机号码！");
        } else if (regionId == 0) {
            showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(addr)) {
            showToast("请输入详细地址");
        } else {
            // Sends 0 when adding and the edited address's own id when editing.
            final int addrId = address == null ? 0 : address.getAddr_id();
            showLoading("正在保存...");
            addSubscription(Observable.fromCallable(new Callable<Response<Address>>() {
                @Override
                public Response<Address> call() throws Exception {
                    // Text values are URL-encoded as UTF-8 so spaces, ampersands and non-ASCII
                    // characters survive the query string, while the numeric ids go in as they
                    // are.
                    String path = "/api/mobile/address!save.do?addr_id=" + addrId
                            + "&name=" + URLEncoder.encode(name, "UTF-8")
                            + "&mobile=" + URLEncoder.encode(mobile, "UTF-8")
                            + "&province=" + URLEncoder.encode(province, "UTF-8")
                            + "&city=" + URLEncoder.encode(city, "UTF-8")
                            + "&region=" + URLEncoder.encode(region, "UTF-8")
                            + "&region_id=" + regionId
                            + "&addr=" + URLEncoder.encode(addr, "UTF-8");
                    // Runs inside fromCallable, so the request and the parse both happen when the
                    // subscription runs, and any exception arrives in onError.
                    return new Gson().fromJson(HttpUtils.getJson(path), new TypeToken<Response<Address>>() {}.getType());
                }
            }), new Subscriber<Response<Address>>() {
                @Override
                public void onCompleted() {
                    closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    closeLoading();
                    // Closes the dialog here as well, because in RxJava a stream that ends with
                    // onError does not also call onCompleted.
                    showToast("保存地址失败！");
                }

                @Override
                public void onNext(Response<Address> response) {
                    if (response.isSuccess()) {
                        // Returns the server's copy of the address, not the form values.
                        setResult(RESULT_OK, new Intent().putExtra("address", response.getData()));
                        finish();
                    } else {
                        showToast(response.getMessage());
                    }
                }
            });
        }
    }
}
