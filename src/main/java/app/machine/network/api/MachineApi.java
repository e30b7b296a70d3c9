/*
 * Declares the Retrofit POST endpoints for machine policies, apply records, machine statistics,
 * machine queries, transfers and buddy summaries. Each method takes a raw request body that the
 * caller builds from a parameter map. Each method returns an RxJava Observable of a ResponseInfo
 * envelope. The request is made only when that Observable is subscribed, so threading is left to
 * the caller.
 */
package app.machine.network.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.entity.BuddySummaryBean;
import com.galbevo.machine.entity.CycleMachineBean;
import com.galbevo.machine.entity.MachineActiveBean;
import com.galbevo.machine.entity.MachineDetailBean;
import com.galbevo.machine.entity.MachineNumBean;
import com.galbevo.machine.entity.MachineRecordBean;
import com.galbevo.machine.entity.MachineRecordDetailBean;
import com.galbevo.machine.entity.PolicyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MachineApi {

    /**
     * SelectActPopup posts productType, plus deviceType when it is non-empty, and reads the policy
     * list from the result.
     */
    @POST("rest/machine/platSnPolicy")
    Observable<ResponseInfo<PolicyResult>> queryPlatSnPolicy(@Body RequestBody body);

    @POST("rest/machine/applymachinelist")
    Observable<ResponseInfo<PagingBean<MachineRecordBean>>> queryApplyMachineList(@Body RequestBody body);

    @POST("rest/machine/applymachinedetail")
    Observable<ResponseInfo<MachineRecordDetailBean>> queryApplyMachineDetail(@Body RequestBody body);

    @POST("rest/machine/statmachine")
    Observable<ResponseInfo<MachineNumBean>> queryMachineStat(@Body RequestBody body);

    /**
     * The ResponseInfo has no type argument, so callers get only the envelope and no typed
     * payload.
     */
    @POST("rest/machine/machinetransferbuddy")
    Observable<ResponseInfo> transferMachineToBuddy(@Body RequestBody body);

    /**
     * TransferRecordFragment posts productType, pageIndex, machineStatus and pageSize here, plus
     * machineSnNo when a search keyword is set.
     */
    @POST("rest/machine/machinequery")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachines(@Body RequestBody body);

    @POST("rest/machine/statmachineactive")
    Observable<ResponseInfo<MachineActiveBean>> queryMachineActiveStat(@Body RequestBody body);

    @POST("rest/machine/swapsnlist")
    Observable<ResponseInfo<CycleMachineBean>> querySwapSnList(@Body RequestBody body);

    @POST("rest/machine/buddysummary")
    Observable<ResponseInfo<BuddySummaryBean>> queryBuddySummary(@Body RequestBody body);

    /**
     * This also returns an untyped envelope, as transferMachineToBuddy does.
     */
    @POST("rest/machine/updatePlatSnPolicy")
    Observable<ResponseInfo> updatePlatSnPolicy(@Body RequestBody body);

    @POST("rest/machine/applymachine")
    Observable<ResponseInfo> applyMachine(@Body RequestBody params);
}
