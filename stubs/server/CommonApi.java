// Stand-in for the app's backend (not available): the start's common endpoints, open to callers
// without a token, each answered from its record or collection of the store: static resources
// (StaticResources), resource version, app update info, hot-fix switch, provinces and cities.
package server;

final class CommonApi {

    private CommonApi() {
    }

    static void register(StubServer server) {
        server.open("rest/common/statisresources", c -> c.store.object("staticResources"));
        server.open("rest/common/resourceversion", c -> c.store.object("resourceVersion"));
        server.open("rest/common/appversion", c -> c.store.object("appVersion"));
        server.open("rest/common/hotswitch", c -> c.store.object("hotSwitch"));
        server.open("rest/common/province", c -> Json.of("provinceInfoList", c.store.list("provinces")));
        // {provinceId}
        server.open("rest/common/city",
                c -> Json.of("cityInfoList", Json.filter(c.store.list("cities"), c.body, "provinceId")));
    }
}
