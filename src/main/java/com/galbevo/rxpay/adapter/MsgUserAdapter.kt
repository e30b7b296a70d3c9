/*
 * Binds user messages in two layouts chosen by itemType: types 1, 2 and 4 share item_sysmsg and
 * type 3 uses item_rxmsg_larget; any other type binds nothing. Both branches fill in the title,
 * content, an unread marker and a date cut from createTime.
 */
package com.galbevo.rxpay.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.config.util.ImageLoader2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.UserMsgBean

class MsgUserAdapter(list: List<UserMsgBean>) : BaseMultiItemQuickAdapter<UserMsgBean, BaseViewHolder>(list) {

    init {
        addItemType(3, R.layout.item_rxmsg_larget)
        addItemType(1, R.layout.item_sysmsg)
        addItemType(2, R.layout.item_sysmsg)
        addItemType(4, R.layout.item_sysmsg)
    }

    override fun convert(helper: BaseViewHolder, item: UserMsgBean) {

        when (helper.itemViewType) {
            1, 2, 4 -> {

                // An empty recImage hides the picture and its label; otherwise both are shown and
                // the image is loaded into iv_large.
                if (TextUtils.isEmpty(item.recImage)) {
                    helper.setGone(R.id.tv_large, false)
                    helper.setGone(R.id.iv_large, false)
                } else {
                    helper.setGone(R.id.tv_large, true)
                    helper.setGone(R.id.iv_large, true)
                    ImageLoader2.loadWithSize(item.recImage, helper.getView<ImageView>(R.id.iv_large), 4)
                }

                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_content, item.content)
                // Only an isRead of 0 shows the unread marker.
                if (item.isRead == 0)
                    helper.setGone(R.id.iv_unread, true)
                else
                    helper.setGone(R.id.iv_unread, false)

                // substring(0, 10) needs createTime to be at least ten characters long or it
                // throws.
                val create = item.createTime
                val substring = create.substring(0, 10)
                helper.setText(R.id.tv_date, substring)
            }
            3 -> {
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_desc, item.content)

                if (item.isRead == 0)
                    helper.setGone(R.id.iv_unread, true)
                else
                    helper.setGone(R.id.iv_unread, false)

                // The same ten-character date rule applies here as in the other branch.
                val create = item.createTime
                val substring = create.substring(0, 10)
                helper.setText(R.id.tv_date, substring)
            }
        }
    }

}
