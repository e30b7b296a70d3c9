/*
 * Declares the POS module's HTTP calls, and Retrofit builds their implementation. ApiHolder
 * creates the single instance from NetworkClient's shared Retrofit, so these relative paths
 * resolve against that Retrofit's base URL. Each method posts the given RequestBody and returns an
 * Observable that runs the request when subscribed and emits one ResponseInfo. The type inside the
 * envelope tells the caller what to read: a single bean, a PagingBean page, one of the module's
 * own paging beans, or Object where only the result code and message matter.
 */
package app.network.client;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.entity.ActRewardBean;
import com.galbevo.pos.entity.ActRewardDetailBean;
import com.galbevo.pos.entity.ActivitySwitch;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.pos.entity.FluxProfit;
import com.galbevo.pos.entity.FluxProfitDetail;
import com.galbevo.pos.entity.MerchantDetailBean;
import com.galbevo.pos.entity.MerchantInfoPagingBean;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.entity.MerchantTradeBean;
import com.galbevo.pos.entity.MerchantTradePagingBean;
import com.galbevo.pos.entity.MerchantVipListBean;
import com.galbevo.pos.entity.MonthPerformance;
import com.galbevo.pos.entity.MonthRedBean;
import com.galbevo.pos.entity.NetRateList;
import com.galbevo.pos.entity.OpenRewardDeatilBean;
import com.galbevo.pos.entity.PartnerDevBuddyResult;
import com.galbevo.pos.entity.PartnerDevMerResultBean;
import com.galbevo.pos.entity.PartnerDevMerTrendResult;
import com.galbevo.pos.entity.PartnerTradeResult;
import com.galbevo.pos.entity.PartnerTradeTrendResult;
import com.galbevo.pos.entity.ProductActBean;
import com.galbevo.pos.entity.ProductTradeBean;
import com.galbevo.pos.entity.ProfitBarChartResultBean;
import com.galbevo.pos.entity.ProfitPieChartResultBean;
import com.galbevo.pos.entity.ProfitSubsidy;
import com.galbevo.pos.entity.ProfitSummaryBean;
import com.galbevo.pos.entity.ReachRewardBean;
import com.galbevo.pos.entity.ReachRewardDetailBean;
import com.galbevo.pos.entity.TabItemList;
import com.galbevo.pos.entity.TradeProfitBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the POS module (rewards, performance, partners, merchants). Every call POSTs
 * a JSON RequestBody from RequestBodyUtils and returns the ResponseInfo envelope.
 */
public interface PosApi {

    /**
     * Switches and summary of one product line (request: productType).
     */
    @POST("rest/pos/activityswitch")
    Observable<ResponseInfo<ActivitySwitch>> getActivitySwitch(@Body RequestBody body);

    /**
     * Returns a single ProfitSummaryBean rather than a page of rows.
     */
    @POST("rest/pos/profitsummary")
    Observable<ResponseInfo<ProfitSummaryBean>> getProfitSummary(@Body RequestBody body);

    /**
     * Rewards. Lists page with pageIndex/pageSize and mostly take productType and queryType.
     */
    @POST("rest/pos/tradeprofitlist")
    Observable<ResponseInfo<PagingBean<TradeProfitBean>>> getTradeProfitList(@Body RequestBody body);

    /**
     * Page of ActRewardBean rows; the matching detail call below returns a different row type.
     */
    @POST("rest/pos/actrewardlist")
    Observable<ResponseInfo<PagingBean<ActRewardBean>>> queryActRewardList(@Body RequestBody body);

    /**
     * The detail also comes back as a PagingBean page, with ActRewardDetailBean rows.
     */
    @POST("rest/pos/actrewarddetail")
    Observable<ResponseInfo<PagingBean<ActRewardDetailBean>>> getActRewardDetailList(@Body RequestBody body);

    /**
     * Open rewards use ReachRewardBean, the same row type as reachrewardlist, so one row model
     * serves both lists.
     */
    @POST("rest/pos/openrewardlist")
    Observable<ResponseInfo<PagingBean<ReachRewardBean>>> getOpenRewardList(@Body RequestBody body);

    /**
     * Paged OpenRewardDeatilBean rows, unlike the reach detail below, which has its own row type.
     */
    @POST("rest/pos/openrewarddetail")
    Observable<ResponseInfo<PagingBean<OpenRewardDeatilBean>>> getOpenRewardDetail(@Body RequestBody body);

    /**
     * Same row type as the open reward list above, posted to a different path.
     */
    @POST("rest/pos/reachrewardlist")
    Observable<ResponseInfo<PagingBean<ReachRewardBean>>> getReachRewardList(@Body RequestBody body);

    /**
     * Paged ReachRewardDetailBean rows.
     */
    @POST("rest/pos/reachrewarddetail")
    Observable<ResponseInfo<PagingBean<ReachRewardDetailBean>>> getReachRewardDetail(@Body RequestBody body);

    /**
     * Subsidy rows come back paged as ProfitSubsidy.
     */
    @POST("rest/pos/profitsubsidy")
    Observable<ResponseInfo<PagingBean<ProfitSubsidy>>> getProfitSubsidy(@Body RequestBody body);

    /**
     * The path says fluxprofit while the method name says FlowReward, so search by path when
     * tracing callers.
     */
    @POST("rest/pos/fluxprofitlist")
    Observable<ResponseInfo<PagingBean<FluxProfit>>> queryFlowRewardList(@Body RequestBody body);

    /**
     * Paged FluxProfitDetail rows from fluxprofitdetail.
     */
    @POST("rest/pos/fluxprofitdetail")
    Observable<ResponseInfo<PagingBean<FluxProfitDetail>>> getFluxProfitDetailList(@Body RequestBody body);

