/*
 * Binds one comment row per ClassPinLunBean.DataBean: the avatar is loaded through GlideUtils, and
 * the nickname, content and time are set as text.
 */
package rjh.yilin.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.ui.bean.ClassPinLunBean;
import rjh.yilin.utils.EncodeUtils;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.TimeUtils;

public class ClassPinlunAdapter extends BaseQuickAdapter<ClassPinLunBean.DataBean, BaseViewHolder> {

    public ClassPinlunAdapter(@Nullable List<ClassPinLunBean.DataBean> data) {
        super(R.layout.item_aty_guandian_detail_pinlun, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassPinLunBean.DataBean item) {
        GlideUtils.loadImage(mContext, holder.<ImageView>getView(R.id.img_face), item.getFace());
        holder.setText(R.id.tv_name, item.getNickname());
        // Content arrives URL-encoded and is decoded before display.
        holder.setText(R.id.tv_content, EncodeUtils.urlDecode(item.getContent()));
        // The raw time value is formatted by TimeUtils.Secondmillis2String before it is shown.
        holder.setText(R.id.tv_time, TimeUtils.Secondmillis2String(item.getTime()));
    }
}
