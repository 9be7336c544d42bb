package unnamed;

/**
 * Helper methods that write the decimal text of int and long values
 * into byte and char arrays.
 */
public final class DigitWriter
{
    /**
     * Textual forms of the smallest int and long values, which can not
     * be negated.
     */
    public final static String SMALLEST_INT_S = String.valueOf(Integer.MIN_VALUE);

    public final static String SMALLEST_LONG_S = String.valueOf(Long.MIN_VALUE);

    /*
     * Every number 0-999 as three zero-padded ASCII digits packed into one int
     */
    public final static int[] DIGIT_TRIPLETS;

    /**
     * Entry n packs the hundreds digit in bits 16-23, the tens in bits 8-15 and the units in bits
     * 0-7. For example, entry 42 is ('0' << 16) | ('4' << 8) | '2'.
     */
    static
    {
        DIGIT_TRIPLETS = new int[1000];

        int ix = 0;
        for (int i1 = 0; i1 < 10; ++i1)
        {
            int f1 = (i1 + '0') << 16;
            for (int i2 = 0; i2 < 10; ++i2)
            {
                int f2 = f1 | ((i2 + '0') << 8);
                for (int i3 = 0; i3 < 10; ++i3)
                {
                    // ix counts up in the same order as i1 * 100 + i2 * 10 + i3, so each index
                    // equals the number it encodes.
                    DIGIT_TRIPLETS[ix++] = f2 | (i3 + '0');
                }
            }
        }
    }

    /**
     * Writes t as exactly three digits with leading zeroes (7 becomes "007") and returns the next
     * free index. t must be 0-999, or the table lookup throws.
     */
    public static int putTriple(int t, byte[] buffer, int ix)
    {
        int full = DIGIT_TRIPLETS[t];
        buffer[ix++] = (byte) (full >> 16);
        buffer[ix++] = (byte) (full >> 8);
        buffer[ix++] = (byte) full;
        return ix;
    }

    public static int putTripleChars(int t, char[] buffer, int ix)
    {
        int full = DIGIT_TRIPLETS[t];
        buffer[ix++] = (char) (full >> 16);
        // A char keeps 16 bits, so after the shift the hundreds digit still sits in the high byte.
        // The mask keeps only the tens digit; the byte casts drop those bits without a mask.
        buffer[ix++] = (char) ((full >> 8) & 0x7F);
        // The mask drops the hundreds and tens digits, which a 16-bit char would otherwise keep.
        buffer[ix++] = (char) (full & 0x7F);
        return ix;
    }

    /**
     * Method that "writes" specified non-negative value (in range
     * 0 to 999) without leading zeroes.
     *
     * @return Index of the next free position, one after the last byte written
     */
    public static int putShortDigits(int i, byte[] buffer, int ix)
    {
        int full = DIGIT_TRIPLETS[i];

        // A value of 0 still writes one digit, "0".
        if (i > 9)
        { // 2 or 3 digits
            if (i > 99)
            { // 3 digits
                buffer[ix++] = (byte) (full >> 16);
            }
            buffer[ix++] = (byte) (full >> 8);
        }
        buffer[ix++] = (byte) full;
        return ix;
    }

    /**
     * Method that "writes" specified non-negative value (in range
     * 0 to 999) without leading zeroes.
     *
     * @return Index of the next free position, one after the last char written
     */
    public static int putShortDigitsChars(int i, char[] buffer, int ix)
    {
        int full = DIGIT_TRIPLETS[i];

        if (i > 9)
        { // 2 or 3 digits
            if (i > 99)
            { // 3 digits
                buffer[ix++] = (char) (full >> 16);
            }
            buffer[ix++] = (char) ((full >> 8) & 0x7F);
        }
        buffer[ix++] = (char) (full & 0x7F);
        return ix;
    }

