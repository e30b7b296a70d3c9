package app.machine.ui.transfer;

import android.os.Bundle;

import com.galbevo.machine.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.staticdata.PosTypeNames;

/**
 * Host of the /machine/transferRecord route (the product homes open it with productType): the
 * machines of that product line the buddy has transferred out, in a TransferRecordFragment.
 */
public final class TransferRecordActivity extends BaseActivity<Presenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_transfer_record);
        int productType = getIntent().getIntExtra("productType", 0);
        setNavigationBar(true, "划拨记录-" + PosTypeNames.companion.getTypeNames().get(productType));
        setStatusBar(R.color.white, true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TransferRecordFragment.factory.newInstance(productType, 0))
                    .commit();
        }
    }
}
