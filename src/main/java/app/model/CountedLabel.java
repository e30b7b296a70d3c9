package app.model;

/**
 * EventBus event of the merchant search: count is the tab index the search is for, label the
 * text searched for.
 */
public class CountedLabel {

    private int count;
    private String label;

    public CountedLabel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
