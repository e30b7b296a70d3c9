/*
 * Binds each TradeListBean to a team trade row with the same header and amount logic as
 * MerchantTradeListAdapter. dateMode picks a day label, a month label or a hidden header, and the
 * new and old amount fields go through MoneyUtils.formatAmount. The header gets no click listener
 * here, so rows only display data.
 */
package com.galbevo.bpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TradeListBean

import app.config.util.MoneyUtils

class TeamTradeListAdapter(mode: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.bpos_item_team_trade) {

    /**
     * 1 means day, 2 means month and 3 hides the header; other values leave ll_time as the
     * recycled view had it.
     */
    var dateMode = mode

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder != null) {
            // A null item throws NullPointerException here.
            bean!!
            when (dateMode) {
                1 -> {
                    holder.setGone(R.id.ll_time,true)
                    holder.setText(R.id.tv_time,"${bean.tradeDate.substring(0,4)}年${bean.tradeDate.substring(4,6)}月${bean.tradeDate.substring(6,8)}日")
                }
                2 -> {
                    holder.setGone(R.id.ll_time,true)
                    // tradeMonth needs at least six characters; its first four and next two become
                    // year and month.
                    holder.setText(R.id.tv_time,"${bean.tradeMonth.substring(0,4)}年${bean.tradeMonth.substring(4,6)}月")
                }
                3 -> {
                    // tv_time may keep stale text from recycling, but it stays hidden with its
                    // header.
                    holder.setGone(R.id.ll_time,false)
                }
            }
            holder.setText(R.id.tvNewCardTradeAmt, MoneyUtils.formatAmount(bean.newCardTradeAmt))
            holder.setText(R.id.tv_new_credit_trade_amount,MoneyUtils.formatAmount(bean.newCreditTradeAmount))
            holder.setText(R.id.tv_new_debit_trade_amount,MoneyUtils.formatAmount(bean.newDebitTtadeAmount))
            holder.setText(R.id.tv_new_debit_capTrade_amount,MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
            holder.setText(R.id.tv_new_debit_capTrade_amount,MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
            // Counts get 笔 appended rather than being formatted as money.
            holder.setText(R.id.tv_new_debit_capTrade_num,"${bean.newDebitCapTradeNum}笔")
            holder.setText(R.id.tvNewQrTradeAmt, MoneyUtils.formatAmount(bean.newQrTradeAmt))
            holder.setText(R.id.tvOldCardTradeAmt, MoneyUtils.formatAmount(bean.oldCardTradeAmt))
            holder.setText(R.id.tv_old_credit_trade_amount,MoneyUtils.formatAmount(bean.oldCreditTradeAmount))
            holder.setText(R.id.tv_old_debit_trade_amount,MoneyUtils.formatAmount(bean.oldDebitTtadeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_amount,MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_amount,MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_num,"${bean.oldDebitCapTradeNum}笔")
            holder.setText(R.id.tvOldQrTradeAmt, MoneyUtils.formatAmount(bean.oldQrTradeAmt))
        }
    }

}
