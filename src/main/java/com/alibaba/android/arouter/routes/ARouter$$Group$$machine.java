/*
 * Registers five activity routes and one provider of group machine into the path-keyed table that
 * ARouter passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "machine", as ARouter's annotation processor generates them from the @Route classes.
 */
public class ARouter$$Group$$machine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The path appears both as the map key and inside RouteMeta, and it must begin with
        // /machine, since ARouter takes the group from the path's first segment.
        atlas.put("/machine/allMachine", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.machine.ui.machineAll.AllMachineDetailActivity.class, "/machine/allMachine", "machine", null, -1, -2147483648));
        atlas.put("/machine/bindMachine", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.machine.ui.machineBind.MachineBindActivity.class, "/machine/bindMachine", "machine", null, -1, -2147483648));
        atlas.put("/machine/unbindMachine", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity.class, "/machine/unbindMachine", "machine", null, -1, -2147483648));
        atlas.put("/machine/apply", RouteMeta.build(RouteType.ACTIVITY, com.galbevo.machine.ui.machineApply.MachineApplyActivity.class, "/machine/apply", "machine", null, -1, -2147483648));
        // The destination class sits under app.machine while the others here are under
        // com.galbevo.machine; callers see only the path.
        atlas.put("/machine/transferRecord", RouteMeta.build(RouteType.ACTIVITY, app.machine.ui.transfer.TransferRecordActivity.class, "/machine/transferRecord", "machine", null, -1, -2147483648));
        // A provider route, looked up through ARouter as a shared MachineServiceImpl instance
        // instead of being started like the activities above.
        atlas.put("/machine/machineService", RouteMeta.build(RouteType.PROVIDER, com.galbevo.machine.service.MachineServiceImpl.class, "/machine/machineService", "machine", null, -1, -2147483648));
    }
}
