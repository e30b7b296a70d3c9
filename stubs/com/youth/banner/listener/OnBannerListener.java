// Stand-in for Banner 1.4 (not served by any registry), written for this app.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
