/*
 * Mutable box around one int that callers can share and update.
 */
package app.data.holder;

public class Index {
    public int value;

    public Index(int value) {
        this.value = value;
    }
}
