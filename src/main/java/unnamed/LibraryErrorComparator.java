/*
 * Casts both arguments to NativeLibraryLoader.LoadAttempt and compares only their error fields, so
 * other object types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders failed native library loads: UnsatisfiedLinkErrors first, then errors whose
 * message does not mention java.library.path before those whose message does.
 */
public final class LibraryErrorComparator implements Comparator {

    public static final LibraryErrorComparator INSTANCE = new LibraryErrorComparator();

    @Override
    public int compare(Object lhs, Object rhs) {
        NativeLibraryLoader.LoadAttempt outcomeLhs = (NativeLibraryLoader.LoadAttempt) lhs;
        NativeLibraryLoader.LoadAttempt outcomeRhs = (NativeLibraryLoader.LoadAttempt) rhs;

        Throwable errorLhs = outcomeLhs.error;
        Throwable errorRhs = outcomeRhs.error;

        boolean lhsEqID = errorLhs instanceof UnsatisfiedLinkError;
        boolean rhsEqID = errorRhs instanceof UnsatisfiedLinkError;

        int score;

        if (lhsEqID != rhsEqID) {
            // Example: lhs holds an UnsatisfiedLinkError and rhs does not, so score = 0 - 1 = -1
            // and lhs sorts first.
            score = (rhsEqID ? 1 : 0) - (lhsEqID ? 1 : 0);
        } else {
            // Both errors must be non-null here, since getMessage is called on them.
            String stringLhs = errorLhs.getMessage();
            String stringRhs = errorRhs.getMessage();

            // A null message counts as not mentioning java.library.path and scores 1, so it sorts
            // ahead of one that does; equal scores give 0.
            int valueLhs = (stringLhs != null && stringLhs.contains("java.library.path"))
                    ? 0
                    : 1;
            int valueRhs = (stringRhs != null && stringRhs.contains("java.library.path"))
                    ? 0
                    : 1;

            score = valueRhs - valueLhs;
        }

        return score;
    }
}
