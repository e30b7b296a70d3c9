/*
 * Makes a group of check boxes act like radio buttons that may also all be off: each box gets a
 * listener that, on a tick, unticks every other box in the group, and getCheckedId reads back
 * which one is on.
 */
package app.config.util;

import android.widget.CheckBox;

/**
 * 复选框单选：同组里勾选一个就取消其它的，也可以全不选。
 */
public final class CheckBoxHelper {

    private final CheckBox[] boxes;

    public CheckBoxHelper(CheckBox... boxes) {
        this.boxes = boxes;
        for (CheckBox box : boxes) {
            // This replaces any listener the box had before. Unticking the others fires their
            // listeners with isChecked false, which does nothing, so no loop arises.
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    for (CheckBox other : this.boxes) {
                        if (other != button) {
                            other.setChecked(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * The view id of the ticked box, 0 when none is ticked.
     */
    public int getCheckedId() {
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                return box.getId();
            }
        }
        return 0;
    }
}