    /**
     * Method that "writes" specified non-negative value below one billion
     * as nine digits, including leading zeroes
     */
    public static int putNineDigits(int i, byte[] buffer, int ix)
    {
        // Split into three groups of three digits, each written as a full triplet
        int rest1 = i / 1000;
        // The low three digits. For 123456789: rest1 = 123456, rest2 = 789, first = 123, and the
        // middle group is 456.
        int rest2 = i - (rest1 * 1000);

        // First, the millions triplet
        int first = rest1 / 1000;
        // first must be below 1000, so i must be below one billion, or this lookup throws.
        int triplet = DIGIT_TRIPLETS[first];
        buffer[ix++] = (byte) (triplet >> 16);
        buffer[ix++] = (byte) (triplet >> 8);
        buffer[ix++] = (byte) triplet;

        /* And then the two other triplets,
         * including leading zeroes
         */
        triplet = DIGIT_TRIPLETS[rest1 - (first * 1000)];
        buffer[ix++] = (byte) (triplet >> 16);
        buffer[ix++] = (byte) (triplet >> 8);
        buffer[ix++] = (byte) triplet;
        triplet = DIGIT_TRIPLETS[rest2];
        buffer[ix++] = (byte) (triplet >> 16);
        buffer[ix++] = (byte) (triplet >> 8);
        buffer[ix++] = (byte) triplet;
        return ix;
    }

    /**
     * Method that "writes" specified non-negative value below one billion
     * as nine digits, including leading zeroes
     */
    public static int putNineDigitsChars(int i, char[] buffer, int ix)
    {
        // Split into three groups of three digits, each written as a full triplet
        int rest1 = i / 1000;
        int rest2 = i - (rest1 * 1000);

        // First, the millions triplet
        int first = rest1 / 1000;
        int triplet = DIGIT_TRIPLETS[first];
        buffer[ix++] = (char) (triplet >> 16);
        buffer[ix++] = (char) ((triplet >> 8) & 0x7F);
        buffer[ix++] = (char) (triplet & 0x7F);

        /* And then the two other triplets,
         * including leading zeroes
         */
        triplet = DIGIT_TRIPLETS[rest1 - (first * 1000)];
        buffer[ix++] = (char) (triplet >> 16);
        buffer[ix++] = (char) ((triplet >> 8) & 0x7F);
        buffer[ix++] = (char) (triplet & 0x7F);
        triplet = DIGIT_TRIPLETS[rest2];
        buffer[ix++] = (char) (triplet >> 16);
        buffer[ix++] = (char) ((triplet >> 8) & 0x7F);
        buffer[ix++] = (char) (triplet & 0x7F);
        return ix;
    }

    /**
     * Whether the value is NaN or infinite.
     */
    public static boolean isNonFinite(double value)
    {
        // Only NaN compares unequal to itself.
        return value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY || value != value;
    }

    public static boolean isNonFinite(float value)
    {
        return value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY || value != value;
    }

    /**
     * Helper method that gets textual representation of an int value
     * into given byte array.
     */
    public static int putIntBytes(int i, byte[] buffer, int ix)
    {
        if (i < 0)
        {
            // Negating MIN_VALUE overflows back to MIN_VALUE, so its precomputed text is copied
            // instead.
            if (i == Integer.MIN_VALUE)
            { // special case, can not be negated
                for (int j = 0, len = SMALLEST_INT_S.length(); j < len; ++j)
                {
                    buffer[ix++] = (byte) SMALLEST_INT_S.charAt(j);
                }
                return ix;
            }
            buffer[ix++] = '-';
            // MIN_VALUE is already handled, so this negation can not overflow.
            i = -i;
        }

        // From here on the value is non-negative
        if (i < 1000000)
        { // at most 6 digits
            if (i < 1000)
            { // 1 to 3 digits
                if (i < 10)
                { // single digit
                    buffer[ix++] = (byte) ('0' + i);
                }
                else
                { // double or triplet
                    ix = putShortDigits(i, buffer, ix);
                }
            }
            else
            {
                // 4, 5 or 6 digits
                int thousands = i / 1000;
                ix = putShortDigits(thousands, buffer, ix);
                ix = putTriple(i - (thousands * 1000), buffer, ix);
            }
        }
        else
        {
            // 7, 8, 9 or 10 digits
            if (i >= 1000000000)
            { // 10 digits
                // 1 or 2 billion
                if ((i -= 1000000000) >= 1000000000)
                { // two
                    // Integer.MAX_VALUE is 2147483647, so the leading digit can only be 1 or 2.
                    // The condition took off the first billion and this takes off the second,
                    // leaving at most 147483647.
                    buffer[ix++] = '2';
                    i -= 1000000000;
                }
                else
                { // one
                    buffer[ix++] = '1';
                }
                // the remaining nine digits, zero-padded
                return putNineDigits(i, buffer, ix);
            }

            /* 7, 8 or 9 digits: a leading group of 1 to 3 digits,
             * then two full triplets
             */
            int ten = i / 1000;
            // For 12345678: ten = 12345 and hundreds = 12, so the output is "12", "345", "678".
            int hundreds = ten / 1000;
            ix = putShortDigits(hundreds, buffer, ix);
            ix = putTriple(ten - (1000 * hundreds), buffer, ix);
            ix = putTriple(i - (1000 * ten), buffer, ix);
        }
        return ix;
    }

