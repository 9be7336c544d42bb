/*
 * Declares no members of its own; it only implements MethodHolder.
 */
package unnamed;

public class GrpcMethodHolder implements MethodHolder {
}
