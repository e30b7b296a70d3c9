/*
 * Mutable box around one int offset, updated in place by holders.
 */
package app.data.holder;

public class Offset {
    public int value;

    public Offset(int value) {
        this.value = value;
    }
}
