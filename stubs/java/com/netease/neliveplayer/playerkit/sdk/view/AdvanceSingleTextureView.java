/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.view
 * .AdvanceSingleTextureView). Not the real library: the view the player renders into; no video
 * frames are drawn here.
 */
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdvanceSingleTextureView extends TextureView {

    public AdvanceSingleTextureView(Context context) {
        super(context);
    }

    public AdvanceSingleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 释放渲染用的 Surface. The stand-in player makes no Surface from this view, so there is none
     * to release.
     */
    public void releaseSurface() {
    }
}
