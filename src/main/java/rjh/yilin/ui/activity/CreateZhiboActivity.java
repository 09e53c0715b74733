/*
 * A live-broadcast screen. On creation it opens a camera preview through a capture SDK set to push
 * audio and video over RTMP while recording an MP4 copy. Once a title is entered, start asks the
 * server for a push URL and a chat room. On code 200 it initialises and starts the push, runs a
 * five-second countdown, then joins the chat room. Messages from that room fill the list, and
 * member join and exit events change the viewer count. The flags set while starting decide what
 * onPause, onResume and onDestroy stop or release. The back key and the exit icon both ask for
 * confirmation before closing.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jaeger.library.StatusBarUtil;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.vcloud.video.render.NeteaseView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.ZhiboChatAdapter;
import rjh.yilin.ui.bean.ZhiBoPushBean;
import rjh.yilin.utils.LogUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.ToastManager;

public class CreateZhiboActivity extends BaseActivity implements lsMessageHandler {

    @BindView(R.id.videoview)
    NeteaseView videoview;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_start_publish)
    LinearLayout llStartPublish;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.img_switch_camera)
    ImageView img_switch_camera;
    @BindView(R.id.player_exit)
    ImageView playerExit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shares mList with this activity: messages are appended to the list here and then the adapter
     * is notified.
     */
    private ZhiboChatAdapter mAdapter;
    private lsMediaCapture mLSMediaCapture;
    /**
     * Countdown length in seconds, set to 5 in startZhibo.
     */
    private int delay;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.tv_nowperson)
    TextView tv_nowperson;

    private String mliveStreamingURL = ""; // 推流URL

    private boolean m_liveStreamingOn = false; // 推流打开状态
    private boolean m_liveStreamingInitFinished = false; // 推流视频录制初始化状态
    private boolean m_tryToStopLivestreaming = false;
    private boolean m_startVideoCamera = false;

    /**
     * Broadcast from onDestroy with extra 2 after a running push was stopped, and 1 in the other
     * cases.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished"); // 推流结束的Intent

    //网易直播相关
    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara;
    private List<EMMessage> mList;
    /**
     * Null until a code-200 reply starts the push; it filters incoming messages and member events,
     * so before then all of them are ignored.
     */
    private String chat_room_id;
    /**
     * Viewer count shown as "N 人"; it starts at 1 and moves only with member join and exit events.
     */
    private int people;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_create_zhibo;
    }

    @Override
    protected void initParam(Bundle bundle) {
    }

    @Override
    protected void initView() {
        people = 1;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        // Keeps the screen on and sets the window brightness to 0.7 of the maximum while this
        // screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 0.7f;
        getWindow().setAttributes(lp);

        lsMediaCapture.LsMediaCapturePara mLSMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
        mLSMediaCapturePara.setContext(getApplicationContext());
        // This activity receives the SDK's status messages, but handleMessage ignores them.
        mLSMediaCapturePara.setMessageHandler(this);
        mLSMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.INFO);
        mLSMediaCapturePara.setUploadLog(true);
        mLSMediaCapture = new lsMediaCapture(mLSMediaCapturePara);

        mLiveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        mLiveStreamingPara.setStreamType(lsMediaCapture.StreamType.AV); //设置直播类型 - 视频&音频

        // Pushes over RTMP and also records MP4 under FILE_DIR plus "MP4/".
        mLiveStreamingPara.setFormatType(lsMediaCapture.FormatType.RTMP_AND_MP4);
        mLiveStreamingPara.setRecordPath(AppConstants.FILE_DIR + "MP4/");
        // Set before the preview opens so that onDestroy stops and destroys the preview.
        m_startVideoCamera = true;

        // The preview starts at once, before any push URL exists, so the broadcaster sees the
        // camera while typing the title.
        mLSMediaCapture.startVideoPreview(videoview, true, true, lsMediaCapture.VideoQuality.SUPER, true); //打开预览

        mList = new ArrayList<>();
        mAdapter = new ZhiboChatAdapter(mList);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        //增加新消息监听器
        if (AppConfig.isLoginHuanxin)
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            // Messages come on the chat SDK's thread: adding this room's messages to the list, the
            // adapter refresh and the scroll are posted through the view so they run on the UI
            // thread.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    //收到消息
                    for (EMMessage message : messages) {
                        // Messages addressed elsewhere are dropped; while chat_room_id is null,
                        // equals(null) is false, so every message is dropped.
                        if (message.getTo().equals(chat_room_id)) mList.add(message);
                    }
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mList.size() - 1);
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Runs on the UI thread through post; for example, a count of 3 plus one join shows "4 人". The
     * count has no lower bound.
     */
    private synchronized void changenowpeople(boolean joined) {
        if (joined) {
            people++;
        } else {
            people--;
        }
        tv_nowperson.setText(people + " 人");
    }

    //监听
    private EMChatRoomChangeListener chatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {

        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
            // Events for other rooms are skipped; before a room is joined chat_room_id is null, so
            // every event is skipped.
            if (!roomId.equals(chat_room_id)) {
                return;
            }
            // The counter update is posted through the view so it runs on the UI thread.
            tv_nowperson.post(new Runnable() {
                @Override
                public void run() {
                    changenowpeople(true);
                }
            });
        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            if (!roomId.equals(chat_room_id)) {
                return;
            }
            tv_nowperson.post(new Runnable() {
                @Override
                public void run() {
                    changenowpeople(false);
                }
            });
        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {

        }
    };

    @Override
    protected void initListener() {
        playerExit.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        img_switch_camera.setOnClickListener(this);
    }

    private void switchCamera() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.switchCamera();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_exit:
                exitActivity();
                break;
            case R.id.tv_start:
                // A title is required, and a title made only of spaces is rejected.
                if (ObjectUtils.isEmpty(editTitle.getText().toString().trim())) {
                    ToastManager.shotToast("请输入直播标题");
                    return;
                }
                requestZhibo();
                break;
            case R.id.img_switch_camera:
                switchCamera();
                break;
        }
    }

    /**
     * Only code 200 starts the stream. The URL must be stored before startZhibo because startAV
     * reads it. The room id is set after the push has started, and the room listener is added
     * right after the join call. A push that can't be initialised keeps the start panel and joins
     * no room. A network error only hides the loading indicator.
     */
    private void requestZhibo() {
        showLoading();
        // bindUntilEvent(DESTROY) drops a reply that arrives after onDestroy, so a late answer
        // cannot start a push.
        RetrofitManager.getApiService().getZhiboPush(AppConfig.TOKEN, editTitle.getText().toString())
                .compose(new IoToMainTransformer<>())
                .compose(this.<ZhiBoPushBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ZhiBoPushBean>() {
                    @Override
                    public void accept(ZhiBoPushBean zhiBoPushBean) throws Exception {
                        dismissLoading();
                        if (zhiBoPushBean.getCode() == 200) {
                            mliveStreamingURL = zhiBoPushBean.getRet().getPushUrl();
                            if (!startZhibo()) {
                                ToastManager.shotToast("开启直播失败");
                                return;
                            }
                            //加入环信聊天室
                            chat_room_id = zhiBoPushBean.getChat_room();
                            // The join result is only logged or shown in a toast; a failed join
                            // leaves the push running.
                            EMClient.getInstance().chatroomManager().joinChatRoom(chat_room_id, new EMValueCallBack<EMChatRoom>() {
                                @Override
                                public void onSuccess(EMChatRoom value) {
                                    LogUtils.e("加入聊天室成功");
                                }

                                @Override
                                public void onError(int error, String errorMsg) {
                                    ToastManager.shotToast(errorMsg);
                                }
                            });
                            //设置聊天室监听器
                            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
                        } else {
                            ToastManager.shotToast("开启直播失败");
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
     * Returns false, leaving the start panel for another try, when the push can't be initialised.
     */
    private boolean startZhibo() {
        if (!startAV()) {
            return false;
        }
        delay = 5;
        llStartPublish.setVisibility(View.GONE);
        tvDelay.setVisibility(View.VISIBLE);
        tvDelay.setText(delay + "");

        // Emits 0 to 5 one second apart, starting at once, so the label reads 5, 4, 3, 2, 1, 0
        // over five seconds and then the stream completes.
        Flowable.intervalRange(0, delay + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvDelay.setText((delay - aLong) + "");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // After the countdown, the title is copied to the on-screen label and the
                        // camera switch becomes available.
                        tvDelay.setVisibility(View.GONE);
                        if (m_liveStreamingOn) {
                            fileName.setText(editTitle.getText().toString());
                            img_switch_camera.setVisibility(View.VISIBLE);
                            ToastManager.shotToast("开始直播");
                        } else {
                            ToastManager.shotToast("开启直播失败");
                        }
                    }
                })
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
        return true;
    }

    @Override
    protected void onPause() {
        // Start the background encoder
        if (mLSMediaCapture != null && (m_tryToStopLivestreaming == false)) {
            if (m_liveStreamingOn) {
                mLSMediaCapture.backgroundVideoEncode();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLSMediaCapture != null) {
            if (m_liveStreamingOn) {
                mLSMediaCapture.resumeVideoEncode();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mLSMediaCapture != null) {
            mLSMediaCapture.onConfigurationChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Case one, a running push: stop the push, close the preview, release the SDK with false,
        // then broadcast extra 2.
        if (mLSMediaCapture != null && m_liveStreamingOn) {
            stopAV();
            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }
            mLSMediaCapture.uninitLsMediaCapture(false);
            mLSMediaCapture = null;

            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
            sendBroadcast(mIntentLiveStreamingStopFinished);

        } else if (mLSMediaCapture != null && m_startVideoCamera) {
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(true);

            mLSMediaCapture = null;

            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (m_liveStreamingInitFinished == false) {
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
            mLSMediaCapture.uninitLsMediaCapture(true);
        }

        if (m_liveStreamingOn) {
            m_liveStreamingOn = false;
        }
        super.onDestroy();

        //移除消息监听器
        if (AppConfig.isLoginHuanxin) {
            // Uses the same login flag that decided whether the listener was added in initData.
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
        // The room listener and the room are added and joined whatever the flag.
        EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomChangeListener);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chat_room_id);
    }

    private void stopAV() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.stopLiveStreaming();
        }
    }

    /**
     * Initialises the push with the URL stored by requestZhibo and keeps the result in
     * m_liveStreamingInitFinished. On success it starts the push and sets m_liveStreamingOn, which
     * onPause, onResume, onDestroy and the countdown all read. It returns false when
     * initialisation fails.
     */
    private boolean startAV() {
        // 初始化推流
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(mLiveStreamingPara, mliveStreamingURL);

        if (mLSMediaCapture != null && m_liveStreamingInitFinished) {
            mLSMediaCapture.startLiveStreaming(); // 开启推流
            m_liveStreamingOn = true;
            return true;
        } else {
            return m_liveStreamingInitFinished;
        }
    }

    /**
     * Capture SDK status messages are received here and ignored.
     */
    @Override
    public void handleMessage(int msgWhat, Object msgObj) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the same confirmation dialog as the exit icon, so a broadcast
        // cannot be ended by accident.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the positive button finishes the screen; onDestroy then stops the push and leaves the
     * room. Cancel only closes the dialog.
     */
    private void exitActivity() {
        new MaterialDialog.Builder(this)
                .title("退出")
                .content("是否结束此次直播")
                .positiveText("确定")
                .negativeText("取消")
                .positiveColorRes(R.color.app_theme_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        finish();
                    }
                })
                .show();
    }

}
