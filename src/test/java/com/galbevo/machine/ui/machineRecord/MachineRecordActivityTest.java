/*
 * Checks the application records for productType 201, opened from the application screen's right
 * header item. The list must show order MA0000000001 with its state and machine count. Its first
 * row opens a detail with the order number, the warehouse, and a visible delivery block holding
 * the express number.
 */
package com.galbevo.machine.ui.machineRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.machineApply.MachineApplyActivity;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The application records, from the application screen, and one record's detail. */
public class MachineRecordActivityTest extends PosJobTest {

    @Test
    public void theRecordsListAndOneOpensWithItsDelivery() throws Exception {
        loginAs("13800000001");
        MachineApplyActivity apply = route(ARouter.getInstance().build("/machine/apply").withInt("productType", 201));
        tap(apply, R.id.ll_right);
        MachineRecordActivity records = (MachineRecordActivity) next(apply);
        List<String> shown = texts(records);
        assertTrue(shown.contains("订单号:  MA0000000001"));
        assertTrue(shown.contains("申请成功"));
        assertTrue(shown.contains("2台"));

        tapRow(records, R.id.rvList, 0);
        MachineRecordDetailActivity detail = (MachineRecordDetailActivity) next(records);
        assertEquals("MA0000000001", text(detail, R.id.tvOrderNo));
        assertEquals("华东一号仓", text(detail, R.id.tvStoreName));
        // The delivery block must be visible for this record, since it carries an express number.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llExpress).getVisibility());
        assertEquals("SF1234567890", text(detail, R.id.tvExpressNo));
    }
}
