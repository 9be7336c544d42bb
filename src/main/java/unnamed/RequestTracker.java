package unnamed;

import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds weakly referenced request targets, a list of pending ones and a paused flag.
 */
public class RequestTracker {
  /**
   * Weak keys let a target drop out of the set once nothing else references it. The pending list
   * holds strong references.
   */
  public final Set<Request> targets =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  public final List<Request> pendingRequests = new ArrayList<>();

  public boolean isPaused;

}
