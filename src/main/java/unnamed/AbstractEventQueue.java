/*
 * Abstract queue base type that also acts as a TimeSource, adding no members.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class AbstractEventQueue<E> extends AbstractQueue<E>
        implements TimeSource {

}
