/*
 * Shows a post's image URLs as a horizontal strip; tapping any image opens PreViewImageActivity
 * with the full list and the tapped index.
 */
package rjh.yilin.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.ui.activity.PreViewImageActivity;
import rjh.yilin.utils.GlideUtils;

public class HorizontalImageAdapter extends BaseQuickAdapter<String ,BaseViewHolder> {
    public HorizontalImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_horizontal_img, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String imageUrl) {
        helper.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the list passed to the constructor to be an ArrayList, and the
                // position is read at tap time.
                mContext.startActivity(new Intent(mContext, PreViewImageActivity.class)
                        .putStringArrayListExtra("images",(ArrayList<String>) getData())
                        .putExtra("position", helper.getLayoutPosition()));
            }
        });
        GlideUtils.loadImage(mContext,helper.<ImageView>getView(R.id.img),imageUrl);

    }
}
