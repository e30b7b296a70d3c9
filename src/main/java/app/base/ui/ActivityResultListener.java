package app.base.ui;

import android.content.Intent;

/**
 * Activity result callback listener
 */

public interface ActivityResultListener {

    /**
     * activity result callback method
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
