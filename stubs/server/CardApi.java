// Stand-in for the app's backend (not available): the credit-card module. Card policies
// ("cardPolicies": a bank's reward per card in cents and its audit rule), the user's card
// applications ("cardRecords", by buddyNo, bizStatus 0 pending / 1 approved / 2 closed) and
// rewards ("cardRewards", by buddyNo, rewardAmount in cents), and the ranking of card
// recommenders ("cardRanking", first place first). Lists are newest first.
package server;

import com.google.gson.JsonObject;

final class CardApi {

    private CardApi() {
    }

    static void register(StubServer server) {
        server.post("rest/card/policylist", c -> Json.page(c.store.list("cardPolicies"), c.body));
        // {pageIndex, pageSize, bizStatus}
        server.post("rest/card/recordlist", c -> Json.page(HelpApi.newestFirst(Json.filter(
                c.store.list("cardRecords"), withBuddy(c), "buddyNo", "bizStatus")), c.body));
        server.post("rest/card/rewardlist", c -> Json.page(HelpApi.newestFirst(Json.filter(
                c.store.list("cardRewards"), withBuddy(c), "buddyNo")), c.body));
        server.post("rest/card/rank", c -> Json.of("cardRankingList", c.store.list("cardRanking")));
    }

    /** The request's fields with the logged-in user's buddyNo. */
    private static JsonObject withBuddy(Call c) {
        JsonObject request = c.body.deepCopy();
        request.addProperty("buddyNo", c.buddyNo());
        return request;
    }
}
