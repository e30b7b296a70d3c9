/*
 * Retrofit declarations for the trade-volume endpoints. Each posts a prebuilt request body to a
 * relative path and returns an Observable of a ResponseInfo wrapper, usually around a paged
 * result.
 */
package app.trade.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dpos.entity.MerchantListPagingBean;
import com.galbevo.dpos.entity.MerchantTradeDetail;
import com.galbevo.dpos.entity.MerchantTradeInfo;
import com.galbevo.dpos.entity.TeamMerDevBean;
import com.galbevo.dpos.entity.TeamTradeInfo;
import com.galbevo.dpos.entity.TradeListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TradeApi {

    /**
     * Returns its own paging type, MerchantListPagingBean, rather than the generic PagingBean.
     */
    @POST("rest/buddy/kqEPOS/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> getMerchantList(@Body RequestBody body);

    @POST("rest/buddy/kqEPOS/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTradeVolume(@Body RequestBody body);

    /**
     * MerchantTradeDetailPopup posts pageIndex, pageSize, startDate and endDate here and reads the
     * page's items and totalCount.
     */
    @POST("rest/buddy/kqEPOS/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> getMerchantTradeVolume(@Body RequestBody body);

    @POST("rest/buddy/kqEPOS/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> getTeamMerchantDevVolume(@Body RequestBody body);

    @POST("rest/buddy/kqEPOS/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeInfo>>> getTradeDetailVolume(@Body RequestBody body);

    @POST("rest/buddy/kqEPOS/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> getTeamTradeVolume(@Body RequestBody body);

    /**
     * Returns a single TeamTradeInfo rather than a PagingBean page.
     */
    @POST("rest/buddy/kqEPOS/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeMonthVolume(@Body RequestBody body);

}
