// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app. Up to three linked wheels: the second lists options2.get(first index), the
// third options3.get(first).get(second); moving a wheel sends the wheels after it back to their first
// item. Items show IPickerViewData's text, otherwise toString(). In a custom layout the wheels are
// found by the ids options1, options2, options3.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private static final String[] IDS = {"options1", "options2", "options3"};

    private final WheelView[] wheels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheels = setUpWheels(IDS, new boolean[]{true, true, true});
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillSecond();
                }
            });
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillThird();
                }
            });
        }
        setShown(wheels[1], false);
        setShown(wheels[2], false);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheels[0] != null) {
            wheels[0].setAdapter(new ArrayWheelAdapter<>(orEmpty(options1Items)));
            wheels[0].setCurrentItem(0);
        }
        setShown(wheels[1], options2Items != null);
        setShown(wheels[2], options3Items != null);
        fillSecond();
    }

    /** Passes the selected indexes (0 for unused wheels) to onOptionsSelect. */
    @Override
    public void returnData() {
        int i1 = index(wheels[0], size(options1Items));
        List<T> second = secondList(i1);
        int i2 = index(wheels[1], size(second));
        int i3 = index(wheels[2], size(thirdList(i1, i2)));
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(i1, i2, i3, selectionView());
        }
    }

    private void fillSecond() {
        if (wheels[1] != null) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(secondList(index(wheels[0], size(options1Items)))));
            wheels[1].setCurrentItem(0);
        }
        fillThird();
    }

    private void fillThird() {
        if (wheels[2] != null) {
            int i1 = index(wheels[0], size(options1Items));
            int i2 = index(wheels[1], size(secondList(i1)));
            wheels[2].setAdapter(new ArrayWheelAdapter<>(thirdList(i1, i2)));
            wheels[2].setCurrentItem(0);
        }
    }

    private List<T> secondList(int i1) {
        if (options2Items == null || i1 >= options2Items.size()) {
            return Collections.emptyList();
        }
        return orEmpty(options2Items.get(i1));
    }

    private List<T> thirdList(int i1, int i2) {
        if (options3Items == null || i1 >= options3Items.size()) {
            return Collections.emptyList();
        }
        List<List<T>> lists = options3Items.get(i1);
        if (lists == null || i2 >= lists.size()) {
            return Collections.emptyList();
        }
        return orEmpty(lists.get(i2));
    }

    /** The wheel's index, kept inside a list of the given size (0 when empty or no wheel). */
    private static int index(WheelView wheel, int size) {
        if (wheel == null || size == 0) {
            return 0;
        }
        return Math.max(0, Math.min(size - 1, wheel.getCurrentItem()));
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static <E> List<E> orEmpty(List<E> list) {
        return list == null ? Collections.<E>emptyList() : list;
    }

    private static void setShown(WheelView wheel, boolean visible) {
        if (wheel != null) {
            wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
