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

import g.a.l_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST that carries its parameters in a prebuilt RequestBody and returns its
 * result wrapped in ResponseInfo. StaticResourcesRepository treats code 0 as success.
 */
public interface ApiService {

    @POST("rest/common/province")
    l_2<ResponseInfo<ProvinceListBean>> queryProvinceList(@Body RequestBody requestBody);

    @POST("rest/common/city")
    l_2<ResponseInfo<CityInfoListBean>> queryCityList(@Body RequestBody requestBody);

    @POST("rest/common/paychannel")
    l_2<ResponseInfo<PayChannelResultBean>> queryPayChannels(@Body RequestBody requestBody);

    @POST("rest/common/statisresources")
    l_2<ResponseInfo<StaticResources>> queryStaticResources(@Body RequestBody requestBody);

    // 收货地址列表
    @POST("rest/mall/addresslist")
    l_2<ResponseInfo<PagingBean<AddressBean>>> queryAddressList(@Body RequestBody body);

    // 门店列表
    @POST("rest/buddy/store/productstorelist")
    l_2<ResponseInfo<StoreListBean>> queryStoreList(@Body RequestBody body);

    /**
     * Partners arrive in their own paging wrapper rather than the PagingBean used for addresses.
     */
    @POST("rest/buddy/product/buddylist")
    l_2<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> queryPartnerList(@Body RequestBody body);

    @POST("rest/mall/payorder")
    l_2<ResponseInfo<PayOrderResultBean>> payOrder(@Body RequestBody body);

}
