/*
 * Answers a task: the user types an answer, picks photos and records voice clips by holding a
 * button, then submits. Submission is a chain of callbacks. Each photo is uploaded through
 * OssUtils one at a time, then each clip, and the returned URLs are joined with commas. postAnswer
 * then sends the text and the URL strings, and returns the caller's position as the activity
 * result. Photos live in mList, which the adapter shows, and recordings live in mRecorderList as
 * file paths that initVoiceList turns into rows. The recorder and the player each sit in one
 * field, are created on demand and are released by stopRecord and stopPlayMusic.
 */
package rjh.yilin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.HorizontalPhotoAdapter;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.LogUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.OssUtils;
import rjh.yilin.utils.StringUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_edit_nums)
    TextView tvEditNums;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_voices)
    LinearLayout llVoices;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    private HorizontalPhotoAdapter mAdapter;
    /**
     * Selected photos, handed to the adapter in initView; onActivityResult changes this list in
     * place and then notifies the adapter.
     */
    private ArrayList<LocalMedia> mList;
    @BindView(R.id.tv_luyin_seconds)
    TextView tvLuyinSeconds;
    @BindView(R.id.card_luyin)
    CardView cardLuyin;
    /**
     * Absolute paths of finished recordings in recording order; row i in llVoices plays and
     * deletes entry i.
     */
    private List<String> mRecorderList;
    private final String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
    private MediaRecorder mMediaRecorder;
    /**
     * Path of the recording in progress: set by startRecord, then added to mRecorderList or
     * deleted by stopRecord, and reset to "" either way.
     */
    String filePath;
    /**
     * Voice folder path, kept so onDestroy can delete the recordings; it stays null until a
     * recording has been started.
     */
    private String dir_path;
    private MediaPlayer mMediaPlayer;
    /**
     * Sent as "tid" with the answer; cid is sent as "cid", and tname is only displayed.
     */
    private String tid;
    private String tname;
    private String cid;
    /**
     * Handed back unchanged in the result intent after a successful submit.
     */
    private int position;
    private String type;
    /**
     * Shared cursor for both upload chains: the photo chain runs it from 0 to mList.size()-1, then
     * it is set back to 0 for the clip chain.
     */
    private int index;
    /**
     * Comma-joined uploaded URLs. A null buffer leaves its key out of the request, while an empty
     * buffer sends an empty string.
     */
    private StringBuffer sb_voice;
    private StringBuffer sb_img;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_task_detail;
    }

    @Override
    protected void initParam(Bundle bundle) {
        // Missing keys give null strings, and getInt gives 0 for a missing position.
        tid = bundle.getString("tid");
        tname = bundle.getString("tname");
        cid = bundle.getString("cid");
        type = bundle.getString("type");
        position = bundle.getInt("position");
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new HorizontalPhotoAdapter(this);
        mAdapter.setPhotoList(mList);
        mRecorderList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        tvTitle.setText("答卷");
        tvName.setText(tname);
        // Photos scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
        // Hold to record: pressing starts a recording, and lifting the finger or a cancelled
        // gesture stops it and adds the clip.
        imgVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        stopRecord();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e("开始录音");
                        // Without the permission nothing is recorded on this press, so the user
                        // must press again after granting; the matching ACTION_UP finds no
                        // recorder and does nothing.
                        if (EasyPermissions.hasPermissions(TaskDetailActivity.this, permission)) {
                            startRecord();
                        } else {
                            ToastManager.shotToast("无权限");
                            EasyPermissions.requestPermissions(TaskDetailActivity.this, "请求录音权限", 0, permission);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord();
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, makes this view receive
                // the later UP or CANCEL of the same gesture.
                return true;
            }
        });
        tvIssue.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_issue:
                //获取输入的内容
                if (ObjectUtils.isEmpty(editContent.getText().toString().trim())) {
                    ToastManager.shotToast("请输入内容");
                    return;
                }
                // The emptiness check above trims the text, but postAnswer sends it untrimmed.
                showLoading();
                // Order is photos, then voice clips, then the answer post. Each stage starts the
                // next from its success callback, so only one upload runs at a time. index is
                // shared by both stages and reset to 0 for each. No URL of an earlier try is sent.
                sb_img = null;
                sb_voice = null;
                // Example: with two photos and no clips, both photos upload, then postAnswer sends
                // img "u1,u2" and audio "", because the photo chain always creates sb_voice after
                // its last photo.
                if (mList.size() > 0) {
                    index = 0;
                    sb_img = new StringBuffer();
                    postImage();
                } else if (mRecorderList.size() > 0) {
                    index = 0;
                    sb_voice = new StringBuffer();
                    postVoice();
                } else {

                    // With no attachments both buffers stay null, so neither "img" nor "audio" is
                    // sent.
                    postAnswer();
                }
                break;
        }
    }

    /**
     * Uploads clip index. For any clip but the last, it appends the URL and a comma, advances, and
     * calls itself. The last clip's URL goes in without a comma and triggers the submit, so three
     * clips give "a,b,c".
     */
    private void postVoice() {
        //开始上传录音
        String filename = StringUtils.subFile_suffix(mRecorderList.get(index), ".m4a");
        // The object name comes from the local path through StringUtils.subFile_suffix with the
        // fixed ".m4a" suffix.
        OssUtils.getInstances().postImage(filename, mRecorderList.get(index), new OssUtils.CallBack() {
            @Override
            public void success(String url) {
                if (index == mRecorderList.size() - 1) {
                    sb_voice.append(url);
                    postAnswer();
                } else {
                    sb_voice.append(url + ",");
                    index++;
                    postVoice();
                }
            }

            @Override
            public void failed() {
                // On failure the chain stops here: the loading view closes, both buffers are
                // cleared and nothing is submitted. Tapping submit again restarts from the first
                // photo.
                dismissLoading();
                sb_img = null;
                sb_voice = null;
            }
        });
    }

    /**
     * Same pattern as postVoice, for photos. After the last photo it resets index and opens
     * sb_voice, then moves on to the clips, or straight to postAnswer when there are none.
     */
    private void postImage() {
        //开始上传照片
        String filename = StringUtils.subFile_suffix(mList.get(index).getPath(), StringUtils.subFile_suffix(mList.get(index).getPath()));
        // Unlike the clips, the suffix argument is computed from the same photo path rather than
        // fixed.
        OssUtils.getInstances().postImage(filename, mList.get(index).getPath(), new OssUtils.CallBack() {
            @Override
            public void success(String url) {
                // index == size - 1 marks the last photo; with one photo that is index 0, so its
                // URL gets no trailing comma.
                if (index == mList.size() - 1) {
                    sb_img.append(url);
                    index = 0;
                    sb_voice = new StringBuffer();
                    if (mRecorderList.size() > 0) {
                        postVoice();
                    } else {
                        postAnswer();
                    }
                } else {
                    sb_img.append(url + ",");
                    index++;
                    postImage();
                }
            }

            @Override
            public void failed() {
                dismissLoading();
                // sb_voice is still null here, because the photo chain creates it only after its
                // last photo succeeds.
                sb_img = null;
            }
        });
    }

    /**
     * Builds the form map and posts it through IoToMainTransformer; both callbacks close the
     * loading view.
     */
    private void postAnswer() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("token", AppConfig.TOKEN);
        postMap.put("tid", tid);
        postMap.put("cid", cid);
        postMap.put("answer", editContent.getText().toString());
        postMap.put("answerType", type);
        if (sb_voice != null)
            postMap.put("audio", sb_voice.toString());
        if (sb_img != null)
            postMap.put("img", sb_img.toString());
        RetrofitManager.getApiService().postAnswer(postMap)
                .compose(new IoToMainTransformer<StatusBean>())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean statusBean) throws Exception {
                        dismissLoading();
                        // Status 1 means success: the activity finishes with RESULT_OK and
                        // position. Any other status shows the server message and keeps the screen
                        // open for a retry.
                        if (statusBean.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastManager.shotToast(statusBean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error shows the exception message and leaves the form as it
                        // was.
                        ToastManager.shotToast(throwable.getMessage());
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (requestCode == AppConstants.REQUEST_CODE_PICTURE && RESULT_OK == resultCode && data != null) {
            // Each picker result replaces the whole selection rather than adding to it.
            mList.clear();
            mList.addAll(PictureSelector.obtainMultipleResult(data));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every clip row from mRecorderList. It runs after each recording and each deletion,
     * so row positions always match list indexes.
     */
    private void initVoiceList() {
        llVoices.removeAllViews();
        View view;
        // The rows are cleared before this check, so deleting the last clip also empties the view.
        if (mRecorderList.size() <= 0) return;
        for (int i = 0; i < mRecorderList.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.item_aty_taskdetail, llVoices, false);
            ImageView img_player = view.findViewById(R.id.img_player);
            TextView tv_seconds = view.findViewById(R.id.tv_seconds);
            TextView tv_delete = view.findViewById(R.id.tv_delete);
            // Captured per row, and valid only until the list changes, which is why a deletion
            // rebuilds all rows at once.
            final int clipIndex = i;
            img_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startplayMusic(mRecorderList.get(clipIndex));
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only the path; the file stays in the Voice folder until onDestroy
                    // deletes the folder.
                    mRecorderList.remove(clipIndex);
                    initVoiceList();
                }
            });
            llVoices.addView(view);
        }
    }

    /**
     * Only one player exists at a time, so any previous one is stopped first. Loading stays
     * visible until preparation finishes or fails, and playback starts in onPrepared.
     */
    private void startplayMusic(String filePath) {
        // Releasing the old player first means tapping a clip while another plays switches to the
        // new clip.
        if (mMediaPlayer != null) {
            stopPlayMusic();
        }
        //实例化相应媒体播放器
        mMediaPlayer = new MediaPlayer();
        showLoading();
        //设置数据源
        try {
            mMediaPlayer.setDataSource(filePath);//文件路径
            //准备播放音乐
            mMediaPlayer.prepareAsync();
            //设置准备监听
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mMediaPlayer.start();
                    dismissLoading();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    dismissLoading();
                    ToastManager.shotToast("播放失败");
                    // Returning true marks the error as handled, so the player does not go on to
                    // report completion.
                    return true;
                }
            });
        } catch (Exception e) {
            // setDataSource failures, such as a bad path or an I/O error, land here before any
            // prepare callback.
            dismissLoading();
            ToastManager.shotToast(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * With no player this returns at once, so repeated calls are harmless.
     */
    private void stopPlayMusic() {
        if (mMediaPlayer == null) return;
        //调用该方法的时候,播放器进入STOP状态
        try {
            // stop throws IllegalStateException if the player never reached a prepared state, for
            // example when it is still preparing. release runs regardless.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            //回收资源
            mMediaPlayer.release();
            //释放内存空间
            mMediaPlayer = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends a recording in progress, which keeps it just as lifting the
        // finger does, and stops playback.
        if (mMediaRecorder != null) {
            stopRecord();
        }
        if (mMediaPlayer != null) {
            stopPlayMusic();
        }
    }

    //开始录音
    private void startRecord() {
        //1.实例化MediaRecorder工具类
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // The calls below follow the order MediaRecorder requires: source, format, encoder, output
        // file, prepare, start. Moving one raises IllegalStateException.
        try {
            //2.设置录音的声音源(麦克风)
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //3.设置音频的输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //4.设置音频的编码方式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //创建文件
            File dir = new File(AppConstants.FILE_DIR + "Voice/");
            if (!dir.exists()) {
                dir.mkdirs(); // 创建文件夹
            }
            // Remembered for the cleanup in onDestroy.
            dir_path = dir.getPath();
            // Files are named by timestamp to the second, with .m4a to match the MPEG-4/AAC
            // output.
            String fileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".m4a";
            filePath = dir_path + "/" + fileName;
            mMediaRecorder.setOutputFile(filePath);
            //5.准备开始录音
            mMediaRecorder.prepare();
            mMediaRecorder.start();/** 开始 **/
            // The recording card appears only once recording has really started.
            cardLuyin.setVisibility(View.VISIBLE);
        } catch (IllegalStateException e) {
            ToastManager.shotToast(e.getMessage());
        } catch (IOException e) {
            ToastManager.shotToast(e.getMessage());
        }
    }

    public void stopRecord() {
        // No recorder means nothing is recording, for example when the permission was missing, so
        // lifting the finger does nothing.
        if (mMediaRecorder == null) return;
        try {
            cardLuyin.setVisibility(View.GONE);
            //6.停止录音
            mMediaRecorder.stop();
            //7.释放MediaRecorder占用的资源
            mMediaRecorder.release();
            //恢复未录音状态
            mMediaRecorder = null;
            // Only a cleanly stopped recording is added to the list and shown.
            mRecorderList.add(filePath);
            LogUtils.e("" + filePath);
            initVoiceList();
            filePath = "";
        } catch (RuntimeException e) {
            ToastManager.shotToast(e.getMessage());
            // 停止失败,释放
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // 删除之前存储的内容
            File from = new File(filePath);
            if (from.exists()) {
                from.delete();
            }
            filePath = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every recording made on this screen is deleted when the screen is destroyed, including
        // clips still listed; the files only need to last until upload.
        if (ObjectUtils.isNotEmpty(dir_path)) {
            File file = new File(dir_path);
            if (file.exists()) {
                for (File clip : file.listFiles()) clip.delete();
                file.delete();
            }
        }
    }
}
