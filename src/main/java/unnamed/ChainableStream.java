/*
 * Combines StatefulHolder and StreamLink and adds two methods that each return another
 * ChainableStream.
 */
package unnamed;

public interface ChainableStream extends StatefulHolder, StreamLink {

	ChainableStream nextChain();
	
	ChainableStream copyChain();
	
}
