package app.persiandate;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * GregorianCalendar that keeps cached Persian year, month and day in step with the instant on
 * every time or zone change.
 */
public class PersianDate extends GregorianCalendar {

    // current Persian year, month and day
    private int year, month, day;

    /**
     * Construct object using current system time and GMT as the default time zone.
     */
    public PersianDate() {
        super();
        // Setting the zone also refreshes the Persian fields.
        setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Construct object using given time.
     *
     * @param milis milliseconds since January 1, 1970, 00:00:00 GMT.
     */
    public PersianDate(long milis) {
        super();
        setTimeInMillis(milis);
    }

    private String dateSeparator = "/";

    /**
     * Construct object using current system time and given default time zone.
     *
     * @param zone the given default time zone.
     */
    public PersianDate(TimeZone zone) {
        super();
        setTimeZone(zone);
    }

    /**
     * @return Persian name of current month.
     */
    private String getMonthName() {
        return PersianDateNames.monthNames[month];
    }

    /**
     * @return Persian formatted short date in form of yyyy/mm/dd
     */
    private String formatShortDate() {
        return padTwoDigits(year) + dateSeparator + padTwoDigits(getMonth()) + dateSeparator
                + padTwoDigits(day);
    }

    private String getWeekdayName() {
        // Persian weeks start on Saturday, so Saturday maps to index 0 and Friday to 6.
        switch (get(DAY_OF_WEEK)) {
            case SATURDAY:
                return PersianDateNames.weekdayNames[0];
            case SUNDAY:
                return PersianDateNames.weekdayNames[1];
            case MONDAY:
                return PersianDateNames.weekdayNames[2];
            case TUESDAY:
                return PersianDateNames.weekdayNames[3];
            case WEDNESDAY:
                return PersianDateNames.weekdayNames[4];
            case THURSDAY:
                return PersianDateNames.weekdayNames[5];
            case FRIDAY:
                return PersianDateNames.weekdayNames[6];
            default:
                return PersianDateNames.weekdayNames[6];
        }
    }

    private void updateFieldsFromMillis() {
        // Milliseconds since the Julian epoch, then whole days: the Julian day number.
        long julianDay = (long) Math.floor(getTimeInMillis() - PersianCalendarUtils.EPOCH);
        julianDay = julianDay / PersianCalendarUtils.MILLIS_IN_DAY;
        long dateBundle = PersianCalendarUtils.julianDayToPersian(julianDay);
        // Unpacks year, month and day from the (year << 16) | (month << 8) | day bundle.
        long yearV = ((dateBundle & 0xFFFF << 16) >> 16);
        int monthV = (int) ((dateBundle & 0xFF << 8) >> 8);
        int dayV = (int) ((dateBundle & 0xFF));
        // There is no year zero; a computed year of 0 becomes -1.
        if (yearV <= 0)
            yearV--;
        year = (int) yearV;
        month = monthV;
        day = dayV;
    }

    private long dayToMillis(long julianDay) {
        // Keeps the current time of day, so setting a date does not reset the clock.
        long modNumber = PersianCalendarUtils.modulo(getTimeInMillis() - PersianCalendarUtils.EPOCH, PersianCalendarUtils.MILLIS_IN_DAY);
        return julianDay * PersianCalendarUtils.MILLIS_IN_DAY + PersianCalendarUtils.EPOCH + modNumber;
    }

    private String padTwoDigits(int IntEn) {
        if (IntEn < 10)
            return "0" + IntEn;
        return String.valueOf(IntEn);
    }

    /**
     * @return a full readable Persian date string.
     */
    public String toLongString() {
        return this.getWeekdayName() + "  " + day + "  " + this.getMonthName() + "  " + year;
    }

    /**
     * @return Persian month number (1-12).
     */
    public int getMonth() {
        return month + 1;
    }

    /**
     * @return Persian formatted short date and time in form of yyyy/mm/dd hh:mm:ss
     */
    public String formatDateTime() {
        return
                padTwoDigits(year) + dateSeparator + padTwoDigits(getMonth()) + dateSeparator + padTwoDigits(day)
                        + " " +
                        padTwoDigits(get(HOUR_OF_DAY)) + ":" + padTwoDigits(get(MINUTE)) + ":" + padTwoDigits(get(SECOND));
    }

    /**
     * @return Persian year.
     */
    public int getYear() {
        return year;
    }

    /**
     * Sets the date object with given Persian date.
     *
     * @param year  Persian year.
     * @param month Persian month(1-12)
     * @param day   Persian day of month(1-31)
     */
    public void setPersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        long vYear = this.year;
        // Reverses the year shift in updateFieldsFromMillis: -1 maps back to 0 before conversion.
        if (this.year <= 0) {
            vYear++;
        }
        // Month is converted back to 0-based for the Julian day calculation.
        setTimeInMillis(dayToMillis(
                PersianCalendarUtils.persianToJulianDay(vYear, this.month - 1, this.day)));
    }

    public boolean equals(Object obj) {

        return super.equals(obj);
    }

    public int hashCode() {

        return super.hashCode();
    }

    @Override
    public void set(int field, int value) {

        super.set(field, value);
        // Recomputes the Persian fields after any Gregorian field change.
        updateFieldsFromMillis();

    }

    @Override
    public void setTimeInMillis(long lMillis) {

        super.setTimeInMillis(lMillis);
        updateFieldsFromMillis();
    }

    @Override
    public void setTimeZone(TimeZone zone) {

        super.setTimeZone(zone);
        updateFieldsFromMillis();
    }

    @Override
    public String toString() {
        String s = super.toString();
        // Appends the Persian short date inside the closing bracket of the base toString.
        s = s.substring(0, s.length() - 1) + ",PersianDate=" + this.formatShortDate() + "]";
        return s;
    }

    /**
     * @return Persian day of month value.
     */
    public int getDay() {
        return day;
    }

}
