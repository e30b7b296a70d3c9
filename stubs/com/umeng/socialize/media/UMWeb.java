// Stand-in for the Umeng share SDK (not served by any registry; a sharing service is not rebuilt):
// a web page to share; the share stand-in hands it to no app, so nothing of it is kept.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
