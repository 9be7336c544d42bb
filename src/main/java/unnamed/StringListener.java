/*
 * Callback contract extending BaseListener with one method that receives a String value.
 */
package unnamed;

public interface StringListener extends BaseListener {
    void accept(String value);
}
