/*
 * Runnable that hands two tasks to a scheduler: enqueueFirst with first, then enqueueLast with
 * second.
 */
package unnamed;

public class DispatchRunnable implements Runnable {
   public final Scheduler target;
   public final Task first;
   public final Task second;

   public DispatchRunnable(Scheduler target, Task first, Task second) {
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public void run() {
      // The order is fixed: first is handed over before second, on whichever thread runs this.
      this.target.enqueueFirst(this.first);
      this.target.enqueueLast(this.second);
   }
}
