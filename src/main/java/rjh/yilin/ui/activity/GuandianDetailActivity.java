/*
 * Shows one opinion post and its comments. The post arrives serialized in the start bundle and
 * fills a header view added to the comment adapter; the header also holds a horizontal image strip
 * and a horizontal strip of user faces loaded from the server. mList is the list the adapter was
 * built with, so each reload clears and refills it and then notifies the adapter. Liking flips the
 * post's local flag and icon after the server confirms, and sending a comment reloads the whole
 * list. Sharing builds a ShareBean, and share results reach the share SDK through
 * onActivityResult.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.HorizontalImageAdapter;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.ui.bean.GuanDianDetailFaceBean;
import rjh.yilin.ui.bean.PinLunBean;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.ui.widgets.CircleImageView;
import rjh.yilin.utils.EncodeUtils;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.TimeUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class GuandianDetailActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * These views live inside the header layout. They are found in initView rather than bound,
     * because the header is inflated apart from the activity layout.
     */
    private CircleImageView img_face;
    private TextView tv_nickname;
    private TextView tv_content;
    private ImageView img_share, img_pinlun, img_like;
    private TextView tv_time;
    private View headerView;
    private RecyclerView mHeaderRecyclerView;
    /**
     * The post shown here. If the bundle lacks it, this is null and initData stops after setting
     * the title.
     */
    private GuanDianBean.DataBean bean;
    private MyAdapater myAdapater;
    @BindView(R.id.edit_pinlun)
    EditText editPinlun;
    @BindView(R.id.img_send_pinlun)
    ImageView imgSendPinlun;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Backing list shared with myAdapater. Replace its contents, not the reference, or the adapter
     * keeps showing the old list.
     */
    private List<PinLunBean.DataBean> mList;
    private View view_bottom;
    private RecyclerView mRecyclerView_face;

    @Override
    protected void initParam(Bundle bundle) {
        bean = (GuanDianBean.DataBean) bundle.getSerializable("data");
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        myAdapater = new MyAdapater();
        // Inflated with no parent, because the adapter places the header itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_aty_gaundian_detail, null,false);
        mHeaderRecyclerView = (RecyclerView) headerView.findViewById(R.id.mRecyclerView);
        mRecyclerView_face = (RecyclerView) headerView.findViewById(R.id.mRecyclerView_face);
        img_face = (CircleImageView) headerView.findViewById(R.id.img_face);
        img_share = (ImageView) headerView.findViewById(R.id.img_share);
        img_pinlun = (ImageView) headerView.findViewById(R.id.img_pinlun);
        view_bottom = headerView.findViewById(R.id.view_bottom);
        // The header's bottom divider is hidden on this screen.
        view_bottom.setVisibility(View.GONE);
        img_like = (ImageView) headerView.findViewById(R.id.img_like);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        // Added before any comments load, so the header stays the first row above them.
        myAdapater.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        tvTitle.setText("观点详情");
        // Without a post, no adapter is attached and no request is sent.
        if (bean == null) {
            return;
        }
        mRecyclerView_face.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(myAdapater);
        GlideUtils.loadImage(this, img_face, bean.getFace());
        tv_nickname.setText(bean.getNickname());
        // Post content is stored URL-encoded and decoded for display, so "a%20b" shows as "a b".
        // Comment text is decoded the same way in the adapter.
        tv_content.setText(EncodeUtils.urlDecode(bean.getContent()));
        tv_time.setText(TimeUtils.Secondmillis2String(bean.getTime()));
        if (bean.isLike()) {
            img_like.setImageResource(R.mipmap.img_frag_guandian_like);
        } else {
            img_like.setImageResource(R.mipmap.img_frag_guandian_unlike);
        }

        // The image strip is set up only when the post has at least one image; otherwise it keeps
        // the visibility set in the layout.
        if (bean.getImg() != null && bean.getImg().size() > 0) {
            mHeaderRecyclerView.setVisibility(View.VISIBLE);
            mHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mHeaderRecyclerView.setAdapter(new HorizontalImageAdapter(bean.getImg()));
        }
        requestPinLunList();
        requestFaceList();
    }

    private void requestFaceList() {
        RetrofitManager.getApiService()
                .getGuandianFaceList(bean.getId())
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<GuanDianDetailFaceBean>() {
                    @Override
                    public void accept(GuanDianDetailFaceBean guanDianDetailFaceBean) throws Exception {
                        if (guanDianDetailFaceBean.getStatus() == 1) {
                            // A new adapter is created for each response, holding that response's
                            // face list.
                            mRecyclerView_face.setAdapter(new MyFaceAdapater(guanDianDetailFaceBean.getData()));
                        } else {
                            // A status other than 1, or a failed request, hides the face strip
                            // entirely.
                            mRecyclerView_face.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRecyclerView_face.setVisibility(View.GONE);
                    }
                });
    }

    private void requestPinLunList() {
        RetrofitManager.getApiService()
                .getPinLunList(bean.getId())
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<PinLunBean>() {
                    @Override
                    public void accept(PinLunBean pinLunBean) throws Exception {
                        // On any other status, the current comments stay unchanged and no message
                        // is shown.
                        if (pinLunBean.getStatus() == 1) {
                            mList.clear();
                            mList.addAll(pinLunBean.getData());
                            myAdapater.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        // The back button's click handling is set by the utility, so onClick has no case for it.
        YiLinUtils.finishActivity(imgLeft);
        img_like.setOnClickListener(this);
        img_pinlun.setOnClickListener(this);
        img_share.setOnClickListener(this);
        imgSendPinlun.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_guandian_detail;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_like:
                changelike();
                break;
            case R.id.img_pinlun:
                break;
            case R.id.img_share:
                ShareBean shareBean = new ShareBean();
                // The share text is the decoded post content, and the share link ends with the
                // post id so it points at this post.
                shareBean.setContent(EncodeUtils.urlDecode(bean.getContent()));
                shareBean.setImg_url("https://cdn.example/logo.png");
                shareBean.setTitle("亿林学堂");
                shareBean.setUrl("https://app.example//index.php/Home/Share/blog/blogid/" + bean.getId());
                YiLinUtils.ShowShare(this, shareBean);
                break;
            case R.id.img_send_pinlun:
                // Input that is empty or only whitespace is ignored. The request below sends the
                // untrimmed text.
                if (ObjectUtils.isEmpty(editPinlun.getText().toString().trim())) {
                    return;
                } else {
                    postPinlun();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these results to finish a share flow started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void postPinlun() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig.TOKEN);
        // The comment is tied to the post through its id under the key "bid".
        map.put("bid", bean.getId());
        map.put("content", editPinlun.getText().toString());
        RetrofitManager.getApiService()
                .postPinlun(map)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean statusBean) throws Exception {
                        dismissLoading();
                        if (statusBean.getStatus() == 1) {
                            // On success, the input box is cleared and the whole list is fetched
                            // again instead of adding the new comment locally.
                            editPinlun.setText("");
                            requestPinLunList();
                        } else {
                            ToastManager.shotToast(statusBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Flips the like state. The same request is sent whether the post is liked or not, and the
     * local flag is inverted only on status 1, so a rejected or failed call leaves the icon as it
     * was.
     */
    private void changelike() {
        showLoading();
        RetrofitManager.getApiService()
                .guandianlike(AppConfig.TOKEN, bean.getId())
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean statusBean) throws Exception {
                        dismissLoading();
                        if (statusBean.getStatus() == 1) {
                            bean.setLike(!bean.isLike());
                            if (bean.isLike()) {
                                img_like.setImageResource(R.mipmap.img_frag_guandian_like);
                            } else {
                                img_like.setImageResource(R.mipmap.img_frag_guandian_unlike);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                    }
                });
    }

    /**
     * Renders each comment row from mList: the face image, nickname, decoded content and formatted
     * time.
     */
    private class MyAdapater extends BaseQuickAdapter<PinLunBean.DataBean, BaseViewHolder> {

        public MyAdapater() {
            super(R.layout.item_aty_guandian_detail_pinlun, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinLunBean.DataBean item) {
            GlideUtils.loadImage(mContext, helper.<ImageView>getView(R.id.img_face), item.getFace());
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.tv_content, EncodeUtils.urlDecode(item.getContent()));
            helper.setText(R.id.tv_time, TimeUtils.Secondmillis2String(item.getTime()));
        }
    }

    /**
     * Renders only each user's face image in the horizontal strip. It uses the list from the
     * response it was created with, not mList.
     */
    private class MyFaceAdapater extends BaseQuickAdapter<GuanDianDetailFaceBean.DataBean, BaseViewHolder> {

        public MyFaceAdapater(List<GuanDianDetailFaceBean.DataBean> list) {
            super(R.layout.item_aty_guandian_detail_face, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuanDianDetailFaceBean.DataBean item) {
            GlideUtils.loadImage(mContext, helper.<ImageView>getView(R.id.img_face), item.getFace());
        }
    }
}
