// Stand-in for ImagePicker 0.6.1 (com.lzy.imagepicker; not served by any registry), written for
// this app. The app only names the crop box's shape (ImagePicker.setStyle); this stand-in crops
// without a crop view (see ImageGridActivity), so the view is a plain ImageView.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Shape of the crop box. Either way the saved image is the box's rectangle. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
