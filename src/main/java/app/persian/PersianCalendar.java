/*
 * Converts the Gregorian date held by this GregorianCalendar into a Persian date by way of a
 * Julian day number. getPersianDate reads YEAR, MONTH and DAY_OF_MONTH and passes them to
 * toJulianDay. fromJulianDay then finds the Persian year through 2820-year cycles, using
 * persianToJulianDay to locate the start of each year and month. Months are 0-based throughout, as
 * in Calendar.
 */
package app.persian;

import java.util.Calendar;
import java.util.GregorianCalendar;

class PersianCalendar extends GregorianCalendar {

    /**
     * Equals sign(x) times the ceiling of |x|, rounding away from zero: 2.3 gives 3 and -2.3 gives
     * -3.
     */
    private long ceilAwayFromZero(double x) {
        return (long) -sign(x) * (long) Math.floor(Math.abs(x) * -1.0);
    }

    /**
     * Rounds toward zero: -2.7 gives -2.
     */
    private long truncate(double x) {
        return sign(x) * (Math.abs(x) > 0 ? (long) Math.floor(Math.abs(x)) : 0);
    }

    private long sign(double x) {
        return (x >= 0) ? ((x <= 0) ? 0 : 1) : -1;
    }

    private long julianCalendarToDay(int year, int month, int day) {
        month = month + 1;
        return (367 * year) - ((7 * (year + 5001 + ((month - 9) / 7))) / 4) + ((275 * month) / 9) + day + 1729777;
    }

    private long toJulianDay(int year, int month, int day) {
        month = month + 1;
        // Dates up to 1582-10-14 (month now 1-based) use the Julian-calendar formula, which adds
        // one to the month itself, hence month - 1. Java integer division truncates toward zero,
        // so (month - 14) / 12 is -1 for January and February and 0 otherwise. Example: 2000-01-01
        // gives 2451545.
        if (year < 1582 || (year == 1582 && month < 10) || (year == 1582 && month == 10 && day <= 14))
            return julianCalendarToDay(year, month - 1, day);
        return day - 32075 +
                (1461L * (year + 4800 + ((month - 14) / 12))) / 4 +
                (367 * (month - 2 - (((month - 14) / 12) * 12))) / 12 -
                (3 * ((year + 4900 + ((month - 14) / 12)) / 100)) / 4;
    }

    private PersianDate fromJulianDay(long jdn) {
        // days since the start of the Persian year 475, split into 2820-year cycles
        long jdn1f = jdn - persianToJulianDay(475, 0, 1);
        long k = truncate(jdn1f / 1029983d);
        long r = jdn1f % 1029983;
        int year;
        if (r == 1029982) {
            year = 2820;
        } else {
            long p1 = truncate(r / 366d);
            long p2 = r % 366;
            year = (int) ((long) Math.floor(((2134 * p1) + (2816 * p2) + 2815d) / 1028522d) + p1 + 1);
        }
        long yearCount = 474 + year + 2820 * k;
        int persianYear = (int) (yearCount <= 0 ? yearCount - 1 : yearCount);
        long jdn1 = persianToJulianDay(persianYear, 0, 1);
        long p2 = jdn - jdn1 + 1;
        // the first six months have 31 days, the others 30
        int persianMonth = (int) ceilAwayFromZero(p2 <= 186 ? p2 / 31d : (p2 - 6) / 30d) - 1;
        long persianDay = jdn - persianToJulianDay(persianYear, persianMonth, 1) + 1;
        PersianDate persianDate = new PersianDate();
        persianDate.setYear(persianYear);
        persianDate.setMonth(persianMonth);
        persianDate.setDay((int) persianDay);
        return persianDate;

    }

    private long persianToJulianDay(int year, int month, int day) {
        month = month + 1;
        long penalty = (year >= 0) ? (year - 474) : (year - 473);
        long px = 474 + (penalty % 2820);
        long m = month - 1;
        // n is the day of the year: before month 8 every earlier month has 31 days; from month 8
        // on, the earlier months count 30 each plus 6 for the first six.
        long n = day + ((month <= 7) ? (31 * m) : (30 * m + 6));
        long p1 = truncate((682 * px - 110) / 2816d);
        long p2 = 365 * (px - 1);
        long p3 = 1029983 * truncate(penalty / 2820d);
        long p4 = 1948320;
        long result = n + p1 + p2 + p3 + p4;
        return result;
    }

    protected PersianDate getPersianDate() {
        // If any of the three fields is unset, the result is the 0/0/0 date and no conversion
        // runs.
        if (!isSet(YEAR) || !isSet(MONTH) || !isSet(DAY_OF_MONTH)) {
            return new PersianDate();
        }
        return fromJulianDay(toJulianDay(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH)));
    }
}
