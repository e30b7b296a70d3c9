/*
 * Pairs an int value with a mutable count that starts at zero.
 */
package util.pair;

public class PairHolder {
    public int value;
    public int count;

    public PairHolder(int value) {
        this.value = value;
    }
}
