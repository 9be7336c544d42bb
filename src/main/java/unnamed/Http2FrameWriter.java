/*
 * Contract for a writer that emits HTTP/2 frames for a connection and its streams. It has a flush
 * operation for pushing out written frames, and it inherits close from Closeable.
 */
package unnamed;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Header;

import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public abstract interface Http2FrameWriter extends Closeable {
	abstract public void connectionPreface() throws IOException;

	abstract public void applySettings(FlagSet settings) throws IOException;

	abstract public void ackSettings(FlagSet settings) throws IOException;

	abstract public void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

	/**
	 * HTTP/2 limits a window increment to 1 through 2^31-1, though the parameter is a long.
	 */
	abstract public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
	abstract public void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException;
	/**
	 * lastGoodStreamId is the highest peer stream taken as processed; debugData is optional
	 * diagnostic bytes carried in the GOAWAY frame.
	 */
	abstract public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;
	/**
	 * The two ints form the 8-byte opaque ping payload; ack marks a reply to a received ping.
	 */
	abstract public void ping(boolean ack, int payload1, int payload2) throws IOException;
	abstract public void rstStream(int streamId, ErrorCode errorCode) throws IOException;

	abstract public void flush() throws IOException;
	abstract public int maxDataLength();
}
