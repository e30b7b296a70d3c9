/*
 * Declares the trade and merchant volume endpoints that ApiHolder turns into a live Retrofit
 * service. Five methods wrap their rows in a PagingBean of the row type. The monthly team summary
 * and the merchant list return their own response beans instead.
 */
package app.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.spos.entity.MerchantListPagingBean;
import com.galbevo.spos.entity.MerchantTradeDetail;
import com.galbevo.spos.entity.MerchantTradeInfo;
import com.galbevo.spos.entity.TeamMerDevBean;
import com.galbevo.spos.entity.TeamTradeInfo;
import com.galbevo.spos.entity.TradeListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for trade volume queries. Every call POSTs a prebuilt RequestBody and returns
 * Observable wrapping ResponseInfo.
 */
public interface TradeApi {

    /**
     * Returns the same row type as queryTrade; only the path differs.
     */
    @POST("rest/buddy/kqSuper/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeInfo>>> queryTradeDetail(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerchantDev(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTrade(@Body RequestBody requestBody);

    /**
     * Not paged: the data is a single TeamTradeInfo.
     */
    @POST("rest/buddy/kqSuper/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonth(@Body RequestBody requestBody);

    /**
     * Uses MerchantListPagingBean rather than the generic PagingBean wrapper.
     */
    @POST("rest/buddy/kqSuper/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> queryMerchantList(@Body RequestBody requestBody);

}
