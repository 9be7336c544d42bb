/*
 * Deferred call that, when executed, asks the owning dispatcher to dispatch one stream event with
 * the given iterator. The iterator is shared with whoever created the task, so any elements
 * consumed before execute runs are skipped.
 */
package unnamed;

import java.util.Iterator;

public class IteratorDispatchTask implements EventDispatch.Executable {
   public final EventDispatch.Dispatcher owner;
   public final EventDispatch.StreamEvent entry;
   public final Iterator iterator;

   public IteratorDispatchTask(EventDispatch.Dispatcher owner, EventDispatch.StreamEvent entry, Iterator iterator) {
      this.owner = owner;
      this.entry = entry;
      this.iterator = iterator;
   }

   @Override
   public void execute() {
      this.owner.dispatch(this.entry, this.iterator);
   }
}
