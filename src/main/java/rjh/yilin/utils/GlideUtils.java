package rjh.yilin.utils;

import android.content.Context;
import android.widget.ImageView;

import rjh.yilin.R;

/**
 * 图片加载
 */
public class GlideUtils {

    /**
     * url 可以是网络地址或本地路径. A null or empty url is passed to Glide as null, so any earlier
     * load into a recycled view is cancelled and the default image shows.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context)
                .load(ObjectUtils.isEmpty(url) ? null : url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(imageView);
    }
}
