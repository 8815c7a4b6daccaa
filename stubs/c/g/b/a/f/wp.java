// Replacement for the ads SDK's hash combiner (not served).
package c.g.b.a.f;

public class wp {
    public static int b(int hash, int value) {
        return hash * 31 + value;
    }

    public static int b(int hash, long value) {
        return b(hash, (int) (value ^ (value >>> 32)));
    }
}
