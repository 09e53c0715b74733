/*
 * Shows a ranking list with the current user's own entry in a header above it. initData attaches
 * the header and adapter, then requestLevel fetches both parts in one call. initMyValue fills the
 * header from the my block, and the rank entries are appended to mList, which MyAdapter draws.
 * Because the header occupies adapter position 0, each row's layout position equals its rank
 * number.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.LevelBean;
import rjh.yilin.ui.widgets.CircleImageView;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class LevelActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<LevelBean.RankBean> mList;
    private MyAdapter mAdapter;

    private View mHeaderView;
    private CircleImageView imgFace;
    private TextView tvPaiming, tvLevel, tvName;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_title_vertical_recycler;
    }

    @Override
    protected void initParam(Bundle extras) {

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        // Inflated without a parent; its child views are looked up here so initMyValue can fill
        // them later.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_aty_level, null, false);
        imgFace = (CircleImageView) mHeaderView.findViewById(R.id.img_face);
        tvPaiming = (TextView) mHeaderView.findViewById(R.id.tv_paiming);
        tvLevel = (TextView) mHeaderView.findViewById(R.id.tv_level);
        tvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        tvTitle.setText("排行榜");
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        showLoading();
        requestLevel();
    }

    private void requestLevel() {
        RetrofitManager.getApiService().getLevelList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<LevelBean>() {
                    @Override
                    public void accept(LevelBean bean) throws Exception {
                        dismissLoading();
                        // A status other than 1 only hides the loading state, leaving the header
                        // empty and the list unchanged.
                        if (bean.getStatus() == 1) {
                            initMyValue(bean.getMy());
                            mList.addAll(bean.getRank());
                            mAdapter.notifyDataSetChanged();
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

    private void initMyValue(LevelBean.MyBean bean) {
        // A missing my block leaves the header as inflated.
        if (bean == null) {
            return;
        }
        GlideUtils.loadImage(this, imgFace, bean.getFace());
        // The rank is shown with its ordinal suffix: 1st, 2nd, 3rd, 5th, 11th, 21st.
        String rank = bean.getPaihang();
        // A rank ending in 1 followed by a digit, such as 11 or 112, takes "th" before the
        // last-digit checks run.
        tvPaiming.setText(rank + (rank.matches(".*1\\d") ? "th" : rank.endsWith("1") ? "st"
                : rank.endsWith("2") ? "nd" : rank.endsWith("3") ? "rd" : "th"));
        tvLevel.setText(bean.getLv());
        // Name and number are joined by three spaces in one text view.
        tvName.setText(bean.getNickname() + "   " + bean.getNumber());
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Built on mList, the list that requestLevel appends to.
     */
    private class MyAdapter extends BaseQuickAdapter<LevelBean.RankBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_aty_level, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelBean.RankBean item) {
            TextView rankView = helper.getView(R.id.tv_paiming);
            // Rows are recycled, so the text and background are reset on every bind; without this
            // a medal row could keep a number from an earlier row.
            rankView.setText("");
            // Layout position counts the header as 0, so the first three ranks (positions 1 to 3)
            // get medal images with no text. For example, the fourth list entry sits at position 4
            // and shows "4" on white.
            if (helper.getLayoutPosition() == 1) {
                rankView.setBackgroundResource(R.mipmap.img_aty_level_1);
            } else if (helper.getLayoutPosition() == 2) {
                rankView.setBackgroundResource(R.mipmap.img_aty_level_2);
            } else if (helper.getLayoutPosition() == 3) {
                rankView.setBackgroundResource(R.mipmap.img_aty_level_3);
            } else {
                rankView.setBackgroundResource(R.color.white);
                rankView.setText(helper.getLayoutPosition() + "");
            }
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.tv_level, item.getLv());

            GlideUtils.loadImage(mContext, helper.<ImageView>getView(R.id.img_face), item.getFace());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
