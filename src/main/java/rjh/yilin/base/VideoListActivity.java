package rjh.yilin.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 描述:内嵌视频列表的基类
 * The inline player plumbing that the course lists (AJiHuaActivity, JiChuClassListActivity,
 * XuanxiuClassListActivity) and ZhiboActivity share: the player follows the activity's pause,
 * resume and destroy, and back leaves the window full screen first.
 */
public abstract class VideoListActivity extends BaseActivity {

    /**
     * Releases the video playing under the tag once its row scrolls out of the list, unless it is
     * full screen, and rebinds the rows.
     */
    protected void releaseOffScreen(RecyclerView list, final String tag) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                //不小于0说明有视频在播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //如果播放中的position超出可见范围就释放掉
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(tag)) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            //全屏状态下不处理
                            if (!GSYVideoManager.isFullState(VideoListActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The window full-screen player takes the back press, and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
