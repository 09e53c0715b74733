/*
 * Shows one course: a header with its name, video and homework tasks, followed by a comment list,
 * and a box for posting new comments. Opening runs two requests in turn: requestDetail fills the
 * header and, only on success, requestPinLun loads comments, with one loading indicator spanning
 * both. A task row opens TaskDetailActivity for result, and the returned position marks that row
 * as under review. The cid and class_type read in initParam are sent with all three API calls.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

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
import rjh.yilin.ui.adapter.ClassPinlunAdapter;
import rjh.yilin.ui.bean.ClassDetailBean;
import rjh.yilin.ui.bean.ClassPinLunBean;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.EncodeUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class ClassDetailActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_pinlun)
    EditText editPinlun;
    @BindView(R.id.img_send_pinlun)
    ImageView imgSendPinlun;
    /**
     * Course id from the launching bundle; sent with the detail, comment list and comment post
     * requests.
     */
    private String cid;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    OrientationUtils orientationUtils;
    private CoverVideo videoPlayer;
    private View mHeaderView;
    private TextView tv_cname, tv_time;
    private LinearLayout ll_task;
    private List<ClassDetailBean.TaskBean> mTaskList;
    private List<TextView> tv_state_list;
    private List<ClassPinLunBean.DataBean> mList;
    private ClassPinlunAdapter mAdapter;
    /**
     * Course type sent with every request and passed on to TaskDetailActivity; defaults to "4".
     */
    private String class_type;

    @Override
    protected void initParam(Bundle bundle) {
        // A null bundle throws inside the try, so cid stays null and class_type falls back to "4"
        // in the catch.
        try {
            cid = bundle.getString("cid", "");
            class_type = bundle.getString("type","4");
        } catch (Exception e) {
            e.printStackTrace();
            class_type = "4";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_classdetail;
    }

    @Override
    protected void initView() {
        // The header holds the course title, time, video and task container; it must be added to
        // the adapter before the adapter is attached in initData.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_aty_class_detail,null,false);

        tv_cname = (TextView) mHeaderView.findViewById(R.id.tv_title);
        tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);

        videoPlayer = (CoverVideo) mHeaderView.findViewById(R.id.video_view);
        ll_task = (LinearLayout) mHeaderView.findViewById(R.id.ll_task);

        mList = new ArrayList<>();
        mAdapter = new ClassPinlunAdapter(mList);
        mAdapter.addHeaderView(mHeaderView);

        // Holds the state labels in the same order as mTaskList, so one index reaches both a task
        // and its label.
        tv_state_list = new ArrayList<>();
    }

    @Override
    protected void initData() {
        tvTitle.setText("课程详情");
        mRecyclerView.setAdapter(mAdapter);
        // Dismissed later by requestPinLun, or by requestDetail itself if the detail call fails.
        showLoading();
        requestDetail();
    }

    /**
     * Comments are fetched only after a detail status of 1, so a failed detail leaves the comment
     * list empty.
     */
    private void requestDetail() {
        RetrofitManager.getApiService().getclassDetail(cid, AppConfig.TOKEN, class_type)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<ClassDetailBean>() {
                    @Override
                    public void accept(ClassDetailBean bean) throws Exception {
                        if (bean.getStatus() == 1) {
                            initVideoValue(bean);
                            requestPinLun();
                        } else {
                            dismissLoading();
                            ToastManager.shotToast("数据错误");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastManager.shotToast(e.getMessage());
                        dismissLoading();
                    }
                });
    }

    /**
     * A status other than 1 just hides the loading indicator, with no message, and leaves the list
     * as it was.
     */
    private void requestPinLun() {
        RetrofitManager.getApiService().getClassPinlunList(AppConfig.TOKEN, cid, class_type)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<ClassPinLunBean>() {
                    @Override
                    public void accept(ClassPinLunBean bean) throws Exception {
                        dismissLoading();
                        if (bean.getStatus() == 1) {
                            mList.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    /**
     * Fills the header from the detail reply; the time label is hidden but keeps its space because
     * INVISIBLE is used rather than GONE.
     */
    private void initVideoValue(ClassDetailBean bean) {
        tv_cname.setText(bean.getCourse().getCname());
        tv_time.setVisibility(View.INVISIBLE);

        initVideo(bean.getCourse().getVideo(), bean.getCourse().getCover());

        // With a null or empty task list, the container and mTaskList are left as they were, so no
        // rows appear on a first load.
        if (bean.getTask() != null && bean.getTask().size() > 0) {
            mTaskList = bean.getTask();

            // Clears earlier rows so a repeated call does not stack task views.
            ll_task.removeAllViews();
            for (int i = 0; i < mTaskList.size(); i++) {
                ClassDetailBean.TaskBean taskBean = mTaskList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_aty_classdetail_task, null, false);
                TextView tv_task_title = (TextView) view.findViewById(R.id.tv_task_title);
                // Titles are 1-based: index 0 shows "作业1", index 2 shows "作业3".
                tv_task_title.setText("作业" + (i + 1));
                TextView tv_task_content = (TextView) view.findViewById(R.id.tv_task_content);
                tv_task_content.setText(taskBean.getTname());

                TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                // The tag carries the index used by the click handler and sent to
                // TaskDetailActivity as "position".
                tv_state.setTag(i);
                // State 2 reads as answered, 1 as under review, and any other value invites an
                // answer.
                if (taskBean.getState() == 2)
                    tv_state.setText("已回答");
                else if (taskBean.getState() == 1)
                    tv_state.setText("审核中");
                else
                    tv_state.setText("立即回答");

                tv_state_list.add(tv_state);
                tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassDetailBean.TaskBean bean = mTaskList.get((Integer) v.getTag());
                        // Answered and under-review tasks ignore taps; only other states open the
                        // answer screen, under request code 100.
                        if (bean.getState() == 2 || bean.getState() == 1)
                            return;
                        startActivityForResult(new Intent(ClassDetailActivity.this, TaskDetailActivity.class)
                                .putExtra("tid", bean.getTid())
                                .putExtra("position", (Integer) v.getTag())
                                .putExtra("tname", bean.getTname())
                                .putExtra("cid", bean.getCid())
                                .putExtra("type",class_type), 100);
                    }
                });
                ll_task.addView(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with a returned intent and RESULT_OK is handled. A returned position of
        // 2, for example, relabels the third row as under review and sets that task's state to 1,
        // so further taps on it are ignored.
        if (requestCode == 100 && data != null) {
            if (resultCode == RESULT_OK) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && tv_state_list != null && mTaskList != null) {
                    tv_state_list.get(position).setText("审核中");
                    mTaskList.get(position).setState(1);
                }
            }
        }
    }

    /**
     * Prepares the player lazily with the video url and shows the cover, or the default image,
     * until playback starts.
     */
    private void initVideo(String url, String img_url) {
        videoPlayer.setUpLazy(url, true, null, null, "");

        videoPlayer.loadCoverImage(img_url,R.mipmap.default_img);

        //隐藏标题和返回按键
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Kept in a field so onBackPressed can read the screen type and onDestroy can release its
        // listener.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                videoPlayer.startWindowFullscreen(ClassDetailActivity.this, false, true);
            }
        });
        // The later setIsTouchWiget(false) call is the one left in effect.
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setIsTouchWiget(false);
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);

        imgSendPinlun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_send_pinlun:
                // Input that is blank after trimming sends nothing.
                if (ObjectUtils.isEmpty(editPinlun.getText().toString().trim()))
                    return;
                postPinlun();
                break;
        }
    }

    private void postPinlun() {
        showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("token",AppConfig.TOKEN);
        map.put("cid",cid);
        // The untrimmed input is sent as typed. The locally added comment is URL-encoded, the form
        // the server sends comments in, so the adapter's decoding shows it as typed.
        map.put("content",editPinlun.getText().toString());
        map.put("coursetype",class_type);
        RetrofitManager.getApiService().postClassPinlun(map)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean bean) throws Exception {
                        dismissLoading();
                        if(bean.getStatus() == 1){
                            // On success the new comment is put at the top of the local list with
                            // the current user's name and avatar instead of reloading the list.
                            ClassPinLunBean.DataBean dataBean = new ClassPinLunBean.DataBean();
                            dataBean.setCid(cid);
                            // The text is read here before it is cleared below; reversing the two
                            // would add an empty comment.
                            dataBean.setContent(EncodeUtils.urlEncode(editPinlun.getText().toString()));
                            dataBean.setFace(AppConfig.USER_IMAGE);
                            dataBean.setNickname(AppConfig.USER_NAME);
                            mList.add(0,dataBean);
                            // Clearing the box only after a successful post keeps the text for
                            // another try when the post fails.
                            editPinlun.setText("");
                            mAdapter.notifyDataSetChanged();
                        }else
                            ToastManager.shotToast(bean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the page is hidden; onResume resumes it.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player the video manager holds, not only this page's.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Clicking the fullscreen button leaves landscape first, so the first back press does
            // not close the page.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are cleared before the activity closes so none run on it afterwards.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
