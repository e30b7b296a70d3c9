/*
 * Receives a picked photo either as one file path or as picker items.
 */
package app.popup.upload;

import java.util.ArrayList;

import com.lzy.imagepicker.bean.ImageItem;

public interface PhotoCallback {
    void onPathPicked(String path);

    void onPhotosPicked(ArrayList<ImageItem> items);
}
