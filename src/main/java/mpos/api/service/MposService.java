/*
 * Declares the merchant and team trade endpoints under rest/buddy/kuaiqian as a Retrofit
 * interface; every method POSTs a caller-built RequestBody and returns an Observable whose call
 * starts on subscription.
 */
package mpos.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mpos.entity.MerchantMaintainListBean;
import com.galbevo.mpos.entity.MerchantTradeDetail;
import com.galbevo.mpos.entity.MerchantTradeInfo;
import com.galbevo.mpos.entity.TeamMerDevBean;
import com.galbevo.mpos.entity.TeamTradeInfo;
import com.galbevo.mpos.entity.TradeListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call except fetchTeamTradeMonthVolume returns a PagingBean page inside ResponseInfo; that
 * call returns a single TeamTradeInfo. MerchantTradeDetailPopup uses fetchMerchantTradeVolume and
 * sends pageIndex, pageSize, startDate and endDate in its body.
 */
public interface MposService {

    /**
     * 团队交易量
     */
    @POST("rest/buddy/kuaiqian/teamtradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> fetchTeamTradeVolume(@Body RequestBody requestBody);

    @POST("rest/buddy/kuaiqian/tradedetailvolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeInfo>>> fetchTradeDetailVolume(@Body RequestBody requestBody);

    @POST("rest/buddy/kuaiqian/teammerchantdevvolume")
    Observable<ResponseInfo<PagingBean<TeamMerDevBean>>> fetchTeamMerchantDevVolume(@Body RequestBody requestBody);

    /**
     * 单个商户交易量详情
     */
    @POST("rest/buddy/kuaiqian/merchanttradevolume")
    Observable<ResponseInfo<PagingBean<MerchantTradeDetail>>> fetchMerchantTradeVolume(@Body RequestBody requestBody);

    /**
     * pos交易量
     */
    @POST("rest/buddy/kuaiqian/tradevolume")
    Observable<ResponseInfo<PagingBean<TradeListBean>>> fetchTradeVolume(@Body RequestBody requestBody);

    /**
     * The only endpoint here whose data is one object rather than a page.
     */
    @POST("rest/buddy/kuaiqian/teamtrademonthvolume")
    Observable<ResponseInfo<TeamTradeInfo>> fetchTeamTradeMonthVolume(@Body RequestBody requestBody);

    @POST("rest/buddy/kuaiqian/merchantlist")
    Observable<ResponseInfo<PagingBean<MerchantMaintainListBean>>> fetchMerchantList(@Body RequestBody requestBody);
}
