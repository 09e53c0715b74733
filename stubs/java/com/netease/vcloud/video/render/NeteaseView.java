/*
 * Stand-in for the NetEase LiveStreaming SDK (com.netease.vcloud.video.render.NeteaseView). Not
 * the real library: the camera preview surface; no camera frames are drawn here.
 */
package com.netease.vcloud.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NeteaseView extends SurfaceView {

    public NeteaseView(Context context) {
        super(context);
    }

    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
