package pos.merchant.popup;

import android.content.Context;
import android.widget.TextView;

import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerDevMerDetail;
import com.galbevo.pos.entity.PartnerTradeDetail;
import com.galbevo.pos.entity.ProfitPieChartBean;

import app.config.util.MoneyUtils;
import e.j.b.a.d.h_2;
import e.j.b.a.e.o_2;
import e.j.b.a.g.d_2;
import e.j.b.a.l.e_2;

/**
 * Function: 饼图 MarkerView
 */
public class PieTipMarker extends h_2 {
    public final TextView contentText;

    public PieTipMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }


    /**
     * Profit and trade amounts are formatted as money, and activation counts get the 人 suffix. Any
     * other data type, null included, keeps the text from the previous highlight.
     */
    @Override
    public void a(o_2 e, d_2 highlight) {
        Object bean = e.c();

        if (bean instanceof ProfitPieChartBean) {
            ProfitPieChartBean jsonBean = (ProfitPieChartBean) bean;
            contentText.setText(MoneyUtils.formatAmount(jsonBean.getProfitAmount()));
        } else if (bean instanceof PartnerTradeDetail) {
            PartnerTradeDetail tradeDetail = (PartnerTradeDetail) bean;
            contentText.setText(MoneyUtils.formatAmount(tradeDetail.getTradeAmount()));
        } else if (bean instanceof PartnerDevMerDetail) {
            PartnerDevMerDetail jsonBean = (PartnerDevMerDetail) bean;
            contentText.setText(jsonBean.getNewActivateNum() + "人");
        }
        super.a(e, highlight);
    }

    /**
     * Integer division truncates toward zero: a 151x50 view gives (-75, -50).
     */
    @Override
    public e_2 getOffset() {
        return new e_2(-getWidth() / 2, -getHeight());
    }
}
