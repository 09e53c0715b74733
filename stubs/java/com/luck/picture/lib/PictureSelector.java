// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which is not served.
// Only the members the app calls; written from its callers. Picking is handed to Android's own
// content picker instead of the library's gallery screens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The settings of the last pick started, read back when its result arrives. */
    static PictureSelectionModel sPending;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType PictureMimeType.ofImage() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /**
     * The selection for a picker result: the media preselected for that pick, then each newly
     * picked image not already in it, up to the pick's maximum. Picked content: uris are copied to
     * files in the cache dir so that every path is a local file. With a crop request the picked file
     * stands as the crop (isCut() true, getCutPath() = getPath()).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel config = sPending;
        List<LocalMedia> result = new ArrayList<>();
        int max = Integer.MAX_VALUE;
        Context context = null;
        if (config != null) {
            result.addAll(config.selected);
            max = config.maxSelectNum;
            context = config.context;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            String path = toPath(context, uris.get(i), i);
            if (path == null || contains(result, path)) {
                continue;
            }
            LocalMedia media = new LocalMedia(path);
            if (config != null && config.enableCrop) {
                media.setCut(true);
                media.setCutPath(path);
            }
            result.add(media);
        }
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** null when a content: uri cannot be read. */
    private static String toPath(Context context, Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || context == null) {
            return uri.toString();
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = null;
        try {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        } catch (RuntimeException e) {
            // a provider that cannot tell the type: keep the default suffix
        }
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return file.getPath();
    }
}
