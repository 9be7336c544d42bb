/*
 * Stream whose length is taken from the seen field cast to SizedStream, so seen must be one.
 */
package unnamed;

public class SizedStream implements Stream {
    public Stream seen;
    public Owner body;

    @Override
    public int length() {
        return ((SizedStream)this.seen).length();
    }

    @Override
    public void write(Request2 headers, Sink sink, Buffer2 listener) {
        throw null;
    }
}
