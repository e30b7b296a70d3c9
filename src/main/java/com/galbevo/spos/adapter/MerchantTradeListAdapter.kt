/*
 * Binds each TradeListBean to one spos_item_merchant_trade row, with a date header, new and old
 * trade amounts and counts, and a tap on the header that opens MerchantTradeDetailActivity.
 * dateType picks which date field fills the header, or hides the header. The base adapter calls
 * convert once per bound row, so a change to dateType only shows on rows bound after it.
 */
package com.galbevo.spos.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.spos.R
import com.galbevo.spos.entity.TradeListBean
import com.galbevo.spos.ui.merchant.MerchantTradeDetailActivity
import app.config.util.MoneyUtils

class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.spos_item_merchant_trade) {

    var dateType = type

    override fun convert(holder: BaseViewHolder?, item: TradeListBean?) {
        if (holder == null) return
        // A null item throws NullPointerException here instead of leaving the row blank.
        val bean = item!!
        // Any value other than 1, 2 or 3 matches no branch, so rl_time and tv_time keep whatever
        // the recycled view last showed.
        when (dateType) {
            1 -> {
                // With this library's setGone, true makes the view visible and false makes it
                // gone.
                holder.setGone(R.id.rl_time, true)
                // tradeDate needs at least 8 characters in YYYYMMDD form; the slices 0–4, 4–6 and
                // 6–8 turn it into YYYY年MM月DD日, and a shorter string throws
                // StringIndexOutOfBoundsException.
                holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}年${bean.tradeDate.substring(4, 6)}月${bean.tradeDate.substring(6, 8)}日")
            }
            2 -> {
                holder.setGone(R.id.rl_time, true)
                // tradeMonth needs at least 6 characters, YYYYMM, and renders as YYYY年MM月.
                holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}年${bean.tradeMonth.substring(4, 6)}月")
            }
            3 -> {
                // Neither date field is read, and with the header gone its click listener can't be
                // reached.
                holder.setGone(R.id.rl_time, false)
            }
        }

        holder.setText(R.id.tvNewCardTradeAmt, MoneyUtils.formatAmount(bean.newCardTradeAmt))

        holder.setText(R.id.tv_new_credit_trade_amount, MoneyUtils.formatAmount(bean.newCreditTradeAmount))
        holder.setText(R.id.tv_new_debit_trade_amount, MoneyUtils.formatAmount(bean.newDebitTtadeAmount))

        holder.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
        holder.setText(R.id.tv_new_debit_capTrade_amount, MoneyUtils.formatAmount(bean.newDebitCapTradeAmount))
        // Counts are printed raw with a 笔 suffix, not passed through MoneyUtils.
        holder.setText(R.id.tv_new_debit_capTrade_num, "${bean.newDebitCapTradeNum}笔")

        holder.setText(R.id.tvNewQrTradeAmt, MoneyUtils.formatAmount(bean.newQrTradeAmt))
        //old
        holder.setText(R.id.tvOldCardTradeAmt, MoneyUtils.formatAmount(bean.oldCardTradeAmt))
        holder.setText(R.id.tv_old_credit_trade_amount, MoneyUtils.formatAmount(bean.oldCreditTradeAmount))
        holder.setText(R.id.tv_old_debit_trade_amount, MoneyUtils.formatAmount(bean.oldDebitTtadeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_amount, MoneyUtils.formatAmount(bean.oldDebitCapTradeAmount))
        holder.setText(R.id.tv_old_debit_capTrade_num, "${bean.oldDebitCapTradeNum}笔")
        holder.setText(R.id.tvOldQrTradeAmt, MoneyUtils.formatAmount(bean.oldQrTradeAmt))


        // Each bind sets a new listener that replaces the previous item's, so the lambda captures
        // this row's bean. tradeDate is sent even when dateType is 2, where the header shows
        // tradeMonth.
        holder.getView<RelativeLayout>(R.id.rl_time).setOnClickListener {
            val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
            intent.putExtra("type", dateType)
            intent.putExtra("tradeDate", bean.tradeDate)
            mContext.startActivity(intent)
        }

    }
}
