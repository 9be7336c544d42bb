/*
 * Declares a java.sql.Time TypeAdapter exposing one empty TypeHandler.
 */
package unnamed;

import java.sql.Time;

public final class TimeConverter extends TypeAdapter<Time> {

    public static final TypeHandler timeHandler = new TypeHandler() {};
}
