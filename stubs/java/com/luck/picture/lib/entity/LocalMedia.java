// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which is not served.
// Only the members the app calls; written from its callers.
package com.luck.picture.lib.entity;

/**
 * One picked image: a local file path, plus the crop output when the pick asked for a crop.
 */
public class LocalMedia {
    private String path;
    private String cutPath;
    private boolean isCut;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
