/*
 * Supplies the tooltip for pie chart slices, formatting the value in each entry's data object and
 * placing the marker centred above the touched point. Profit and trade beans show an amount
 * formatted by MoneyUtils. The developed-merchant bean shows a count with a 人 suffix.
 */
package pos.merchant.popup;

import android.content.Context;
import android.widget.TextView;

import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerDevMerDetail;
import com.galbevo.pos.entity.PartnerTradeDetail;
import com.galbevo.pos.entity.ProfitPieChartBean;

import app.config.util.MoneyUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Function: 饼图 MarkerView
 */
public class PieTipMarker extends MarkerView {
    public final TextView contentText;

    public PieTipMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Only the data object's type decides the text. For an unlisted type or null data, the
        // previous text stays, but the marker is still refreshed.
        Object bean = e.getData();

        if (bean instanceof ProfitPieChartBean) {
            ProfitPieChartBean jsonBean = (ProfitPieChartBean) bean;
            contentText.setText(MoneyUtils.formatAmount(jsonBean.getProfitAmount()));
        } else if (bean instanceof PartnerTradeDetail) {
            PartnerTradeDetail tradeDetail = (PartnerTradeDetail) bean;
            contentText.setText(MoneyUtils.formatAmount(tradeDetail.getTradeAmount()));
        } else if (bean instanceof PartnerDevMerDetail) {
            PartnerDevMerDetail jsonBean = (PartnerDevMerDetail) bean;
            // String concatenation turns a count of 5 into 5人.
            contentText.setText(jsonBean.getNewActivateNum() + "人");
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // As in the bar marker, (-width/2, -height) centres the marker horizontally and puts its
        // bottom edge on the point.
        return new MPPointF(-getWidth() / 2, -getHeight());
    }
}
