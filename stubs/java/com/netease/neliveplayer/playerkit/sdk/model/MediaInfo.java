/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.MediaInfo).
 * Not the real library: what onPrepared reports about the stream; here only its URL.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class MediaInfo {

    private final String url;

    public MediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
