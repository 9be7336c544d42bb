/*
 * Result callback that ignores every result it receives.
 */
package unnamed;

public class NoOpHandler
        implements ResultCallback
{

    public NoOpHandler()
    {
    }

    @Override
    public void onResult(CallbackRequest<?> request, CallbackResult result)
    {
    }
}
