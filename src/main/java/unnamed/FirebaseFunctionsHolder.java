/*
 * Holds the default FirebaseFunctions instance, which is fetched each time a holder is
 * constructed.
 */
package unnamed;

import com.google.firebase.functions.FirebaseFunctions;

public class FirebaseFunctionsHolder {

    public FirebaseFunctions functions = FirebaseFunctions.getInstance();

}
