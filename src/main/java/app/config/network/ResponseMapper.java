package app.config.network;

import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.functions.Function;

/**
 * .map(new ResponseMapper<>()): hands the envelope on to the observer's onNext, where the callers
 * branch on its code (isSuccessResult, or business codes such as 992002 at login and 500028 for the
 * pay password); a failed request reaches onError. T is the payload type.
 */
public class ResponseMapper<T> implements Function<ResponseInfo<T>, ResponseInfo<T>> {

    @Override
    public ResponseInfo<T> apply(ResponseInfo<T> response) {
        return response;
    }
}
