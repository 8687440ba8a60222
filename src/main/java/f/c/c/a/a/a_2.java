package f.c.c.a.a;

import java.util.concurrent.Future;

/**
 * Adds nothing to Future, so an implementation is just a Future.
 */
public interface a_2<V> extends Future<V> {
}
