/*
 * Stand-in for a Material circular-reveal class (minified name kept). Nothing calls any member of
 * it; it is here only as the superclass of f.c.b.c.w.e_2.
 */
package f.c.b.c.o;

public class b_2 {
}
