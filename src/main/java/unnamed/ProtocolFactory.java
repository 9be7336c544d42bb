/*
 * Factory contract that builds an encoder and a decoder, each from its own options object plus a
 * flag.
 */
package unnamed;

public interface ProtocolFactory {
   TaskQueue newEncoder(EncoderOptions options, boolean flag);

   Decoder newDecoder(DecoderOptions options, boolean flag);
}
