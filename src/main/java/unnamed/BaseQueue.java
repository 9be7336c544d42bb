/*
 * Abstract queue base that is also a TimeSource; it declares no members.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class BaseQueue<E> extends AbstractQueue<E> implements TimeSource {
}
