/*
 * Hosts a machine-detail list fragment for the product type passed in the intent, and titles the
 * screen with that type's name from PosTypeNames. A header search icon opens
 * AllMachineSearchActivity with the same product type. Only for product type 201 does it show a
 * filter entry, whose popup hands the chosen policy to the fragment. initViews runs after the
 * layout is set and productType is read, because both the fragment and the filter depend on that
 * value.
 */
package com.galbevo.machine.ui.machineAll;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.staticdata.PosTypeNames;
import app.machine.all.AllDetailFragment;
import app.machine.popup.SelectActPopup;

import com.galbevo.machine.R;
import com.galbevo.machine.entity.PolicyBean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class AllMachineDetailActivity extends BaseActivity<Presenter> {
    public HashMap _$_findViewCache;
    /**
     * Created only when the product type is 201; otherwise it stays null.
     */
    public SelectActPopup filterDialog;
    public AllDetailFragment mFragment;
    public int productType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_all_machine_detail);
        // Falls back to 0 when the intent carries no productType extra.
        this.productType = getIntent().getIntExtra("productType", 0);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        PosTypeNames.Companion companion = PosTypeNames.companion;
        // The name is looked up by product type. A type with no entry yields null, which
        // StringBuilder appends as the text "null".
        sb.append((String) companion.getTypeNames().get(Integer.valueOf(this.productType)));
        setNavigationBar(true, sb.toString());
        setStatusBar(R.color.white, true);
        initViews();
    }

    /**
     * Writes num as decimal text into the total view, for example 37 shows "37". Nothing happens
     * if the layout has no such view.
     */
    public final void setTotalNum(int num) {
        TextView textView = (TextView) findCachedView(R.id.tvTotalNum);
        if (textView != null) {
            textView.setText("" + num + "");
        }
    }

    public final void initViews() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_right);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById<ImageView>(R.id.iv_right)");
        imageView.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.common_ic_search);
        ((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AllMachineDetailActivity activity = AllMachineDetailActivity.this;
                // Passes this activity's productType, as read when the button is tapped.
                activity.startActivity(AnkoInternals.createIntent(activity, AllMachineSearchActivity.class, new Pair[]{new Pair("productType", productType)}));
            }
        });
        // Created with the product type and 0; the search screen creates the same fragment with 1.
        this.mFragment = AllDetailFragment.Companion.newInstance(this.productType, 0);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "this.supportFragmentManager.beginTransaction()");
        AllDetailFragment fragment = this.mFragment;
        // mFragment was assigned just above, so this branch runs unless newInstance gave null;
        // only then is the trailing uninitialized-property exception reached.
        if (fragment != null) {
            beginTransaction.add(R.id.container, fragment);
            beginTransaction.commit();
            if (this.productType == 201) {
                TextView textView = (TextView) findCachedView(R.id.tvFilter);
                Intrinsics.checkNotNullExpressionValue(textView, "tvFilter");
                textView.setVisibility(View.VISIBLE);
                // Built once per screen. The listener set below forwards each selected policy to
                // the list fragment.
                SelectActPopup selectActPopup = new SelectActPopup(this, true, this.productType, false, null, 24, null);
                this.filterDialog = selectActPopup;
                if (selectActPopup != null) {
                    selectActPopup.setOnSelectListener(new Function1<PolicyBean, Unit>() {
                        @Override
                        public Unit invoke(PolicyBean bean) {
                            // Reads mFragment when a policy is selected, not when the listener is
                            // built. By then it has already been set in this method.
                            AllDetailFragment detailFragment = mFragment;
                            if (detailFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFragment");
                                throw null;
                            }
                            detailFragment.setPolicy(bean);
                            return Unit.INSTANCE;
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
    }

    /**
     * Only the filter view is handled. For types other than 201, filterDialog is null and the tap
     * is ignored.
     */
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "");
        if (view.getId() == R.id.tvFilter) {
            SelectActPopup popup = this.filterDialog;
            if (popup != null) {
                popup.showPopupWindow();
            }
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
