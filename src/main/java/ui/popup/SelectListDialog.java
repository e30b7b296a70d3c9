/*
 * Bottom sheet dialog that lists strings in a RecyclerView with 1 dp dividers and a cancel row.
 * Callers set a listener, pass an array to setItems, then call show(); a tap on row n reports
 * index n to the OnItemClickListener2.
 */
package ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.adapter.SelectAdapter;

import app.config.util.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 底部列表选择框
 */

public class SelectListDialog extends Dialog {

    public RecyclerView recyclerView;
    public SelectAdapter adapter;

    public List<String> items;
    public OnItemClickListener2 itemClickListener;

    public SelectListDialog(Context context) {
        super(context, R.style.custom_dialog);
        initViews(context);
    }

    public final void initViews(Context context) {
        setContentView(R.layout.common_bottom_select_view);
        findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row calls hide() rather than dismiss(), so the dialog keeps its
                // window and can be shown again.
                hide();
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .color(ContextCompat.getColor(context, R.color.common_line))
                        .size(DensityUtils.dp2px(1.0F))
                        .build());
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(String[] array) {
        // Arrays.asList wraps the array as a fixed-size list backed by it, so later writes to the
        // array show through items.
        this.items = Arrays.asList(array);
        adapter.setNewData(items);
        // The click handler reads itemClickListener at tap time, so setItemClickListener works
        // whether it is called before or after setItems; with no listener a tap does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // After super.show(), the window is pinned to the bottom at full width and content height,
        // and the decor padding is cleared so the rows reach the screen edges.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int index);
    }
}
