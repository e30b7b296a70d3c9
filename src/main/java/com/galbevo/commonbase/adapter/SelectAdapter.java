package com.galbevo.commonbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.R;

/**
 * Rows of the bottom select list: one centred line of text per option.
 */
public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectAdapter() {
        super(R.layout.common_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_select_item, item);
    }
}
