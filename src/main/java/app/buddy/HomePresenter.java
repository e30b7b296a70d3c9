/*
 * Most load methods post RequestBodyUtils.createBody() to a service call, run it on the io
 * scheduler, deliver on the main thread through the view's bindToLifecycle transformer and
 * ResponseMapper, and pass the data to HomeView only on success. checkResourceVersion chooses
 * between fetched and cached data: it always calls loadIcons, then either loadStaticResources or
 * fetchStaticResources. The last icon list and notice list are kept in the application's data
 * component under ICON_KEY and NOTICE_KEY. The version strings and the notice count are kept
 * through SpUtils, so later calls can compare against them.
 */
package app.buddy;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.entity.BuddyStoreBean;
import com.galbevo.rxpay.entity.DataStatisticsBean;
import com.galbevo.rxpay.entity.HeadLineResult;
import com.galbevo.rxpay.entity.HomeIconBean;
import com.galbevo.rxpay.entity.HomeNoticeListBean;
import com.galbevo.rxpay.entity.IconInfoBean;
import com.galbevo.rxpay.entity.ResourceVesionBean;

import api.client.ApiClient;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.AppUtils;
import app.config.util.SpUtils;
import app.service.locator.ServiceLocator;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the home screen: statistics, stores, icons, static resources (banner and style
 * switch), headlines and notices. An unsuccessful envelope (ResponseMapper shows its msg) leaves
 * that part of the view as it is.
 */
public class HomePresenter implements Presenter {

    /** iconLocation values of the three icon areas. */
    private static final int ICON_TOP = 1;
    private static final int ICON_MIDDLE = 2;
    private static final int ICON_BOTTOM = 3;

    /**
     * Data component key of the last HomeIconBean fetched, read by loadIcons when no fetch is due.
     */
    private static final String ICON_KEY = "HOME_ICON_KEY";
    /**
     * Data component key of the last notice list received, compared by loadNotices to decide
     * whether the show count carries on or restarts.
     */
    private static final String NOTICE_KEY = "HOME_NOTICE_KEY";

    /**
     * Every callback below calls this view on the main thread, because each chain uses
     * observeOn(mainThread) before subscribe.
     */
    public final HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void loadDataStatistics() {
        ServiceLocator.getLocalService().getDataStatistics(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<DataStatisticsBean>>() {
                    @Override
                    public void onNext(ResponseInfo<DataStatisticsBean> info) {
                        // A non-success envelope leaves the statistics already on screen
                        // unchanged.
                        if (info.isSuccessResult()) {
                            view.showDataStatistics(info.getData());
                        }
                    }
                });
    }

    public void loadBuddyStore() {
        ServiceLocator.getLocalService().getBuddyStore(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<BuddyStoreBean>>() {
                    @Override
                    public void onNext(ResponseInfo<BuddyStoreBean> info) {
                        if (info.isSuccessResult()) {
                            // Only the store list inside the bean reaches the view.
                            view.showBuddyStore(info.getData().getStoreList());
                        }
                    }
                });
    }

