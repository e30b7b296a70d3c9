/*
 * Binds each TradeListBean to one merchant trade summary row. A time heading is formatted
 * according to displayType from tradeDate or tradeMonth. Card, credit, debit, capped-debit and QR
 * amounts go through MoneyUtils, and the capped-debit count gets a unit suffix. Tapping the time
 * row opens MerchantTradeDetailActivity with the display type and raw trade date.
 */
package com.galbevo.mpos.adapter

import android.content.Intent
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TradeListBean
import com.galbevo.mpos.ui.merchant.MerchantTradeDetailActivity

import app.config.util.MoneyUtils

/**
 * The constructor value is copied into a mutable property, so changing displayType later affects
 * only rows bound after the change.
 */
class MerchantTradeListAdapter(displayType: Int) :
    BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.mpos_item_merchant_trade) {

    // 1 shows the day, 2 the month, 3 hides the time row
    var displayType: Int = 1

    init {
        this.displayType = displayType

    }

    /**
     * A null holder skips binding entirely, while a null bean throws NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, bean: TradeListBean?) {
        if (helper != null) {
            bean ?: throw NullPointerException()
            // setGone with true makes the time row visible and with false removes it; any type
            // other than 1 to 3 leaves the row as the recycled view had it.
            when (displayType) {
                1 -> {
                    helper.setGone(R.id.rl_time, true)
                    // tradeDate needs at least eight characters, read as year (0 to 3), month (4
                    // to 5) and day (6 to 7); a shorter string throws
                    // StringIndexOutOfBoundsException.
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeDate.substring(0, 4) + "年" + bean.tradeDate.substring(4, 6) + "月" + bean.tradeDate.substring(6, 8) + "日"
                    )

                }
                2 -> {
                    helper.setGone(R.id.rl_time, true)
                    // tradeMonth needs at least six characters, read as year then month.
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeMonth.substring(0, 4) + "年" + bean.tradeMonth.substring(4, 6) + "月"
                    )

                }
                3 -> {
                    helper.setGone(R.id.rl_time, false)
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
            // The listener is set again on every bind so the tap uses this position's bean.
            helper.getView<RelativeLayout>(R.id.rl_time)
                .setOnClickListener {
                    val intent =
                        Intent(mContext, MerchantTradeDetailActivity::class.java)
                    intent.putExtra("type", displayType)
                    // tradeDate is sent for every display type, including month mode.
                    intent.putExtra("tradeDate", bean.tradeDate)
                    mContext.startActivity(intent)
                }
        }
    }
}
