package f.c.b.c.w;

/**
 * Adds no members and behaves exactly like its superclass.
 */
public class e_2 extends f.c.b.c.o.b_2 {
}
