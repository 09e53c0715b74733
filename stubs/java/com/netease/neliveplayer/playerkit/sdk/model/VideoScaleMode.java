/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model
 * .VideoScaleMode). Not the real library: how the video fills the render view.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    NONE, FULL
}
