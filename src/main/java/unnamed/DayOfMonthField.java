/*
 * Day-of-month field whose values and limits come from a CalendarBase. The current day is found
 * within the month that contains the instant, and the upper bound is that month's length, or the
 * longest month when no month is available. The range unit is the calendar's months field, and
 * leap status comes from the calendar's leap-day test.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;

public final class DayOfMonthField extends DelegatedField {
   public final CalendarBase chronology;

   public DayOfMonthField(CalendarBase chronology, Zone rangeField) {
      super(DateTimeFieldType.f, rangeField);
      this.chronology = chronology;
   }

   @Override
   public final int set(long instant, int value) {
      int max = this.chronology.maxDaysInMonth(this.chronology.monthOf(instant));
      if(value > max || value < 1) {
         int month = this.chronology.monthOf(instant);
         max = this.chronology.maxDaysInMonth(month);
      }

      return max;
   }

   @Override
   public final int get(long instant) {
      // The month is computed first because dayOfMonth needs it to place the day inside that
      // month.
      return this.chronology.dayOfMonth(instant, this.chronology.monthOf(instant));
   }

   @Override
   public final int getMaximumValue() {
      return this.chronology.maxDaysInAnyMonth();
   }

   @Override
   public final int getMaximumValue(long instant) {
      int month = this.chronology.monthOf(instant);
      return this.chronology.maxDaysInMonth(month);
   }

   @Override
   public final int getMaximumValue(ReadablePartial partial) {
      // Without a value of type e in the partial there is no month to check, so the longest
      // possible month bounds the day.
      if(partial.isSupported(DateTimeFieldType.e)) {
         int month = partial.get(DateTimeFieldType.e);
         return this.chronology.maxDaysInMonth(month);
      } else {
         return this.chronology.maxDaysInAnyMonth();
      }
   }

   @Override
   public final int getMaximumValue(ReadablePartial partial, int[] values) {
      int size = partial.size();

      // Field types and values are parallel arrays: the first index whose type is e supplies the
      // month, so values must follow the partial's field order.
      for(int index = 0; index < size; ++index) {
         if(partial.getFieldType(index) == DateTimeFieldType.e) {
            int month = values[index];
            return this.chronology.maxDaysInMonth(month);
         }
      }

      return this.chronology.maxDaysInAnyMonth();
   }

   @Override
   public final Zone getRangeDurationField() {
      return this.chronology.months;
   }

   @Override
   public final boolean isLeap(long instant) {
      return this.chronology.isLeapDay(instant);
   }

   @Override
   public final int getMinimumValue() {
      // Days count from 1, so 0 is below the range.
      return 1;
   }
}
