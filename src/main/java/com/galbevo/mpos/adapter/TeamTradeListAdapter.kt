/*
 * Binds each TradeListBean to one team trade summary row, a variant of the merchant trade list
 * without a click action. The ll_time heading depends on displayType: 1 formats tradeDate as a
 * day, 2 formats tradeMonth as a month, and 3 removes the row. Below it the card, credit, debit,
 * capped-debit and QR amounts are formatted through MoneyUtils, and the capped-debit count gets a
 * unit suffix.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TradeListBean

import app.config.util.MoneyUtils

class TeamTradeListAdapter(displayType: Int) :
    BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.mpos_item_team_trade) {

    // 1 shows the day, 2 the month, 3 hides the time row
    var displayType: Int = 1

    init {
        this.displayType = displayType
    }

    /**
     * A null holder skips binding, while a null bean throws NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, bean: TradeListBean?) {
        if (helper != null) {
            bean ?: throw NullPointerException()
            // Values other than 1 to 3 leave the time row's visibility as the recycled view had
            // it.
            when (displayType) {
                1 -> {
                    helper.setGone(R.id.ll_time, true)
                    // tradeDate needs at least eight characters, split as year (0 to 3), month (4
                    // to 5) and day (6 to 7); anything shorter throws
                    // StringIndexOutOfBoundsException.
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeDate.substring(0, 4) + "年" + bean.tradeDate.substring(4, 6) + "月" + bean.tradeDate.substring(6, 8) + "日"
                    )

                }
                2 -> {
                    helper.setGone(R.id.ll_time, true)
                    // tradeMonth needs at least six characters, read as year then month.
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeMonth.substring(0, 4) + "年" + bean.tradeMonth.substring(4, 6) + "月"
                    )

                }
                3 -> {
                    helper.setGone(R.id.ll_time, false)
                }
            }
            helper.setText(R.id.tvCardTradeAmt, MoneyUtils.formatAmount(bean.cardTradeAmt))
            helper.setText(R.id.tv_credit_trade_amount, MoneyUtils.formatAmount(bean.creditTradeAmount))
            helper.setText(R.id.tv_debit_trade_amount, MoneyUtils.formatAmount(bean.debitTradeAmount))
            helper.setText(
                R.id.tv_debit_capTrade_amount,
                MoneyUtils.formatAmount(bean.debitCapTradeAmount)
            )
            helper.setText(
                R.id.tv_debit_capTrade_amount,
                MoneyUtils.formatAmount(bean.debitCapTradeAmount)
            )
            helper.setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")
            helper.setText(R.id.tvQrTradeAmt, MoneyUtils.formatAmount(bean.qrTradeAmt))
        }
    }

}
