// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which is not served.
// A plain ImageView without pinch zoom; only what the app's layouts and code need.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
