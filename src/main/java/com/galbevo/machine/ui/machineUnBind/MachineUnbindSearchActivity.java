/*
 * Hosts an UnbindFragment that lists machines, and lets the user search it by a typed or scanned
 * serial number and transfer the selected machines. initViews reads "isBoxTransfer" and
 * "productType", adds the fragment in mode 1 or 2, creates a TransferMachinePopup with this
 * activity as listener, and links the select-all checkbox to the fragment. Searches come from the
 * keyboard search action or from a scan result, and both pass through searchBySn. transferSelected
 * checks the fragment's selection before showing the popup. onTransferSuccess broadcasts an event,
 * clears select-all and reloads the fragment.
 */
package com.galbevo.machine.ui.machineUnBind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import util.pair.PairHolder;
import app.machine.popup.TransferMachinePopup;
import app.machine.unbind.UnbindFragment;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MachineUnbindSearchActivity extends BaseActivity<Presenter> implements TransferMachinePopup.TransferListener {
    /**
     * Created in initViews. Every handler reads it and throws if it is still unset.
     */
    public UnbindFragment fragment;
    public HashMap _$_findViewCache;
    public TransferMachinePopup transferPopup;

    /**
     * When true, the select-all row is made visible and the fragment is created with mode 2
     * instead of 1.
     */
    public boolean isBoxTransfer;
    public int productType;

    public final void initViews() {
        isBoxTransfer = getIntent().getBooleanExtra("isBoxTransfer", false);
        productType = getIntent().getIntExtra("productType", 0);
        if (isBoxTransfer) {
            LinearLayout llAllSelect = (LinearLayout) _$_findCachedViewById(R.id.llAllSelect);
            Intrinsics.checkNotNullExpressionValue(llAllSelect, "llAllSelect");
            llAllSelect.setVisibility(View.VISIBLE);
        }
        ((EditText) _$_findCachedViewById(R.id.etSN)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // False is returned in both branches, so the editor event is never marked as
                // consumed, even after a search.
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    MachineUnbindSearchActivity.this.searchBySn();
                    return false;
                }
                return false;
            }
        });
        if (!isBoxTransfer) {
            fragment = UnbindFragment.Companion.newInstance(productType, 1);
        } else {
            fragment = UnbindFragment.Companion.newInstance(productType, 2);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "this.supportFragmentManager.beginTransaction()");
        UnbindFragment unbindFragment = this.fragment;
        if (unbindFragment != null) {
            beginTransaction.add(R.id.container, unbindFragment);
            // commit is asynchronous, so the fragment may not be attached yet when initViews
            // returns.
            beginTransaction.commit();
            TransferMachinePopup transferMachinePopup = new TransferMachinePopup(this, productType);
            this.transferPopup = transferMachinePopup;
            if (transferMachinePopup != null) {
                // Registers this activity so the popup can call onTransferSuccess after a
                // completed transfer.
                transferMachinePopup.setListener(this);
                ((CheckBox) _$_findCachedViewById(R.id.cvAllSelect)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        UnbindFragment current = MachineUnbindSearchActivity.this.fragment;
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
                            throw null;
                        }
                        // Programmatic setChecked(false) calls in searchBySn and onTransferSuccess
                        // also reach this listener when the box was checked, which clears the
                        // fragment's selection.
                        current.selectAll(isChecked);
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mTransferPopup");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        throw null;
    }

    @Override
    public void onTransferSuccess() {
        // The event carries 0 plus the product type in count. Select-all is then cleared and the
        // list reloaded.
        PairHolder pairHolder = new PairHolder(0);
        // The count field is set after construction, so subscribers receive the product type
        // alongside the 0.
        pairHolder.count = productType;
        EventBus.getDefault().post(pairHolder);
        showToast("划拨成功");
        CheckBox cvAllSelect = (CheckBox) _$_findCachedViewById(R.id.cvAllSelect);
        Intrinsics.checkNotNullExpressionValue(cvAllSelect, "cvAllSelect");
        // Unchecking only fires the listener if the box was checked, and then it deselects
        // everything in the fragment before the reload.
        cvAllSelect.setChecked(false);
        UnbindFragment unbindFragment = this.fragment;
        if (unbindFragment != null) {
            unbindFragment.reloadData();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
            throw null;
        }
    }

    /**
     * Same per-id cache as above: a stored null is treated as a miss and looked up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public final void openScanner() {
        // Request code 100 here must match the check in onActivityResult. The scanner opens only
        // when the permission is granted.
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // A null or false result counts as denied, and nothing happens.
                if (!Boolean.TRUE.equals(granted)) {
                    return;
                }
                // Opens the "/hclm/scan" route for a result, so the scanned text returns through
                // onActivityResult.
                ARouter.getInstance().build("/hclm/scan").navigation(MachineUnbindSearchActivity.this, 100);
            }
        });
    }

    public final void searchBySn() {
        EditText etSN = (EditText) _$_findCachedViewById(R.id.etSN);
        Intrinsics.checkNotNullExpressionValue(etSN, "etSN");
        String sn = etSN.getText().toString();
        // Empty text only shows a toast prompting for a scanned or typed SN, and no search runs.
        if (!TextUtils.isEmpty(sn)) {
            CheckBox cvAllSelect = (CheckBox) _$_findCachedViewById(R.id.cvAllSelect);
            Intrinsics.checkNotNullExpressionValue(cvAllSelect, "cvAllSelect");
            // Select-all is cleared before searching, so an earlier select-all does not carry over
            // to the new results.
            cvAllSelect.setChecked(false);
            UnbindFragment unbindFragment = this.fragment;
            if (unbindFragment != null) {
                unbindFragment.search(sn);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFragment");
                throw null;
            }
        }
        showToast("请扫描或输入机具SN号");
    }

    public final void transferSelected() {
        UnbindFragment unbindFragment = this.fragment;
        if (unbindFragment != null) {
            List<MachineDetailBean> selectedMachines = unbindFragment.getSelectedMachines();
            // An empty selection shows a toast and does not open the popup.
            if (selectedMachines.size() == 0) {
                showToast("请选择一个或多个机具");
                return;
            }
            // gift machines (machineType != 0) cannot be transferred
            boolean allNormal = true;
            // The scan stops at the first machine whose machineType is not 0. For types [0, 0, 1],
            // allNormal becomes false on the third and the rejection toast is shown.
            Iterator<MachineDetailBean> it = selectedMachines.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (!(it.next().getMachineType() == 0)) {
                        allNormal = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (allNormal) {
                TransferMachinePopup transferMachinePopup = this.transferPopup;
                if (transferMachinePopup != null) {
                    // The popup receives the current selection each time, just before it is shown.
                    transferMachinePopup.setMachines(selectedMachines);
                    TransferMachinePopup transferMachinePopup2 = this.transferPopup;
                    if (transferMachinePopup2 != null) {
                        transferMachinePopup2.showPopupWindow();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mTransferPopup");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mTransferPopup");
                throw null;
            }
            showToast("赠送机不支持划拨，请重新选择");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text replaces the field, the cursor moves to its end, and it is searched as
        // if typed. A missing "result" extra clears the field and then throws a NullPointerException.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Null intent data gives a null result, which follows the same path as a missing
            // extra.
            String result = data != null ? data.getStringExtra("result") : null;
            ((EditText) _$_findCachedViewById(R.id.etSN)).setText(result);
            EditText editText = (EditText) _$_findCachedViewById(R.id.etSN);
            if (result != null) {
                editText.setSelection(result.length());
                searchBySn();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * tv_cancel closes the screen, iv_scan starts the camera permission and scan flow, and
     * hc_transfer starts a transfer. Other ids are ignored.
     */
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_scan) {
            openScanner();
        } else if (id == R.id.hc_transfer) {
            transferSelected();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_machine_unbind_search);
        setStatusBar(R.color.white, true);
        // Called after setContentView so that the views and the container exist before initViews
        // looks them up.
        initViews();
    }
}
