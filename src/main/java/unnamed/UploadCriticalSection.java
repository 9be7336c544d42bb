/*
 * Critical section handed to the transport runtime's SynchronizationGuard. execute calls
 * uploader.c with the stored transport context and attempt number and returns null, so the guarded
 * work gives back no value.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
  public final Uploader uploader;
  public final TransportContext transportContext;
  /**
   * Passed to uploader.c as received; this class does not check or change it.
   */
  public final int attemptNumber;

  public UploadCriticalSection(
      Uploader uploader, TransportContext transportContext, int attemptNumber) {
    this.uploader = uploader;
    this.transportContext = transportContext;
    this.attemptNumber = attemptNumber;
  }

  @Override
  public final Object execute() {
    uploader.c(transportContext, attemptNumber);
    return null;
  }
}
