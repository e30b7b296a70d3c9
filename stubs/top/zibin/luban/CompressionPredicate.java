// Stand-in for Luban 1.1 (not served by any registry), written for this app.
package top.zibin.luban;

public interface CompressionPredicate {
    /** Whether the file at this path is to be compressed. */
    boolean apply(String path);
}
