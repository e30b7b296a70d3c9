/*
 * Lazily creates the TeamService proxy from the shared Retrofit instance on first call, then
 * reuses it.
 */
package team.api;

import app.config.network.NetworkClient;

import team.api.service.TeamService;

public class TeamApi {

    public static TeamService service;

    public static TeamService getService() {
        if (null == service) {
            service = NetworkClient.getRetrofit().create(TeamService.class);
        }
        return service;
    }
}
