/*
 * Builds one stretched ImageView per list entry, adds it straight to the container and uses the
 * view itself as the page key. Only BannerBean.DataBean entries get an image and a tap that opens
 * WebViewActivity with the entry's jump URL; an entry of any other type gives a blank page.
 * setList must be called before the pager asks for a count.
 */
package rjh.yilin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import rjh.yilin.ui.activity.WebViewActivity;
import rjh.yilin.ui.bean.BannerBean;
import rjh.yilin.utils.GlideUtils;

public class ImageViewPagerAdapter<T> extends PagerAdapter {
    private Context mContext;
    private List<T> mList;

    public ImageViewPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<T> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Requires setList to have been called first, since mList starts as null.
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mList.get(position) instanceof BannerBean.DataBean) {
            GlideUtils.loadImage(mContext, imageView, ((BannerBean.DataBean) mList.get(position)).getPicpatch());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                                .putExtra("url", ((BannerBean.DataBean) mList.get(position)).getJumpurl()));
                    }
                });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, so a new list passed through setList shows up.
        if (getCount() > 0) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the ImageView itself as the page object.
        return view == object;
    }
}
