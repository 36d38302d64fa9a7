/*
 * CalendarSource backed by a PersianCalendar, which starts at the current time and is moved by
 * setTimeMillis.
 */
package app.persian;

import java.util.Calendar;
import java.util.Date;

public class SystemCalendarSource extends CalendarSource {

    private PersianCalendar cal;

    public SystemCalendarSource() {
        cal = new PersianCalendar();
        cal.setTime(new Date( System.currentTimeMillis( ) ));
    }

    @Override
    public int getField(int field) {
        // YEAR, MONTH and DATE are answered in Persian values, each call running a fresh
        // conversion; any other field, HOUR for example, falls through to the underlying Gregorian
        // value.
        switch (field) {
            case Calendar.YEAR:
                return cal.getPersianDate().getYear();
            case Calendar.MONTH:
                return cal.getPersianDate().getMonth();
            case Calendar.DATE:
                return cal.getPersianDate().getDay();
            default:
                return cal.get(field);
        }
    }

    @Override
    public void setTimeMillis(long millis) {
        cal.setTime(new Date( millis ));
    }
}
