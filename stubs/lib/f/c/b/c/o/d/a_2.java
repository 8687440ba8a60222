/*
 * Stand-in for a Material circular-reveal class (minified name kept). Nothing calls any member of
 * it; it is here only as the superclass of f.c.b.c.w.d_2.
 */
package f.c.b.c.o.d;

public class a_2 {
}
