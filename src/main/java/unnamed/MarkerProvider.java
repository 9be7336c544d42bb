/*
 * Shared singleton type source that reports Marker2 as its type.
 */
package unnamed;

public class MarkerProvider extends AbstractTypeSource implements Provider2 {

    public static final MarkerProvider INSTANCE = new MarkerProvider();

    @Override
    public Class<?> getType() {
        return Marker2.class;
    }

}
