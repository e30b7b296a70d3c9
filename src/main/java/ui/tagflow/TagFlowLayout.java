package ui.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A TagFlowLayout2 whose tags come from a {@link TagAdapter} and can be selected by tapping. Each
 * tag view is wrapped in a {@link TagView}, whose checked state is the selection; the adapter's
 * onSelected/onUnselected restyle the tag. At most maxSelectCount tags are selected (-1: no
 * limit); with a limit of 1 a tap on another tag moves the selection.
 */
public class TagFlowLayout extends TagFlowLayout2 implements TagAdapter.OnDataChangedListener {

    @SuppressWarnings("rawtypes")
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("rawtypes")
    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    /**
     * Lowering the limit below the current number of selected tags clears the selection.
     */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && selected.size() > count) {
            for (int position : selected) {
                setChecked(position, false);
            }
            selected.clear();
        }
        maxSelectCount = count;
    }

    /** Positions of the selected tags (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /**
     * Rebuilds every tag from the adapter. The selection starts again from the adapter's selected
     * positions and the items it reports through isSelectable.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            TagView container = new TagView(getContext());
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = dp(5);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // State-list drawables inside the tag follow the container's checked state.
            tag.setDuplicateParentStateEnabled(true);
            container.addView(tag);
            addView(container);

            if (adapter.getSelectedPositions().contains(i) || adapter.isSelectable(i, item)) {
                selected.add(i);
                setChecked(i, true);
            }

            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            setChecked(position, false);
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            setChecked(previous, false);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        setChecked(position, true);
    }

    private void setChecked(int position, boolean checked) {
        TagView container = (TagView) getChildAt(position);
        container.setChecked(checked);
        if (checked) {
            adapter.onSelected(position, container.getTagView());
        } else {
            adapter.onUnselected(position, container.getTagView());
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
