package app.buddy;

import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.entity.BuddyStoreBean;
import com.galbevo.rxpay.entity.DataStatisticsBean;
import com.galbevo.rxpay.entity.HomeNoticeListBean;
import com.galbevo.rxpay.entity.IconInfoBean;

import java.util.List;

import app.base.ui.BaseView;

/**
 * View of the home screen; HomePresenter pushes each part of the page in through these calls.
 */
public interface HomeView extends BaseView {

    void showDataStatistics(DataStatisticsBean statistics);

    void showTopIcons(List<IconInfoBean> topIcons);

    void showMiddleIcons(List<IconInfoBean> middleIcons);

    void showBottomIcons(List<IconInfoBean> bottomIcons);

    void showBuddyStore(List<BuddyStoreBean.StoreListBean> storeList);

    /**
     * The headlines of the ticker.
     */
    void showRankList(List<String> rankList);

    /**
     * The SHOW_FLAG switch ("1" = New Year style); null when the static resources have none.
     */
    void showStaticResource(StaticResources.StaticCommonBean resource);

    /**
     * The home banner.
     */
    void showStaticResources(List<StaticResources.StaticCommonBean> resources);

    void showNotices(HomeNoticeListBean noticeList);
}
