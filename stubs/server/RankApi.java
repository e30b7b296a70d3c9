// Stand-in for the app's backend (not available): ranks and grade privileges, from the store:
// "profitRanks" (the profit board: RankBean.ProfitListBean rows with the queryType they belong to),
// "actRanks" (the activation board: ActRankBean.MerActListBean rows), "rankPeriod" (the boards'
// {startDate, endDate yyyyMMdd, profitDesc, merActDesc}) and "gradePrivileges" (PrivilegeList rows
// with the buddyGrade they belong to). Boards are answered best first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RankApi {

    private RankApi() {
    }

    static void register(StubServer server) {
        server.post("rest/rank/profitrank", RankApi::profitRank);
        server.post("rest/rank/actrank", RankApi::actRank);
        server.post("rest/rank/personalrank", RankApi::personalRank);
        // {buddyGrade}
        server.post("rest/buddy/gradeprivilege", c -> Json.of("rankList",
                Json.filter(c.store.list("gradePrivileges"), c.body, "buddyGrade")));
    }

    /** {queryType} → RankBean. */
    static Object profitRank(Call c) {
        JsonObject period = c.store.object("rankPeriod");
        return Json.of("startDate", Json.str(period, "startDate"), "endDate", Json.str(period, "endDate"),
                "profitDesc", Json.str(period, "profitDesc"),
                "profitList", sorted(Json.filter(c.store.list("profitRanks"), c.body, "queryType"), "profitAmt"));
    }

    /** ActRankBean. */
    static Object actRank(Call c) {
        JsonObject period = c.store.object("rankPeriod");
        return Json.of("startDate", Json.str(period, "startDate"), "endDate", Json.str(period, "endDate"),
                "merActDesc", Json.str(period, "merActDesc"),
                "merActList", sorted(c.store.list("actRanks"), "actNum"));
    }

    /**
     * PersonalRankBean: the user's places on the profit board (queryType 1) and the activation
     * board; one not on a board is placed after its last row, with 0.
     */
    static Object personalRank(Call c) {
        String buddyNo = c.buddyNo();
        JsonArray profit = sorted(Json.filter(c.store.list("profitRanks"), Json.of("queryType", 1), "queryType"), "profitAmt");
        JsonArray act = sorted(c.store.list("actRanks"), "actNum");
        int profitPlace = place(profit, buddyNo);
        int actPlace = place(act, buddyNo);
        JsonObject period = c.store.object("rankPeriod");
        return Json.of("startDate", Json.str(period, "startDate"), "endDate", Json.str(period, "endDate"),
                "buddyBusStat", Json.of(
                        "profitRankingNum", profitPlace,
                        "buddyProfitAmount", profitPlace <= profit.size() ? Json.intOf(profit.get(profitPlace - 1).getAsJsonObject(), "profitAmt", 0) : 0,
                        "actRankingNum", actPlace,
                        "buddyActNum", actPlace <= act.size() ? Json.intOf(act.get(actPlace - 1).getAsJsonObject(), "actNum", 0) : 0));
    }

    private static int place(JsonArray board, String buddyNo) {
        for (int i = 0; i < board.size(); i++) {
            if (buddyNo.equals(Json.str(board.get(i).getAsJsonObject(), "buddyNo"))) {
                return i + 1;
            }
        }
        return board.size() + 1;
    }

    private static JsonArray sorted(JsonArray rows, String amountField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> Json.intOf(o, amountField, 0)).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
