/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMImage). Not the real library: an
 * image given by URL, kept as is; nothing is downloaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
