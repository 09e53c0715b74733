/*
 * Binds feed posts with the author, decoded text, time, an optional strip of images and like,
 * share and delete actions. Delete appears only on rows whose uid equals AppConfig.USER_ID, and it
 * runs deleteGuandian after a confirm dialog. Liking and opening the detail screen first pass
 * YiLinUtils.isLogged. Both network actions send AppConfig.TOKEN and show the BaseActivity loading
 * indicator. On a status of 1 they change mData directly and notify the adapter, so the affected
 * rows rebind. The host context must be a BaseActivity, and also a FragmentActivity for sharing.
 */
package rjh.yilin.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.GuandianDetailActivity;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.EncodeUtils;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.TimeUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class GuandianAdapter extends BaseQuickAdapter<GuanDianBean.DataBean, BaseViewHolder> {

    public GuandianAdapter(@Nullable List<GuanDianBean.DataBean> data) {
        super(R.layout.item_frag_guandian, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GuanDianBean.DataBean item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_content, EncodeUtils.urlDecode(item.getContent()));
        helper.setText(R.id.tv_time, TimeUtils.Secondmillis2String(item.getTime()));
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // Visibility is set in both branches because views are recycled; setting only VISIBLE
        // would leave delete showing on a reused row for another user's post.
        if (item.getUid().equals(AppConfig.USER_ID)) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the button is tapped, not at bind time, so it reflects any
                // removals made since this row was bound.
                deleteGuandian(helper.getLayoutPosition(), item.getId());
            }
        });
        GlideUtils.loadImage(mContext, helper.<ImageView>getView(R.id.img_face), item.getFace());
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // A null or empty image list hides the nested list; otherwise a fresh horizontal layout
        // manager and HorizontalImageAdapter are attached on every bind.
        if (item.getImg() == null || item.getImg().size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(new HorizontalImageAdapter(item.getImg()));
        }

        ImageView img_like = helper.getView(R.id.img_like);
        // The icon reflects the model's like flag, which changelike updates before it asks for a
        // rebind.
        if (item.isLike()) {
            img_like.setImageResource(R.mipmap.img_frag_guandian_like);
        } else {
            img_like.setImageResource(R.mipmap.img_frag_guandian_unlike);
        }
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YiLinUtils.isLogged(mContext)) {
                    // Passes the flag as it is now; changelike stores its negation only after the
                    // server confirms.
                    changelike(item.getId(), item.isLike(), helper.getLayoutPosition());
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YiLinUtils.isLogged(mContext)) {
                    // The whole item goes to GuandianDetailActivity as the "data" extra.
                    mContext.startActivity(new Intent(mContext, GuandianDetailActivity.class).putExtra("data", item));
                }
            }
        });

        helper.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the decoded post content, and the share link is a fixed base
                // with the post id appended.
                ShareBean bean = new ShareBean();
                bean.setContent(EncodeUtils.urlDecode(item.getContent()));
                bean.setImg_url("https://cdn.example/logo.png");
                bean.setTitle("亿林学堂");
                bean.setUrl("https://share.example//index.php/Home/Share/blog/blogid/" + item.getId());
                YiLinUtils.ShowShare((FragmentActivity) mContext, bean);
            }
        });

    }


    /**
     * Toggles a like on the server, then flips the local flag. Example: like is false when tapped;
     * on status 1 the item at layoutPosition is set to true, and notifyItemChanged rebinds the row
     * with the liked icon. Any other status leaves the row unchanged and shows no message, and an
     * error only hides the loading indicator.
     */
    private void changelike(String id, final boolean like, final int layoutPosition) {
        ((BaseActivity) mContext).showLoading();
        RetrofitManager.getApiService()
                .guandianlike(AppConfig.TOKEN, id)
                .compose(new IoToMainTransformer<StatusBean>())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean bean) throws Exception {
                        ((BaseActivity) mContext).dismissLoading();
                        if (bean.getStatus() == 1) {
                            mData.get(layoutPosition).setLike(!like);
                            notifyItemChanged(layoutPosition);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ((BaseActivity) mContext).dismissLoading();
                    }
                });
    }

    private void deleteGuandian(final int layoutPosition, final String id) {
        // Asks for confirmation first; only the positive button sends the delete request.
        MaterialDesignDialogUtils.showDeleteDialog(mContext, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                ((BaseActivity) mContext).showLoading();
                RetrofitManager.getApiService()
                        .deleteguandian(AppConfig.TOKEN, id)
                        .compose(new IoToMainTransformer<StatusBean>())
                        .subscribe(new Consumer<StatusBean>() {
                            @Override
                            public void accept(StatusBean bean) throws Exception {
                                ((BaseActivity) mContext).dismissLoading();
                                if (bean.getStatus() == 1) {
                                    // The item is removed locally only after the server reports
                                    // status 1; any other status shows the server's msg instead.
                                    mData.remove(layoutPosition);
                                    notifyItemRemoved(layoutPosition);
                                    // Rows after the removed one shift up and are asked to rebind.
                                    // Example: with 5 posts, removing index 4 leaves a size of 4,
                                    // equal to the index, so there is no range update; removing
                                    // index 1 rebinds from index 1 onward.
                                    if (layoutPosition != mData.size()) { // 如果移除的是最后一个，忽略
                                        notifyItemRangeChanged(layoutPosition, mData.size());
                                    }
                                }else {
                                    ToastManager.shotToast(bean.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ((BaseActivity) mContext).dismissLoading();
                                // A request failure hides the loading indicator and shows the
                                // exception message in a toast.
                                ToastManager.shotToast(e.getMessage());
                            }
                        });
            }
        });
    }


}
