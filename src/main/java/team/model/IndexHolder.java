/*
 * Mutable holder for one int index, set at construction or later.
 */
package team.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public IndexHolder() {
    }
}
