/*
 * Forwards every error, with its context unchanged, to the BaseTask given at construction.
 */
package unnamed;

public class DelegatingErrorHandler implements Callback2
{
    public final BaseTask errorReporter;
    
    public DelegatingErrorHandler(BaseTask errorReporter)
    {
        this.errorReporter = errorReporter;
        
    }
    
    @Override
    public void onError(Exception error, Object context)
    {
        errorReporter.report(error, context);
    }
    
}
