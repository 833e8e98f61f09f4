/*
 * Full-screen pager over the ImgBean list passed as "imageList", opening at "imageIndex". Each
 * page is a new ImageView created on demand in instantiateItem, loaded through ImgManagerUtil and
 * removed in destroyItem, so only the pages the ViewPager keeps alive exist at once. Tapping any
 * image finishes the activity.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.utils.ImgManagerUtil;

import java.util.List;

/**
 * Full-screen pictures ("imageList"), opened at "imageIndex", swiped through; a tap closes it.
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // The extra has to be present, because getCount reads its size on every call.
        final List<ImgBean> imageList = (List<ImgBean>) getIntent().getSerializableExtra("imageList");
        ViewPager pager = (ViewPager) findViewById(R.id.image_viewer_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object that instantiateItem returns is the view itself, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewerActivity.this);
                ImgManagerUtil.getInstance().LoadContextBitmap(ImageViewerActivity.this,
                        imageList.get(position).getPath(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter adds the view to the container itself, as PagerAdapter requires.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index applies to a populated pager; without the extra it
        // opens at the first image.
        pager.setCurrentItem(getIntent().getIntExtra("imageIndex", 0));
    }
}
