/*
 * Month arithmetic for a twelve-month calendar where only February changes length in leap years.
 * Static tables hold month lengths, and a static initializer turns them into millisecond offsets
 * from the year start. Year differences and year changes shift dates after February 28 by one day
 * when only one of the two years is a leap year. This keeps the same calendar date aligned across
 * years. Year starts, leap rules and field access come from the base class.
 */
package unnamed;

public abstract class MonthChronology extends CalendarBase {
    public static final int[] DAYS_IN_MONTH = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    public static final int[] DAYS_IN_MONTH_LEAP = new int[] { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    /**
     * Filled by the static block; index 0 stays 0 and index i holds the millis from the year start
     * to the first day of month i+1.
     */
    public static final long[] MONTH_START_MILLIS = new long[12];
    public static final long[] MONTH_START_MILLIS_LEAP = new long[12];

    public MonthChronology(final AbstractChronology chronology, final Object id, final int minDaysInFirstWeek) {
        super(chronology, id, minDaysInFirstWeek);
    }

    @Override
    public long getYearDifference(final long minuendInstant, final long subtrahendInstant) {
        final int minuendYear = getYear(minuendInstant);
        final int subtrahendYear = getYear(subtrahendInstant);
        long minuendRem = minuendInstant - getYearMillis(minuendYear);
        long subtrahendRem = subtrahendInstant - getYearMillis(subtrahendYear);
        // 5097600000 ms = 59 days, i.e. the point right after February 28
        if (subtrahendRem >= 5097600000L) {
            // If only the subtrahend's year is leap, drop its extra day. For example, Mar 1 of a
            // leap year is 60 days in and becomes 59, matching Mar 1 of a non-leap year, so no
            // year is wrongly subtracted.
            if (isLeapYear(subtrahendYear)) {
                if (!isLeapYear(minuendYear)) {
                    subtrahendRem -= 86400000L;
                }
            }
            else if (minuendRem >= 5097600000L && isLeapYear(minuendYear)) {
                minuendRem -= 86400000L;
            }
        }
        int difference = minuendYear - subtrahendYear;
        // The minuend has not yet reached the subtrahend's position within the year, so the last
        // year is not complete.
        if (minuendRem < subtrahendRem) {
            --difference;
        }
        return difference;
    }
    
    @Override
    public boolean isLeapDay(final long instant) {
        return dayOfMonthField.get(instant) == 29 && getMonthOfYear(instant, getYear(instant)) == 2;
    }

    @Override
    public long setYear(final long instant, final int year) {
        final int thisYear = getYear(instant);
        int dayOfYear = getDayOfYear(instant, thisYear);
        final int millisOfDay = getMillisOfDay(instant);
        // Day 59 is February 28 in both kinds of year. Going from leap to non-leap, Feb 29 (day
        // 60) becomes day 59, Feb 28, and Mar 1 (61) becomes 60.
        if (dayOfYear > 59) {
            if (isLeapYear(thisYear)) {
                if (!isLeapYear(year)) {
                    --dayOfYear;
                }
            }
            else if (isLeapYear(year)) {
                ++dayOfYear;
            }
        }
        // Adding millisOfDay back keeps the original time of day.
        return getDateMidnightMillis(year, 1, dayOfYear) + millisOfDay;
    }

    @Override
    public int getMaxMonthDaysLeap(final int month) {
        return MonthChronology.DAYS_IN_MONTH_LEAP[month - 1];
    }
    
    @Override
    public int getDaysInMonthOf(final long instant, int postRangeDay) {
        // A day in 1..28 fits every month, so 28 is returned without looking up the year and
        // month.
        int monthDaysMax = 28;
        if (postRangeDay > monthDaysMax || postRangeDay < 1) {
            final int year = getYear(instant);
            final int month = getMonthOfYear(instant, year);
            monthDaysMax = getDaysInMonthForYear(year, month);
        }
        return monthDaysMax;
    }

    @Override
    public int getDaysInMonthForYear(final int year, final int month) {
        if (isLeapYear(year)) {
            // Month is 1-based; a value outside 1..12 throws ArrayIndexOutOfBoundsException.
            return MonthChronology.DAYS_IN_MONTH_LEAP[month - 1];
        }
        return MonthChronology.DAYS_IN_MONTH[month - 1];
    }
    
    @Override
    public int getMonthOfYear(final long instant, final int year) {
        // millis into the year divided by 1024, compared against month boundaries in the same unit
        final int ix = (int)(instant - getYearMillis(year) >> 10);
        if (isLeapYear(year)) {
            // The nested comparisons split at the end of June first: 15356250 × 1024 = 182 days,
            // Jan–Jun in a leap year. Example: the leap February bound 5062500 × 1024 = 5184000000
            // ms = 60 days. The non-leap one, 4978125, equals 59 days.
            if (ix < 15356250) {
                if (ix < 7678125) {
                    if (ix < 2615625) {
                        return 1;
                    }
                    if (ix < 5062500) {
                        return 2;
                    }
                    return 3;
                }
                else if (ix < 10209375) {
                    return 4;
                }
                else if (ix < 12825000) {
                    return 5;
                }
                return 6;
            }
            else if (ix < 23118750) {
                if (ix < 17971875) {
                    return 7;
                }
                else if (ix < 20587500) {
                    return 8;
                }
                return 9;
            }
            else if (ix < 25734375) {
                return 10;
            }
            else if (ix < 28265625) {
                return 11;
            }
            return 12;
        }
        else {
            if (ix < 15271875) {
                if (ix < 7593750) {
                    if (ix < 2615625) {
                        return 1;
                    }
                    if (ix < 4978125) {
                        return 2;
                    }
                    return 3;
                }
                else if (ix < 10125000) {
                    return 4;
                }
                else if (ix < 12740625) {
                    return 5;
                }
                return 6;
            }
            else if (ix < 23034375) {
                if (ix < 17887500) {
                    return 7;
                }
                else if (ix < 20503125) {
                    return 8;
                }
                return 9;
            }
            else if (ix < 25650000) {
                return 10;
            }
            else if (ix < 28181250) {
                return 11;
            }
            return 12;
        }
    }

    @Override
    public long getMonthStartMillis(final int year, final int month) {
        if (isLeapYear(year)) {
            return MonthChronology.MONTH_START_MILLIS_LEAP[month - 1];
        }
        return MonthChronology.MONTH_START_MILLIS[month - 1];
    }
    
    static {
        // Runs eleven times, filling indices 1..11 with running totals. For example, index 2 is
        // (31+28) × 86400000 = 5097600000, or 5184000000 in the leap table.
        long monthStart = 0L;
        long monthStartLeap = 0L;
        for (int i = 0; i < 11; ++i) {
            monthStart += MonthChronology.DAYS_IN_MONTH[i] * 86400000L;
            MonthChronology.MONTH_START_MILLIS[i + 1] = monthStart;
            monthStartLeap += MonthChronology.DAYS_IN_MONTH_LEAP[i] * 86400000L;
            MonthChronology.MONTH_START_MILLIS_LEAP[i + 1] = monthStartLeap;
        }
    }
}
