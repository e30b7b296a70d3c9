/*
 * Logs in as a seeded user, routes through ARouter to the transfer record screen for product type
 * 201, and checks its shown texts: the machine transferred out appears with its serial, receiver
 * and time, and a machine not transferred does not.
 */
package app.machine.ui.transfer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The transfer records of a product line (/machine/transferRecord, the dpos home's 划拨记录). */
public class TransferRecordActivityTest extends PosJobTest {

    @Test
    public void theMachinesTransferredOutShowWithTheirReceiver() throws Exception {
        loginAs("13800000001");
        TransferRecordActivity records = route(ARouter.getInstance().build("/machine/transferRecord").withInt("productType", 201));
        // texts gathers the trimmed, non-empty text of each shown view, so each check below must
        // match one whole label.
        List<String> shown = texts(records);
        assertTrue(shown.contains("划拨记录-示例电签POS"));
        assertTrue(shown.contains("SN: EP2010000009"));
        assertTrue(shown.contains("拨出至: K0002561"));
        assertTrue(shown.contains("2024-03-08 15:30:00"));
        assertFalse(shown.contains("SN: EP2010000003"));   // still held
    }
}
