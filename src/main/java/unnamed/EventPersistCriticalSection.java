/*
 * Wraps a scheduler, transport context and event as a synchronization-guard critical section. When
 * the guard runs it, the section passes the context and event to the scheduler's a method.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventPersistCriticalSection implements SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;

    public final TransportContext transportContext;
    public final EventInternal event;

    public EventPersistCriticalSection(
            DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.a(transportContext, event);
        // The section only has a side effect, so the guard always receives null as its result.
        return null;
    }
}
