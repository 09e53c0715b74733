// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
// Only the members the app calls; written from its callers. Nothing is decoded, so the flag is
// only kept.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static boolean sMediaCodec;

    /** Asks for hardware decoding. */
    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static boolean isMediaCodec() {
        return sMediaCodec;
    }
}
