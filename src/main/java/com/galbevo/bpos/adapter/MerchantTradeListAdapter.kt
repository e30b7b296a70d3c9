/*
 * Binds each TradeListBean to one trade-summary row. convert first sets the time header from
 * dateMode, then fills the new and old card, credit, debit, capped-debit and QR amounts through
 * MoneyUtils.formatAmount. Last, it wires the header so that a tap opens
 * MerchantTradeDetailActivity. dateMode is the only state that binding and the click handler
 * share.
 */
package com.galbevo.bpos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.bpos.ui.merchant.MerchantTradeDetailActivity

import app.config.util.MoneyUtils

class MerchantTradeListAdapter(mode: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.bpos_item_merchant_trade) {

    /**
     * Mode 1 shows a day label, 2 shows a month label and 3 hides the header. Any other value
     * leaves the header's visibility as the recycled view had it. A change only affects rows bound
     * afterwards.
     */
    var dateMode = mode

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder != null) {
            // Throws NullPointerException if the adapter supplies a null item, so the list must
            // never hold null.
            bean!!
            when (dateMode) {
                1 -> {
                    holder.setGone(R.id.rl_time,true)
                    // tradeDate must have at least eight characters: characters 0-3, 4-5 and 6-7
                    // become year, month and day, with 年, 月 and 日 appended. A shorter string
                    // throws StringIndexOutOfBoundsException.
                    holder.setText(R.id.tv_time,"${bean.tradeDate.substring(0,4)}年${bean.tradeDate.substring(4,6)}月${bean.tradeDate.substring(6,8)}日")
                }
                2 -> {
                    holder.setGone(R.id.rl_time,true)
                    // Reads tradeMonth rather than tradeDate, and it needs at least six
                    // characters.
                    holder.setText(R.id.tv_time,"${bean.tradeMonth.substring(0,4)}年${bean.tradeMonth.substring(4,6)}月")
                }
                3 -> {
                    // tv_time is not rewritten here, so a recycled row can keep stale text, but
                    // the hidden header can be neither seen nor tapped.
                    holder.setGone(R.id.rl_time,false)
                }
            }
            holder.setText(R.id.tvNewCardTradeAmt, MoneyUtils.formatAmount(bean.newCardTradeAmt))
            holder.setText(R.id.tv_new_credit_trade_amount,MoneyUtils.formatAmount(bean.newCreditTradeAmount))
            holder.setText(R.id.tv_new_debit_trade_amount,MoneyUtils.formatAmount(bean.newDebitTtadeAmount))
            holder.setText(R.id.tv_new_debit_capTrade_amount,MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
            holder.setText(R.id.tv_new_debit_capTrade_amount,MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
            // Counts are shown raw with 笔 appended, not formatted as money.
            holder.setText(R.id.tv_new_debit_capTrade_num,"${bean.newDebitCapTradeNum}笔")
            holder.setText(R.id.tvNewQrTradeAmt, MoneyUtils.formatAmount(bean.newQrTradeAmt))
            holder.setText(R.id.tvOldCardTradeAmt, MoneyUtils.formatAmount(bean.oldCardTradeAmt))
            holder.setText(R.id.tv_old_credit_trade_amount,MoneyUtils.formatAmount(bean.oldCreditTradeAmount))
            holder.setText(R.id.tv_old_debit_trade_amount,MoneyUtils.formatAmount(bean.oldDebitTtadeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_amount,MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_amount,MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
            holder.setText(R.id.tv_old_debit_capTrade_num,"${bean.oldDebitCapTradeNum}笔")
            holder.setText(R.id.tvOldQrTradeAmt, MoneyUtils.formatAmount(bean.oldQrTradeAmt))

            // Each bind replaces the previous listener, so a recycled row never opens an older
            // item. dateMode is read at tap time, so the detail screen receives the current value
            // as "type", not the one used when the row was bound.
            holder.getView<RelativeLayout>(R.id.rl_time).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
                    intent.putExtra("type",dateMode)
                    intent.putExtra("tradeDate",bean.tradeDate)
                    mContext.startActivity(intent)
                }
            })
        }
    }
}
