/*
 * Chart value formatter that returns an empty label for every value.
 */
package profit.histogram;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class EmptyLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
