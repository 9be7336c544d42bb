package unnamed;

/**
 * Declares a connection that exposes its session, sends a request for a response, and can be
 * closed.
 */
public interface Connection2 {
  Session getSession();

  void close();

  Response2 send(Request2 request);
}
