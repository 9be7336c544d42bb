/*
 * Completion handler that keeps the DeleteConfirmListener which created it.
 */
package in.alnovio.eyedpro;

import unnamed.CompletionHandler;

public class DeleteCallback implements CompletionHandler {
    public final DeleteConfirmListener listener;

    public DeleteCallback(DeleteConfirmListener listener) {
        this.listener = listener;
    }
}
