// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** What a chart draws at a highlighted value. */
public interface IMarker {

    /** Where the marker's top-left corner goes relative to the value's point. */
    MPPointF getOffset();

    /** Called with the highlighted entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the value at (posX, posY) in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
