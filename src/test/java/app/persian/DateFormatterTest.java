package app.persian;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateFormatterTest {

    // The certificate-deadline dialog shows AppConfig.getReleaseDate() this way.
    @Test
    public void gregorianDatesShowInThePersianCalendar() {
        assertEquals("1402/08/22", DateFormatter.format(new GregorianCalendar(2023, Calendar.NOVEMBER, 13, 12, 0).getTimeInMillis()));
        assertEquals("1403/01/01", DateFormatter.format(new GregorianCalendar(2024, Calendar.MARCH, 20, 12, 0).getTimeInMillis()));
    }
}
