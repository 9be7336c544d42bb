/*
 * Immutable holder for one set of ALTS RPC protocol versions.
 */
package unnamed;

import io.grpc.alts.internal.RpcProtocolVersions;

public class VersionHolder {
   public final RpcProtocolVersions versions;

   public VersionHolder(RpcProtocolVersions versions) {
      this.versions = versions;
   }
}
