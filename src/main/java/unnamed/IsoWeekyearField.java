/*
 * Adapts a delegated field by shifting instants forward by three days, which is 3 × 86,400,000 =
 * 259,200,000 ms, before delegating. Rounding results are shifted back afterwards. Per-year maxima
 * come from CalendarBase.x0 applied to the year found by y0, or to a year field in a partial. When
 * no year is known, the maximum is 53 and the minimum is 1.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;

public final class IsoWeekyearField extends DelegatedField {

    public final CalendarBase chronology;

        public IsoWeekyearField(CalendarBase preciseDur, Zone base) {
            super(DateTimeFieldType.k, base);
            this.chronology = preciseDur;
        }

        @Override
        public long C(long instant) {
            long threeDays = (long) ((Long) 259200000L);
            // Only the input is shifted here; the delegate's result is returned as is, unlike D
            // and E, which subtract the three days again.
            return super.C(instant + threeDays);
        }

        @Override
        public long D(long instant) {
            long threeDays = (long) ((Long) 259200000L);
            instant = super.D(instant + threeDays);
            return instant - threeDays;
        }

        @Override
        public long E(long instant) {
            long threeDays = (long) ((Long) 259200000L);
            instant = super.E(instant + threeDays);
            return instant - threeDays;
        }

        @Override
        public int J(long instant, int weekyear) {
            // For a weekyear of 52 or less, this returns 52 without consulting the chronology.
            // Larger values get the maximum from x0 for the year of the instant.
            int lastWeekyear = 52;
            if (weekyear > 52) {
                int thisYear = this.chronology.y0(instant);
                lastWeekyear = this.chronology.x0(thisYear);
            }
            return lastWeekyear;
        }

        @Override
        public int c(long millis) {
            return this.chronology.w0(millis, this.chronology.z0(millis));
        }
        @Override
        public int o() {
            return 53;
        }
        @Override
        public int p(long millis) {
            int thisYear = this.chronology.y0(millis);
            return this.chronology.x0(thisYear);
        }
        @Override
        public int q(gr1 instant) {
            // Uses the partial's year field when present. For example, a year of 2020 gives
            // x0(2020); a partial without a year falls back to 53.
            if (instant.X0(DateTimeFieldType.j)) {
                int year = instant.h1(DateTimeFieldType.j);
                return this.chronology.x0(year);
            }
            return 53;
        }

        @Override
        public int r(gr1 instant, int[] values) {
            DateTimeFieldType dtfType = null;
            int size = instant.size();
            // Scans field types in order and uses the value at the first index whose type is j. If
            // there is no such field, the result is 53.
            for (int i = 0; i < size; i++) {
                dtfType = instant.c(i);
                if (dtfType == DateTimeFieldType.j){
                    int year = values[i];
                    return this.chronology.x0(year);
                }
            }
            return 53;
        }
        @Override
        public Zone x() {
            return this.chronology.j;
        }

        @Override
        public int s() {
            return 1;
        }
}
