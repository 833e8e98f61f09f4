/*
 * Walks province, city and county lists loaded from the server. Each tap stores the region for the
 * current level in chosen and then loads its children by region_id; at the third level it returns
 * the result instead. loadRegions fetches and parses on an I/O thread and updates the list on the
 * main thread. level and regions change only when a non-empty list arrives, so a failed load
 * leaves the previous level on screen and tappable. An empty child list ends the walk early with
 * the levels chosen so far.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.Region;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.HttpUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

/**
 * Region choice in three levels from the server; answers "province", "city" and "county" as
 * Region, the lower ones absent when a region has no lower level.
 */
public class SelectAddressActivity extends BaseActivity {

    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    /**
     * One slot per level, indexed by level; the slots below the last chosen level stay null.
     */
    private final Region[] chosen = new Region[3];
    private List<Region> regions;
    private int level;
    private TextView titleText;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        titleText = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.region_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // level still names the list on screen, because loadRegions advances it only when
                // the new list arrives.
                chosen[level] = regions.get(position);
                // At level 2 (county) the walk ends. At 0 or 1 the children of the tapped region
                // are loaded, e.g. a province tapped at level 0 loads level 1 using its region_id.
                if (level == chosen.length - 1) {
                    finishWithRegions();
                } else {
                    loadRegions(level + 1, chosen[level].getRegion_id());
                }
            }
        });
        // The top level is requested with parent id 0.
        loadRegions(0, 0);
    }

    private void loadRegions(final int nextLevel, final int parentId) {
        showLoading("");
        addSubscription(Observable.fromCallable(new Callable<Response<List<Region>>>() {
            @Override
            public Response<List<Region>> call() {
                return new Gson().fromJson(HttpUtils.getJson("/api/mobile/region!list.do?parentid=" + parentId),
                        new TypeToken<Response<List<Region>>>() {}.getType());
            }
        }), new Subscriber<Response<List<Region>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showToast("加载地区失败！");
            }

            @Override
            public void onNext(Response<List<Region>> response) {
                // A server failure shows its message and leaves level, regions and the list as
                // they were.
                if (!response.isSuccess()) {
                    showToast(response.getMessage());
                } else if (response.getData().isEmpty()) {
                    finishWithRegions();
                } else {
                    level = nextLevel;
                    regions = response.getData();
                    titleText.setText(TITLES[level]);
                    // The adapter holds only the names, in the same order as regions, so a tapped
                    // position indexes both.
                    adapter.clear();
                    for (Region region : regions) {
                        adapter.add(region.getLocal_name());
                    }
                }
            }
        });
    }

    private void finishWithRegions() {
        Intent data = new Intent();
        data.putExtra("province", chosen[0]);
        data.putExtra("city", chosen[1]);
        data.putExtra("county", chosen[2]);
        setResult(RESULT_OK, data);
        finish();
    }
}
