// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.components;

/** The text in the chart's bottom-right corner; shown unless disabled. */
public class Description extends ComponentBase {
    private final String text = "Description Label";

    public Description() {
        setTextSize(8f);
    }

    public String getText() {
        return text;
    }
}
