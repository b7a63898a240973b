// Part of the stand-in backend (see StubBackend): the app's server cannot be had here.
package com.garbemex.stub.backend;

import com.garbemex.stub.backend.Model.Meter;
import com.garbemex.stub.backend.Model.Plan;
import com.garbemex.stub.backend.Model.Slot;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Meter readings and the money they cost: reading intervals, monthly bills, and pricing by a
 * single price or by time-of-use slots (usage is taken as even over an interval, so each slot
 * gets the share of the interval's minutes that fall in its hours).
 */
final class Billing {

    private Billing() {
    }

    /** One interval between two consecutive readings. */
    static final class Interval {
        LocalDateTime start;
        LocalDateTime end;
        double startValue;
        double endValue;
        double usage;
        double fee;
    }

    /** One month of one meter. */
    static final class Bill {
        long id;
        Meter meter;
        YearMonth month;
        LocalDateTime start;
        LocalDateTime end;
        double startValue;
        double endValue;
        double usage;
        double fee;
        /** The month is over, so the bill is final. */
        boolean settled;

        /** Postpaid: settled and not yet paid (the app's settleState 1952). */
        boolean payable() {
            return settled && !meter.isPrepaid() && !meter.paidMonths.contains(yyyymm(month));
        }
    }

    /**
     * Fills a meter's readings: one at every midnight from {@code days} days before {@code now},
     * starting at the seed's startValue, plus one at {@code now}. Daily use varies around the
     * seed's dailyUsage, reproducibly per serial number.
     */
    static void generateReadings(Meter meter, LocalDateTime now, int days) {
        Random random = new Random(meter.sn.hashCode());
        LocalDateTime end = now.truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime t = now.toLocalDate().minusDays(days).atStartOfDay();
        double value = meter.startValue;
        meter.readings.put(t, round2(value));
        while (t.isBefore(end)) {
            LocalDateTime next = t.plusDays(1).isAfter(end) ? end : t.plusDays(1);
            double dayShare = Duration.between(t, next).toMinutes() / 1440.0;
            value += meter.dailyUsage * (0.6 + 0.8 * random.nextDouble()) * dayShare;
            meter.readings.put(next, round2(value));
            t = next;
        }
    }

    static LocalDateTime lastReadingTime(Meter meter) {
        return meter.readings.lastKey();
    }

    static double lastReading(Meter meter) {
        return meter.readings.lastEntry().getValue();
    }

    /** Consecutive-reading intervals lying within [from, to], oldest first. */
    static List<Interval> intervals(Meter meter, LocalDateTime from, LocalDateTime to) {
        List<Interval> out = new ArrayList<>();
        Map.Entry<LocalDateTime, Double> previous = null;
        for (Map.Entry<LocalDateTime, Double> e : meter.readings.subMap(from, true, to, true).entrySet()) {
            if (previous != null) {
                Interval i = new Interval();
                i.start = previous.getKey();
                i.end = e.getKey();
                i.startValue = previous.getValue();
                i.endValue = e.getValue();
                i.usage = round2(i.endValue - i.startValue);
                i.fee = round2(cost(meter.plan, i.start, i.end, i.usage));
                out.add(i);
            }
            previous = e;
        }
        return out;
    }

    /** The bill of a month, or null when the meter has no readings spanning part of it. */
    static Bill bill(Meter meter, YearMonth month, LocalDateTime now) {
        LocalDateTime from = max(month.atDay(1).atStartOfDay(), meter.readings.firstKey());
        LocalDateTime to = min(month.plusMonths(1).atDay(1).atStartOfDay(), meter.readings.lastKey());
        if (!to.isAfter(from)) {
            return null;
        }
        Bill bill = new Bill();
        bill.id = billId(meter, month);
        bill.meter = meter;
        bill.month = month;
        bill.start = from;
        bill.end = to;
        bill.startValue = meter.readings.floorEntry(from).getValue();
        bill.endValue = meter.readings.floorEntry(to).getValue();
        bill.usage = round2(bill.endValue - bill.startValue);
        double fee = 0;
        for (Interval i : intervals(meter, from, to)) {
            fee += i.fee;
        }
        bill.fee = round2(fee);
        bill.settled = month.isBefore(YearMonth.from(now));
        return bill;
    }

    /** Bill ids are the meter id followed by the month, e.g. 310004202503. */
    static long billId(Meter meter, YearMonth month) {
        return meter.id * 1_000_000L + yyyymm(month);
    }

    static long meterIdOfBill(long billId) {
        return billId / 1_000_000L;
    }

    static YearMonth monthOfBill(long billId) {
        int yyyymm = (int) (billId % 1_000_000L);
        return YearMonth.of(yyyymm / 100, Math.max(1, Math.min(12, yyyymm % 100)));
    }

    static int yyyymm(YearMonth month) {
        return month.getYear() * 100 + month.getMonthValue();
    }

    /** Money for {@code usage} spread evenly over [start, end]. */
    static double cost(Plan plan, LocalDateTime start, LocalDateTime end, double usage) {
        if (plan.isSinglePrice()) {
            return usage * (plan.price == null ? 0 : plan.price);
        }
        long totalMinutes = Duration.between(start, end).toMinutes();
        if (totalMinutes <= 0) {
            return 0;
        }
        double weighted = 0;
        LocalDateTime t = start;
        while (t.isBefore(end)) {
            LocalDateTime next = min(t.truncatedTo(ChronoUnit.HOURS).plusHours(1), end);
            weighted += Duration.between(t, next).toMinutes() * plan.slotByHour[t.getHour()].price;
            t = next;
        }
        return usage * weighted / totalMinutes;
    }

    /** Maps every hour of the day to its slot; fails when an hour has none. */
    static void indexSlots(Plan plan) {
        if (plan.isSinglePrice()) {
            return;
        }
        plan.slotByHour = new Slot[24];
        for (Slot slot : plan.slots) {
            for (String range : slot.time) {
                String[] ends = range.split("~");
                int from = minutes(ends[0]);
                int to = minutes(ends[1]);
                for (int h = 0; h < 24; h++) {
                    if (h * 60 >= from && h * 60 <= to) {
                        plan.slotByHour[h] = slot;
                    }
                }
            }
        }
        for (int h = 0; h < 24; h++) {
            if (plan.slotByHour[h] == null) {
                throw new IllegalStateException("plan " + plan.planId + " has no slot for hour " + h);
            }
        }
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static LocalDateTime max(LocalDateTime a, LocalDateTime b) {
        return a.isAfter(b) ? a : b;
    }

    static LocalDateTime min(LocalDateTime a, LocalDateTime b) {
        return a.isBefore(b) ? a : b;
    }
}
