package unnamed;

/**
 * A provider that always returns {@link ObjectType} as its object type.
 */
public class ClassTypeProvider extends AbstractTypeSource implements Provider2
{
    /**
     * Shared instance; getObjectType always returns the same class.
     */
    public final static ClassTypeProvider INSTANCE = new ClassTypeProvider();
    
    @Override
    public Class<?> getObjectType ()
    {
        return ObjectType.class;
    }
}
