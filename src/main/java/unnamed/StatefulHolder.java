/*
 * A ResponseSource that also exposes a Record through getRecord.
 */
package unnamed;

public interface StatefulHolder extends ResponseSource {
    Record getRecord();
}
