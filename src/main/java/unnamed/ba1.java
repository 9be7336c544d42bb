/*
 * Listens to stream events for the distributor it wraps and keeps a bounded queue, plus an id map,
 * of states whose stream reference was cleared. When a stream with the same id reappears, c takes
 * its state out of both and reattaches the stream. Bit 0x4 of a state's n field decides eviction
 * order when the queue is full.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Stream;

import java.util.ArrayList;

public class ba1 extends a91 {
  public final ca1 a;
  
  public ba1(ca1 distributor) {
    this.a = distributor;
  }
  
  @Override
  public void b(Http2Stream stream) {
    ca1.b state = ca1.d(this.a, stream);
    state.a = null;
    // A limit h of 0 keeps nothing: the state is handed straight to b.e.
    if (this.a.h == 0) {
      state.b.e(state);
      return;
    } 
    // Full queue: compare with the head. An unflagged head ranks the new state lower; otherwise
    // lower g, then higher e, ranks lower. Example: head g 5, new g 3 gives order -2, so the head
    // is evicted and the new state kept.
    if (this.a.d_3.size() == this.a.h) {
      ca1.b head = this.a.d_3.peek();
      boolean headFlagged = (head.n & 0x4) != 0;
      boolean flagged = (state.n & 0x4) != 0;
      int order;
      if (headFlagged != flagged) {
        order = headFlagged ? -1 : 1;
      } else {
        int diff = state.g - head.g;
        order = (diff == 0) ? (head.e - state.e) : diff;
      } 
      if (order >= 0) {
        state.b.e(state);
        return;
      } 
      this.a.d_3.poll();
      head.b.e(head);
      this.a.c_3.remove(head.e);
    } 
    this.a.d_3.add(state);
    this.a.c_3.g(state.e, state);
  }
  
  @Override
  public void c(Http2Stream stream) {
    b81.e defaultStream = (b81.e) stream;
    ca1.b state = this.a.c_3.remove(defaultStream.a);
    if (state == null) {
      // With no retained state, a fresh one with third argument 0 is built and its resulting
      // events are sent through f.
      state = this.a.new b(defaultStream.a, stream, 0);
      ArrayList<ca1.a> events = new ArrayList<>(1);
      this.a.f.g(null, state, false, events);
      this.a.f(events);
    } else {
      this.a.d_3.c0(state);
      state.a = stream;
    } 
    int ordinal = defaultStream.c.ordinal();
    // Enum ordinals 1 and 2 set flag 0x4, which affects eviction ranking in b.
    if (ordinal == 1 || ordinal == 2) {
      state.n |= 0x4;
    } 
    defaultStream.d(this.a.b, state);
  }
  
  @Override
  public void e(Http2Stream stream) {
    ca1.b state = ca1.d(this.a, stream);
    state.i(0, false);
    state.a = null;
  }
  
  @Override
  public void f(Http2Stream stream) {
    ca1.d(this.a, stream).n |= 0x4;
  }
}
