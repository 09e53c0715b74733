/*
 * Shows one question passed in as a Serializable "data" extra: its title, its text, and either the
 * answer or an unanswered state with the answer area hidden. The back arrow is the only listener
 * set here, and it closes the screen.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.bean.TiWenBean;

public class TiwenDetailActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_tiwen_title)
    TextView tv_tiwen_title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_replay_content)
    TextView tvReplayContent;
    @BindView(R.id.ll_zhuida)
    LinearLayout llZhuida;
    private TiWenBean.QuestionBean data;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_tiwendetail;
    }

    @Override
    protected void initParam(Bundle bundle) {
        // Null when the extra is missing; initData then sets only the screen title.
        data = (TiWenBean.QuestionBean) bundle.getSerializable("data");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("问题详情");
        if (data==null)return;
        tv_tiwen_title.setText(data.getTitle());
        tvContent.setText(data.getQuestion());
        // "0" is the unanswered state, the same code TiWenActivity labels as waiting. For any
        // other state, tvState keeps its layout text and the answer is shown.
        if ("0".equals(data.getState())){
            tvState.setText("未解答");
            tvReplayContent.setVisibility(View.GONE);
        }else {
            tvReplayContent.setText(data.getAnswer());
        }
    }

    @Override
    protected void initListener() {
        imgLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.img_left){
            finish();
        }
    }
}
