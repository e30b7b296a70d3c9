/*
 * Builds H5 page URLs from AppConfig's debug flag. With the flag false, the release base address
 * is used.
 */
package app.config;

public class H5Urls {

    public static final boolean isDebug = AppConfig.isDebug;
    /**
     * H5地址
     */
    public static final String h5BaseUrl = isDebug ? "http://192.168.20.85:7070/klm_dist" : "https://h5.example/web-app";
    public static final String indexUrl = (isDebug? "http://192.168.20.85:7070/klm_dist" : "https://h5.example/web-app") + "/index.html";
    /**
     * Built from h5BaseUrl, so it follows the same debug switch.
     */
    public static final String serviceUrl = h5BaseUrl + "/pages/service/service.html";  /*客服百问*/

}
