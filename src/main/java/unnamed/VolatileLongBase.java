/*
 * Queue base that adds one long field, h, read and written through Unsafe at an offset looked up
 * once in the static initializer. Reads are volatile, while writes are ordered stores that cost
 * less than a volatile write.
 */
package unnamed;

public abstract class VolatileLongBase<E> extends ArrayBackedQueueBase<E>
{
    public static final long valueOffset;

    static
    {
        try
        {
            // The field is looked up by its name "h"
            valueOffset = UnsafeAccess.UNSAFE.objectFieldOffset(VolatileLongBase.class.getDeclaredField("h"));
        }
        catch( NoSuchFieldException e )
        {
            throw new RuntimeException( e );
        }
    }


    public long h;

    public VolatileLongBase( int capacity )
    {
        super( capacity );
    }

    @Override
    public final long getValue()
    {
        return UnsafeAccess.UNSAFE.getLongVolatile( this, valueOffset );
    }

    public void setValue( long newValue )
    {
        UnsafeAccess.UNSAFE.putOrderedLong( this, valueOffset, newValue );
    }

}
