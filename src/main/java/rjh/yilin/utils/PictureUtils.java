/*
 * Opens the PictureSelector image gallery in two modes, a single cropped pick or a multi-pick up
 * to a limit. Both modes return through the same request code, so a caller that uses both must
 * tell the results apart by which mode it launched.
 */
package rjh.yilin.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import rjh.yilin.app.AppConstants;

/**
 * 图片选择。结果回到 onActivityResult（requestCode = AppConstants.REQUEST_CODE_PICTURE），
 * 用 PictureSelector.obtainMultipleResult(data) 读取。
 */
public class PictureUtils {

    /**
     * 单选并裁剪（头像），结果的 isCut() 为 true，getCutPath() 为上传用的文件。
     */
    public static void goSingleCropSelect(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .enableCrop(true)
                .forResult(AppConstants.REQUEST_CODE_PICTURE);
    }

    /**
     * 多选，最多 maxNum 张。已选的图片保留在结果的前面，结果是完整的新选择。
     */
    public static void goPictureSelect(Activity activity, int maxNum, ArrayList<LocalMedia> selected) {
        // selected holds earlier picks so they start checked; maxNum counts them too, so 9 with 3
        // already chosen leaves room for 6 more.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .selectionMedia(selected)
                .forResult(AppConstants.REQUEST_CODE_PICTURE);
    }
}
