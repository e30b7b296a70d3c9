package app.config.network;

import com.galbevo.commonbase.entity.ResponseInfo;

import app.config.util.ToastUtils;
import io.reactivex.functions.Function;

/**
 * .map(new ResponseMapper<>()): shows the msg of an unsuccessful envelope and hands every envelope
 * on to the observer's onNext, where the callers branch on its code (isSuccessResult, or business
 * codes such as 992002 at login and 500028 for the pay password); a failed request reaches
 * onError. Callers without the mapper show the msg themselves. T is the payload type.
 */
public class ResponseMapper<T> implements Function<ResponseInfo<T>, ResponseInfo<T>> {

    @Override
    public ResponseInfo<T> apply(ResponseInfo<T> response) {
        if (!response.isSuccessResult()) {
            ToastUtils.show(response.getMsg());
        }
        return response;
    }
}
