// Stand-in for the ads SDK's banner size (an ad service: not rebuilt).
package c.g.b.a.b;

public class d_2 {
    public static final d_2 d = new d_2();
}
