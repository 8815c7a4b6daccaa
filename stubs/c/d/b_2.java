// Replacement for an internet availability checker's listener (not served).
package c.d;

public interface b_2 {
    void a(boolean connected);
}
