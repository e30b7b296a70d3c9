/*
 * Binds TradeListBean rows for the team trade list. It shows the same day or month header and the
 * same new and old amount fields as the merchant trade adapter, but on the dpos_item_team_trade
 * layout and with no click handler on the header.
 */
package com.galbevo.dpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.dpos.R
import com.galbevo.dpos.entity.TradeListBean

import app.config.util.MoneyUtils

class TeamTradeListAdapter(mode : Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.dpos_item_team_trade) {

    var mode  = 1//1按天 2按月 3 不显示时间
        set(value) {
            field = value
        }

    /**
     * The constructor value overrides the default of 1. The setter can change mode later, which
     * affects only rows bound after the change.
     */
    init {
        this.mode = mode

    }
    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper ?: return
        item!!
        // Header text is cut from fixed positions: tradeDate characters 0–4, 4–6 and 6–8 in mode
        // 1, and tradeMonth characters 0–4 and 4–6 in mode 2. Shorter strings make substring
        // throw. In mode 3 the header row is hidden through setGone(false).
        when (mode) {
            1 -> {
                helper.setGone(R.id.ll_time, true)
                helper.setText(R.id.tv_time, "${item.tradeDate.substring(0,4)}年${item.tradeDate.substring(4,6)}月${item.tradeDate.substring(6,8)}日")
            }
            2 -> {
                helper.setGone(R.id.ll_time, true)
                helper.setText(R.id.tv_time, "${item.tradeMonth.substring(0,4)}年${item.tradeMonth.substring(4,6)}月")
            }
            3 -> {
                helper.setGone(R.id.ll_time, false)
            }
        }

        //new
        helper.setText(R.id.tvNewCardTradeAmt, MoneyUtils.formatAmount(item.newCardTradeAmt))
        helper.setText(R.id.tv_new_credit_trade_amount, MoneyUtils.formatAmount(item.newCreditTradeAmount))
        helper.setText(R.id.tv_new_debit_trade_amount, MoneyUtils.formatAmount(item.newDebitTtadeAmount))
        helper.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(item.newDebitCapTradeAmount))
        helper.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(item.newDebitCapTradeAmount))
        helper.setText(R.id.tv_new_debit_capTrade_num, "${item.newDebitCapTradeNum}笔")
        helper.setText(R.id.tvNewQrTradeAmt, MoneyUtils.formatAmount(item.newQrTradeAmt))
        //old
        helper.setText(R.id.tvOldCardTradeAmt, MoneyUtils.formatAmount(item.oldCardTradeAmt))
        helper.setText(R.id.tv_old_credit_trade_amount, MoneyUtils.formatAmount(item.oldCreditTradeAmount))
        helper.setText(R.id.tv_old_debit_trade_amount, MoneyUtils.formatAmount(item.oldDebitTtadeAmount))
        helper.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(item.oldDebitCapTradeAmount))
        helper.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(item.oldDebitCapTradeAmount))
        helper.setText(R.id.tv_old_debit_capTrade_num, "${item.oldDebitCapTradeNum}笔")
        helper.setText(R.id.tvOldQrTradeAmt, MoneyUtils.formatAmount(item.oldQrTradeAmt))
    }

}
