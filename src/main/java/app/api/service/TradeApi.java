package app.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.spos.entity.MerchantListPagingBean;
import com.galbevo.spos.entity.MerchantTradeDetail;
import com.galbevo.spos.entity.MerchantTradeInfo;
import com.galbevo.spos.entity.TeamMerDevBean;
import com.galbevo.spos.entity.TeamTradeInfo;
import com.galbevo.spos.entity.TradeListBean;

import g.a.l_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for trade volume queries. Every call POSTs a prebuilt RequestBody and returns
 * l_2 wrapping ResponseInfo.
 */
public interface TradeApi {

    /**
     * Paths are relative, so Retrofit resolves them against the base URL of the instance from
     * NetworkClient.
     */
    @POST("rest/buddy/kqSuper/teamtradevolume")
    l_2<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/tradedetailvolume")
    l_2<ResponseInfo<PagingBean<MerchantTradeInfo>>> queryTradeDetail(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/teammerchantdevvolume")
    l_2<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerchantDev(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/merchanttradevolume")
    l_2<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqSuper/tradevolume")
    l_2<ResponseInfo<PagingBean<TradeListBean>>> queryTrade(@Body RequestBody requestBody);

    /**
     * Unlike the paged queries above, month volume returns a single TeamTradeInfo.
     */
    @POST("rest/buddy/kqSuper/teamtrademonthvolume")
    l_2<ResponseInfo<TeamTradeInfo>> queryTeamTradeMonth(@Body RequestBody requestBody);

    /**
     * The merchant list uses its own MerchantListPagingBean rather than PagingBean.
     */
    @POST("rest/buddy/kqSuper/merchantlist")
    l_2<ResponseInfo<MerchantListPagingBean>> queryMerchantList(@Body RequestBody requestBody);

}
