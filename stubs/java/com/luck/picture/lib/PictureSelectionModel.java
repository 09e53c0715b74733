// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which is not served.
// Only the members the app calls; written from its callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one pick. forResult opens Android's image picker (several images when
 * maxSelectNum is above 1); the result comes back to the activity's onActivityResult with the
 * given request code and is read with PictureSelector.obtainMultipleResult.
 */
public class PictureSelectionModel {

    private Activity activity;
    final Context context;
    int maxSelectNum = 9;
    boolean enableCrop;
    List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The picked image stands as the crop; there is no crop screen. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Preselected media; copied now, because callers clear their list before reading the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selected = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.sPending = this;
        Activity host = activity;
        activity = null; // kept until the result arrives, so don't hold the activity
        host.startActivityForResult(intent, requestCode);
    }
}
