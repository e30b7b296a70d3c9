package pos.merchant.popup;

import android.content.Context;
import android.widget.TextView;

import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerDevBuddyDetail;
import com.galbevo.pos.entity.PartnerDevMerTrendDetail;
import com.galbevo.pos.entity.PartnerTradeTrendDetail;
import com.galbevo.pos.entity.ProfitBarChartBean;

import app.config.util.MoneyUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Function: 趋势图 MarkerView
 */
public class TrendMarkerView extends MarkerView {
    public final TextView contentText;

    public TrendMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    /**
     * Picks the tip text from the type of e.getData(). Money values go through MoneyUtils.formatAmount,
     * counts get a 户 or 人 suffix. Any other type, null included, leaves the last text in place.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object bean = e.getData();
        if (bean instanceof ProfitBarChartBean) {
            ProfitBarChartBean jsonBean = (ProfitBarChartBean) bean;
            contentText.setText(MoneyUtils.formatAmount(jsonBean.getRewardAmount()));
        } else if (bean instanceof PartnerTradeTrendDetail) {
            PartnerTradeTrendDetail jsonBean = (PartnerTradeTrendDetail) bean;
            contentText.setText(MoneyUtils.formatAmount(jsonBean.getTradeAmount()));
        } else if (bean instanceof PartnerDevMerTrendDetail) {
            PartnerDevMerTrendDetail jsonBean = (PartnerDevMerTrendDetail) bean;
            contentText.setText(jsonBean.getNewActivateCount() + "户");
        } else if (bean instanceof PartnerDevBuddyDetail) {
            PartnerDevBuddyDetail jsonBean = (PartnerDevBuddyDetail) bean;
            contentText.setText(jsonBean.getStatNum() + "人");
        }
        // Called only after contentText is set, so super.refreshContent runs with the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * Integer division truncates toward zero: a 201x80 view gives (-100, -80).
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2, -getHeight());
    }
}
