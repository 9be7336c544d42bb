/*
 * FunctionWrapper subtype built from a BiFunction argument.
 */
package unnamed;

import java.util.function.BiFunction;

public class BiFunctionAdapter extends FunctionWrapper {

    public BiFunctionAdapter(BiFunction backingBiFunction) {
    }

}
