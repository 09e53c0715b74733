// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which is not served.
// Only the members the app calls; written from its callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Images; the only kind this stand-in picks. */
    public static int ofImage() {
        return 1;
    }
}
