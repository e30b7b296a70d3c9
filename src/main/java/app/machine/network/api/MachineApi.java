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

import g.a.l_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for machine endpoints. Every call is a POST that takes a raw RequestBody built
 * by the caller. Paths are relative to the base URL of the shared Retrofit instance.
 */
public interface MachineApi {

    @POST("rest/machine/platSnPolicy")
    l_2<ResponseInfo<PolicyResult>> queryPlatSnPolicy(@Body RequestBody body);

    @POST("rest/machine/applymachinelist")
    l_2<ResponseInfo<PagingBean<MachineRecordBean>>> queryApplyMachineList(@Body RequestBody body);

    @POST("rest/machine/applymachinedetail")
    l_2<ResponseInfo<MachineRecordDetailBean>> queryApplyMachineDetail(@Body RequestBody body);

    @POST("rest/machine/statmachine")
    l_2<ResponseInfo<MachineNumBean>> queryMachineStat(@Body RequestBody body);

    /**
     * Transfer, update and apply calls declare a bare ResponseInfo with no data type, so callers
     * can read only the envelope.
     */
    @POST("rest/machine/machinetransferbuddy")
    l_2<ResponseInfo> transferMachineToBuddy(@Body RequestBody body);

    @POST("rest/machine/machinequery")
    l_2<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachines(@Body RequestBody body);

    @POST("rest/machine/statmachineactive")
    l_2<ResponseInfo<MachineActiveBean>> queryMachineActiveStat(@Body RequestBody body);

    @POST("rest/machine/swapsnlist")
    l_2<ResponseInfo<CycleMachineBean>> querySwapSnList(@Body RequestBody body);

    @POST("rest/machine/buddysummary")
    l_2<ResponseInfo<BuddySummaryBean>> queryBuddySummary(@Body RequestBody body);

    @POST("rest/machine/updatePlatSnPolicy")
    l_2<ResponseInfo> updatePlatSnPolicy(@Body RequestBody body);

    @POST("rest/machine/applymachine")
    l_2<ResponseInfo> applyMachine(@Body RequestBody params);
}
