/*
 * Pages through a list of picture paths passed in the bundle, starting at a given index, with a
 * "current/total" counter in the title. SimpleFragmentAdapter inflates one preview page per path.
 * Each page loads its picture through GlideUtils, or shows default_bg when the path is empty. The
 * page listener keeps the counter in step with the selected page.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.ObjectUtils;

public class PreViewImageActivity extends BaseActivity {

    @BindView(R.id.left_back)
    ImageButton leftBack;
    @BindView(R.id.picture_title)
    TextView pictureTitle;
    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;
    /**
     * Zero-based index of the page shown first.
     */
    private int position;
    private List<String> images;


    @Override
    protected void initParam(Bundle bundle) {
        // Failures while reading the bundle are only printed. initData then reads images.size(),
        // so the bundle must carry an "images" list.
        try {
            position = bundle.getInt("position", 0);
            images = bundle.getStringArrayList("images");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // leftBack routes to onClick, which finishes the activity.
        leftBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Example: position 2 with five images shows "3/5".
        pictureTitle.setText((position + 1) + "/" + images.size());
        previewPager.setAdapter(new SimpleFragmentAdapter());
        // Called after setAdapter, because the pager can only move to a page its adapter provides.
        previewPager.setCurrentItem(position);
    }

    @Override
    protected void initListener() {
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // The counter is 1-based: page shows (page + 1)/size.
                pictureTitle.setText((page + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_preimage;
    }


    public class SimpleFragmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(PreViewImageActivity.this).inflate(R.layout.picture_image_preview, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.preview_image);
            SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) view.findViewById(R.id.longImg);
            // Only the PhotoView is used; the long-image view on each page stays hidden.
            longImg.setVisibility(View.GONE);
            String mediaPath = images.get(position);
            if (ObjectUtils.isEmpty(mediaPath)) {
                photoView.setImageResource(R.drawable.default_bg);
            } else {
                GlideUtils.loadImage(PreViewImageActivity.this, photoView, mediaPath);
            }

            // The page view itself is the key object returned to the pager. That is why
            // isViewFromObject compares by identity and destroyItem can remove it directly.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
