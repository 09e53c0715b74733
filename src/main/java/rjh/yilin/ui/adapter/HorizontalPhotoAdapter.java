package rjh.yilin.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import rjh.yilin.R;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.PictureUtils;

/**
 * Grid for picking photos. It shows the chosen photos plus one trailing add tile until max_Length
 * cells are filled.
 */
public class HorizontalPhotoAdapter extends RecyclerView.Adapter<HorizontalPhotoAdapter.ViewHolder> {
    private ArrayList<LocalMedia> mPhotoList;
    private int max_Length = 6;
    private Activity mContext;

    public HorizontalPhotoAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setPhotoList(ArrayList<LocalMedia> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }

    public void setMax_Length(int max_Length) {
        this.max_Length = max_Length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_issue_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no list set, the only cell is the add tile.
        if (mPhotoList == null) {
            holder.img_photo.setImageResource(R.mipmap.dynamic_send_choose);

        } else {
            // With max_Length photos every cell is a photo and there is no add tile. With fewer,
            // the cell at index size is the add tile; e.g. 3 photos fill cells 0–2 and cell 3 is
            // the add tile.
            if (mPhotoList.size()==max_Length){
                GlideUtils.loadImage(mContext, holder.img_photo, mPhotoList.get(position).getPath());
            }else if (mPhotoList.size()==position) {
                holder.img_photo.setImageResource(R.mipmap.dynamic_send_choose);
            }else {
                GlideUtils.loadImage(mContext, holder.img_photo, mPhotoList.get(position).getPath());
            }

        }
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a list is set. Any cell reopens the selector, capped at
                // max_Length, with the current selection.
                if (mPhotoList == null) {
                    return;
                }
                PictureUtils.goPictureSelect(mContext, max_Length, mPhotoList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // null gives 1 cell, the add tile. Otherwise the count is size+1 capped at max_Length;
        // e.g. 2 photos give 3 cells and 6 photos give 6.
        if (mPhotoList == null) {
            return 1;
        } else if (mPhotoList.size()>=max_Length) {
            return max_Length;
        } else {
            return mPhotoList.size()+1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_photo;

        public ViewHolder(View view) {
            super(view);
            img_photo = (ImageView) view.findViewById(R.id.img_photo);
        }
    }
}
