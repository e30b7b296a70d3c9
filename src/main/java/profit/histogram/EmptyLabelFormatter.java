package profit.histogram;

import e.j.b.a.f.f_2;

/**
 * Gives every value an empty label. Used to hide the right-axis labels.
 */
public final class EmptyLabelFormatter extends f_2 {
    @Override
    public String f(float value) {
        return "";
    }
}
