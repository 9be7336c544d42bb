/*
 * Task that fans one completion out to many callbacks. Listeners collect in a list under the
 * task's lock, and a single shared completionListener is set as the base callback; on completion
 * it detaches the list and calls each listener with the error and result.
 */
package unnamed;

import java.util.ArrayList;

public class ListenableTask<T> extends BaseTask<T> {
   public ArrayList<Callback2<T>> listeners;
   // Hands the result to every registered listener once, then forgets them.
   public final Callback2<T> completionListener = new Callback2<T>() {
      @Override
      public void onCompleted(Exception e, T result) {
         ArrayList<Callback2<T>> pending;
         // Swapping the list to null under the lock means a concurrent addListener starts a fresh
         // list instead of changing the one being iterated.
         synchronized(ListenableTask.this) {
            ListenableTask<T> task = ListenableTask.this;
            pending = task.listeners;
            task.listeners = null;
         }
         if(pending == null) {
            return;
         }
         // Listeners run outside the lock, so one can register another listener without blocking
         // on this task.
         for(Callback2<T> listener : pending) {
            listener.onCompleted(e, result);
         }
      }
   };

   public ListenableTask() {
   }

   @Override
   public BaseTask setCallback(Callback2<T> callback) {
      return this.addListener(callback);
   }

   public ListenableTask<T> addListener(Callback2<T> callback) {
      synchronized(this) {
         boolean noListeners;
         if(this.listeners == null) {
            noListeners = true;
         } else {
            noListeners = false;
         }

         if(noListeners) {
            this.listeners = new ArrayList<>();
         }

         this.listeners.add(callback);
      }

      // The same shared listener is set on every add, so the base task always reports to the
      // fan-out rather than to a single callback.
      super.setCallback(this.completionListener);
      return this;
   }

   @Override
   public Cancellable whenDone(Callback2<T> callback) {
      return this.addListener(callback);
   }
}
