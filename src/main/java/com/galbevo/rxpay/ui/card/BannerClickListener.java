/*
 * Turns a banner click position into the matching entry of the list given at construction and
 * hands that entry to SkipRouter's handleSkip.
 */
package com.galbevo.rxpay.ui.card;

import com.galbevo.commonbusiness.entity.StaticResources;
import com.youth.banner.listener.OnBannerListener;

import app.staticdata.SkipRouter;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {
    @Override
    public final void OnBannerClick(int position) {
        // With a null list, handleSkip receives null. A non-null list must contain index position.
        StaticResources.StaticCommonBean item = carouselList != null ? carouselList.get(position) : null;
        SkipRouter.companion.handleSkip(item);
    }

    public BannerClickListener(List<? extends StaticResources.StaticCommonBean> list) {
        carouselList = list;
    }

    /**
     * Holds the caller's list reference itself, so later changes to that list affect which entry a
     * click resolves to.
     */
    public final List<? extends StaticResources.StaticCommonBean> carouselList;
}
