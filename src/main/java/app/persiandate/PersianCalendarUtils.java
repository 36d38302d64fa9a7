package app.persiandate;

/**
 * Arithmetic Persian calendar on a 2820-year cycle of 1029983 days.
 */
public class PersianCalendarUtils {

    // the number of milliseconds in a day
    final static long MILLIS_IN_DAY = 86400000L;
    // The difference between the Julian epoch and the standard epoch.
    final static long EPOCH = -210866803200000L;

    public static long modulo(double a, double b) {
        // Floored modulo: the result has the sign of b, e.g. modulo(-1, 2820) is 2819.
        long result = (long) (a - b * Math.floor(a / b));

        return result;
    }

    public static boolean isLeapYear(int ayear) {
        long year = modulo((ayear - 474), 2820) + 474;
        return modulo((year + 38L) * 682L, 2816) < 682L;
    }

	/*
     * Converts Julian Day universal date to Persian date,
     * packed as (year << 16) | (month << 8) | day with a 0-based month.
	 */

    public static long julianDayToPersian(long jdn) {
        // Days since the start of year 475, the reference for the 2820-year cycle.
        double depoch = jdn - persianToJulianDay(475, 0, 1);
        long cycle = modulo(depoch, 1029983);
        long ycycle;
        // The last day of a cycle belongs to year 2820 of that cycle.
        if (cycle == 1029982) {
            ycycle = 2820;
        } else {
            ycycle = (long) Math.floor((cycle * 2816.0 + 1031337) / 1028522);
        }
        long year = (long) Math.floor(depoch / 1029983) * 2820 + 474 + ycycle;
        long yday = jdn + 1 - persianToJulianDay(year, 0, 1);
        double dayCount;
        double monthLength;
        // Days after 186 fall in months of 30 days; the first six months have 31, so 6 is
        // subtracted.
        if (yday > 186) {
            dayCount = yday - 6;
            monthLength = 30;
        } else {
            dayCount = yday;
            monthLength = 31;
        }
        int month = (int) (Math.ceil(dayCount / monthLength) - 1);
        long day = jdn - (persianToJulianDay(year, month, 1) - 1);

        // Packs year into bits 16 and up, 0-based month into bits 8-15 and day into bits 0-7.
        long dateBundle = ((year << 16) | (month << 8) | (day));
        return dateBundle;
    }

    /* Converts the Persian date (0-based month) to Julian Day number.
     */

    public static long persianToJulianDay(long year, int wmonth, int day) {

        double epochBase = year - 474;
        long epochYear = 474 + modulo(epochBase, 2820);

        // Months 0-6 have 31 days; later ones 30, offset by the 6 extra days, e.g. month 7 starts
        // 216 days in.
        return (epochYear - 1) * 365L
                + (long) Math.floor((epochYear * 682L - 110) / 2816.0)
                + 1948320L
                + (long) Math.floor(epochBase / 2820) * 1029983L
                + ((wmonth < 7) ? (wmonth * 31) : (wmonth * 30 + 6))
                + day;
    }

}
