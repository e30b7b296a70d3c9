package app.network.api2;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.entity.CodeRebackBean;
import com.galbevo.rxpay.entity.LoginBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account endpoints used before login (ServiceLocator.getRemoteService()). Every call POSTs a
 * JSON body built by RequestBodyUtils and gets its reply wrapped in ResponseInfo.
 */
public interface AuthApi {

    /**
     * {loginName, password}
     */
    @POST("rest/auth/login")
    Observable<ResponseInfo<LoginBean>> login(@Body RequestBody body);

    /**
     * {loginName, verifyCode, refereeBuddyNo, password}; only the envelope is read.
     */
    @POST("rest/auth/register")
    Observable<ResponseInfo<Object>> register(@Body RequestBody body);

    /**
     * SMS code {operLoginName, codeType, [buddyNo]}; the callers send codeType 1, 2, 6 or 8.
     */
    @POST("rest/auth/sendcode")
    Observable<ResponseInfo<CodeRebackBean>> sendVerifyCode(@Body RequestBody body);

    /**
     * {loginName, verifyCode, password, rePassword, username, idcard}
     */
    @POST("rest/auth/resetpwd")
    Observable<ResponseInfo<Object>> resetPassword(@Body RequestBody body);
}
