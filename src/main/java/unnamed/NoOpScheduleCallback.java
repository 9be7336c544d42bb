/*
 * Transport schedule callback that ignores the result, including any exception; one stateless
 * INSTANCE is shared.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public final class NoOpScheduleCallback implements TransportScheduleCallback {

  public static final NoOpScheduleCallback INSTANCE = new NoOpScheduleCallback();

  @Override
  public final void onSchedule(Exception exception) {}
}
