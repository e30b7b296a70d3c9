/*
 * Binds home-screen icon tiles and, in mode 1, caps the shown list at eight tiles by keeping seven
 * and appending a synthetic "更多" tile marked with property -1. setNewData stores the full list in
 * icons first, and the synthetic tile's click passes icons to AllClassifyActivity, or sends the
 * user to name verification when the saved REAL_FLAG is 0. Normal tiles install their own click
 * handler that forwards to the adapter's item click listener.
 */
package com.galbevo.rxpay.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.IconInfoBean;
import com.galbevo.rxpay.ui.main.AllClassifyActivity;
import com.galbevo.rxpay.ui.my.VerifyNameBeforeActivity;

import app.config.util.ImageLoader2;
import app.config.util.SpUtils;
import app.config.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeIconBottomAdapter extends BaseQuickAdapter<IconInfoBean, BaseViewHolder> {

    /**
     * Holds the full list from the last setNewData in mode 1; mode 0 never fills it.
     */
    public ArrayList<IconInfoBean> icons = new ArrayList<>();
    /**
     * 模式 1更多模式 0正常模式
     */
    public int mode;

    public HomeIconBottomAdapter(int mode) {
        super(R.layout.layout_icon_item_bottom);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, IconInfoBean item) {

        ImageView ivIconLogo = helper.getView(R.id.iv_icon_logo);
        // property -1 marks the tile created in setNewData.
        if (item.getProperty() == -1) {
            ivIconLogo.setImageResource(R.drawable.ic_more_home);
            helper.setText(R.id.tv_icon_name, "更多");
            // Listeners are reassigned on every bind because recycled views may move between the
            // more tile and normal tiles.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing REAL_FLAG reads as 0, so users without a saved flag go to
                    // verification, along with a toast asking them to verify their real name
                    // first.
                    if (SpUtils.getInt("REAL_FLAG", 0) == 0) {
                        Intent intent = new Intent(mContext, VerifyNameBeforeActivity.class);
                        mContext.startActivity(intent);
                        ToastUtils.show("为了保障您的权益请先实名认证");
                    } else {
                        Intent intent = new Intent(mContext, AllClassifyActivity.class);
                        intent.putExtra(AllClassifyActivity.Companion.getICON_DATA(), icons);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            ImageLoader2.load(item.getIconUrl(), ivIconLogo);
            String noticeFlagMsg = item.getNoticeFlagMsg();
            if (TextUtils.isEmpty(noticeFlagMsg)) {
                helper.setVisible(R.id.tv_icon_task, false);
            } else {
                helper.setVisible(R.id.tv_icon_task, true);
                helper.setText(R.id.tv_icon_task, noticeFlagMsg);
            }
            helper.setText(R.id.tv_icon_name, item.getIconName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = getOnItemClickListener();
                    int position = helper.getLayoutPosition();
                    if (listener != null && position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                        // The layout position counts header views, so subtracting
                        // getHeaderLayoutCount gives the index into the data list; NO_POSITION is
                        // skipped for rows not currently laid out.
                        listener.onItemClick(HomeIconBottomAdapter.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
    }

    @Override
    public void setNewData(List<IconInfoBean> data) {
        if (mode == 1) {
            icons.clear();
            icons.addAll(data);
            // For example, 10 icons show as icons 0–6 plus the more tile, while exactly 8 are
            // shown unchanged.
            if (data.size() > 8) {
                data = data.subList(0, 7);
                IconInfoBean bean = new IconInfoBean();
                bean.setProperty(-1);
                data.add(bean);
            }
        }
        super.setNewData(data);
    }
}
