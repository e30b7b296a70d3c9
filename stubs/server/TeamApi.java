// Stand-in for the app's backend (not available): the team camp (team.api.service.TeamService),
// from the store's "teams" (TeamInfoBean's fields: teamNo, teamName, teamBuddyNo, teamBuddyName,
// province, city, startDate/endDate yyyyMMdd, teamMinBuddyNum, teamMaxBuddyNum, watchword,
// teamRemark, teamStatus 0 in review / 1 sign-up / 2 ongoing / 3 finished / 4 failed,
// teamAuditStatus 0 pending / 1 approved / 2 refused, buddyAuditRemark, noticeFlag 1 = the auditor
// was reminded) and "teamMembers" (teamNo, buddyNo, buddyName, buddyImg, applyDate, signUpStatus
// 10 pending / 11 approved / 12 refused / 13 cancelled, actMerNum, noticeFlag). A team's leader is
// the team's teamBuddyNo. Counts and rankings are worked out from the members on each call.
// Codes: 100404 no such team, 600101 the team takes no sign-ups now, 600102 already signed up or
// own team, 600103 the team is full, 600104 not the team's leader, 600105 nothing pending to
// audit, cancel or remind.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TeamApi {

    private TeamApi() {
    }

    static void register(StubServer server) {
        server.post("rest/team/buddyongoingteam", TeamApi::ongoingTeam);
        server.post("rest/team/platteamlist", TeamApi::platTeamList);
        server.post("rest/team/buddyapplyjointeam", TeamApi::applyJoin);
        server.post("rest/team/buddyapplyopenteam", TeamApi::applyOpen);
        server.post("rest/team/buddyteamdetail", TeamApi::teamDetail);
        server.post("rest/team/auditapplyteam", TeamApi::audit);
        server.post("rest/team/teamrankinglist", TeamApi::teamRanking);
        server.post("rest/team/buddyrankinglist", TeamApi::buddyRanking);
        server.post("rest/team/buddyteamlist", TeamApi::buddyTeamList);
        server.post("rest/team/noticeteamaudit", TeamApi::noticeAudit);
        server.post("rest/team/cancelljointeam", TeamApi::cancelJoin);
    }

    /** {} → the user's team in sign-up or ongoing (led or joined), or an empty TeamInfoBean. */
    static Object ongoingTeam(Call c) {
        for (JsonElement e : c.store.list("teams")) {
            JsonObject team = e.getAsJsonObject();
            int status = Json.intOf(team, "teamStatus", 0);
            JsonObject member = member(c.store, Json.str(team, "teamNo"), c.buddyNo());
            if ((status == 1 || status == 2) && member != null && Json.intOf(member, "signUpStatus", 0) == 11) {
                return info(c.store, team, c.buddyNo());
            }
        }
        return new JsonObject();
    }

    /** {pageIndex, pageSize} → the approved teams of the platform, newest first, with the user's sign-up state. */
    static Object platTeamList(Call c) {
        JsonArray out = new JsonArray();
        List<JsonObject> teams = teams(c.store);
        for (int i = teams.size() - 1; i >= 0; i--) {
            if (Json.intOf(teams.get(i), "teamAuditStatus", 0) == 1) {
                out.add(info(c.store, teams.get(i), c.buddyNo()));
            }
        }
        return Json.page(out, c.body);
    }

    /** {teamNo, teamBuddyNo, buddyNo, buddyName, buddyMobile}: a pending sign-up of the user. */
    static Object applyJoin(Call c) {
        JsonObject team = team(c.store, c.need("teamNo"));
        if (Json.intOf(team, "teamStatus", 0) != 1) {
            throw new Fail(600101, "该团队当前不在报名中");
        }
        JsonObject mine = member(c.store, Json.str(team, "teamNo"), c.buddyNo());
        if (mine != null && Json.intOf(mine, "signUpStatus", 0) <= 11) {
            throw new Fail(600102, "您已报名该团队");
        }
        if (approved(c.store, Json.str(team, "teamNo")).size() >= Json.intOf(team, "teamMaxBuddyNum", 0)) {
            throw new Fail(600103, "该团队人数已满");
        }
        if (mine != null) {
            c.store.list("teamMembers").remove(mine);
        }
        JsonObject user = c.user();
        c.store.list("teamMembers").add(Json.of("teamNo", Json.str(team, "teamNo"), "buddyNo", c.buddyNo(),
                "buddyName", c.str("buddyName").isEmpty() ? Json.str(user, "buddyName") : c.str("buddyName"),
                "buddyMobile", c.str("buddyMobile"), "buddyImg", Json.str(user, "avatarImgUrl"),
                "applyDate", now(), "signUpStatus", 10, "actMerNum", 0, "noticeFlag", 0));
        return null;
    }

    /** {province, city, startDate, endDate, teamMinBuddyNum, teamMaxBuddyNum, teamName, teamRemark, watchword} → OpenTeamBean. */
    static Object applyOpen(Call c) {
        JsonObject user = c.user();
        String teamNo = c.store.nextKey("teams", "teamNo", "T", 4);
        String name = c.need("teamName");
        JsonObject team = Json.of("teamNo", teamNo, "teamName", name, "teamBuddyNo", c.buddyNo(),
                "teamBuddyName", Json.str(user, "buddyName"), "province", c.need("province"), "city", c.need("city"),
                "startDate", c.need("startDate"), "endDate", c.need("endDate"),
                "teamMinBuddyNum", c.num("teamMinBuddyNum", 0), "teamMaxBuddyNum", c.num("teamMaxBuddyNum", 0),
                "watchword", c.need("watchword"), "teamRemark", c.str("teamRemark"), "teamStatus", 0,
                "teamAuditStatus", 0, "buddyAuditRemark", "", "noticeFlag", 0, "createDate", now());
        if (Json.intOf(team, "teamMaxBuddyNum", 0) < Json.intOf(team, "teamMinBuddyNum", 0)
                || Json.intOf(team, "teamMinBuddyNum", 0) <= 0) {
            throw new Fail(Fail.PARAM, "团队人数不正确");
        }
        c.store.list("teams").add(team);
        c.store.list("teamMembers").add(Json.of("teamNo", teamNo, "buddyNo", c.buddyNo(),
                "buddyName", Json.str(user, "buddyName"), "buddyMobile", Json.str(user, "loginName"),
                "buddyImg", Json.str(user, "avatarImgUrl"), "applyDate", now(), "signUpStatus", 11,
                "actMerNum", 0, "noticeFlag", 0));
        return Json.of("teamNo", teamNo, "teamName", name);
    }

    /** {teamNo} → TeamCenterBean: the team, the pending sign-ups and the members, with the user's rank. */
    static Object teamDetail(Call c) {
        JsonObject team = team(c.store, c.need("teamNo"));
        JsonObject out = info(c.store, team, c.buddyNo());
        String teamNo = Json.str(team, "teamNo");
        JsonArray applies = new JsonArray();
        JsonArray officials = new JsonArray();
        for (JsonObject m : members(c.store, teamNo)) {
            int status = Json.intOf(m, "signUpStatus", 0);
            if (status == 10) {
                applies.add(Json.of("applyBuddyNo", Json.str(m, "buddyNo"), "applyBuddyName", Json.str(m, "buddyName"),
                        "applyBuddyImg", Json.str(m, "buddyImg"), "applyDate", Json.str(m, "applyDate")));
            }
        }
        List<JsonObject> ranked = ranked(approved(c.store, teamNo));
        for (JsonObject m : approved(c.store, teamNo)) {
            officials.add(Json.of("officialBuddyNo", Json.str(m, "buddyNo"), "officialBuddyName", Json.str(m, "buddyName"),
                    "officialBuddyImg", Json.str(m, "buddyImg"), "officialDate", Json.str(m, "applyDate"),
                    "actMerNum", Json.intOf(m, "actMerNum", 0), "mermberRanking", ranked.indexOf(m) + 1));
        }
        out.add("teamApplyList", applies);
        out.add("teamOfficialList", officials);
        return out;
    }

    /** {teamNo, applyBuddyNo, auditStatus 1 agree / 2 refuse, teamBuddyNo}: only the leader audits a pending sign-up. */
    static Object audit(Call c) {
        JsonObject team = team(c.store, c.need("teamNo"));
        if (!c.buddyNo().equals(Json.str(team, "teamBuddyNo"))) {
            throw new Fail(600104, "您不是该团队的队长");
        }
        JsonObject m = member(c.store, Json.str(team, "teamNo"), c.need("applyBuddyNo"));
        if (m == null || Json.intOf(m, "signUpStatus", 0) != 10) {
            throw new Fail(600105, "没有待审核的报名");
        }
        int auditStatus = c.num("auditStatus", 0);
        if (auditStatus == 1 && approved(c.store, Json.str(team, "teamNo")).size() >= Json.intOf(team, "teamMaxBuddyNum", 0)) {
            throw new Fail(600103, "该团队人数已满");
        }
        if (auditStatus != 1 && auditStatus != 2) {
            throw new Fail(Fail.PARAM, "审核结果不正确");
        }
        m.addProperty("signUpStatus", auditStatus == 1 ? 11 : 12);
        m.addProperty("auditDate", now());
        return null;
    }

    /** {} → TeamRankResponseBean: the ongoing and finished teams by activated merchants. */
    static Object teamRanking(Call c) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : teams(c.store)) {
            int status = Json.intOf(team, "teamStatus", 0);
            if (status == 2 || status == 3) {
                teams.add(info(c.store, team, c.buddyNo()));
            }
        }
        teams.sort((a, b) -> Json.intOf(b, "teamActMerNum", 0) - Json.intOf(a, "teamActMerNum", 0));
        JsonArray out = new JsonArray();
        for (JsonObject t : teams) {
            out.add(Json.of("teamNo", Json.str(t, "teamNo"), "teamName", Json.str(t, "teamName"),
                    "teamBuddyNo", Json.str(t, "teamBuddyNo"), "teamBuddyName", Json.str(t, "teamBuddyName"),
                    "province", Json.str(t, "province"), "city", Json.str(t, "city"),
                    "startDate", Json.str(t, "startDate"), "endDate", Json.str(t, "endDate"),
                    "teamBuddyNum", Json.str(t, "teamBuddyNum"), "teamActMerNum", Json.str(t, "teamActMerNum"),
                    "teamRanking", String.valueOf(out.size() + 1)));
        }
        return Json.of("teamRankingList", out);
    }

    /** {} → TeamPersonalResponseBean: the members of ongoing and finished teams by activated merchants. */
    static Object buddyRanking(Call c) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject team : teams(c.store)) {
            int status = Json.intOf(team, "teamStatus", 0);
            if (status == 2 || status == 3) {
                members.addAll(approved(c.store, Json.str(team, "teamNo")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : ranked(members)) {
            JsonObject team = team(c.store, Json.str(m, "teamNo"));
            out.add(Json.of("buddyName", Json.str(m, "buddyName"), "buddyImg", Json.str(m, "buddyImg"),
                    "buddyActMerNum", Json.str(m, "actMerNum"), "buddyRanking", String.valueOf(out.size() + 1),
                    "teamNo", Json.str(team, "teamNo"), "teamName", Json.str(team, "teamName"),
                    "province", Json.str(team, "province"), "city", Json.str(team, "city"),
                    "startDate", Json.str(team, "startDate"), "endDate", Json.str(team, "endDate")));
        }
        return Json.of("buddyRankingList", out);
    }

    /** {type 2 teams the user set up / 1 teams the user signed up for, pageIndex, pageSize}, newest first. */
    static Object buddyTeamList(Call c) {
        int type = c.num("type", 1);
        JsonArray out = new JsonArray();
        List<JsonObject> teams = teams(c.store);
        for (int i = teams.size() - 1; i >= 0; i--) {
            JsonObject team = teams.get(i);
            boolean leader = c.buddyNo().equals(Json.str(team, "teamBuddyNo"));
            if (type == 2 ? leader : !leader && member(c.store, Json.str(team, "teamNo"), c.buddyNo()) != null) {
                out.add(info(c.store, team, c.buddyNo()));
            }
        }
        return Json.page(out, c.body);
    }

    /** {teamNo}: the leader reminds the platform of a team in review, a member the leader of a pending sign-up. */
    static Object noticeAudit(Call c) {
        JsonObject team = team(c.store, c.need("teamNo"));
        JsonObject target;
        if (c.buddyNo().equals(Json.str(team, "teamBuddyNo"))) {
            target = Json.intOf(team, "teamAuditStatus", 0) == 0 ? team : null;
        } else {
            JsonObject m = member(c.store, Json.str(team, "teamNo"), c.buddyNo());
            target = m != null && Json.intOf(m, "signUpStatus", 0) == 10 ? m : null;
        }
        if (target == null || Json.intOf(target, "noticeFlag", 0) != 0) {
            throw new Fail(600105, target == null ? "没有待审核的申请" : "已提醒过审核");
        }
        target.addProperty("noticeFlag", 1);
        return null;
    }

    /** {teamNo}: the user's pending sign-up is cancelled. */
    static Object cancelJoin(Call c) {
        JsonObject team = team(c.store, c.need("teamNo"));
        JsonObject m = member(c.store, Json.str(team, "teamNo"), c.buddyNo());
        if (m == null || Json.intOf(m, "signUpStatus", 0) != 10) {
            throw new Fail(600105, "没有可取消的报名");
        }
        m.addProperty("signUpStatus", 13);
        return null;
    }

    /** The team as TeamInfoBean for this user: counts, rank, days to start, the user's sign-up state. */
    private static JsonObject info(Store store, JsonObject team, String buddyNo) {
        JsonObject out = team.deepCopy();
        String teamNo = Json.str(team, "teamNo");
        int status = Json.intOf(team, "teamStatus", 0);
        List<JsonObject> approved = approved(store, teamNo);
        out.addProperty("teamBuddyNum", approved.size());
        out.addProperty("teamActMerNum", actMerNum(store, team));
        out.addProperty("teamRanking", teamRank(store, teamNo));
        out.addProperty("rangeStartDays", Math.max(0, daysTo(Json.str(team, "startDate"))));
        out.addProperty("teamAuditStatusMsg", new String[]{"待审核", "审核通过", "审核失败"}[Math.min(2, Json.intOf(team, "teamAuditStatus", 0))]);
        JsonObject mine = member(store, teamNo, buddyNo);
        boolean leader = buddyNo.equals(Json.str(team, "teamBuddyNo"));
        if (mine != null && !leader) {
            int signUp = Json.intOf(mine, "signUpStatus", 0);
            out.addProperty("buddySignUpStatus", signUp == 11 && status >= 2 ? 14 : signUp == 10 && status >= 2 ? 15 : signUp);
            out.addProperty("noticeFlag", Json.intOf(mine, "noticeFlag", 0));
        }
        if (mine != null) {
            out.addProperty("buddyActMerNum", Json.intOf(mine, "actMerNum", 0));
            out.addProperty("buddyRanking", ranked(approved).indexOf(mine) + 1);
        }
        // 11 may sign up; 12 sign-up in review, 13 signed up, 14 own team or full (the button shows the msg)
        int act = 11;
        String msg = "我要报名";
        if (leader) {
            act = 14;
            msg = "我的团队";
        } else if (mine != null && Json.intOf(mine, "signUpStatus", 0) == 10) {
            act = 12;
            msg = "报名审核中";
        } else if (mine != null && Json.intOf(mine, "signUpStatus", 0) == 11) {
            act = 13;
            msg = "已报名";
        } else if (approved.size() >= Json.intOf(team, "teamMaxBuddyNum", 0)) {
            act = 14;
            msg = "人数已满";
        }
        out.addProperty("buddyActStatus", act);
        out.addProperty("buddyActStatusMsg", msg);
        return out;
    }

    /** The team's place among the ongoing and finished teams by activated merchants; 0 when not ranked. */
    private static int teamRank(Store store, String teamNo) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject team : teams(store)) {
            int status = Json.intOf(team, "teamStatus", 0);
            if (status == 2 || status == 3) {
                ranked.add(team);
            }
        }
        ranked.sort((a, b) -> actMerNum(store, b) - actMerNum(store, a));
        for (int i = 0; i < ranked.size(); i++) {
            if (teamNo.equals(Json.str(ranked.get(i), "teamNo"))) {
                return i + 1;
            }
        }
        return 0;
    }

    private static int actMerNum(Store store, JsonObject team) {
        int act = 0;
        for (JsonObject m : approved(store, Json.str(team, "teamNo"))) {
            act += Json.intOf(m, "actMerNum", 0);
        }
        return act;
    }

    private static List<JsonObject> teams(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("teams")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject team(Store store, String teamNo) {
        return Json.need(store.list("teams"), "teamNo", teamNo, "团队不存在");
    }

    private static List<JsonObject> members(Store store, String teamNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("teamMembers")) {
            if (teamNo.equals(Json.str(e.getAsJsonObject(), "teamNo"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject member(Store store, String teamNo, String buddyNo) {
        for (JsonObject m : members(store, teamNo)) {
            if (buddyNo.equals(Json.str(m, "buddyNo"))) {
                return m;
            }
        }
        return null;
    }

    /** The approved members, the leader first. */
    private static List<JsonObject> approved(Store store, String teamNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members(store, teamNo)) {
            if (Json.intOf(m, "signUpStatus", 0) == 11) {
                out.add(m);
            }
        }
        return out;
    }

    /** Members by activated merchants, most first. */
    private static List<JsonObject> ranked(List<JsonObject> members) {
        List<JsonObject> out = new ArrayList<>(members);
        out.sort((a, b) -> Json.intOf(b, "actMerNum", 0) - Json.intOf(a, "actMerNum", 0));
        return out;
    }

    private static long daysTo(String yyyyMMdd) {
        try {
            return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
