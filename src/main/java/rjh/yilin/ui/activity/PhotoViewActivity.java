/*
 * Shows one picture from the url passed in the bundle under a title bar, with a loading indicator
 * while Glide fetches it as a bitmap. When the picture is taller than the view, it is scaled to
 * the view's width and the view is stretched to the scaled height; otherwise the bitmap is shown
 * as it came. A failed load shows the default_bg error drawable instead.
 */
package rjh.yilin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.photoview.PhotoView;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.utils.GlideApp;
import rjh.yilin.utils.YiLinUtils;

/**
 * 描述:图片查看界面
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_photoview)
    PhotoView imgPhotoview;
    private String url;
    private String title;

    @Override
    protected void initParam(Bundle bundle) {
        // Missing keys fall back to an empty url and the title "详情".
        url = bundle.getString("url", "");
        title = bundle.getString("title", "详情");
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);

    }

    @Override
    protected void initData() {
        showLoading();
        // onResourceReady reads the view's size, so the load starts once the view is laid out: a
        // picture that Glide holds in memory is answered at once, inside into().
        imgPhotoview.post(new Runnable() {
            @Override
            public void run() {
                loadPhoto();
            }
        });
    }

    private void loadPhoto() {
        GlideApp.with(this)
                .asBitmap()
                .load(url)
                .error(R.drawable.default_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Success and failure both dismiss the loading indicator started in
                        // initData.
                        dismissLoading();
                        //获取布局高度
                        int height = imgPhotoview.getHeight();
                        //图片高于布局时，按布局宽度缩放
                        if (resource.getHeight() > height) {
                            //获取缩放比例
                            float proportion = (float) imgPhotoview.getWidth() / (float) resource.getWidth();
                            // Example: a view of 1080×1920 and a bitmap of 540×2000 give
                            // proportion 2.0 and 1080×4000, taller than 1920, so the view grows to
                            // 4000. A bitmap of 2160×3000 gives 0.5 and 1080×1500, which fits, so
                            // the unscaled bitmap is shown.
                            Matrix matrix = new Matrix();
                            matrix.postScale(proportion, proportion);
                            Bitmap scaledBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            if (scaledBitmap.getHeight() > imgPhotoview.getHeight()) {
                                // The cast requires the PhotoView's parent to be a LinearLayout.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgPhotoview.getLayoutParams();
                                params.height = scaledBitmap.getHeight();
                                imgPhotoview.setLayoutParams(params);
                                imgPhotoview.setImageBitmap(scaledBitmap);
                            } else {
                                imgPhotoview.setImageBitmap(resource);
                            }
                        } else {
                            imgPhotoview.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        dismissLoading();
                        // errorDrawable here is the default_bg drawable set through error().
                        imgPhotoview.setImageDrawable(errorDrawable);
                    }
                });
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_photoview;
    }

    @Override
    public void onClick(View view) {

    }
}
