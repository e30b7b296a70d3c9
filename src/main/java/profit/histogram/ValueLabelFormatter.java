package profit.histogram;

import e.j.b.a.f.f_2;

/**
 * Shows the bar value as float text, for example 123.45 or 50.0.
 */
public final class ValueLabelFormatter extends f_2 {
    @Override
    public String f(float value) {
        return String.valueOf(value);
    }
}
