/*
 * Sends go to the delegate Connection2, and its Response2 is wrapped in an AddressedResponse that
 * carries the stored address, label and alias. close is passed through to the delegate.
 */
package unnamed;

import java.net.SocketAddress;

/**
 * Wraps a {@link Connection2} and tags each response it creates with a {@link SocketAddress} and two labels.
 */
public class AddressedTransportFactory implements Connection2 {
	public final Connection2 delegate;
	public final SocketAddress address;
	public final String label;
    public final String alias;
    public final Session attributes;

    public AddressedTransportFactory(Connection2 paramh, SocketAddress paramSocketAddress, String paramString, String paramString2, Session paramSession) {
		this.delegate = paramh;
		this.address = paramSocketAddress;
		this.label = paramString;
		this.alias = paramString2;
        this.attributes = paramSession;
    }

    @Override
	public Response2 send(Request2 paramg) {
		Response2 localc = this.delegate.send(paramg);
		return new TransportWrappers.AddressedResponse(this.address, this.label, this.alias, localc);
	}

    @Override
    public Session getSession() {
        // Returns the Session given to the constructor, not one taken from the delegate.
        return this.attributes;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

}
