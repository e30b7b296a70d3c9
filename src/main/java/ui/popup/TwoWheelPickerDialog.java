/*
 * Bottom dialog with two non-cyclic wheels, each holding a list of IPickerViewData objects or
 * strings. Each wheel reports its own changes through an optional per-wheel listener. The finish
 * button passes both wheels' current index and item to the DualWheelListener before closing. The
 * second wheel can be refilled at any time, and null or empty input gives an empty wheel.
 */
package ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galbevo.commonbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 两个转盘的选择器
 */

public class TwoWheelPickerDialog extends Dialog {

    /**
     * initViews finds both wheels during construction, so the setters can be called right after
     * the constructor.
     */
    public WheelView firstWheel, secondWheel;
    public FirstWheelListener firstListener;
    public SecondWheelListener secondListener;
    public DualWheelListener dualListener;


    public TwoWheelPickerDialog(Context context) {
        super(context, R.style.custom_dialog);
        initViews();
    }

    public Object getSelectedItem() {
        // Reads the first wheel only, and returns null when no adapter has been set on it.
        int currentItem = firstWheel.getCurrentItem();
        if (!(firstWheel.getAdapter() == null)) {
            return firstWheel.getAdapter().getItem(currentItem);
        } else {
            return null;
        }

    }

    public final void initViews() {
        setContentView(R.layout.common_two_line_pick_view);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dualListener != null) {
                    // The dual listener needs both wheels filled; with no second adapter this
                    // returns before dismiss(), so the dialog stays open.
                    if (secondWheel.getAdapter() == null) {
                        return;
                    }
                    int index1 = firstWheel.getCurrentItem();
                    Object item1 = firstWheel.getAdapter().getItem(index1);
                    int index2 = secondWheel.getCurrentItem();
                    Object item2 = secondWheel.getAdapter().getItem(index2);
                    dualListener.onSelected(index1, item1, index2, item2);
                }
                // Without a dual listener, finish just closes the dialog.
                dismiss();
            }
        });
        firstWheel = findViewById(R.id.wheelview1);
        firstWheel.setCyclic(false);
        firstWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (firstListener != null) {
                    // Looks the item up in the wheel's current adapter, so the listener receives
                    // the element at the reported index.
                    Object item = firstWheel.getAdapter().getItem(index);
                    firstListener.onSelected(index, item);
                }
            }
        });
        secondWheel = findViewById(R.id.wheelview2);
        secondWheel.setCyclic(false);
        secondWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (secondListener != null) {
                    Object item = secondWheel.getAdapter().getItem(index);
                    secondListener.onSelected(index, item);
                }
            }
        });


    }

    public void setDualListener(DualWheelListener listener) {
        this.dualListener = listener;
    }

    public void setFirstListener(FirstWheelListener listener) {
        this.firstListener = listener;
    }

    public void setSecondListener(SecondWheelListener listener) {
        this.secondListener = listener;
    }

    public <T extends IPickerViewData> void setFirstItems(List<T> items) {
        firstWheel.setAdapter(new ArrayWheelAdapter<>(items));
    }

    public void setFirstStrings(List<String> items) {
        firstWheel.setAdapter(new ArrayWheelAdapter<>(items));
    }

    public <T extends IPickerViewData> void setSecondItems(List<T> items) {
        if (items == null || items.size() == 0) {
            // Null or empty input installs an empty adapter instead of keeping the old list, so
            // the previous entries disappear.
            secondWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList()));
        } else {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(items));
        }
    }

    public void setSecondStrings(List<String> items) {
        if (items == null || items.size() == 0) {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>()));
        } else {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(items));
            // Only the string setter resets the index to 0. If the second wheel is at index 5 and
            // is refilled with 3 strings, it then points at the first entry rather than past the
            // end; setSecondItems keeps the old index.
            secondWheel.setCurrentItem(0);
        }
    }

    @Override
    public void show() {
        // Uses the same bottom, full-width window settings as the other dialogs, applied after
        // super.show() with the decor padding removed.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    public interface FirstWheelListener {
        void onSelected(int index, Object data);
    }

    public interface SecondWheelListener {
        void onSelected(int index, Object data);
    }

    /**
     * Receives the index and item of each wheel together when finish is pressed.
     */
    public interface DualWheelListener {
        void onSelected(int selectedIndex1, Object data1, int selectedIndex2, Object data2);
    }
}
