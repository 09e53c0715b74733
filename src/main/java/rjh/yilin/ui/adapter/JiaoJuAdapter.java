/*
 * Fills each row of the item_frag_jiaoju list from one JiaojuBean.DataBean: cover image through
 * GlideUtils, then title, price, description and sold count as text. A tap on a row sends a
 * getJiaoJu request for that item's gid through IoToMainTransformer and, in the same click, opens
 * WebViewActivity on the item's link. The request and the page launch share no state.
 */
package rjh.yilin.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.WebViewActivity;
import rjh.yilin.ui.bean.JiaojuBean;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.GlideUtils;

public class JiaoJuAdapter extends BaseQuickAdapter<JiaojuBean.DataBean, BaseViewHolder>
{
    /**
     * The list may be null; the base adapter receives it unchanged, along with the row layout that
     * holds every view id used in convert.
     */
    public JiaoJuAdapter(@Nullable List<JiaojuBean.DataBean> data)
    {
        super(R.layout.item_frag_jiaoju, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JiaojuBean.DataBean item)
    {
        // mContext is the adapter's context, taken from the RecyclerView it is attached to.
        GlideUtils.loadImage(mContext,helper.<ImageView>getView(R.id.img_good),
                item.getCover());
        helper.setText(R.id.tv_name, item.getTitle());
        // The price is shown exactly as the bean returns it, with only "￥" in front; no number
        // formatting is applied.
        helper.setText(R.id.tv_price, "￥"+item.getPrice());
        helper.setText(R.id.tv_intro, item.getDescription());
        helper.setText(R.id.tv_sell, "已售"+item.getSold());
        // A new listener replaces the old one each time a recycled row is bound, so the click
        // always acts on the current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The response is not used, nor is a failure. The web page opens straight away
                // without waiting for this call to finish.
                RetrofitManager.getApiService().getJiaoJu(item.getGid()).compose
                        (new IoToMainTransformer<StatusBean>()).subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean bean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

                // The page address goes to WebViewActivity under the "url" extra key, which that
                // activity must read under the same key.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("url", item.getLink()));
            }
        });
    }
}
