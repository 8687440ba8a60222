package f.c.b.c.w;

/**
 * Adds no members and behaves exactly like its superclass.
 */
public class d_2 extends f.c.b.c.o.d.a_2 {
}
