package app.network.api2;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.rxpay.entity.ActRankBean;
import com.galbevo.rxpay.entity.BankCardPoliyBean;
import com.galbevo.rxpay.entity.BuddyStoreBean;
import com.galbevo.rxpay.entity.CardRankBeanList;
import com.galbevo.rxpay.entity.CardRecordBean;
import com.galbevo.rxpay.entity.CardRewardBean;
import com.galbevo.rxpay.entity.CashRuleBean;
import com.galbevo.rxpay.entity.DataStatisticsBean;
import com.galbevo.rxpay.entity.FeedTypeListBean;
import com.galbevo.rxpay.entity.FeedbackBean;
import com.galbevo.rxpay.entity.HeadLineResult;
import com.galbevo.rxpay.entity.HelpBean;
import com.galbevo.rxpay.entity.HomeIconBean;
import com.galbevo.rxpay.entity.HomeNoticeListBean;
import com.galbevo.rxpay.entity.HotSwitchBean;
import com.galbevo.rxpay.entity.IncomeBean;
import com.galbevo.rxpay.entity.IncomePagingBean;
import com.galbevo.rxpay.entity.PersonalRankBean;
import com.galbevo.rxpay.entity.PrivilegeResult;
import com.galbevo.rxpay.entity.ProblemBean;
import com.galbevo.rxpay.entity.ProfitDetailBean;
import com.galbevo.rxpay.entity.RankBean;
import com.galbevo.rxpay.entity.ResourceVesionBean;
import com.galbevo.rxpay.entity.SysMsgBean;
import com.galbevo.rxpay.entity.UpdateInfoBean;
import com.galbevo.rxpay.entity.UploadImgBackBean;
import com.galbevo.rxpay.entity.UserMsgBean;
import com.galbevo.rxpay.entity.WithdrawDetailBean;
import com.galbevo.rxpay.entity.WithdrawRecordBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Endpoints of the logged-in app (ServiceLocator.getLocalService()). Every call POSTs a JSON body
 * built by RequestBodyUtils, except the uploads, which are multipart. Calls whose callers read
 * only the envelope return ResponseInfo<Object>.
 */
public interface ApiService {

    // App and static resources

    @POST("rest/common/resourceversion")
    Observable<ResponseInfo<ResourceVesionBean>> getResourceVersion(@Body RequestBody body);

    @POST("rest/common/appversion")
    Observable<ResponseInfo<UpdateInfoBean>> getUpdateInfo(@Body RequestBody body);

    @POST("rest/common/hotswitch")
    Observable<ResponseInfo<HotSwitchBean>> queryHotSwitch(@Body RequestBody body);

    // Home page

    @POST("rest/home/datastatistics")
    Observable<ResponseInfo<DataStatisticsBean>> getDataStatistics(@Body RequestBody body);

    @POST("rest/home/storelist")
    Observable<ResponseInfo<BuddyStoreBean>> getBuddyStore(@Body RequestBody body);

    @POST("rest/home/iconlist")
    Observable<ResponseInfo<HomeIconBean>> getHomeIcons(@Body RequestBody body);

    @POST("rest/home/headline")
    Observable<ResponseInfo<HeadLineResult>> getHeadLines(@Body RequestBody body);

    @POST("rest/home/noticelist")
    Observable<ResponseInfo<HomeNoticeListBean>> getHomeNotices(@Body RequestBody body);

    // Buddy (user)

    /**
     * {buddyNo, parentBuddyno}
     */
    @POST("rest/buddy/buddydetail")
    Observable<ResponseInfo<BuddydetailBean>> queryBuddyDetail(@Body RequestBody body);

    /**
     * Grade privileges {buddyGrade}.
     */
    @POST("rest/buddy/gradeprivilege")
    Observable<ResponseInfo<PrivilegeResult>> commonInfo(@Body RequestBody body);

    /**
     * Real-name binding: name, id card, settle account, the four image URLs and business region.
     */
    @POST("rest/buddy/realname")
    Observable<ResponseInfo<Object>> submitForm(@Body RequestBody body);

    /**
     * Real-name data taken from the upload results, sent again.
     */
    @POST("rest/buddy/realnameupdate")
    Observable<ResponseInfo<Object>> submitRequest(@Body RequestBody body);

    /**
     * {password}
     */
    @POST("rest/buddy/verifyloginpwd")
    Observable<ResponseInfo<Object>> verifyLoginPassword(@Body RequestBody body);

    /**
     * {oldPassword, newPassword, newPassword2}
     */
    @POST("rest/buddy/modifyloginpwd")
    Observable<ResponseInfo<Object>> modifyPassword(@Body RequestBody body);

    /**
     * {newLoginName, vcode}
     */
    @POST("rest/buddy/modifyloginname")
    Observable<ResponseInfo<Object>> modifyLoginName(@Body RequestBody body);

    /**
     * {verifyCode, settleAccountNo, settleBankCardUrl}
     */
    @POST("rest/buddy/changebankcard")
    Observable<ResponseInfo<Object>> changeBankCard(@Body RequestBody body);

    /**
     * {loginName, username, idcard, vcode}
     */
    @POST("rest/buddy/verifyidentity")
    Observable<ResponseInfo<Object>> verifyIdentity(@Body RequestBody body);

    /**
     * {payPwd}
     */
    @POST("rest/buddy/verifypaypwd")
    Observable<ResponseInfo<Object>> verifyPayPwd(@Body RequestBody body);

    /**
     * {payPwd, payPwd2}
     */
    @POST("rest/buddy/setpaypwd")
    Observable<ResponseInfo<Object>> setPayPwd(@Body RequestBody body);

