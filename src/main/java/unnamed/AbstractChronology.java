/*
 * Declares the contract for a chronology-like type, all of it abstract. The single-letter
 * accessors each return a Zone or a yq1 value. The remaining methods convert between a long
 * instant and field values. m and n build an instant from date and time fields. o replaces the
 * time-of-day part of an existing instant. G, H and k move values between a gr1 partial and either
 * an instant or an int array. N and O return chronologies, O for a given DateTimeZone, and p
 * returns a DateTimeZone.
 */
package unnamed;

import org.joda.time.DateTimeZone;

public abstract class AbstractChronology {

    public abstract Zone A();

    public abstract yq1 B();

    public abstract Zone C();

    public abstract yq1 D();

    public abstract yq1 E();

    public abstract Zone F();

    /**
     * Takes field values from the partial and applies them to the given instant, returning the
     * resulting long.
     */
    public abstract long G(gr1 partial, long instant);

    public abstract void H(gr1 partial, int[] values);

    public abstract yq1 I();

    public abstract Zone J();

    public abstract yq1 K();

    public abstract yq1 L();

    public abstract Zone M();

    public abstract AbstractChronology N();

    /**
     * Returns a chronology for the supplied joda DateTimeZone; each implementation decides whether
     * it builds a new object.
     */
    public abstract AbstractChronology O(DateTimeZone zone);

    public abstract yq1 P();

    public abstract yq1 Q();

    public abstract yq1 R();

    public abstract Zone S();

    public abstract Zone a();

    public abstract yq1 b();

    public abstract yq1 c();

    public abstract yq1 d();

    public abstract yq1 e();

    public abstract yq1 f();

    public abstract yq1 g();

    public abstract Zone h();

    public abstract yq1 i();

    public abstract Zone j();

    public abstract int[] k(gr1 partial, long instant);

    public abstract int[] l(ObjectType instant, long duration);

    /**
     * Time of day is passed as a single millis-of-day count, not as separate hour, minute and
     * second fields as in n.
     */
    public abstract long m(int year, int monthOfYear, int dayOfMonth, int millisOfDay);

    public abstract long n(int year, int monthOfYear, int dayOfMonth, int hourOfDay,
                           int minuteOfHour, int secondOfMinute, int millisOfSecond);

    /**
     * Keeps the date part of the given instant and sets only the four time-of-day fields.
     */
    public abstract long o(long instant, int hourOfDay, int minuteOfHour, int secondOfMinute,
                           int millisOfSecond);

    public abstract DateTimeZone p();

    public abstract yq1 q();

    public abstract Zone r();

    public abstract yq1 s();

    public abstract yq1 t();

    @Override
    public abstract String toString();

    public abstract Zone u();

    public abstract Zone v();

    public abstract yq1 w();

    public abstract yq1 x();

    public abstract yq1 y();

    public abstract yq1 z();
}
