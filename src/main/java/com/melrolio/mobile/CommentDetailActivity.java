/*
 * Shows a goods item's reviews in two tabs over a ViewPager, each tab backed by a
 * CommentDetailFragment. onCreate reads the goods id and name from the Intent. The adapter creates
 * both fragments in the shared fragments list, and initTabLayoutView links the tabs and pager and
 * starts loading both pages. A page change reloads the chosen tab through getData2, and the public
 * setTabLayoutText writes a review count into a tab's title.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.os.PersistableBundle;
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
import com.melrolio.mobile.fragment.CommentDetailFragment;
import com.melrolio.mobile.utils.TabLayoutIndicaterUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.head_tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp_comment_detail)
    ViewPager vp;
    List<CommentDetailFragment> fragments = new ArrayList<>();
    @Bind(R.id.activity_comment2)
    AutoLinearLayout activityComment2;
    public int[] pages = new int[]{0, 0};
    private String goods_id;
    /**
     * Index of the selected page, updated in onPageSelected.
     */
    private int position;
    private String goodname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        titleText.setText("评价");
        goods_id = getIntent().getStringExtra("goods_id");
        goodname = getIntent().getStringExtra("goods_name");
        initTabLayoutView();
    }

    private void initTabLayoutView() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // The adapter constructor adds the two fragments, so fragments holds indices 0 and 1 from
        // here on, which the listeners and the posted loads rely on.
        vp.setAdapter(new MyViewPageAdapter(getSupportFragmentManager()));
        TabLayout.Tab tab = tabLayout.newTab();
        tabLayout.addTab(tab);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tabLayout.addTab(tab2);
        tabLayout.setupWithViewPager(vp);
        // Both counts start at zero and are replaced only through setTabLayoutText.
        tabLayout.getTabAt(0).setText("全部 (" + 0 + ")");
        tabLayout.getTabAt(1).setText("有图 (" + 0 + ")");
        // Posted so the indicator is adjusted after the TabLayout has been laid out; the two 50
        // values are passed to TabLayoutIndicaterUtils unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutIndicaterUtils.setIndicator(tabLayout, 50, 50);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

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
                CommentDetailActivity.this.position = position;
                // The selected tab reloads its data for this goods id each time its page becomes
                // current.
                fragments.get(position).getData2(position, goods_id, false, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        try {
            tabLayout.getTabAt(0).select();
        } catch (Exception e) {

        }
        // Both pages load up front so both tab counts can be filled in before the user switches.
        // Posted, so they load once the pager has made the pages' views.
        vp.post(new Runnable() {
            @Override
            public void run() {
                fragments.get(0).getData2(0, goods_id, false, false);
                fragments.get(1).getData2(1, goods_id, false, false);
            }
        });
        // The goods name goes to both fragments right away, before the posted loads run.
        fragments.get(0).setGoods_name(goodname);
        fragments.get(1).setGoods_name(goodname);
    }

    /**
     * @param position 0是全部  1是有图
     */
    public void setTabLayoutText(int position, int num) {
        // Any position other than 0 updates the second tab; counts above 999 are capped, so num
        // 1200 shows "(999+)" while 999 shows "(999)".
        if (position == 0) {
            if (num > 999) {
                tabLayout.getTabAt(0).setText("全部 (" + 999 + "+" + ")");
            } else {
                tabLayout.getTabAt(0).setText("全部 (" + num + ")");
            }
        } else {
            if (num > 999) {
                tabLayout.getTabAt(1).setText("有图 (" + 999 + "+" + ")");
            } else {
                tabLayout.getTabAt(1).setText("有图 (" + num + ")");
            }
        }
    }


    class MyViewPageAdapter extends FragmentPagerAdapter {

        public MyViewPageAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new CommentDetailFragment().newInstance(0));
            fragments.add(new CommentDetailFragment().newInstance(1));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the two fragments and the two tabs.
            return 2;
        }
    }


    @OnClick(R.id.title_back)
    public void onClick(View v) {
        finish();
    }

    /**
     * Only the persistable overload is overridden; the platform calls it only for activities that
     * persist across reboots, and the one-argument save is left as inherited.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments=null;
    }
}
