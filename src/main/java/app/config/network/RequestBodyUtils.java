package app.config.network;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.util.AppUtils;
import app.config.util.SpUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体：参数 Map 转成 JSON，并带上公共参数（令牌、用户、渠道、设备、版本）。
 * Two operations, each under every name the callers use: body(map) and body() with the common
 * fields only.
 */
public final class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson GSON = new Gson();

    private RequestBodyUtils() {
    }

    /**
     * The fields every request carries, read when the request is built. A caller's own value for
     * the same key wins.
     */
    private static Map<String, Object> commonFields() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("accessToken", SpUtils.getAccessToken());
        fields.put("buddyNo", SpUtils.getString("BUDDY_NO"));
        fields.put("loginName", SpUtils.getString("LOGIN_NAME"));
        fields.put("sysSource", "Android");
        fields.put("channel", "App");
        fields.put("partnerCode", "810000");
        fields.put("deviceId", AppUtils.getDeviceId());
        // The version code, as a decimal string.
        fields.put("appVersion", AppUtils.getVersionCode() + "");
        return fields;
    }

    /**
     * params as a JSON body, after the common fields.
     */
    public static RequestBody toRequestBody(Map<?, ?> params) {
        Map<String, Object> fields = commonFields();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                fields.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return RequestBody.create(JSON, GSON.toJson(fields));
    }

    /**
     * A JSON body of the common fields only.
     */
    public static RequestBody emptyRequestBody() {
        return toRequestBody(null);
    }

    // Other names the callers use for toRequestBody(map).

    public static RequestBody create(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody createRequestBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody createBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody mapToRawBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody buildBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody buildRequestBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody getBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody jsonToRequestBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody mapToBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    public static RequestBody getRequestBody(Map<?, ?> params) {
        return toRequestBody(params);
    }

    // Other names the callers use for emptyRequestBody().

    public static RequestBody createBody() {
        return emptyRequestBody();
    }

    public static RequestBody buildBody() {
        return emptyRequestBody();
    }

    public static RequestBody buildEmptyRequestBody() {
        return emptyRequestBody();
    }

    public static RequestBody buildRequestBody() {
        return emptyRequestBody();
    }

    public static RequestBody buildDefaultBody() {
        return emptyRequestBody();
    }

    public static RequestBody buildEmpty() {
        return emptyRequestBody();
    }

    public static RequestBody createDefaultBody() {
        return emptyRequestBody();
    }

    public static RequestBody createEmpty() {
        return emptyRequestBody();
    }

    public static RequestBody createEmptyBody() {
        return emptyRequestBody();
    }

    public static RequestBody defaultBody() {
        return emptyRequestBody();
    }

    public static RequestBody getChannelRequestBody() {
        return emptyRequestBody();
    }

    public static RequestBody getRequestBody() {
        return emptyRequestBody();
    }

    public static RequestBody commonParams() {
        return emptyRequestBody();
    }
}
