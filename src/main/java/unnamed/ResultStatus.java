/*
 * A Status that also reports whether it is ready and an integer level.
 */
package unnamed;

public interface ResultStatus extends Status {

    boolean isReady();

    int getLevel();
}
