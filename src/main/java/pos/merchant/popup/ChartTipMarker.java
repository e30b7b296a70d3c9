package pos.merchant.popup;

import android.content.Context;
import android.widget.TextView;

import com.galbevo.pos.R;
import com.galbevo.pos.entity.AnalyseBean;

import e.j.b.a.d.h_2;
import e.j.b.a.e.k_2;
import e.j.b.a.e.o_2;
import e.j.b.a.g.d_2;
import e.j.b.a.l.e_2;
import e.j.b.a.l.i_2;

/**
 * Function: 点击分析图表展示提示View
 */
public class ChartTipMarker extends h_2 {
    public final TextView contentText;

    public ChartTipMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }


    @Override
    public void a(o_2 e, d_2 highlight) {
        // Bar entries (k_2) show j() through i_2.h. Any other entry must carry a ChartDataListBean
        // in c(), or the cast throws ClassCastException.
        if (e instanceof k_2) {
            k_2 barEntry = (k_2) e;
            contentText.setText(i_2.h(barEntry.j(), 0, true));
        } else {
            AnalyseBean.ChartListBean.ChartDataListBean entry = (AnalyseBean.ChartListBean.ChartDataListBean) e.c();
            String statNumMsg = entry.getStatNumMsg();
            contentText.setText(statNumMsg);
        }
        super.a(e, highlight);
    }

    /**
     * For example, a 120x60 view gives (-60, -60).
     */
    @Override
    public e_2 getOffset() {
        return new e_2(-getWidth() / 2, -getHeight());
    }
}
