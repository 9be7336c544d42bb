package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIteratorFactory
{
    // Returns the bundled service implementations in place of a ServiceLoader lookup.
    public static Iterator createIterator()
    {
        try
        {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        }
        catch (final Throwable t)
        {
            // Any construction failure is rethrown as ServiceConfigurationError with its cause
            // kept, matching how a failed ServiceLoader lookup reports errors.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

}
