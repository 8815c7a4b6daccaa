// Stand-in for the ads SDK's ad listener (an ad service: not rebuilt).
package c.g.b.a.b;

public abstract class a_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void d() {
    }
}
