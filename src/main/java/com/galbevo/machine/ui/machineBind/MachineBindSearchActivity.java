/*
 * Searches bound machines by serial number within one product type, with the results shown by a
 * BindFragment created with 1 as its second argument. A search starts either from the keyboard's
 * search action in etSN or from a scan result, and both paths end in searchBySn. Scanning asks for
 * the camera permission through RxPermissions, then opens the "/hclm/scan" route with request code
 * 100. On an OK result, onActivityResult writes the returned "result" extra into etSN and then
 * searches. The fragment is created in initView, which runs in onCreate, so it exists before any
 * search can be triggered.
 */
package com.galbevo.machine.ui.machineBind;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.machine.bind.BindFragment;

import java.util.HashMap;

public final class MachineBindSearchActivity extends BaseActivity<Presenter> {

    public BindFragment fragment;
    public int productType;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_machine_bind_search);
        setStatusBar(R.color.white, true);
        initView();
    }

    public final void initView() {

        // Defaults to 0 when the intent has no "productType" extra.
        productType = getIntent().getIntExtra("productType", 0);

        ((EditText) findCachedViewById(R.id.etSN)).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBySn();
            }
            // Returning false lets the default editor-action handling run after the search.
            return false;
        });

        fragment = BindFragment.Companion.newInstance(productType, 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();

    }

    /**
     * Reads the query from etSN every time, so a typed serial and a scanned serial take the same
     * path.
     */
    public final void searchBySn() {
        EditText etSN = (EditText) findCachedViewById(R.id.etSN);
        String sn = etSN.getText().toString();
        // An empty field shows a toast instead of calling the fragment, so search is never called
        // with an empty string.
        if (TextUtils.isEmpty(sn)) {
            showToast("");
        } else {
            fragment.search(sn);
        }
    }

    public final void onClick(View view) {
        int id = view.getId();
        // tv_cancel closes the screen and iv_scan starts the camera flow. Any other id is ignored.
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_scan) {
            startScan();
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public final void startScan() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA).subscribe(granted -> {
                    // When the permission is denied nothing happens, and no scan screen opens.
                    if (granted) {
                        ARouter.getInstance().build("/hclm/scan").navigation(this, 100);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to navigation in startScan, and other results pass
        // through to the superclass only.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String result = data != null ? data.getStringExtra("result") : null;
            ((EditText) findCachedViewById(R.id.etSN)).setText(result);
            ((EditText) findCachedViewById(R.id.etSN)).setSelection(result.length());
            // Runs after the text is set, so the search uses the scanned value.
            searchBySn();
        }
    }

    /**
     * Builds the map lazily and keeps each looked-up view by id. Nulls are stored but are looked
     * up again on the next call, because get returns null for them.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
