/*
 * Shows card-policy banners and entries and opens the add-card or recommend pages. initViews reads
 * the stored BUDDY_NO value, sets up the list, asks StaticResourcesRepository for the banner list
 * and base URL through a callback, then requests up to 100 policy entries in one call. The two
 * loads fill separate views and neither waits for the other. onClick joins baseUrl, filled in by
 * the callback, with mBuddyNo to build the add-card URL.
 */
package com.galbevo.rxpay.ui.card;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.FullyLinearLayoutManager;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.CardPoliyAdapter;
import com.galbevo.rxpay.entity.BankCardPoliyBean;
import com.youth.banner.Banner;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.SpUtils;
import app.service.locator.ServiceLocator;
import app.common.BannerImageLoader;
import app.common.CardShareLauncher;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 办卡政策
 */
public final class CardPoliyActivity extends BaseActivity<Presenter> {
    /**
     * Stays empty until onLoaded runs, and is set to empty there too when the resource or its
     * value is missing, so it is never null.
     */
    public String baseUrl = "";
    public String mBuddyNo;
    public CardPoliyAdapter mCardPoliyAdapter;
    /**
     * Last banner list from onLoaded; null when the holder has no static resources.
     */
    public List<? extends StaticResources.StaticCommonBean> carouselList;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_poliy);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "办卡政策");

        initViews();
    }

    public final void initViews() {
        mBuddyNo = SpUtils.getString("BUDDY_NO");
        mCardPoliyAdapter = new CardPoliyAdapter();

        RecyclerView rvlist = (RecyclerView) findCachedViewById(R.id.rvlist);
        rvlist.setLayoutManager(new FullyLinearLayoutManager(this));
        rvlist.setAdapter(mCardPoliyAdapter);
        rvlist.setNestedScrollingEnabled(false);

        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public final void onLoaded(StaticResourceHolder holder) {
                StaticResources staticResources = holder.getStaticResources();
                // With no static resources the banner and its click listener get null, and a click
                // then passes null to handleSkip.
                carouselList = staticResources != null ? staticResources.getCardPolicyCarousList() : null;
                setupBanner(carouselList);
                StaticResources.StaticCommonBean staticCommonBean = holder.getCardRecUrl();
                String url = "";
                if (staticCommonBean != null && staticCommonBean.getSvalue() != null) {
                    url = staticCommonBean.getSvalue();
                }
                baseUrl = url;
            }
        });
        // Runs right after the callback is registered rather than inside it, so the policy list
        // does not depend on the static resources.
        loadCardPolicy();
    }

    public final void loadCardPolicy() {
        HashMap<String, Object> params = new HashMap<>();
        // One page of up to 100 entries; there is no paging beyond it.
        params.put("pageIndex", 1);
        params.put("pageSize", 100);

        ServiceLocator.getLocalService()
                .getCardPolicyList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<BankCardPoliyBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<BankCardPoliyBean>> t) {
                        // An unsuccessful result, like an error, leaves the previous rows in
                        // place.
                        if (t.isSuccessResult()) {
                            mCardPoliyAdapter.setNewData(t.getData().getDatas());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Slides change every 5000 ms, and the click listener gets the same list as the images, so a
     * click position indexes the entry that was shown.
     */
    public final void setupBanner(final List<? extends StaticResources.StaticCommonBean> list) {
        ((Banner) findCachedViewById(R.id.banner)).setImages(list)
                .setImageLoader(new BannerImageLoader())
                .setDelayTime(5000)
                .setOnBannerListener(new BannerClickListener(list))
                .start();
    }

    public final void onClick(View v) {
        int i = v.getId();
        // Ids other than the add-card and recommend views do nothing.
        if (i != R.id.llAddCard) {
            if (i == R.id.llRecommendCard) {
                startActivity(AnkoInternals.createIntent(this, RecommendActivity.class, new Pair[0]));
            }
        } else {
            CardShareLauncher.Companion companion = CardShareLauncher.companion;
            // Example: mBuddyNo "123" gives baseUrl followed by "&user_code=123"; with an empty
            // baseUrl the URL is just "&user_code=123", and a null mBuddyNo becomes the text
            // "null".
            String url = baseUrl + "&user_code=" + mBuddyNo;
            companion.openCardPage(url);
        }
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
