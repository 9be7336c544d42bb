/*
 * Subclasses supply the RowItem to show at a given index.
 */
package unnamed;

public abstract class RowFactory {
    public abstract RowItem createItem(int index);
}
