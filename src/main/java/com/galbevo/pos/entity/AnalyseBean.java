package com.galbevo.pos.entity;

import java.util.List;

/**
 * Trend charts of the team or of one partner, one ChartListBean per chart.
 */
public class AnalyseBean {

    private List<ChartListBean> chartList;

    public List<ChartListBean> getChartList() {
        return chartList;
    }

    /**
     * One chart: its name and its points.
     */
    public static class ChartListBean {

        private String chartName;
        private List<ChartDataListBean> chartDataList;

        public String getChartName() {
            return chartName;
        }

        public List<ChartDataListBean> getChartDataList() {
            return chartDataList;
        }

        /**
         * One point. statNumMsg is the value with a one-character unit, e.g. "1234.5元".
         */
        public static class ChartDataListBean {

            private String statNumMsg;
            private String tradeDate;
            private String tradeMonth;

            public String getStatNumMsg() {
                return statNumMsg;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public String getTradeMonth() {
                return tradeMonth;
            }
        }
    }
}
