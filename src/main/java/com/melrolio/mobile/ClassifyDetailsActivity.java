/*
 * Shows a list of categories as tabs over a ViewPager, with one ClassifyDetailFragment per entry
 * of the list passed in the Intent. onCreate reads that list, a starting index and a title, and
 * builds the tabs only when the list is present. The adapter fills the shared fragments list in
 * its constructor. Selecting a page asks the fragment at that index to load the entry at the same
 * index, so dataBeen and fragments must stay index-aligned.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.fragment.ClassifyDetailFragment;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.utils.NetConnectUtils;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情页面
 */
public class ClassifyDetailsActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.head_tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp_detail)
    ViewPager vp;
    private List<ClassifyLeft.DataBean> dataBeen = new ArrayList<>();
    List<ClassifyDetailFragment> fragments = new ArrayList<>();
    private int position;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_details);
        ButterKnife.bind(this);
        // An unchecked cast of the serialized extra; if "dataBean" is absent the list is null, so
        // no tabs, pages or title text are set.
        dataBeen = (List<ClassifyLeft.DataBean>) getIntent().getSerializableExtra("dataBean");
        position = getIntent().getIntExtra("position",0);
        title = getIntent().getStringExtra("title");
        if (dataBeen != null) {
            initTabLayoutView();
        }
    }

    private void initTabLayoutView() {
        titleText.setText(title);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        for (int i = 0; i < dataBeen.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
        }


        // Creating the adapter appends one fragment per entry to fragments, which the page
        // listener and the first-page load below rely on.
        vp.setAdapter(new MyViewPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vp);
        // setupWithViewPager titles tabs from the adapter, which supplies no page titles here, so
        // each tab's text is set afterwards from the entry with the same index.
        for (int i = 0; i < dataBeen.size(); i++) {
            tabLayout.getTabAt(i).setText(dataBeen.get(i).getName());
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tapping a tab moves the pager to the same index, which then fires
                // onPageSelected.
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages reached by a swipe or by a tab both load here, from the fragment and the
                // entry at the selected index.
                fragments.get(position).getData(position,dataBeen.get(position),false,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the starting tab moves the pager, and onPageSelected loads that page; for an
        // index past the last tab, getTabAt returns null and the resulting exception is swallowed.
        try {
            tabLayout.getTabAt(position).select();
        }catch (Exception e){

        }
        // With position 0 the pager is already on page 0, so selecting tab 0 fires no page change
        // and the first page is loaded here; with position 2 the select above has already loaded
        // page 2.
        if (position==0){
            fragments.get(position).getData(position,dataBeen.get(position), false, false);
        }
    }



    /**
     * Reuses the restored ClassifyDetailFragment or builds one per category in its constructor and
     * serves them by index.
     */
    class MyViewPageAdapter extends FragmentPagerAdapter {

        public MyViewPageAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < dataBeen.size(); i++) {
                // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id
                // plus the index, so after recreation the instance the fragment manager already
                // holds is reused, and getData calls reach the fragment that is actually attached.
                Fragment restored = fm.findFragmentByTag("android:switcher:" + vp.getId() + ":" + i);
                fragments.add(restored instanceof ClassifyDetailFragment
                        ? (ClassifyDetailFragment) restored
                        : ClassifyDetailFragment.newInstance(i,dataBeen.size()));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows dataBeen, so fragments must hold at least as many entries for
            // getItem to succeed.
            return dataBeen.size();
        }
    }

    private void refreshOrderList() {
        // It only acts when there is no network connection: it calls isEmptyList and shows a
        // toast.
        if (!NetConnectUtils.isNetConnected(this)) {
            isEmptyList();
            showToast("未检测到网络连接！");
        }
    }


    private void isEmptyList() {
        // TODO: 这里空页面没处理


    }

    @OnClick(R.id.title_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        fragments=null;
    }
}
