// Stand-in for the app's backend (not available): the service centre and feedback. Help
// categories ("helpCategories": qType, qName, qImg; qNum is counted from the problems), problems
// with their answers ("problems": id, qType, qDetail, aDetail as HTML), feedback types
// ("feedTypes"), the user's feedback ("feedbacks", userId = buddyNo; replyMsg empty until
// answered) and messages to the boss ("bossMessages"). Lists are newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HelpApi {

    private HelpApi() {
    }

    static void register(StubServer server) {
        server.post("rest/help/helplist", HelpApi::helpList);
        server.post("rest/help/problemlist", HelpApi::problemList);
        server.post("rest/feedback/feedtypes", c -> Json.of("feedTypeList", c.store.list("feedTypes")));
        server.post("rest/feedback/add", HelpApi::addFeedback);
        server.post("rest/feedback/list", c -> Json.page(newestFirst(
                Json.filter(c.store.list("feedbacks"), Json.of("userId", c.buddyNo()), "userId")), c.body));
        server.post("rest/feedback/bossmsg", HelpApi::bossMessage);
    }

    /** → HelpBean{helpList}: the categories with their number of problems. */
    static Object helpList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement item : c.store.list("helpCategories")) {
            JsonObject category = item.getAsJsonObject().deepCopy();
            category.addProperty("qNum", Json.filter(c.store.list("problems"), category, "qType").size());
            out.add(category);
        }
        return Json.of("helpList", out);
    }

    /** {[qType], [queryMsg]} → ProblemBean{answerList}: a category's problems, or those whose question or answer holds the words. */
    static Object problemList(Call c) {
        String words = c.str("queryMsg").trim();
        JsonArray out = new JsonArray();
        for (JsonElement item : Json.filter(c.store.list("problems"), c.body, "qType")) {
            JsonObject problem = item.getAsJsonObject().deepCopy();
            if (words.isEmpty() || Json.str(problem, "qDetail").contains(words) || Json.str(problem, "aDetail").contains(words)) {
                JsonObject category = Json.find(c.store.list("helpCategories"), "qType", Json.str(problem, "qType"));
                problem.addProperty("qName", category == null ? "" : Json.str(category, "qName"));
                out.add(problem);
            }
        }
        return Json.of("answerList", out);
    }

    /** {content, telReplayFlag, [feedType, feedTypeName]}: a new feedback awaiting its reply. */
    static Object addFeedback(Call c) {
        String content = c.need("content");
        if (content.length() > 50) {
            throw new Fail(Fail.PARAM, "反馈内容过长");
        }
        String typeName = "";
        if (!c.str("feedType").isEmpty()) {
            typeName = Json.str(Json.need(c.store.list("feedTypes"), "feedType", c.str("feedType"), "反馈类型不存在"), "feedTypeName");
        }
        JsonArray feedbacks = c.store.list("feedbacks");
        String now = now();
        feedbacks.add(Json.of("id", Integer.parseInt(c.store.nextKey("feedbacks", "id", "", 1)), "userId", c.buddyNo(),
                "partnerCode", "", "content", content, "feedType", c.num("feedType", 0), "feedTypeName", typeName,
                "telReplayFlag", c.num("telReplayFlag", 0), "replyMsg", "", "createTime", now, "updateTime", now));
        return null;
    }

    /** {content}: a message to the boss. */
    static Object bossMessage(Call c) {
        String content = c.need("content");
        c.store.list("bossMessages").add(Json.of("id", Integer.parseInt(c.store.nextKey("bossMessages", "id", "", 1)),
                "buddyNo", c.buddyNo(), "content", content, "createTime", now()));
        return null;
    }

    static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
