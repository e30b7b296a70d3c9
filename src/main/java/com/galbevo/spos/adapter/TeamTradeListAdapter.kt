/*
 * Binds each TradeListBean to a spos_item_team_trade row, using the same date-header and amount
 * fields as MerchantTradeListAdapter. Unlike that adapter, it sets no click handler, so no detail
 * screen opens from these rows. dateType is read each time convert binds a row.
 */
package com.galbevo.spos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.spos.R
import com.galbevo.spos.entity.TradeListBean
import app.config.util.MoneyUtils

class TeamTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.spos_item_team_trade) {

    /**
     * Reassigning this affects only rows bound after the change.
     */
    var dateType = type

    override fun convert(holder: BaseViewHolder?, item: TradeListBean?) {
        if (holder == null) return
        // A null item throws NullPointerException.
        val bean = item!!
        // Values other than 1, 2 and 3 match no branch, so ll_time keeps whatever visibility and
        // text the recycled view had.
        when (dateType) {
            1 -> {
                holder.setGone(R.id.ll_time, true)
                // tradeDate must have at least 8 characters in YYYYMMDD form; fewer throw
                // StringIndexOutOfBoundsException.
                holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}年${bean.tradeDate.substring(4, 6)}月${bean.tradeDate.substring(6, 8)}日")
            }
            2 -> {
                holder.setGone(R.id.ll_time, true)
                // tradeMonth needs at least 6 characters, YYYYMM, and renders as YYYY年MM月.
                holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}年${bean.tradeMonth.substring(4, 6)}月")
            }
            3 -> {
                holder.setGone(R.id.ll_time, false)
            }
        }

        // Amounts go through MoneyUtils.formatAmount, while the count fields below are printed
        // directly with a 笔 suffix.
        holder.setText(R.id.tvNewCardTradeAmt, MoneyUtils.formatAmount(bean.newCardTradeAmt))

        holder.setText(R.id.tv_new_credit_trade_amount, MoneyUtils.formatAmount(bean.newCreditTradeAmount))
        holder.setText(R.id.tv_new_debit_trade_amount, MoneyUtils.formatAmount(bean.newDebitTtadeAmount))

        holder.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
        holder.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
        holder.setText(R.id.tv_new_debit_capTrade_num, "${bean.newDebitCapTradeNum}笔")
        holder.setText(R.id.tvNewQrTradeAmt, MoneyUtils.formatAmount(bean.newQrTradeAmt))
        //old
        holder.setText(R.id.tvOldCardTradeAmt, MoneyUtils.formatAmount(bean.oldCardTradeAmt))
        // The old-side fields mirror the new-side ones above, field for field.
        holder.setText(R.id.tv_old_credit_trade_amount, MoneyUtils.formatAmount(bean.oldCreditTradeAmount))
        holder.setText(R.id.tv_old_debit_trade_amount, MoneyUtils.formatAmount(bean.oldDebitTtadeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_num, "${bean.oldDebitCapTradeNum}笔")
        holder.setText(R.id.tvOldQrTradeAmt, MoneyUtils.formatAmount(bean.oldQrTradeAmt))
    }
}
