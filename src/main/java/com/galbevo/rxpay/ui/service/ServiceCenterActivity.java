/*
 * Service center screen: a tab bar over a ViewPager with one ProblemListFragment per help
 * category, a search shortcut and a button that offers to dial customer service. onCreate calls
 * initView, which starts the help-list request and the static-resource load and then creates the
 * pager adapter. The fragments and titles lists are filled side by side by showHelpList and read
 * live by HelpPagerAdapter, so index i of each describes the same tab. The static access$ helpers
 * let the anonymous callbacks read and write the activity's fields.
 */
package com.galbevo.rxpay.ui.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.HelpBean;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import ui.popup.TipMsgPopup;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.MoneyUtils;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import app.service.locator.ServiceLocator;
import app.problem.ui.ProblemListFragment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ServiceCenterActivity extends BaseActivity<Presenter> {
    /**
     * Stays null until the static-resource callback creates it; onClick tolerates null here, while
     * access$getCallPhonePopup$p throws on it.
     */
    public TipMsgPopup callPhonePopup;
    public StaticResources.StaticCommonBean serviceInfo;
    public List<String> titles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * View cache keyed by id, created on first use by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Assigned in initView; showHelpList throws if it is still unset when the help list arrives.
     */
    public ServiceCenterActivity.HelpPagerAdapter pagerAdapter;


    /**
     * Sends the help-list request on an io thread and handles the reply on the main thread,
     * turning a successful reply into tabs through showHelpList.
     */
    public final void loadHelpData() {
        this.showLoading();
        ServiceLocator.getLocalService().getHelpList(RequestBodyUtils.buildBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<HelpBean>>() {
            @Override
            public void onNext(ResponseInfo<HelpBean> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                ServiceCenterActivity.this.dismissLoading();
                // A reply that is not a success only hides the loading indicator, leaving the
                // pager without tabs.
                if (t.isSuccessResult()) {
                    ServiceCenterActivity activity = ServiceCenterActivity.this;
                    HelpBean data = t.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                    ServiceCenterActivity.access$showHelpList(activity, data);
                }

            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // A failed request likewise only hides the loading indicator.
                ServiceCenterActivity.this.dismissLoading();
            }
        });
    }

    public static final void access$setServiceInfo(ServiceCenterActivity $this, StaticResources.StaticCommonBean bean) {
        $this.serviceInfo = bean;
    }

    public static final void access$setCallPhonePopup(ServiceCenterActivity $this, TipMsgPopup popup) {
        $this.callPhonePopup = popup;
    }

    /**
     * The popup exists only after the static resources callback runs. Until then, tapping mIvPhone
     * does nothing in onClick.
     */
    public final void setupCallPhonePopup() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public final void onLoaded(StaticResourceHolder staticResourceHolder) {
                // Stores the customer-service bean first, because the tip text below and the dial
                // action both read it back through the accessor.
                ServiceCenterActivity.access$setServiceInfo(ServiceCenterActivity.this, staticResourceHolder.getCustomerServiceMobile());
                BaseActivity activity = ServiceCenterActivity.this;
                ServiceCenterActivity.access$setCallPhonePopup(ServiceCenterActivity.this, new TipMsgPopup(activity));
                ServiceCenterActivity.access$getCallPhonePopup$p(ServiceCenterActivity.this).setContentGravity(Gravity.CENTER);
                TipMsgBean msgBean = new TipMsgBean();
                // Tip text is the label "客服电话:" followed by the bean's svalue.
                StringBuilder builder = (new StringBuilder()).append("客服电话:");
                StaticResources.StaticCommonBean info = ServiceCenterActivity.access$getServiceInfo$p(ServiceCenterActivity.this);
                String content = builder.append(info != null ? info.getSvalue() : null).toString();
                msgBean.setTipContent(content == null ? "" : content);
                msgBean.setTipSure("拨打");
                ServiceCenterActivity.access$getCallPhonePopup$p(ServiceCenterActivity.this).bindData(msgBean);
                ServiceCenterActivity.access$getCallPhonePopup$p(ServiceCenterActivity.this).setClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intrinsics.checkExpressionValueIsNotNull(v, "v");
                        int id = v.getId();
                        // Only ll_sure dials and ll_cancel calls dismiss() on the popup. Any other id
                        // does nothing.
                        if (id != R.id.ll_cancel) {
                            if (id == R.id.ll_sure) {
                                StaticResources.StaticCommonBean info = ServiceCenterActivity.access$getServiceInfo$p(ServiceCenterActivity.this);
                                String phone;
                                // A missing bean or a missing value dials an empty string.
                                if (info == null || (phone = info.getSvalue()) == null) {
                                    phone = "";
                                }
                                MoneyUtils.callPhone(phone, ServiceCenterActivity.this);
                            }
                        } else {
                            ServiceCenterActivity.access$getCallPhonePopup$p(ServiceCenterActivity.this).dismiss();
                        }

                    }
                });
            }
        });
    }

    /**
     * Non-null read of the popup: it throws an uninitialized-property exception if the popup has
     * not been built, so only code that runs after onLoaded may call it.
     */
    public static final TipMsgPopup access$getCallPhonePopup$p(ServiceCenterActivity $this) {
        TipMsgPopup popup = $this.callPhonePopup;
        if (popup != null) {
            return popup;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCallPhoneMsgTipPopup");
            throw null;
        }
    }

    public static final StaticResources.StaticCommonBean access$getServiceInfo$p(ServiceCenterActivity $this) {
        return $this.serviceInfo;
    }

    /**
     * Appends one fragment built from qType and one title from qName for each help entry, in list
     * order, then attaches the adapter and links the tab bar. For example, entries [A, B] give
     * fragments [for A.qType, for B.qType] and titles [A.qName, B.qName], so the second tab shows
     * B's questions under B's name.
     */
    public final void showHelpList(HelpBean helpBean) {
        Iterable helpList = helpBean.getHelpList();
        Intrinsics.checkExpressionValueIsNotNull(helpList, "helpList");
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(helpList, 10));
        int index = 0;

        for (Object element : helpList) {
            int nextIndex = index + 1;
            // index turns negative only after more than Integer.MAX_VALUE entries, and that case
            // throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            HelpBean.HelpListBean bean = (HelpBean.HelpListBean) element;
            ArrayList<Fragment> fragmentList = this.fragments;
            ProblemListFragment.Companion factory = ProblemListFragment.Companion;
            Intrinsics.checkExpressionValueIsNotNull(bean, "bean");
            fragmentList.add(factory.newInstance(bean.getQType()));
            List<String> titleList = this.titles;
            String qName = bean.getQName();
            Intrinsics.checkExpressionValueIsNotNull(qName, "bean.qName");
            results.add(titleList.add(qName));
            index = nextIndex;
        }

        // The adapter is attached only after both lists are filled, so getCount reports the final
        // number of tabs.
        ViewPager pager = (ViewPager) this._$_findCachedViewById(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp");
        ServiceCenterActivity.HelpPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        } else {
            pager.setAdapter(adapter);
            ((SlidingTabLayout) this._$_findCachedViewById(R.id.tab)).setViewPager((ViewPager) this._$_findCachedViewById(R.id.vp));
        }
    }

    /**
     * A tap on the phone button before the popup exists is ignored. The search case has no break,
     * so it falls through to default, which does nothing.
     */
    public final void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        switch (v.getId()) {
            case R.id.mIvPhone:
                TipMsgPopup popup = this.callPhonePopup;
                if (popup != null) {
                    popup.showPopupWindow();
                    return;
                } else {
                    return;
                }
            case R.id.mTvSearch:
                this.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, SearchProblemActivity.class, new Pair[0]));
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_service_center);
        this.setNavigationBar(true, "服务中心");
        this.setStatusBar(R.color.colorMain, true);
        this.initView();
    }

    public final void initView() {
        // showHelpList needs pagerAdapter, which is created a few lines later; the reply is
        // delivered through the main-thread scheduler, so it runs only after initView has returned
        // and the adapter is set.
        this.loadHelpData();
        this.setupCallPhonePopup();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        this.pagerAdapter = new ServiceCenterActivity.HelpPagerAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this._$_findCachedViewById(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp");
        // Keeps up to three pages on each side of the visible one attached.
        pager.setOffscreenPageLimit(3);
    }

    public static final void access$showHelpList(ServiceCenterActivity $this, HelpBean helpBean) {
        $this.showHelpList(helpBean);
    }

    /**
     * Looks up each id once and caches the view; when findViewById returns null, the cached value
     * is null as well, so the lookup is repeated on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final ArrayList access$getFragments$p(ServiceCenterActivity $this) {
        return $this.fragments;
    }

    public static final List access$getTitles$p(ServiceCenterActivity $this) {
        return $this.titles;
    }

    /**
     * Reads the activity's lists on every call instead of copying them, so getItem and
     * getPageTitle depend on fragments and titles having the same length and order.
     */
    public final class HelpPagerAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            Object fragment = ServiceCenterActivity.access$getFragments$p(ServiceCenterActivity.this).get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return (Fragment) fragment;
        }

        @Override
        public int getCount() {
            return ServiceCenterActivity.access$getFragments$p(ServiceCenterActivity.this).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) ServiceCenterActivity.access$getTitles$p(ServiceCenterActivity.this).get(position);
        }

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
        }
    }
}
