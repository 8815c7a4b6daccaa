// Replacement for the bottom tab bar's selection listener (not served).
package c.e;

public interface b_2 {
    void a(int id);
}
