/*
 * Renders the tooltip over a highlighted chart value, picking the text from the entry type and
 * centring the marker just above the touched point.
 */
package pos.merchant.popup;

import android.content.Context;
import android.widget.TextView;

import com.galbevo.pos.R;
import com.galbevo.pos.entity.AnalyseBean;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Function: 点击分析图表展示提示View
 */
public class ChartTipMarker extends MarkerView {
    public final TextView contentText;

    public ChartTipMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed to the constructor must contain tvContent.
        contentText = findViewById(R.id.tvContent);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Bar entries (CandleEntry) show getHigh() through Utils.formatNumber. Any other entry must
        // carry a ChartDataListBean in getData(), or the cast throws ClassCastException.
        if (e instanceof CandleEntry) {
            CandleEntry barEntry = (CandleEntry) e;
            // Shown with zero decimal digits and thousands separators.
            contentText.setText(Utils.formatNumber(barEntry.getHigh(), 0, true));
        } else {
            AnalyseBean.ChartListBean.ChartDataListBean entry = (AnalyseBean.ChartListBean.ChartDataListBean) e.getData();
            String statNumMsg = entry.getStatNumMsg();
            contentText.setText(statNumMsg);
        }
        // The base call comes after setText, so the marker is measured and laid out with the new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centres the marker with its
        // bottom edge on the point; a 120 by 40 view gets (-60, -40).
        return new MPPointF(-getWidth() / 2, -getHeight());
    }
}
