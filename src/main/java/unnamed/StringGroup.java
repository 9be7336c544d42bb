/*
 * Plain holder of four public, mutable string fields with no behaviour.
 */
package unnamed;

public class StringGroup {
    public String fourth;
    public String second;
    public String third;
    public String first;
}