    /**
     * {oldPayPwd, newPayPwd, newPayPwd2}; code 500028 sends the caller to the second step.
     */
    @POST("rest/buddy/modifypaypwd")
    Observable<ResponseInfo<Object>> modifyPayPwd(@Body RequestBody body);

    /**
     * {loginName, username, idcard, payPwd, payPwd2}
     */
    @POST("rest/buddy/resetpaypwd")
    Observable<ResponseInfo<Object>> resetPayPwd(@Body RequestBody body);

    @POST("rest/buddy/cancel")
    Observable<ResponseInfo<Object>> cancelAccount(@Body RequestBody body);

    // Account and cash

    @POST("rest/account/allprofit")
    Observable<ResponseInfo<AllIncomeBean>> getAllProfit(@Body RequestBody body);

    /**
     * {startDate, endDate, pageIndex, pageSize, [accountType]}
     */
    @POST("rest/account/incomedetail")
    Observable<ResponseInfo<IncomePagingBean<IncomeBean>>> getIncomeDetail(@Body RequestBody body);

    /**
     * {productType, queryType, pageIndex, pageSize}
     */
    @POST("rest/account/profitdetail")
    Observable<ResponseInfo<PagingBean<ProfitDetailBean>>> getProfitDetailList(@Body RequestBody body);

    @POST("rest/cash/cashrule")
    Observable<ResponseInfo<CashRuleBean>> getCashRule(@Body RequestBody body);

    /**
     * {cashApplyAmt} in cents.
     */
    @POST("rest/cash/applycash")
    Observable<ResponseInfo<Object>> applyCash(@Body RequestBody body);

    /**
     * Withdrawal records {pageIndex, pageSize}.
     */
    @POST("rest/cash/cashrecordlist")
    Observable<ResponseInfo<PagingBean<WithdrawRecordBean>>> post(@Body RequestBody body);

    /**
     * {cashOrderNo}
     */
    @POST("rest/cash/cashdetail")
    Observable<ResponseInfo<WithdrawDetailBean>> getCashDetail(@Body RequestBody body);

    // Ranks

    /**
     * {queryType}
     */
    @POST("rest/rank/profitrank")
    Observable<ResponseInfo<RankBean>> getProfitRank(@Body RequestBody body);

    @POST("rest/rank/actrank")
    Observable<ResponseInfo<ActRankBean>> getActRank(@Body RequestBody body);

    /**
     * The user's own rank.
     */
    @POST("rest/rank/personalrank")
    Observable<ResponseInfo<PersonalRankBean>> request(@Body RequestBody body);

    // Messages

    /**
     * {pageIndex, pageSize}
     */
    @POST("rest/message/syslist")
    Observable<ResponseInfo<PagingBean<SysMsgBean>>> getSysMessageList(@Body RequestBody body);

    /**
     * {pageIndex, pageSize}
     */
    @POST("rest/message/personallist")
    Observable<ResponseInfo<PagingBean<UserMsgBean>>> getUserMessageList(@Body RequestBody body);

    /**
     * Marks a message or notice read {messageType 1 system / 2 personal, messageId}.
     */
    @POST("rest/message/read")
    Observable<ResponseInfo<Object>> readMessage(@Body RequestBody body);

    // Help and feedback

    @POST("rest/help/helplist")
    Observable<ResponseInfo<HelpBean>> getHelpList(@Body RequestBody body);

    /**
     * {[qType], [queryMsg]}
     */
    @POST("rest/help/problemlist")
    Observable<ResponseInfo<ProblemBean>> getProblemList(@Body RequestBody body);

    @POST("rest/feedback/feedtypes")
    Observable<ResponseInfo<FeedTypeListBean>> getFeedTypes(@Body RequestBody body);

    /**
     * {content, telReplayFlag, [feedType, feedTypeName]}
     */
    @POST("rest/feedback/add")
    Observable<ResponseInfo<Object>> postFeedback(@Body RequestBody body);

    /**
     * {pageIndex, pageSize}
     */
    @POST("rest/feedback/list")
    Observable<ResponseInfo<PagingBean<FeedbackBean>>> getFeedbackList(@Body RequestBody body);

    /**
     * Message to the boss {content}.
     */
    @POST("rest/feedback/bossmsg")
    Observable<ResponseInfo<Object>> submitMessage(@Body RequestBody body);

    // Files: the parts come from ImageUploader (common fields, fileBizType, ocrType and "file").

    @Multipart
    @POST("rest/file/upload")
    Observable<ResponseInfo<UploadImgBackBean>> uploadImage(@Part List<MultipartBody.Part> parts);

    /**
     * Hand-written signature; the caller reads only the envelope.
     */
    @Multipart
    @POST("rest/file/uploadsign")
    Observable<ResponseInfo> uploadSignImage(@Part List<MultipartBody.Part> parts);

    // Card (credit-card module)

    /**
     * {pageIndex, pageSize, bizStatus}
     */
    @POST("rest/card/recordlist")
    Observable<ResponseInfo<PagingBean<CardRecordBean>>> queryCardRecords(@Body RequestBody body);

    /**
     * {pageIndex, pageSize}
     */
    @POST("rest/card/rewardlist")
    Observable<ResponseInfo<PagingBean<CardRewardBean>>> getCardRewardList(@Body RequestBody body);

    /**
     * {pageIndex, pageSize}
     */
    @POST("rest/card/policylist")
    Observable<ResponseInfo<PagingBean<BankCardPoliyBean>>> getCardPolicyList(@Body RequestBody body);

    @POST("rest/card/rank")
    Observable<ResponseInfo<CardRankBeanList>> getCardRank(@Body RequestBody body);
}
