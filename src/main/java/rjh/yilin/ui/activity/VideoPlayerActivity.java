/*
 * Plays a live stream and runs the chat room that goes with it on one screen. initParam reads the
 * stream address, room id and title. initPlayer builds the player, registers playerObserver and
 * attaches the texture view; the observer hides the loading indicator on the first rendered frame
 * and handles errors. When chat is logged in, initData joins the room and adds msgListener, and
 * onDestroy removes and leaves them under the same flag. Sent and received messages share mList
 * with the chat adapter. A layout listener lifts the input bar above the soft keyboard.
 * releasePlayer can run from exit, back or onDestroy.
 */
package rjh.yilin.ui.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jaeger.library.StatusBarUtil;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.adapter.ZhiboChatAdapter;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.utils.BarUtils;
import rjh.yilin.utils.DisplayUtils;
import rjh.yilin.utils.LogUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * 直播界面
 */
public class VideoPlayerActivity extends BaseActivity {

    private static final int SHOW_PROGRESS = 1;
    @BindView(R.id.live_texture)
    AdvanceSingleTextureView liveTexture;
    @BindView(R.id.player_exit)
    ImageView playerExit;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.buffering_prompt)
    LinearLayout bufferingPrompt;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Stream address from the bundle; it is handed to the player builder and is also the source of
     * mUri.
     */
    private String mVideoPath;
    private Uri mUri;
    private boolean mPaused = false;
    private String mTitle;
    /**
     * Mirrors the mute state last set on the player, so each toggle flips between true and false.
     */
    private boolean isMute = false;
    /***
     * 视频播放类
     */
    private LivePlayer player;
    /**
     * Not assigned in this class, so initPlayer reads false and asks the player to keep playing in
     * the background.
     */
    protected boolean isPauseInBackgroud;
    /**
     * Filled when the player reports it is prepared; nothing else in this class reads it.
     */
    private MediaInfo mediaInfo;
    /**
     * Room to join and leave, the receiver of sent messages, and the filter for incoming ones.
     */
    private String chat_room_id;
    /**
     * Shared with mAdapter, which was given this same list. Both local sends and filtered incoming
     * messages are appended here.
     */
    private List<EMMessage> mList;
    private ZhiboChatAdapter mAdapter;

    private int root_view_height;//初始的root_view高度，用于判断是否禁用全面屏手势
    @Override
    protected void initParam(Bundle bundle) {
        // If the bundle is null, the first read throws a NullPointerException. It is caught and
        // printed, and the fields not yet read stay null.
        try {
            //直播链接
            mVideoPath = bundle.getString("videoPath");
            chat_room_id = bundle.getString("chat_room_id");
            mTitle = bundle.getString("title");
            mUri = Uri.parse(mVideoPath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_videoplayer;
    }

    @Override
    protected void initView() {
        //设置界面屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        mList = new ArrayList<>();
        mAdapter = new ZhiboChatAdapter(mList);
        // The height is read in a posted task because a view reports 0 before its first layout.
        // Until the task runs, root_view_height stays 0, and the keyboard handler treats that as
        // shorter than the screen.
        root_view.post(new Runnable() {
            @Override
            public void run() {
                root_view_height = root_view.getHeight();
            }
        });
    }

    @Override
    protected void initData() {
        // The layout manager and adapter are set before the chat listener is added, so an incoming
        // message always finds an attached adapter to refresh.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fileName.setText(mTitle);//视频标题
        showLoading("拉取直播中");
        mRecyclerView.setAdapter(mAdapter);
        //初始化播放器
        initPlayer();
        // Joining the room and listening for messages happen only when chat login is flagged.
        // onDestroy checks the same flag before undoing both.
        if(AppConfig.isLoginHuanxin){
            EMClient
                    .getInstance()
                    .chatManager()
                    .addMessageListener(msgListener);
            EMClient
                    .getInstance()
                    .chatroomManager()
                    .joinChatRoom(chat_room_id, new EMValueCallBack<EMChatRoom>() {
                        @Override
                        public void onSuccess(EMChatRoom value) {
                            LogUtils.e("加入聊天室成功");
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            // A failed join only shows the error text; playback goes on without
                            // chat.
                            ToastManager.shotToast(errorMsg);
                        }
                    });
        }

    }

    /**
     * Incoming messages of this chat room are appended to mList. They come on the chat SDK's
     * thread, so the append, the adapter refresh and the scroll are posted to the list view to run
     * on the UI thread.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : messages) {
                        // Messages addressed to any other conversation are dropped, so only this
                        // room's messages reach the list.
                        if (message.getTo().equals(chat_room_id)) mList.add(message);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Scrolls to the newest entry so that appended messages come into view.
                    mRecyclerView.scrollToPosition(mList.size()-1);
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }
        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The options ask for hardware decoding, low-latency buffering and automatic reconnection,
        // and give playback a 3-second timeout.
        VideoOptions options = new VideoOptions();
        options.hardwareDecode = true;
        options.isPlayLongTimeBackground = !isPauseInBackgroud;
        // 设置buffer策略：低延迟
        options.bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
        options.isNetReconnect = true;//断网自动重连
        // 播放超时时间(秒)
        options.playbackTimeout = 3;
        // start registers the observer before playback begins so that the early callbacks reach
        // it; the render view is attached afterwards.
        player = PlayerManager.buildLivePlayer(this, mVideoPath, options);
        start();
        player.setupRenderView(liveTexture, VideoScaleMode.FULL);
    }

    /**
     * 视频监听
     */
    private LivePlayerObserver playerObserver = new LivePlayerObserver() {
        @Override
        public void onPreparing() {

        }

        @Override
        public void onPrepared(MediaInfo mediaInfo) {
            //视频初始化成功，等待播放
            VideoPlayerActivity.this.mediaInfo = mediaInfo;
        }

        // Either way, the loading indicator and the buffering prompt are hidden. Code -10001 only
        // shows a toast and keeps the screen open. Any other code opens a dialog whose confirm
        // button finishes the activity. Code -1004 gets a fixed text; other codes are shown as
        // their number, for example -2 shows "-2".
        @Override
        public void onError(int code, int extra) {
            //播放错误处理
            dismissLoading();
            bufferingPrompt.setVisibility(View.INVISIBLE);
            if (code == -10001) {
                ToastManager.shotToast("视频解析出错");
            } else {
                LogUtils.e("直播问题："+code);
                String err = "";
                if(code==-1004){
                    err = "直播已结束";
                }else {
                    err= String.valueOf(code);
                }
                new MaterialDialog.Builder(VideoPlayerActivity.this)
                        .title("播放错误")
                        .content("错误原因："+err)
                        .positiveText("确定")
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

        // Loading ends on whichever comes first, the first video frame or the first audio frame.
        // An audio-only stream therefore still clears the indicator.
        @Override
        public void onFirstVideoRendered() {
            //第一帧视频显示，和第一帧音频显示都是表视频显示正常
            dismissLoading();
        }

        @Override
        public void onFirstAudioRendered() {
            dismissLoading();
        }

        @Override
        public void onBuffering(int percent) {
        }

        @Override
        public void onBufferingStart() {
            //缓冲开始
        }

        @Override
        public void onBufferingEnd() {
            //缓冲结束
        }

        @Override
        public void onStateChanged(StateInfo stateInfo) {
            //状态改变，-10103 表示网络断开
            if (stateInfo != null && stateInfo.getCauseCode() == -10103) {
                ToastManager.shotToast("网络已断开");
            }
        }

        @Override
        public void onHardwareDecoderOpen() {
            //硬件解码器打开
        }

        @Override
        public void onVideoFrameFilter(NELivePlayer.NEVideoRawData neVideoRawData) {

        }

        @Override
        public void onAudioFrameFilter(NELivePlayer.NEAudioRawData neAudioRawData) {

        }

        @Override
        public void onHttpResponseInfo(int code, String header) {
            LogUtils.e("onHttpResponseInfo,code:" + code + " header:" + header);
        }
    };

    /**
     * The true flag registers the observer; releasePlayer passes false to remove it.
     */
    private void start() {
        player.registerPlayerObserver(playerObserver, true);
        player.start();
    }

    @Override
    protected void initListener() {
        playerExit.setOnClickListener(this);
        img_share.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // Moves the input bar above the soft keyboard. For example, with a 2000 px tall root view
        // and a visible frame ending at 1200, the difference of 800 exceeds 2000 / 4 = 500, so the
        // keyboard counts as shown and the bottom margin becomes 800.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                // The bar is laid out again only when its margin changes; setting it on every pass
                // would ask for another layout, and so another pass, without end.
                int oldMargin = ((RelativeLayout.LayoutParams) rl_bottom.getLayoutParams()).bottomMargin;
                int screenHeight = root_view.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > screenHeight / 4) {
                    // 显示软键盘时的操作
                    RelativeLayout.LayoutParams reLp = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
                    // When the root view is shorter than the screen height from DisplayUtils, the
                    // navigation bar height is also taken off. With an 800 px difference and a 100
                    // px bar, the margin is 700.
                    if(root_view_height<DisplayUtils.getScreenHeight(VideoPlayerActivity.this)){
                        reLp.bottomMargin = heightDifference- BarUtils.getNavBarHeight();
                    }else {
                        reLp.bottomMargin = heightDifference;
                    }
                    if (reLp.bottomMargin != oldMargin) rl_bottom.setLayoutParams(reLp);
                } else {
                    // 隐藏软键盘时的操作
                    RelativeLayout.LayoutParams reLp = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
                    reLp.bottomMargin = 0;
                    if (oldMargin != 0) rl_bottom.setLayoutParams(reLp);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mediacontroller_play_pause:
                if (player.isPlaying()) {
                    // 停止播放
                    player.stop();
                } else {
                    player.start();
                }
                break;
            // The player is released at once instead of waiting for onDestroy; there releasePlayer
            // then returns early because player is already null.
            case R.id.player_exit://退出
                finish();
                releasePlayer();
                break;
            case R.id.video_player_mute://静音
                if (!isMute) {
                    player.setMute(true);
                    isMute = true;
                } else {
                    player.setMute(false);
                    isMute = false;
                }
                break;
            case R.id.img_share:
                // The share card uses fixed text, image and link, plus this stream's title.
                ShareBean shareBean = new ShareBean();
                shareBean.setContent("点击查看直播");
                shareBean.setImg_url("https://cdn.example/logo.png");
                shareBean.setTitle(mTitle);
                shareBean.setUrl("http://share.example/index.php/Home/Zhibo/sharenew");
                YiLinUtils.ShowShare(this, shareBean);
                break;
            case R.id.tv_send:
                // Input that is empty after trimming is ignored and the send button stays enabled.
                String content = editContent.getText().toString().trim();
                if(ObjectUtils.isEmpty(content)){
                    return;
                }
                tvSend.setEnabled(false);
                sendMessage();
                break;
        }
    }

    private void sendMessage(){
        // The text is taken untrimmed, so any leading or trailing spaces are sent as typed.
        EMMessage message = EMMessage.createTxtSendMessage(editContent.getText().toString(), chat_room_id);
        // Sent to the chat room id as a chat room message. The nickname attribute carries the local
        // user name alongside the text.
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // Each message is sent as a chat room message and carries the local user name in its
        // nickname attribute.
        message.setAttribute("nickname",AppConfig.USER_NAME);

        EMClient.getInstance().chatManager().sendMessage(message);
        tvSend.setEnabled(true);
        editContent.setText("");
        // The sent message is added locally, so it shows in the list next to received ones.
        mList.add(message);
        mAdapter.notifyDataSetChanged();
    }

    private long setProgress() {
        if (player == null) {
            return 0;
        }
        return (int) player.getCurrentPosition();
    }

    /**
     * Every lifecycle forward checks for null because releasePlayer may already have cleared the
     * player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            if (!mPaused) {
                player.onActivityResume(false);
            }
        }
    }

    /**
     * Stopping the activity is reported to the player, which uses it together with the
     * background-play option.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.onActivityStop(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        releasePlayer();
        super.onBackPressed();
    }

    /**
     * releasePlayer returns early if exit or back has already run it. The chat listener is removed
     * and the room left under the same login flag that guarded joining.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if(AppConfig.isLoginHuanxin){
            EMClient
                    .getInstance()
                    .chatManager()
                    .removeMessageListener(msgListener);
            EMClient
                    .getInstance()
                    .chatroomManager()
                    .leaveChatRoom(chat_room_id);
        }

    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        LogUtils.e("releasePlayer");
        player.registerPlayerObserver(playerObserver, false);
        player.setupRenderView(null, VideoScaleMode.NONE);
        if (liveTexture != null) {
            liveTexture.releaseSurface();
            liveTexture = null;
        }
        player.stop();
        player = null;
    }


}
