/*
 * Declares the mall REST endpoints as a Retrofit interface: each method POSTs a RequestBody built
 * by the caller and returns an Observable whose HTTP call starts only when it is subscribed.
 */
package mall.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mall.entity.CommodityBean;
import com.galbevo.mall.entity.OrderDetailBean;
import com.galbevo.mall.entity.OrderListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The product and order list calls return a PagingBean page inside ResponseInfo. Order detail
 * returns one OrderDetailBean, and it is the call the order poller repeats. The three address
 * calls return a bare ResponseInfo with no typed data.
 */
public interface MallService {
    /**
     * 获取商品列表
     */
    @POST("rest/mall/productlist")
    Observable<ResponseInfo<PagingBean<CommodityBean>>> fetchProductList(@Body RequestBody requestBody);

    /**
     * 获取订单列表
     */
    @POST("rest/mall/orderlist")
    Observable<ResponseInfo<PagingBean<OrderListBean>>> fetchOrderList(@Body RequestBody requestBody);

    /**
     * 添加地址
     */
    @POST("rest/mall/addaddress")
    Observable<ResponseInfo> addAddress(@Body RequestBody requestBody);

    /**
     * 更新地址
     */
    @POST("rest/mall/updateaddress")
    Observable<ResponseInfo> updateAddress(@Body RequestBody requestBody);

    /**
     * 删除地址
     */
    @POST("rest/mall/deleteaddress")
    Observable<ResponseInfo> deleteAddress(@Body RequestBody requestBody);

    /**
     * 获取订单详情
     */
    @POST("rest/mall/orderdetail")
    Observable<ResponseInfo<OrderDetailBean>> fetchOrderDetail(@Body RequestBody requestBody);
}
