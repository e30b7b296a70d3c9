/*
 * Declares the backend endpoints as a Retrofit interface, which ApiClient turns into a working
 * proxy. Every method sends a POST whose body is the caller's prebuilt RequestBody. Each returns a
 * cold RxJava Observable of a ResponseInfo wrapper, so no request goes out until something
 * subscribes.
 */
package api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.AddressBean;
import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.PayChannelResultBean;
import com.galbevo.commonbusiness.entity.PayOrderResultBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.commonbusiness.entity.StoreListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("rest/common/province")
    Observable<ResponseInfo<ProvinceListBean>> queryProvinceList(@Body RequestBody requestBody);

    @POST("rest/common/city")
    Observable<ResponseInfo<CityInfoListBean>> queryCityList(@Body RequestBody requestBody);

    @POST("rest/common/paychannel")
    Observable<ResponseInfo<PayChannelResultBean>> queryPayChannels(@Body RequestBody requestBody);

    /**
     * StaticResourcesRepository calls this endpoint, and when the code is 0 it caches the
     * unwrapped StaticResources.
     */
    @POST("rest/common/statisresources")
    Observable<ResponseInfo<StaticResources>> queryStaticResources(@Body RequestBody requestBody);

    // 收货地址列表
    @POST("rest/mall/addresslist")
    Observable<ResponseInfo<PagingBean<AddressBean>>> queryAddressList(@Body RequestBody body);

    // 门店列表
    @POST("rest/buddy/store/productstorelist")
    Observable<ResponseInfo<StoreListBean>> queryStoreList(@Body RequestBody body);

    /**
     * Partner results come in a partner-specific paging type rather than the generic PagingBean
     * used for addresses.
     */
    @POST("rest/buddy/product/buddylist")
    Observable<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> queryPartnerList(@Body RequestBody body);

    @POST("rest/mall/payorder")
    Observable<ResponseInfo<PayOrderResultBean>> payOrder(@Body RequestBody body);

}
