package app.config.util;

import android.view.View;
import android.widget.ImageView;

import com.galbevo.rxpay.R;

/**
 * 职级角标：按 buddyGrade 显示对应等级的图标。
 */
public final class GradeIconHelper {

    /**
     * Grade n uses GRADE_ICONS[n - 1] (K1 to K9; the pos screens name grades 1 to 4 F1 to F4).
     */
    private static final int[] GRADE_ICONS = {
            R.mipmap.ic_grade_1, R.mipmap.ic_grade_2, R.mipmap.ic_grade_3,
            R.mipmap.ic_grade_4, R.mipmap.ic_grade_5, R.mipmap.ic_grade_6,
            R.mipmap.ic_grade_7, R.mipmap.ic_grade_8, R.mipmap.ic_grade_9
    };

    private GradeIconHelper() {
    }

    /**
     * An ImageView gets the grade icon as its image, any other view (a text tag) as its
     * background. A null or unknown grade clears the icon.
     */
    public static void setGradeIcon(Integer grade, View target) {
        int icon = grade != null && grade >= 1 && grade <= GRADE_ICONS.length ? GRADE_ICONS[grade - 1] : 0;
        if (target instanceof ImageView) {
            ((ImageView) target).setImageResource(icon);
        } else {
            target.setBackgroundResource(icon);
        }
    }
}
