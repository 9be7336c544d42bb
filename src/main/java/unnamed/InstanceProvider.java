/*
 * Creates one DefaultProvidedService on the first getInstance call; synchronization makes
 * concurrent first calls get the same instance.
 */
package unnamed;

public class InstanceProvider {
    public static ProvidedService instance;

    public static synchronized ProvidedService getInstance() {
        if (InstanceProvider.instance == null) {
            InstanceProvider.instance = new DefaultProvidedService();
        }

        return InstanceProvider.instance;
    }
}