    /**
     * Helper method that gets the textual representation of an int into a char array.
     */
    public static int putIntChars(int i, final char[] buffer, int ix)
    {
        if (i < 0)
        {
            // Special case for MIN_INT
            if (i == Integer.MIN_VALUE)
            {
                int len = SMALLEST_INT_S.length();
                // The buffer needs room for all 11 chars of "-2147483648".
                SMALLEST_INT_S.getChars(0, len, buffer, ix);
                return ix + len;
            }
            buffer[ix++] = '-';
            i = -i;
        }

        // Handle 0-999999, 1000000-999999999, and 1000000000-2147483647 respectively
        if (i < 1000000)
        {
            if (i < 1000)
            {
                if (i < 10)
                {
                    buffer[ix++] = (char) ('0' + i);
                }
                else
                {
                    ix = putShortDigitsChars(i, buffer, ix);
                }
            }
            else
            {
                int divThou = i / 1000;
                ix = putShortDigitsChars(divThou, buffer, ix);
                ix = putTripleChars(i - (divThou * 1000), buffer, ix);
            }
        }
        else
        { // 7 to 10 digits
            if (i >= 1000000000)
            {
                // 1 or 2 billion; the condition also takes off the first billion

                // If i >= 2 billion
                if ((i -= 1000000000) >= 1000000000)
                {
                    // Set up first 2 and take off a billion
                    buffer[ix++] = '2';
                    i -= 1000000000;
                }
                else
                {
                    buffer[ix++] = '1';
                }

                // Now the remaining 9 digits must be output
                ix = putNineDigitsChars(i, buffer, ix);
            }
            else
            {
                int rest1 = i / 1000;
                int rest = i - (rest1 * 1000);
                int restRest1 = rest1 / 1000;
                ix = putShortDigitsChars(restRest1, buffer, ix);
                rest1 -= restRest1 * 1000;
                ix = putTripleChars(rest1, buffer, ix);
                ix = putTripleChars(rest, buffer, ix);
            }
        }
        return ix;
    }

    /**
     * Helper method that gets textual representation of an long value
     * into given byte array.
     */
    public static int putLongBytes(long l, byte[] buffer, int ix)
    {
        // First, a quick check to see if it actually fits in int
        if (l < 0L)
        { // MIN_LONG is bigger in abs than MAX_LONG, so
            // Negative values above Integer.MIN_VALUE fit an int. MIN_VALUE itself goes on: '-' is
            // written, then 2147483648 splits into upper 2 and rest 147483648.
            if (l > Integer.MIN_VALUE)
            {
                return putIntBytes((int) l, buffer, ix);
            }
            else if (l == Long.MIN_VALUE)
            { // special case...
                for (int j = 0, len = SMALLEST_LONG_S.length(); j < len; ++j)
                {
                    buffer[ix++] = (byte) SMALLEST_LONG_S.charAt(j);
                }
                return ix;
            }
            buffer[ix++] = '-';
            // Long.MIN_VALUE is already handled, so this negation can not overflow.
            l = -l;
        }
        else if (l <= Integer.MAX_VALUE)
        {
            return putIntBytes((int) l, buffer, ix);
        }

        /* Split off the last nine digits; everything above them
         * is written first
         */
        long upper = l / 1000000000L;
        int rest = (int) (l - (upper * 1000000000L)); // below one billion, fits in int
        // The truncating cast is used only when upper is below one billion; the branch for larger
        // values reads upper itself.
        int rest2 = (int) upper; // only used when below one billion

        // Long.MAX_VALUE 9223372036854775807 gives upper = 9223372036: first = 9, then
        // "223372036", then the rest "854775807". first is at most 9, so one digit is written.
        if (upper >= 1000000000L)
        {
            // ten leading digits: a single digit, then nine more
            long first = upper / 1000000000L;
            ix = putShortDigits((int) first, buffer, ix);
            ix = putNineDigits((int) (upper - (first * 1000000000L)), buffer, ix);
        }
        else if (rest2 < 1000000)
        { // 6 or fewer digits
            if (rest2 < 1000)
            { // 3 or fewer
                ix = putShortDigits(rest2, buffer, ix);
            }
            else
            { // 4, 5, or 6 digits
                // For 1234567890123: upper = rest2 = 1234, rest3 = 1, first = 234. The output is
                // "1", "234", then "567890123".
                int rest3 = rest2 / 1000;
                int first = rest2 - (rest3 * 1000);
                // leading part:
                int t = DIGIT_TRIPLETS[rest3];
                // Same digit trimming as putShortDigits, done inline.
                if (rest3 > 9)
                { // 2 or 3 digits
                    if (rest3 > 99)
                    { // 3 digits
                        buffer[ix++] = (byte) (t >> 16);
                    }
                    buffer[ix++] = (byte) (t >> 8);
                }
                buffer[ix++] = (byte) t;
                // and then the triplet
                t = DIGIT_TRIPLETS[first];
                buffer[ix++] = (byte) (t >> 16);
                buffer[ix++] = (byte) (t >> 8);
                buffer[ix++] = (byte) t;
            }
        }
        else
        {
            // 7, 8 or 9 digits:
            int rest3 = rest2 / 1000;
            int first = rest3 / 1000;
            ix = putShortDigits(first, buffer, ix);
            ix = putTriple(rest3 - (first * 1000), buffer, ix);
            ix = putTriple(rest2 - (rest3 * 1000), buffer, ix);
        }
        // And then last 9 digits, 3 sets; separate method
        return putNineDigits(rest, buffer, ix);
    }

