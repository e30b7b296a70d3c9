/*
 * Binds partner rows with name, avatar, registration date and this month's team trade amount.
 * listType decides how the first row shows vLine and tvTradeAmt.
 */
package com.galbevo.pos.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PartnerInfoBean
import app.config.util.ImageLoader2
import app.config.util.MoneyUtils
import com.galbevo.pos.R

class MyPartnerListAdapter(private var listType: Int) : BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>(R.layout.pos_item_my_partner) {

    override fun convert(helper: BaseViewHolder, item: PartnerInfoBean) {
        // Row 0 under listType 0 passes true for vLine and false for tvTradeAmt, the reverse of
        // every other row. Row 0 under any other listType leaves both as last set.
        if (helper.adapterPosition == 0) {
            if (listType == 0) {
                helper.setGone(R.id.vLine, true)
                helper.setGone(R.id.tvTradeAmt, false)
            }
        } else {
            helper.setGone(R.id.vLine, false)
            helper.setGone(R.id.tvTradeAmt, true)
        }
        helper.setText(R.id.tvTradeAmt, "本月交易额(元)：${MoneyUtils.formatAmount(item.teamMonthTradeAmt)}")
        helper.setText(R.id.tvName, item.buddyName)
        helper.setText(R.id.tvTime, "注册时间: ${item.createDate.substring(0, 10)}")
        var ivUser = helper.getView<ImageView>(R.id.ivUser)
        // The default head drawable is passed in case the avatar cannot be shown.
        ImageLoader2.load(item.avatarImgUrl, ivUser, R.drawable.common_ic_default_head)

    }
}
