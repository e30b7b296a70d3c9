package com.galbevo.mall.ui;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.mall.R;
import com.galbevo.mall.ui.order.MyOrderActivity;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.machine.entity.CycleMachineBean;
import com.galbevo.machine.ui.machineApply.MachineApplyOrderActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mall.ui.order.OrderListFragment;

/** Base of the mall tests: my orders as the mall tab's link opens them; a machine order (warehouse, address). */
public abstract class MallTest extends ScreenTest {

    /** The orders screen of the seeded user, from the mall tab. */
    protected MyOrderActivity openOrders() throws Exception {
        session("13800000001");
        click(main, com.galbevo.rxpay.R.id.ll_promote);
        idle(1000);
        click(main, R.id.ll_right);
        MyOrderActivity orders = (MyOrderActivity) started();
        idle(1000);
        return orders;
    }

    /** The texts the list of the orders tab at this position shows. */
    protected static List<String> listTexts(MyOrderActivity orders, int tab) {
        return textsOf(((OrderListFragment) orders.fragments.get(tab)).getRecyclerView());
    }

    /** The machine order screen for count machines of the product type, as the machine apply screen starts it. */
    protected MachineApplyOrderActivity applyOrder(int productType, int count) {
        session("13800000001");
        ArrayList<CycleMachineBean.SwapSnListBean> machines = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            CycleMachineBean.SwapSnListBean machine = new CycleMachineBean.SwapSnListBean();
            machine.setSwapSnNo("SN00000" + i);
            machines.add(machine);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineApplyOrderActivity.class)
                .putExtra("productType", productType).putExtra("datas", machines);
        return launch(MachineApplyOrderActivity.class, intent);
    }
}
