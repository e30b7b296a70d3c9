/*
 * Adapter base for TagFlowLayout2. Subclasses build one view per item and handle onSelected and
 * onUnselected. The base holds the item list and a single change listener, which notifyDataChanged
 * triggers.
 */
package ui.tagflow;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    public List<T> data;
    public OnDataChangedListener flowLayout;
    @Deprecated
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list and an index below
        // getCount.
        return this.data == null ? 0 : this.data.size();
    }

    public T getItem(int position) {
        return this.data.get(position);
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Deprecated
    public void setSelectedPositions(Set<Integer> selectedPositions) {
        // The set is refilled in place rather than reassigned, so references obtained from
        // getSelectedPositions see the new contents. A null argument just clears it before the
        // listener is notified.
        this.selectedPositions.clear();
        if (selectedPositions != null) {
            this.selectedPositions.addAll(selectedPositions);
        }
        notifyDataChanged();
    }

    @Deprecated
    public void setSelectedPositionsArray(int... selectedPositions) {
        Set<Integer> set = new HashSet<>();
        for (int i : selectedPositions) {
            set.add(i);
        }
        setSelectedPositions(set);
    }

    public abstract View getView(TagFlowLayout2 parent, int position, T t);

    public boolean isSelectable(int position, T item) {
        return false;
    }

    public abstract void onSelected(int position, View view);

    public abstract void onUnselected(int position, View view);

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        flowLayout = listener;
    }

    public void notifyDataChanged() {
        if (flowLayout != null) {
            flowLayout.onChanged();
        }
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
