/*
 * Holds two untyped values, fixed once at construction.
 */
package unnamed;

/** First and second member. */
public class Pair
{
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
