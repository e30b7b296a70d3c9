/*
 * Binds TradeListBean rows for the merchant trade list, with a day or month header chosen by mode
 * and formatted new and old trade amounts. Tapping the time row opens MerchantTradeDetailActivity
 * with the current mode and the row's trade date.
 */
package com.galbevo.dpos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.dpos.R
import com.galbevo.dpos.entity.TradeListBean
import com.galbevo.dpos.ui.merchant.MerchantTradeDetailActivity

import app.config.util.MoneyUtils

class MerchantTradeListAdapter(mode : Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.dpos_item_merchant_trade) {

    var mode = 1 //1按天  2按月 3 不显示时间
        set(value) {
            field = value
        }

    /**
     * Copies the constructor argument over the default of 1. Values 1, 2 and 3 select a day
     * header, a month header or no header.
     */
    init {
        this.mode = mode
    }
    /**
     * 按天 按月  安照月份
     */
    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper ?: return
        item!!
        // Mode 1 reads tradeDate and mode 2 reads tradeMonth at fixed positions, so they need at
        // least 8 and 6 characters or substring throws. Characters 0–4, 4–6 and 6–8 become year,
        // month and day before 年, 月 and 日. Mode 3 passes false to setGone, which hides the time
        // row.
        when (mode) {
            1 -> {
                helper.setGone(R.id.rl_time, true)
                helper.setText(R.id.tv_time, "${item.tradeDate.substring(0,4)}年${item.tradeDate.substring(4,6)}月${item.tradeDate.substring(6,8)}日")
            }
            2 -> {
                helper.setGone(R.id.rl_time, true)
                helper.setText(R.id.tv_time, "${item.tradeMonth.substring(0,4)}年${item.tradeMonth.substring(4,6)}月")
            }
            3 -> {
                helper.setGone(R.id.rl_time, false)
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

        // A new listener is set on every bind, so a recycled holder always opens the item it
        // currently shows.
        helper.getView<RelativeLayout>(R.id.rl_time).setOnClickListener(TradeDetailClickListener(item,helper,this,item))




    }

    /**
     * "type" carries the adapter's mode at click time. "tradeDate" is sent in every mode,
     * including mode 2.
     */
    class TradeDetailClickListener  (private val item: TradeListBean,private val helper: BaseViewHolder, private val adapter: MerchantTradeListAdapter, private val data: TradeListBean) : View.OnClickListener {
        override fun onClick(v: View) {
                    val intent = Intent(adapter.mContext, MerchantTradeDetailActivity::class.java)
                    intent.putExtra("type", adapter.mode)
                    intent.putExtra("tradeDate", item.tradeDate)
                    adapter.mContext.startActivity(intent)
        }
    }


}
