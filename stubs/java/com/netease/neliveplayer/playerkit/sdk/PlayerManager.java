/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.PlayerManager). Not
 * the real library: builds the stand-in LivePlayer.
 */
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

public class PlayerManager {

    public static LivePlayer buildLivePlayer(Context context, String url, VideoOptions options) {
        return new LivePlayer(url, options);
    }
}
