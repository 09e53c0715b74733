/*
 * Shows a static screen that only sets the header title text and closes itself when the left
 * header image is tapped; the other lifecycle hooks that BaseActivity requires are left empty.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;

/**
 * @Description 联系我们
 */
public class LianxiActivity extends BaseActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("联系我们");
    }

    @Override
    protected void initListener() {
        // The back arrow gets its own anonymous listener, so the activity-wide onClick override
        // below never receives these taps.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_lianxi;
    }

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {

    }
}
