/*
 * Lets the user search the machine list of one product type by serial number, either typed into
 * the SN field and submitted with the keyboard search action or scanned with the camera. initViews
 * reads productType from the intent and adds a search-mode list fragment; searchBySn then passes
 * the non-empty keyword to that fragment. Scanning asks for camera permission and opens the scan
 * route with request code 100. onActivityResult then writes the returned text into the field and
 * runs the same search.
 */
package com.galbevo.machine.ui.machineAll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.machine.all.AllDetailFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AllMachineSearchActivity extends BaseActivity<Presenter> {
    public HashMap _$_findViewCache;
    public AllDetailFragment mFragment;
    public int productType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_all_machine_search);
        setStatusBar(R.color.white, true);
        initViews();
    }

    /**
     * Empty input shows a toast and returns without touching the fragment. Any other text,
     * including spaces only, is passed on unchanged.
     */
    public final void searchBySn() {
        EditText editText = (EditText) findCachedView(R.id.etSN);
        Intrinsics.checkNotNullExpressionValue(editText, "");
        String keyword = editText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast("");
            return;
        }
        AllDetailFragment allDetailFragment = this.mFragment;
        if (allDetailFragment != null) {
            allDetailFragment.search(keyword);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        }
    }

    public final void startScan() {
        // A denied permission ends silently; only a true grant opens the scanner route. Request
        // code 100 must match the check in onActivityResult.
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean granted) {
                if (!Boolean.TRUE.equals(granted)) {
                    return;
                }
                ARouter.getInstance().build("/hclm/scan").navigation(AllMachineSearchActivity.this, 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and scans that were not confirmed, leave the field unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String result;
            if (data != null) {
                result = data.getStringExtra("result");
            } else {
                result = null;
            }
            ((EditText) findCachedView(R.id.etSN)).setText(result);
            EditText editText = (EditText) findCachedView(R.id.etSN);
            // With a result such as "A12", the cursor is placed after its 3 characters and the
            // search runs. If the extra is missing, the field is cleared and a null pointer
            // exception is thrown.
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            editText.setSelection(result.length());
            searchBySn();
        }
    }

    public final void initViews() {
        this.productType = getIntent().getIntExtra("productType", 0);
        ((EditText) findCachedView(R.id.etSN)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returns false for every action, including search, so the editor's default
                // handling still runs after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBySn();
                }
                return false;
            }
        });
        // Built with second argument 1, versus 0 on the detail screen; searchBySn sends keywords
        // to this instance.
        this.mFragment = AllDetailFragment.Companion.newInstance(this.productType, 1);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "this.supportFragmentManager.beginTransaction()");
        AllDetailFragment fragment = this.mFragment;
        if (fragment != null) {
            beginTransaction.add(R.id.container, fragment);
            beginTransaction.commit();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
    }

    /**
     * Cancel finishes the screen; the scan icon starts the permission request.
     */
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "");
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_scan) {
            startScan();
        }
    }

    /**
     * Same id cache as the other screens: findViewById runs only on a miss, and a stored null is
     * looked up again.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
