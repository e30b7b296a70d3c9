/*
 * Shows one question per item_problem_d row; the mode passed at construction decides whether the
 * text is prefixed with a number.
 */
package com.galbevo.rxpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.ProblemListBean;

public final class ProblemListAdapter extends BaseQuickAdapter<ProblemListBean, BaseViewHolder> {
    // 0: plain question text, otherwise the text is prefixed with its 1-based position
    public int numberingMode;

    public ProblemListAdapter(int mode) {
        super(R.layout.item_problem_d);
        numberingMode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, ProblemListBean bean) {

        // The mode is read on every bind, so a change to the public field only affects rows bound
        // after the change.
        if (numberingMode == 0) {
            if (holder != null) {
                holder.setText(R.id.tvProblem, bean.getQDetail());
            }
        } else {
            if (holder != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // The adapter position starts at 0, so the third row reads "3", then two spaces,
                // then the question text.
                stringBuilder.append(holder.getAdapterPosition() + 1);
                stringBuilder.append("  ");
                stringBuilder.append(bean.getQDetail());
                holder.setText(R.id.tvProblem, stringBuilder.toString());
            }
        }

    }
}
