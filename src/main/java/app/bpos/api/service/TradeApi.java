package app.bpos.api.service;

import com.galbevo.bpos.entity.MerchantListPagingBean;
import com.galbevo.bpos.entity.MerchantTradeDetail;
import com.galbevo.bpos.entity.MerchantTradeInfo;
import com.galbevo.bpos.entity.TeamMerDevBean;
import com.galbevo.bpos.entity.TeamTradeInfo;
import com.galbevo.bpos.entity.TradeListBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the bpos trade volume queries, the same 7 endpoints as the spos, dpos and
 * mpos trade APIs under the bpos prefix. Method names are the ones the bpos screens call.
 */
public interface TradeApi {

    @POST("rest/buddy/kqPOS/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTeamTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqPOS/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeInfo>>> queryMerchantTrade(@Body RequestBody requestBody);

    @POST("rest/buddy/kqPOS/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> queryTeamMerDevList(@Body RequestBody requestBody);

    @POST("rest/buddy/kqPOS/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> queryMerchantTradeDetail(@Body RequestBody requestBody);

    @POST("rest/buddy/kqPOS/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> queryTradeList(@Body RequestBody requestBody);

    /**
     * Month volume returns a single TeamTradeInfo, not a page.
     */
    @POST("rest/buddy/kqPOS/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> getTeamTradeInfo(@Body RequestBody requestBody);

    @POST("rest/buddy/kqPOS/merchantlist")
    Observable<ResponseInfo<MerchantListPagingBean>> merchantList(@Body RequestBody requestBody);
}
