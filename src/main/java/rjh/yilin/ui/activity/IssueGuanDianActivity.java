/*
 * Lets the user write a post with optional photos and submit it. Photos picked in another screen
 * arrive through onActivityResult into mList, which the horizontal adapter shows. On submit,
 * non-empty text starts a loading state. With photos, postImage uploads them one after another
 * through OssUtils and builds a comma-separated URL list in sb. Only after the last upload does
 * requestHttp send the text and URLs to the server, and success closes the screen.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.HorizontalPhotoAdapter;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.OssUtils;
import rjh.yilin.utils.StringUtils;
import rjh.yilin.utils.TimeUtils;
import rjh.yilin.utils.ToastManager;

public class IssueGuanDianActivity extends BaseActivity {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_issue)
    TextView tvIssue;

    private HorizontalPhotoAdapter mAdapter;
    /**
     * Filled by onActivityResult; its size decides whether submit uploads photos before posting.
     */
    private ArrayList<LocalMedia> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_issue_guandian;
    }

    @Override
    protected void initParam(Bundle extras) {

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new HorizontalPhotoAdapter(this);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter.setPhotoList(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        imgClose.setOnClickListener(this);
        tvIssue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_issue:
                // Emptiness is judged on trimmed text, so whitespace-only input is refused, but
                // requestHttp later sends the text untrimmed.
                if (ObjectUtils.isEmpty(editContent.getText().toString().trim())) {
                    ToastManager.shotToast("请输入内容");
                    return;
                }
                showLoading();
                if (mList.size() > 0) {
                    // sb and index are reset on each submit, so a second attempt starts from the
                    // first photo with an empty URL list.
                    sb = new StringBuffer();
                    index = 0;
                    postImage();
                } else {
                    requestHttp();
                }
                break;
        }
    }

    /**
     * Shared progress of the upload chain: sb collects URLs in list order and index points at the
     * photo being sent.
     */
    private StringBuffer sb;
    private int index;

    private void postImage() {
        // The key is the folder, the current time, an underscore, the photo's position, then what
        // StringUtils.subFile_suffix takes from the path. The position means two photos whose time
        // strings match still get different keys.
        String objectKey = "Android/Guandian" + "/"
                + TimeUtils.millis2String(System.currentTimeMillis()) + "_"
                + index + StringUtils.subFile_suffix(mList.get(index).getPath());
        OssUtils.getInstances().postImage(objectKey, mList.get(index).getPath(), new OssUtils.CallBack() {
            @Override
            public void success(String url) {
                // Each success starts the next upload, so uploads never overlap. With three photos
                // the result is "u0,u1,u2": a comma after each URL but the last, then the post is
                // sent.
                if (index == mList.size() - 1) {
                    sb.append(url);
                    requestHttp();
                } else {
                    sb.append(url + ",");
                    index++;
                    postImage();
                }
            }

            @Override
            public void failed() {
                // A failed upload ends the chain: loading is hidden, nothing is posted, and URLs
                // already uploaded stay in sb until the next submit resets it.
                dismissLoading();
            }
        });
    }

    private void requestHttp() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", AppConfig.TOKEN);
        hashMap.put("content", editContent.getText().toString());
        if (sb != null) {
            hashMap.put("img", sb.toString());
        }
        RetrofitManager.getApiService().postGuandian(hashMap)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean statusBean) throws Exception {
                        dismissLoading();
                        // Status 1 means accepted and closes the screen; any other status shows
                        // the server's message and keeps the text for another try.
                        if (statusBean.getStatus() == 1) {
                            finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker's result with RESULT_OK is handled here. The new picks replace the
        // list rather than add to it.
        if (requestCode == AppConstants.REQUEST_CODE_PICTURE && RESULT_OK == resultCode) {
            if (data != null) {
                mList.clear();
                mList.addAll(PictureSelector.obtainMultipleResult(data));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