    /**
     * A single MonthRedBean, not a page.
     */
    @POST("rest/pos/monthred")
    Observable<ResponseInfo<MonthRedBean>> getMonthRedReward(@Body RequestBody body);

    /**
     * Bar chart data arrives whole in one ProfitBarChartResultBean.
     */
    @POST("rest/pos/profitbarchart")
    Observable<ResponseInfo<ProfitBarChartResultBean>> getProfitBarChart(@Body RequestBody body);

    /**
     * Pie chart counterpart of profitbarchart; this method name has no get prefix.
     */
    @POST("rest/pos/profitpiechart")
    Observable<ResponseInfo<ProfitPieChartResultBean>> profitPieChart(@Body RequestBody body);

    /**
     * Performance of the buddy and the team (request: tradeMonth).
     */
    @POST("rest/pos/monthperformance")
    Observable<ResponseInfo<MonthPerformance>> getMonthPerformance(@Body RequestBody body);

    /**
     * Page of ProductTradeBean rows.
     */
    @POST("rest/pos/producttradelist")
    Observable<ResponseInfo<PagingBean<ProductTradeBean>>> getProductTradeList(@Body RequestBody body);

    /**
     * Page of ProductActBean rows.
     */
    @POST("rest/pos/productactlist")
    Observable<ResponseInfo<PagingBean<ProductActBean>>> getProductActList(@Body RequestBody body);

    /**
     * Team trend charts (request: queryType, optional queryScope).
     */
    @POST("rest/pos/teamtrend")
    Observable<ResponseInfo<AnalyseBean>> getAnalyseData(@Body RequestBody body);

    /**
     * One partner's trend charts (request: buddyNo, queryType).
     */
    @POST("rest/pos/partneranalyse")
    Observable<ResponseInfo<AnalyseBean>> queryAnalyse(@Body RequestBody body);

    /**
     * Partner list, the same endpoint as api.service.ApiService.queryPartnerList.
     */
    @POST("rest/buddy/product/buddylist")
    Observable<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> queryPartnerList(@Body RequestBody body);

    /**
     * Partner charts (request: queryType, buddyNo, optional productType).
     */
    @POST("rest/pos/partnertrade")
    Observable<ResponseInfo<PartnerTradeResult>> queryPartnerTrade(@Body RequestBody body);

    /**
     * Trend counterpart of partnertrade, answered with a PartnerTradeTrendResult.
     */
    @POST("rest/pos/partnertradetrend")
    Observable<ResponseInfo<PartnerTradeTrendResult>> getPartnerTradeTrend(@Body RequestBody body);

    /**
     * Answered with one PartnerDevMerResultBean, not a page.
     */
    @POST("rest/pos/partnerdevmer")
    Observable<ResponseInfo<PartnerDevMerResultBean>> getPartnerDevMerData(@Body RequestBody body);

    /**
     * Trend counterpart of partnerdevmer, with its own result type.
     */
    @POST("rest/pos/partnerdevmertrend")
    Observable<ResponseInfo<PartnerDevMerTrendResult>> partnerDevMerTrend(@Body RequestBody body);

    /**
     * Although the method name ends in StatList, the reply is one PartnerDevBuddyResult, not a
     * PagingBean.
     */
    @POST("rest/pos/partnerdevbuddy")
    Observable<ResponseInfo<PartnerDevBuddyResult>> getPartnerDevBuddyStatList(@Body RequestBody body);

    /**
     * Merchants. The list takes productType, paging, searchMsg and the filter panel's fields.
     */
    @POST("rest/pos/merchantlist")
    Observable<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>> getMerchantList(@Body RequestBody body);

    /**
     * One MerchantDetailBean; nothing is paged.
     */
    @POST("rest/pos/merchantdetail")
    Observable<ResponseInfo<MerchantDetailBean>> merchantDetail(@Body RequestBody body);

    /**
     * Trade rows use MerchantTradePagingBean instead of the common PagingBean, so paging fields
     * are read from that type.
     */
    @POST("rest/pos/merchanttradelist")
    Observable<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>> getMerchantTradeList(@Body RequestBody body);

    /**
     * Shares the MerchantTradePagingBean envelope with the trade list, holding MerchantVipListBean
     * rows.
     */
    @POST("rest/pos/merchantviplist")
    Observable<ResponseInfo<MerchantTradePagingBean<MerchantVipListBean>>> queryMerchantVipList(@Body RequestBody body);

    /**
     * No data; only the result code is read.
     */
    @POST("rest/pos/changemerchant")
    Observable<ResponseInfo<Object>> changeMerchant(@Body RequestBody body);

    /**
     * Data is typed Object, so a caller that needed fields from this reply would first have to
     * change the declared type.
     */
    @POST("rest/pos/upgradesvip")
    Observable<ResponseInfo<Object>> upgradeSvip(@Body RequestBody body);

    /**
     * Rates come wrapped in one NetRateList rather than a PagingBean.
     */
    @POST("rest/pos/ratelist")
    Observable<ResponseInfo<NetRateList>> getRateList(@Body RequestBody body);

    /**
     * Typed Object like upgradesvip; callers get only success or failure and the message from the
     * envelope.
     */
    @POST("rest/pos/modifyrate")
    Observable<ResponseInfo<Object>> modifyRate(@Body RequestBody body);

    /**
     * Answered with a single TabItemList, not a page.
     */
    @POST("rest/pos/merchantproductlist")
    Observable<ResponseInfo<TabItemList>> merchantProductList(@Body RequestBody body);
}
