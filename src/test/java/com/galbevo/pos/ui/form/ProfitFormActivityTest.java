/*
 * Opens the profit report straight from an intent with one product in it and checks both charts
 * against the store's income. The pie (income by product) follows the bottom time tabs and the
 * bars (income per month) follow the top ones, so after each switch the test re-reads only the
 * chart that tab drives.
 */
package com.galbevo.pos.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The profit report (nothing starts it): income by product (pie) and by month (bars). */
public class ProfitFormActivityTest extends PosJobTest {

    @Test
    public void theReportShowsIncomeByProductAndByMonthForHalfAYearOrAYear() throws Exception {
        loginAs("13800000001");
        // One product bean goes into the "profitList" extra, the only input the report is given
        // here.
        AllIncomeBean.ProfitListBean dpos = new AllIncomeBean.ProfitListBean();
        dpos.setProfitName("电签POS收入");
        dpos.setProductType(201);
        ArrayList<AllIncomeBean.ProfitListBean> products = new ArrayList<>();
        products.add(dpos);
        ProfitFormActivity form = launch(ProfitFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfitFormActivity.class).putExtra("profitList", products));
        assertTrue(texts(form).contains("电签POS"));

        // In the default half-year view there are two slices: the product line first with 359570,
        // then a second with 35000.
        IPieDataSet pie = ((PieData) ((PieChart) form.findViewById(R.id.pieChart)).getData()).getDataSet();
        assertEquals(2, pie.getEntryCount());
        assertEquals("示例电签POS", pie.getEntryForIndex(0).getLabel());
        assertEquals(359570f, pie.getEntryForIndex(0).getY(), 0.5f);
        assertEquals(35000f, pie.getEntryForIndex(1).getY(), 0.5f);

        BarChart bars = (BarChart) view(form, R.id.chart);    // 全部
        // Half a year gives six monthly bars, and the sixth, at index 5, holds 1480.50.
        assertEquals(6, bars.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1480.50f, bars.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.01f);

        ((ViewGroup) form.findViewById(R.id.timeTabBottom)).getChildAt(1).performClick();   // 一年
        // idle lets the click's reload and redraw finish before the pie is read, and the data set
        // is fetched again because the chart may now hold new data.
        idle();
        pie = ((PieData) ((PieChart) form.findViewById(R.id.pieChart)).getData()).getDataSet();
        // Widening the pie to a year raises the first slice by 40000, from 359570 to 399570, which
        // is the income of the older half-year.
        assertEquals(399570f, pie.getEntryForIndex(0).getY(), 0.5f);
        ((ViewGroup) form.findViewById(R.id.timeTabTop)).getChildAt(1).performClick();
        idle();
        // The same bar chart object now holds twelve entries, one per month, and only the top tab
        // was switched to get them.
        assertEquals(12, bars.getData().getDataSetByIndex(0).getEntryCount());
    }
}
