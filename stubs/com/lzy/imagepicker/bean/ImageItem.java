// Stand-in for ImagePicker 0.6.1 (com.lzy.imagepicker; not served by any registry), written for
// this app: one picked image, handed back in ImagePicker.EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Absolute path of a readable file that holds the image (a copy in the app's cache). */
    public String path;
}
