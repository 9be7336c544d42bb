/*
 * Answers offset questions for one time zone from recorded transitions plus yearly rules. Instants
 * are looked up in transitionTimes and wallOffsets, and local date-times in
 * savingsLocalTransitions, which the constructor builds with two entries per transition. Past the
 * final recorded transition, both lookups switch to getTransitions, which builds a year's
 * transitions from lastRules and caches them. getOffsetInfo returns either a plain ZoneOffset or a
 * ZoneOffsetTransition, and getTransition, getValidOffsets and isValidOffset branch on which one
 * comes back.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.chrono.IsoChronology;
import org.threeten.bp.zone.ZoneOffsetTransition;
import org.threeten.bp.zone.ZoneOffsetTransitionRule;

public final class StandardZoneRules extends ZoneRulesBase implements Serializable {
    /**
     * Must be sorted ascending for the binary search in getOffset; wallOffsets[i + 1] is the
     * offset after transition i.
     */
    public final long[] transitionTimes;
    public final ZoneOffset[] wallOffsets;
    public final ZoneOffsetTransitionRule[] lastRules;
    public final ConcurrentMap<Integer, ZoneOffsetTransition[]> transitionCache = new ConcurrentHashMap();
    /**
     * Transition i occupies positions 2i and 2i + 1, and getOffsetInfo relies on that parity.
     */
    public final LocalDateTime[] savingsLocalTransitions;
    public final long[] standardTransitions;
    public final ZoneOffset[] standardOffsets;

    public StandardZoneRules(long[] standardTransitions, ZoneOffset[] standardOffsets, long[] transitionTimes, ZoneOffset[] wallOffsets, ZoneOffsetTransitionRule[] lastRules) {
        this.standardTransitions = standardTransitions;
        this.standardOffsets = standardOffsets;
        this.transitionTimes = transitionTimes;
        this.wallOffsets = wallOffsets;
        this.lastRules = lastRules;
        ArrayList savingsLocalTransitionList = new ArrayList();
        // Each step reads wallOffsets[i + 1], so wallOffsets needs at least one more element than
        // transitionTimes.
        for(int i = 0; i < transitionTimes.length; ++i) {
            ZoneOffsetTransition trans = new ZoneOffsetTransition(transitionTimes[i], wallOffsets[i], wallOffsets[i + 1]);
            // The order of the pair depends on trans.k(), but exactly two entries are always
            // added, keeping the parity intact.
            if (trans.k()) {
                savingsLocalTransitionList.add(trans.a);
                savingsLocalTransitionList.add(trans.h());
            } else {
                savingsLocalTransitionList.add(trans.h());
                savingsLocalTransitionList.add(trans.a);
            }
        }

        this.savingsLocalTransitions = (LocalDateTime[])savingsLocalTransitionList.toArray(new LocalDateTime[savingsLocalTransitionList.size()]);
    }

    @Override
    public ZoneOffset getOffset(Instant instant) {
        long epochSec = instant.b;
        int index;
        // Past the last recorded transition, the offset comes from the yearly rules
        if (this.lastRules.length > 0 && epochSec > this.transitionTimes[this.transitionTimes.length - 1]) {
            // The epoch seconds are shifted by the last wall offset's g value and divided into
            // 86400-second days, and the year is taken from that day.
            int year = LocalDate.N(MathUtils.floorDiv(epochSec + (long)this.wallOffsets[this.wallOffsets.length - 1].g, 86400L)).c;
            ZoneOffsetTransition[] transArray = this.getTransitions(year);
            ZoneOffsetTransition lastTrans = null;

            // Gives the b offset of the first transition still ahead; because lastRules is
            // non-empty the array has an entry, so lastTrans is non-null when the loop falls
            // through.
            for(index = 0; index < transArray.length; ++index) {
                lastTrans = transArray[index];
                if (epochSec < lastTrans.a.t(lastTrans.b)) {
                    return lastTrans.b;
                }
            }

            return lastTrans.c;
        } else {
            // binarySearch returns -(insertion point) - 1 on a miss, so -index - 2 is the last
            // transition before epochSec. With transitionTimes {100, 200}: 150 gives index 0 and
            // wallOffsets[1]; 50 gives index -1 and wallOffsets[0]; an exact 200 gives index 1 and
            // wallOffsets[2].
            index = Arrays.binarySearch(this.transitionTimes, epochSec);
            if (index < 0) {
                index = -index - 2;
            }

            return this.wallOffsets[index + 1];
        }
    }

    @Override
    public ZoneOffsetTransition getTransition(LocalDateTime localDateTime) {
        Object info = this.getOffsetInfo(localDateTime);
        return info instanceof ZoneOffsetTransition ? (ZoneOffsetTransition)info : null;
    }

    @Override
    public List<ZoneOffset> getValidOffsets(LocalDateTime localDateTime) {
        Object info = this.getOffsetInfo(localDateTime);
        if (info instanceof ZoneOffsetTransition) {
            ZoneOffsetTransition trans = (ZoneOffsetTransition)info;
            // A transition yields no offsets when k() is true and both its b and c offsets
            // otherwise.
            return trans.k() ? Collections.emptyList() : Arrays.asList(trans.b, trans.c);
        } else {
            return Collections.singletonList((ZoneOffset)info);
        }
    }

    @Override
    public boolean isFixedOffset() {
        return this.transitionTimes.length == 0;
    }

    @Override
    public boolean isValidOffset(LocalDateTime localDateTime, ZoneOffset offset) {
        return this.getValidOffsets(localDateTime).contains(offset);
    }

    @Override
    public boolean equals(Object otherRules) {
        if (this == otherRules) {
            return true;
        } else if (!(otherRules instanceof StandardZoneRules)) {
            // A FixedRules instance is equal only when there are no transition times and the
            // offset at Instant.a matches its offset.
            if (otherRules instanceof ZoneRulesBase.FixedRules) {
                ZoneRulesBase.FixedRules otherFixed = (ZoneRulesBase.FixedRules)otherRules;
                return !this.isFixedOffset() ? false : (!this.getOffset(Instant.a).equals(otherFixed.offset) ? false : true);
            } else {
                return false;
            }
        } else {
            // Compares the five constructor arrays; the derived savingsLocalTransitions and the
            // cache are left out, as in hashCode.
            StandardZoneRules other = (StandardZoneRules)otherRules;
            return !Arrays.equals(this.standardTransitions, other.standardTransitions) ? false : (!Arrays.equals(this.standardOffsets, other.standardOffsets) ? false : (!Arrays.equals(this.transitionTimes, other.transitionTimes) ? false : (!Arrays.equals(this.wallOffsets, other.wallOffsets) ? false : Arrays.equals(this.lastRules, other.lastRules))));
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.standardTransitions) ^ Arrays.hashCode(this.standardOffsets) ^ Arrays.hashCode(this.transitionTimes) ^ Arrays.hashCode(this.wallOffsets) ^ Arrays.hashCode(this.lastRules);
    }

    @Override
    public String toString() {
        StringBuilder bldr = CommonUtils.newBuilderWithString("StandardZoneRules[currentStandardOffset=");
        ZoneOffset lastStandardOffset = this.standardOffsets[this.standardOffsets.length - 1];
        return bldr.append(lastStandardOffset).append("]").toString();
    }

    public final ZoneOffsetTransition[] getTransitions(int year) {
        Integer yearObj = year;
        // The cache is checked first, so each cached year is built only once.
        ZoneOffsetTransition[] transArray = (ZoneOffsetTransition[])this.transitionCache.get(yearObj);
        if (transArray != null) {
            return transArray;
        } else {
            ZoneOffsetTransitionRule[] rules = this.lastRules;
            transArray = new ZoneOffsetTransition[rules.length];

            for(int i = 0; i < rules.length; ++i) {
                ZoneOffsetTransitionRule rule = rules[i];
                LocalDate date;
                // The sign of rule.b picks how the day is computed and which day-of-week adjuster
                // applies when rule.c is set.
                if (rule.b < 0) {
                    date = LocalDate.M(year, rule.a, rule.a.p(IsoChronology.a.p(year)) + 1 + rule.b);
                    if (rule.c != null) {
                        date = date.j(new RelativeDayOfWeekAdjuster(1, rule.c, null));
                    }
                } else {
                    date = LocalDate.M(year, rule.a, rule.b);
                    if (rule.c != null) {
                        date = date.j(MathUtils.dayOfWeekAdjuster(rule.c));
                    }
                }

                LocalDateTime dt = LocalDateTime.E(date.Q(rule.e), rule.d);
                ZoneOffsetTransitionRule.TimeDefinition timeDefn = rule.f;
                ZoneOffset standardOffset = rule.g;
                ZoneOffset offsetBefore = rule.h;
                // Ordinal 0 shifts dt by rule.h.g minus ZoneOffset.d.g, ordinal 2 shifts it by
                // rule.h.g minus rule.g.g, and any other ordinal leaves it unchanged.
                int ordinal = timeDefn.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        dt = dt.L(offsetBefore.g - standardOffset.g);
                    }
                } else {
                    dt = dt.L(offsetBefore.g - ZoneOffset.d.g);
                }

                transArray[i] = new ZoneOffsetTransition(dt, rule.h, rule.i);
            }

            // Only years before 2100 are cached
            if (year < 2100) {
                this.transitionCache.putIfAbsent(yearObj, transArray);
            }

            return transArray;
        }
    }

    public final Object getOffsetInfo(LocalDateTime dt) {
        if (this.lastRules.length > 0) {
            LocalDateTime lastLocal = this.savingsLocalTransitions[this.savingsLocalTransitions.length - 1];
            Objects.requireNonNull(dt);
            boolean isAfter;
            if (lastLocal instanceof LocalDateTime) {
                isAfter = dt.A(lastLocal) > 0;
            } else {
                long epochDay = dt.c.w();
                long lastEpochDay = lastLocal.c.w();
                isAfter = epochDay > lastEpochDay || epochDay == lastEpochDay && dt.d.D() > lastLocal.d.D();
            }

            // Past the last recorded transition, the offset comes from the yearly rules
            if (isAfter) {
                ZoneOffsetTransition[] transArray = this.getTransitions(dt.c.c);
                Object info = null;

                // Returns on the first transition found or on a b offset; otherwise it falls
                // through with the last transition's c offset.
                for(int i = 0; i < transArray.length; ++i) {
                    ZoneOffsetTransition trans = transArray[i];
                    LocalDateTime localTransition = trans.a;
                    if (trans.k()) {
                        if (dt.C(localTransition)) {
                            info = trans.b;
                        } else {
                            info = dt.C(trans.h()) ? trans : trans.c;
                        }
                    } else {
                        info = !dt.C(localTransition) ? trans.c : (dt.C(trans.h()) ? trans.b : trans);
                    }

                    if (info instanceof ZoneOffsetTransition || info.equals(trans.b)) {
                        return info;
                    }
                }

                return info;
            }
        }

        int i = Arrays.binarySearch(this.savingsLocalTransitions, dt);
        // -1 means dt precedes every entry, so the first wall offset applies.
        if (i == -1) {
            return this.wallOffsets[0];
        } else {
            if (i < 0) {
                i = -i - 2;
            } else if (i < this.savingsLocalTransitions.length - 1 && this.savingsLocalTransitions[i].equals(this.savingsLocalTransitions[i + 1])) {
                ++i;
            }

            // An even i means dt lies inside the pair for transition i/2, so a transition is
            // returned, anchored at the first entry when the after offset's g is larger. An odd i
            // is past that pair. With four entries, dt between entries 0 and 1 gives i = 0;
            // between 1 and 2 gives i = 1 and wallOffsets[1]; past 3 gives i = 3 and
            // wallOffsets[2].
            if ((i & 1) == 0) {
                LocalDateTime localDateTimeBefore = this.savingsLocalTransitions[i];
                LocalDateTime localDateTimeAfter = this.savingsLocalTransitions[i + 1];
                ZoneOffset offsetBefore = this.wallOffsets[i / 2];
                ZoneOffset offsetAfter = this.wallOffsets[i / 2 + 1];
                return offsetAfter.g > offsetBefore.g ? new ZoneOffsetTransition(localDateTimeBefore, offsetBefore, offsetAfter) : new ZoneOffsetTransition(localDateTimeAfter, offsetBefore, offsetAfter);
            } else {
                return this.wallOffsets[i / 2 + 1];
            }
        }
    }
}
