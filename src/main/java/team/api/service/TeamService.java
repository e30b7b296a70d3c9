/*
 * Declares the team endpoints as Retrofit POST calls. Each takes a caller-built RequestBody and
 * returns an RxJava Observable of ResponseInfo. The ResponseInfo is typed with a payload bean
 * where data comes back, and left raw where callers only need the status.
 */
package team.api.service;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.team.entity.OpenTeamBean;
import com.galbevo.team.entity.TeamCenterBean;
import com.galbevo.team.entity.TeamInfoBean;
import com.galbevo.team.entity.TeamPersonalResponseBean;
import com.galbevo.team.entity.TeamRankResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TeamService {

    /**
     * Raw ResponseInfo: no payload type is declared, so only the status fields are usable.
     */
    @POST("rest/team/auditapplyteam")
    Observable<ResponseInfo> auditApplyTeam(@Body RequestBody body);

    @POST("rest/team/buddyteamdetail")
    Observable<ResponseInfo<TeamCenterBean>> getBuddyTeamDetail(@Body RequestBody body);

    @POST("rest/team/buddyongoingteam")
    Observable<ResponseInfo<TeamInfoBean>> getBuddyOngoingTeam(@Body RequestBody body);

    @POST("rest/team/buddyapplyjointeam")
    Observable<ResponseInfo> applyJoinTeam(@Body RequestBody body);

    /**
     * PersonalRankFragment calls this with an empty body and reads the buddy ranking list from the
     * payload.
     */
    @POST("rest/team/buddyrankinglist")
    Observable<ResponseInfo<TeamPersonalResponseBean>> getBuddyRankingList(@Body RequestBody body);

    /**
     * TeamRankFragment calls this with an empty body and reads the team ranking list from the
     * payload.
     */
    @POST("rest/team/teamrankinglist")
    Observable<ResponseInfo<TeamRankResponseBean>> getTeamRankingList(@Body RequestBody body);

    @POST("rest/team/noticeteamaudit")
    Observable<ResponseInfo> noticeTeamAudit(@Body RequestBody body);

    /**
     * Returns an OpenTeamBean, the same type that TeamEvent and StepThreeFragment carry.
     */
    @POST("rest/team/buddyapplyopenteam")
    Observable<ResponseInfo<OpenTeamBean>> applyOpenTeam(@Body RequestBody body);

    /**
     * 取消组队申请
     */
    @POST("rest/team/cancelljointeam")
    Observable<ResponseInfo> cancelJoinTeam(@Body RequestBody body);

    /**
     * 获取我的团队
     */
    @POST("rest/team/buddyteamlist")
    Observable<ResponseInfo<PagingBean<TeamInfoBean>>> getBuddyTeamList(@Body RequestBody body);

    /**
     * 展示平台中战队
     */
    @POST("rest/team/platteamlist")
    Observable<ResponseInfo<PagingBean<TeamInfoBean>>> getPlatTeamList(@Body RequestBody body);
}