    /**
     * Helper method that gets textual representation of an long value
     * into given char array.
     */
    public static int putLongChars(long l, char[] buffer, int ix)
    {
        // First check that it fits in an int
        if (l < 0L)
        {
            if (l > Integer.MIN_VALUE)
            {
                return putIntChars((int) l, buffer, ix);
            }
            else if (l == Long.MIN_VALUE)
            {
                int len = SMALLEST_LONG_S.length();
                SMALLEST_LONG_S.getChars(0, len, buffer, ix);
                return ix + len;
            }
            buffer[ix++] = '-';
            l = -l;
        }
        else
        {
            if (l <= Integer.MAX_VALUE)
            {
                return putIntChars((int) l, buffer, ix);
            }
        }

        /* Split off the last nine digits; everything above them
         * is written first
         */
        long upper = l / 1000000000L;
        // Here first holds the low nine digits and rest holds the part above them, the reverse of
        // the names in putLongBytes.
        int first = (int) (l - (upper * 1000000000L)); // below one billion, fits in int
        int rest = (int) upper; // only used when below one billion

        if (upper >= 1000000000L) // ten leading digits: a single digit, then nine more
        {
            long curr = upper / 1000000000L;

            ix = putShortDigitsChars((int) curr, buffer, ix);
            ix = putNineDigitsChars((int) (upper - (curr * 1000000000L)), buffer, ix);
        }
        else if (rest < 1000000)
        { // 6 or less digits
            if (rest < 1000)
            { // 3 or less (1, 2 or 3)
                ix = putShortDigitsChars(rest, buffer, ix);
            }
            else
            { // 4, 5 or 6
                // For rest = 1234: tmp = 1 is written without padding, and mid = 234 is written as
                // a full triplet.
                int tmp = rest / 1000;
                int mid = rest - (tmp * 1000);

                int c = DIGIT_TRIPLETS[tmp];

                if (tmp > 9)
                { // 2 or 3 digits
                    if (tmp > 99)
                    { // 3 digits
                        buffer[ix++] = (char) (c >> 16);
                    }
                    buffer[ix++] = (char) ((c >> 8) & 0x7F);
                }
                buffer[ix++] = (char) (c & 0x7F);
                // and middle piece is full triplet
                c = DIGIT_TRIPLETS[mid];
                buffer[ix++] = (char) (c >> 16);
                buffer[ix++] = (char) ((c >> 8) & 0x7F);
                buffer[ix++] = (char) (c & 0x7F);
            }
        }
        else
        { // 7, 8 or 9 digits
            int thousands = rest / 1000;
            int millions = thousands / 1000;

            ix = putShortDigitsChars(millions, buffer, ix);
            ix = putTripleChars(thousands - (millions * 1000), buffer, ix);
            ix = putTripleChars(rest - (thousands * 1000), buffer, ix);
        }

        // And then 9 digits, fixed portion
        return putNineDigitsChars(first, buffer, ix);
    }
}
