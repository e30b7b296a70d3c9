// Stand-in for the app's backend (not available): what the product lines' home pages and team
// screens read besides their trade volumes, machine counts (MachineApi) and profit summary
// (RewardApi), shared with the POS hub and the partner screens. From the store:
//   activitySwitches: {productType, actSwitch (1 on), actCode} (ActivitySwitch);
//   users: the partners are the users whose parentBuddyNo is the user.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class ProductHomeApi {

    private ProductHomeApi() {
    }

    static void register(StubServer server) {
        server.post("rest/pos/activityswitch", ProductHomeApi::activitySwitch);
        server.post("rest/buddy/product/buddylist", ProductHomeApi::partners);
    }


    /** {productType} → ActivitySwitch of the line; off when the store has none. */
    static Object activitySwitch(Call c) {
        JsonObject found = Json.find(c.store.list("activitySwitches"), "productType", c.need("productType"));
        return found != null ? found : Json.of("productType", c.num("productType", 0), "actSwitch", 0, "actCode", "");
    }


    /**
     * {pageIndex, pageSize, buddyGrade (one or a list "1,3"), realFlag, buddyName, orderBy,
     * statType, ...} → PartnerInfoPagingBean of the user's direct partners (filtered by the grade,
     * real-name flag and a part of the name sent; with their team's trade, ordered as
     * PartnerApi.withTeamTrade says), with the counts of all of them.
     */
    static Object partners(Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement user : c.store.list("users")) {
            if (Json.str(user.getAsJsonObject(), "parentBuddyNo").equals(c.buddyNo())) {
                all.add(Json.without(user.getAsJsonObject(), "password"));
            }
        }
        JsonArray found = new JsonArray();
        java.util.List<String> grades = java.util.Arrays.asList(c.str("buddyGrade").split(","));
        for (JsonElement user : Json.filter(all, c.body, "realFlag")) {
            if (Json.str(user.getAsJsonObject(), "buddyName").contains(c.str("buddyName"))
                    && (c.str("buddyGrade").isEmpty() || grades.contains(Json.str(user.getAsJsonObject(), "buddyGrade")))) {
                found.add(user);
            }
        }
        found = PartnerApi.withTeamTrade(c, found);
        String yesterday = LocalDate.now().minusDays(1).toString();
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
        int auth = 0;
        int lastDay = 0;
        int thisMonth = 0;
        for (JsonElement user : all) {
            String created = Json.str(user.getAsJsonObject(), "createDate");
            auth += Json.intOf(user.getAsJsonObject(), "realFlag", 0) == 1 ? 1 : 0;
            lastDay += created.startsWith(yesterday) ? 1 : 0;
            thisMonth += created.startsWith(month) ? 1 : 0;
        }
        JsonObject page = Json.page(found, c.body);
        page.addProperty("buddyAuthNum", auth);
        page.addProperty("buddyUnAuthNum", all.size() - auth);
        page.addProperty("totalBuddyNum", all.size());
        page.addProperty("lastDayDevNum", lastDay);
        page.addProperty("monthDevNum", thisMonth);
        return page;
    }
}
