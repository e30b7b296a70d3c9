// Stand-in for the Umeng share SDK (not served by any registry; a sharing service is not rebuilt).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
