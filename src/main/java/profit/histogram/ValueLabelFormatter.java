/*
 * Chart value formatter printing each float with String.valueOf, e.g. 5.0 as "5.0" and 123.45 as
 * "123.45".
 */
package profit.histogram;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ValueLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
