package c.j.a;

/**
 * Constructor ignores its argument, so no reference to the owner is kept.
 */
public final class a_2$g$a extends b.v.b.a_2.a_3 {
    public a_2$g$a(c_2 owner) {
    }

}
