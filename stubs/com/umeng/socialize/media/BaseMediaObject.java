// Stand-in for the Umeng share SDK (not served by any registry; a sharing service is not rebuilt).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    public void setThumb(UMImage thumb) {
    }
}
