/*
 * Binds system messages in two layouts chosen by itemType: types 1 and 2 share item_sysmsg, which
 * can show a large picture, and type 3 uses item_rxmsg_larget. Both branches fill in the title,
 * summary, unread marker and a date cut from createTime.
 */
package com.galbevo.rxpay.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.config.util.ImageLoader2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.SysMsgBean

class MsgSysAdapter(list: List<SysMsgBean>) : BaseMultiItemQuickAdapter<SysMsgBean, BaseViewHolder>(list) {
    init {
        addItemType(3, R.layout.item_rxmsg_larget)
        addItemType(1, R.layout.item_sysmsg)
        addItemType(2, R.layout.item_sysmsg)
    }

    override fun convert(holder: BaseViewHolder?, bean: SysMsgBean?) {
        // A view type other than 1, 2 or 3 leaves the row unbound.
        when (holder?.itemViewType) {
            1, 2 -> {

                // An empty recImage hides both the picture and its label; otherwise both are shown
                // and the image is loaded into iv_large.
                if (TextUtils.isEmpty(bean!!.recImage)) {
                    holder!!.setGone(R.id.tv_large, false)
                    holder.setGone(R.id.iv_large, false)
                } else {
                    holder!!.setGone(R.id.tv_large, true)
                    holder.setGone(R.id.iv_large, true)
                    ImageLoader2.loadWithSize(bean!!.recImage, holder.getView<ImageView>(R.id.iv_large), 4)
                }


                holder!!.setText(R.id.tv_title, bean!!.title)
                holder.setText(R.id.tv_content, bean.summary)
                /**
                 * 判断是否已读的标识
                 */
                if (bean!!.isRead == 0)
                    holder.setGone(R.id.iv_unread, true)
                else
                    holder.setGone(R.id.iv_unread, false)

                // Keeps the first ten characters of createTime, so it must hold at least ten or
                // substring throws.
                val create = bean.createTime
                val substring = create.substring(0, 10)
                holder.setText(R.id.tv_date, substring)
            }
            3 -> {
                holder!!.setText(R.id.tv_title, bean!!.title)
                holder.setText(R.id.tv_desc, bean.summary)

                // An isRead of 0 shows the unread marker; any other value hides it.
                if (bean!!.isRead == 0)
                    holder.setGone(R.id.iv_unread, true)
                else
                    holder.setGone(R.id.iv_unread, false)

                val create = bean.createTime
                val substring = create.substring(0, 10)
                holder.setText(R.id.tv_date, substring)
            }

        }

    }

}
