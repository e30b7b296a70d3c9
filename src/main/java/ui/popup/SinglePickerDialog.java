/*
 * Bottom dialog with one non-cyclic wheel of strings. The wheel's selection callback stores the
 * index in selectedIndex. The finish button passes that index to the OnPickListener and closes the
 * dialog; cancel just closes it.
 */
package ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galbevo.commonbase.R;

import java.util.Arrays;
import java.util.List;

/**
 * 单转轮的选择器
 */

public class SinglePickerDialog extends Dialog {

    public WheelView wheelView;
    public OnPickListener pickListener;
    /**
     * Starts at 0 and changes only when the wheel reports a selection, so finishing without
     * scrolling reports 0; setItems does not reset it.
     */
    public int selectedIndex;

    public SinglePickerDialog(Context context) {
        super(context, R.style.dialog);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.custom_pick_view);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, finish only dismisses.
                if (pickListener != null) {
                    pickListener.onPick(selectedIndex);
                }
                dismiss();
            }
        });
        wheelView = findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });
    }

    public void setPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public List<String> items;

    public void setItems(String[] array) {
        // The wheel shows items in array order, so the reported index is the array index.
        this.items = Arrays.asList(array);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
    }

    @Override
    public void show() {
        // Uses the same bottom, full-width settings as the other bottom dialogs, applied after
        // super.show() with the decor padding cleared.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    public interface OnPickListener {
        void onPick(int index);
    }
}
