/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction). Not the real library: no
 * QQ or WeChat app exists here, so share() hands nothing to another app. It reports the share as
 * a real one ends when the user shares: onStart, then onResult, each posted to the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onResult(p);
            }
        });
    }
}
