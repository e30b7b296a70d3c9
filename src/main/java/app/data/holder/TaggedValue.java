/*
 * Pairs an int tag, given to the constructor, with an untyped payload that stays null until set.
 */
package app.data.holder;

public class TaggedValue {
    public Object payload;
    public int tag;

    public TaggedValue(int tag) {
        this.tag = tag;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
