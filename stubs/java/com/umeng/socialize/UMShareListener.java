/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareListener). Not the real library:
 * the share callbacks, called by the stand-in ShareAction on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