    /**
     * Compares the server's resource versions with the stored ones: changed icons or static
     * resources are fetched again, unchanged ones come from the cache. If the check fails or is
     * refused, the cached data is shown.
     */
    public void checkResourceVersion() {
        ServiceLocator.getLocalService().getResourceVersion(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<ResourceVesionBean>>() {
                    @Override
                    public void onNext(ResponseInfo<ResourceVesionBean> info) {
                        // A refused check is treated like a failed one: loadIcons(false, null)
                        // shows the cached icons, or fetches them if none are cached, and the
                        // static resources come from the repository.
                        if (!info.isSuccessResult()) {
                            loadIcons(false, null);
                            loadStaticResources();
                            return;
                        }
                        ResourceVesionBean version = info.getData();
                        // Example: server icon version 7 and stored "7" with icons cached shows
                        // the cache; stored "6" makes changed true, so the icons are fetched and
                        // "7" is stored after they arrive.
                        String iconVersion = String.valueOf(version.getAppIconVersion());
                        loadIcons(!iconVersion.equals(SpUtils.getString("APP_ICON_VERSION")), iconVersion);
                        // Same key as the splash screen: the server version joined with the app's
                        // version code.
                        String staticVersion = version.getStaticVersion() + "" + AppUtils.getVersionCode();
                        if (staticVersion.equals(SpUtils.getString("APP_STATIC_VERSION"))) {
                            loadStaticResources();
                        } else {
                            fetchStaticResources(staticVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the cached icons and
                        // static resources are shown as a fallback.
                        super.onError(e);
                        loadIcons(false, null);
                        loadStaticResources();
                    }
                });
    }

    /**
     * Shows the cached icons unless a fetch is due or nothing is cached; a fetched list is cached
     * with its version.
     */
    public void loadIcons(boolean changed, final String iconVersion) {
        Object cached = BaseApplication.getInstance().getDataComponent().get(ICON_KEY);
        // instanceof is false for null, so with an empty cache the icons are fetched even when
        // changed is false.
        if (!changed && cached instanceof HomeIconBean) {
            showIcons(((HomeIconBean) cached).getIconList());
            return;
        }
        ServiceLocator.getLocalService().getHomeIcons(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<HomeIconBean>>() {
                    @Override
                    public void onNext(ResponseInfo<HomeIconBean> info) {
                        // On failure neither the cache nor APP_ICON_VERSION is written, so the
                        // next version check still sees the icons as changed and fetches again.
                        if (!info.isSuccessResult()) {
                            return;
                        }
                        BaseApplication.getInstance().getDataComponent().put(ICON_KEY, info.getData());
                        // iconVersion is null when loadIcons is a fallback after a failed check;
                        // the icons are cached, but no version is recorded.
                        if (iconVersion != null) {
                            SpUtils.putString("APP_ICON_VERSION", iconVersion);
                        }
                        showIcons(info.getData().getIconList());
                    }
                });
    }

    /**
     * Splits the icons into the three areas by iconLocation, keeping the server's order.
     */
    public void showIcons(List<IconInfoBean> icons) {
        List<IconInfoBean> top = new ArrayList<>();
        List<IconInfoBean> middle = new ArrayList<>();
        List<IconInfoBean> bottom = new ArrayList<>();
        // A null list yields three empty lists, so every area is still handed a list.
        if (icons != null) {
            for (IconInfoBean icon : icons) {
                // Icons whose iconLocation is not 1, 2 or 3 go into no list and are not shown.
                if (icon.getIconLocation() == ICON_TOP) {
                    top.add(icon);
                } else if (icon.getIconLocation() == ICON_MIDDLE) {
                    middle.add(icon);
                } else if (icon.getIconLocation() == ICON_BOTTOM) {
                    bottom.add(icon);
                }
            }
        }
        // All three areas are set on every call, each with its own list, empty or not.
        view.showTopIcons(top);
        view.showMiddleIcons(middle);
        view.showBottomIcons(bottom);
    }

    /**
     * Fetches the static resources again (they are cached and parsed on the way) and stores the
     * version only after they arrived, so a failed fetch is retried next time.
     */
    public void fetchStaticResources(final String staticVersion) {
        // This chain has no ResponseMapper; StaticResourcesRepository.mapper turns the response
        // into a StaticResourceHolder. subscribeOn covers the whole upstream, so the mapper also
        // runs on the io scheduler although it comes first.
        ApiClient.getApi().queryStaticResources(RequestBodyUtils.createBody())
                .map(StaticResourcesRepository.mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<StaticResourceHolder>() {
                    @Override
                    public void onNext(StaticResourceHolder holder) {
                        SpUtils.putString("APP_STATIC_VERSION", staticVersion);
                        showStaticResources(holder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, the stored resources are shown instead,
                        // and APP_STATIC_VERSION keeps its old value.
                        super.onError(e);
                        loadStaticResources();
                    }
                });
    }

    public void loadStaticResources() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder res) {
                showStaticResources(res);
            }
        });
    }

    public void showStaticResources(StaticResourceHolder holder) {
        // The style flag is passed on even when the holder has none (null), so the view sees it on
        // every call.
        view.showStaticResource(holder.getShowFlag());
        StaticResources resources = holder.getStaticResources();
        // Without a carousel list the banner call is skipped and the view keeps whatever banner it
        // had.
        if (resources != null && resources.getHomePageCarouselList() != null) {
            view.showStaticResources(resources.getHomePageCarouselList());
        }
    }

    public void loadHeadLines() {
        ServiceLocator.getLocalService().getHeadLines(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<HeadLineResult>>() {
                    @Override
                    public void onNext(ResponseInfo<HeadLineResult> info) {
                        if (info.isSuccessResult()) {
                            view.showRankList(info.getData().getDataList());
                        }
                    }
                });
    }

    /**
     * The notice popup shows at most showTimes times for the same notices; a changed list starts
     * the count again.
     */
    public void loadNotices() {
        ServiceLocator.getLocalService().getHomeNotices(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<HomeNoticeListBean>>() {
                    @Override
                    public void onNext(ResponseInfo<HomeNoticeListBean> info) {
                        // The data is read before the success check; the guard below returns on
                        // failure or an empty list, leaving the stored count and list as they
                        // were.
                        HomeNoticeListBean notices = info.getData();
                        if (!info.isSuccessResult() || notices == null || notices.getMessageList() == null
                                || notices.getMessageList().isEmpty()) {
                            return;
                        }
                        Object last = BaseApplication.getInstance().getDataComponent().get(NOTICE_KEY);
                        // Whether the list is the same is decided by HomeNoticeListBean.equals
                        // against the list stored last time; a different list restarts the count
                        // at 0.
                        int shown = notices.equals(last) ? SpUtils.getInt("NOTICE_SHOWN_TIMES", 0) : 0;
                        // Example with showTimes 2: the first arrival shows and stores 1, the same
                        // list again shows and stores 2, and a third arrival shows nothing because
                        // 2 < 2 is false.
                        if (shown < notices.getShowTimes()) {
                            view.showNotices(notices);
                            shown++;
                        }
                        // The count is written even when nothing was shown, so it stays at the
                        // limit until the list changes.
                        SpUtils.putInt("NOTICE_SHOWN_TIMES", shown);
                        BaseApplication.getInstance().getDataComponent().put(NOTICE_KEY, notices);
                    }
                });
    }
}
