/*
 * Shows the machine-binding list for the product type passed in the intent, titled from
 * PosTypeNames and backed by a BindFragment added to the container. A search icon opens
 * MachineBindSearchActivity for the same product type. Only for product type 201 a filter label
 * and a SelectActPopup are set up, and a selection from that popup is passed to the fragment
 * through setPolicy. showTotalNum writes a count into a label, and onClick opens the popup. All
 * view lookups except the search icon's go through findCachedViewById.
 */
package com.galbevo.machine.ui.machineBind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galbevo.machine.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.staticdata.PosTypeNames;
import app.machine.popup.SelectActPopup;
import app.machine.bind.BindFragment;

import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MachineBindActivity extends BaseActivity<Presenter> {

    public BindFragment fragment;
    public SelectActPopup filterPopup;
    public int productType;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_activity_machine_bind);

        // Falls back to 0 when the intent has no "productType" extra, and the same value is then
        // used for the title, the fragment and the search screen.
        productType = getIntent().getIntExtra("productType", 0);
        setNavigationBar(true, "" + PosTypeNames.companion.getTypeNames().get(productType));
        setStatusBar(R.color.white, true);
        initView();
    }

    public final void initView() {
        findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.common_ic_search);
        ((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(view ->
                startActivity(AnkoInternals.createIntent(this, MachineBindSearchActivity.class, new Pair[]{new Pair("productType", productType)})));

        // The bind list creates its fragment with 0 as the second argument, while the search
        // screen creates its fragment with 1.
        fragment = BindFragment.Companion.newInstance(productType, 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
        // For any other product type filterPopup stays null, which is why onClick checks it before
        // showing the popup.
        if (productType == 201) {
            ((TextView) findCachedViewById(R.id.tvFilter)).setVisibility(View.VISIBLE);
            filterPopup = new SelectActPopup(this, true, productType, false, null, 24, null);
            // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            filterPopup.setOnSelectListener(bean -> {
                fragment.setPolicy(bean);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Prefixes a fixed label to the count, so 12 is shown as that label followed by "12".
     */
    public final void showTotalNum(int num) {
        TextView tvTotalNum = (TextView) findCachedViewById(R.id.tvTotalNum);
        // Skipped quietly if the layout has no tvTotalNum.
        if (tvTotalNum != null) {
            tvTotalNum.setText("已绑定总机具数" + num);
        }
    }

    public final void onClick(View view) {
        if (view.getId() == R.id.tvFilter) {
            if (filterPopup != null) {
                filterPopup.showPopupWindow();
            }
        }
    }

    /**
     * Builds the map on first use and stores each findViewById result by id. A null result is
     * stored too, but since get then returns null, the id is looked up again on the next call.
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
