package app.config.network;

import com.galbevo.commonbase.entity.ResponseInfo;

/**
 * Checks an envelope: a code other than 0 is thrown as ApiException(code, msg), a success is
 * returned as it is.
 */
public final class ResponseChecker {

    private ResponseChecker() {
    }

    public static <T> ResponseInfo<T> checkResponse(ResponseInfo<T> response) {
        if (!response.isSuccessResult()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        return response;
    }

    // Other names the callers use for checkResponse.

    public static <T> ResponseInfo<T> check(ResponseInfo<T> response) {
        return checkResponse(response);
    }

    public static <T> ResponseInfo<T> handle(ResponseInfo<T> response) {
        return checkResponse(response);
    }
}
