/*
 * Formats dates and times as text: dates as year/month/day in the Persian calendar, and times as
 * 24-hour hh:mm:ss from the default Calendar. Month, day, hour, minute and second are zero-padded
 * to two digits. The date methods read fields from a fresh CalendarSource, which starts at the
 * current time; formatDate and format first move it to the given epoch milliseconds. The time
 * methods call Calendar.getInstance directly and so follow the default time zone. The static table
 * is filled once, when the class loads.
 */
package app.persian;

import java.util.Calendar;

public class DateFormatter {

    /**
     * Only table[0] is built, with arrays at index 7 (entries 1 to 7 set) and index 2 (entries 0
     * to 11); table[1] and the other slots of table[0] stay null.
     */
    private static String[][][] table = new String[2][][];

    static {
        table[0] = new String[20][];
        table[0][7] = new String[8];
        table[0][7][1] = "\u063a\u0152\u0639\u00a9\u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][7][2] = "\u0637\u00af\u0638\u02c6\u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][7][3] = "\u0637\u00b3\u0638\u2021 \u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][7][4] = "\u0639\u2020\u0638\u2021\u0637\u00a7\u0637\u00b1\u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][7][5] = "\u0638\u00be\u0638\u2020\u0637\u00ac\u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][7][6] = "\u0637\u00ac\u0638\u2026\u0637\u00b9\u0638\u2021";
        table[0][7][7] = "\u0637\u00b4\u0638\u2020\u0637\u00a8\u0638\u2021";
        table[0][2] = new String[12];
        table[0][2][0] = "\u0638\u067e\u0637\u00b1\u0638\u02c6\u0637\u00b1\u0637\u00af\u063a\u0152\u0638\u2020";
        table[0][2][1] = "\u0637\u00a7\u0637\u00b1\u0637\u00af\u063a\u0152\u0637\u00a8\u0638\u2021\u0637\u00b4\u0637\u06be";
        table[0][2][2] = "\u0637\u00ae\u0637\u00b1\u0637\u00af\u0637\u00a7\u0637\u00af";
        table[0][2][3] = "\u0637\u06be\u063a\u0152\u0637\u00b1";
        table[0][2][4] = "\u0638\u2026\u0637\u00b1\u0637\u00af\u0637\u00a7\u0637\u00af";
        table[0][2][5] = "\u0637\u00b4\u0638\u2021\u0637\u00b1\u063a\u0152\u0638\u02c6\u0637\u00b1";
        table[0][2][6] = "\u0638\u2026\u0638\u2021\u0637\u00b1";
        table[0][2][7] = "\u0637\u00a2\u0637\u00a8\u0637\u00a7\u0638\u2020";
        table[0][2][8] = "\u0637\u00a2\u0637\u00b0\u0637\u00b1";
        table[0][2][9] = "\u0637\u00af\u063a\u0152";
        table[0][2][10] = "\u0637\u00a8\u0638\u2021\u0638\u2026\u0638\u2020";
        table[0][2][11] = "\u0637\u00a7\u0637\u00b3\u0638\u067e\u0638\u2020\u0637\u00af";
    }

    public static String getCurrentDate( ) {
        CalendarSource c = CalendarSource.create( );
        // MONTH comes back 0-based, hence the + 1, and each field is read up to three times, with
        // every getField call rerunning the Persian conversion. Example: year 1402, month index 6,
        // day 5 gives 1402/07/05.
        return Integer.toString( c.getField( Calendar.YEAR ) ) + "/" + ( Integer.toString( c.getField( Calendar.MONTH ) + 1 ).length( ) < 2 ? "0" + Integer.toString( c.getField( Calendar.MONTH ) + 1 ) : Integer.toString( c.getField( Calendar.MONTH ) + 1 ) ) + "/" + ( Integer.toString( c.getField( Calendar.DATE ) ).length( ) < 2 ? "0" + Integer.toString( c.getField( Calendar.DATE ) ) : Integer.toString( c.getField( Calendar.DATE ) ) );
    }
    /**
     * A null argument throws NullPointerException when it is unboxed for setTimeMillis.
     */
    public static String formatDate( Long l ) {
        CalendarSource c = CalendarSource.create( );
        c.setTimeMillis( l );

        return Integer.toString( c.getField( Calendar.YEAR ) ) + "/" + ( Integer.toString( c.getField( Calendar.MONTH ) + 1 ).length( ) < 2 ? "0" + Integer.toString( c.getField( Calendar.MONTH ) + 1 ) : Integer.toString( c.getField( Calendar.MONTH ) + 1 ) ) + "/" + ( Integer.toString( c.getField( Calendar.DATE ) ).length( ) < 2 ? "0" + Integer.toString( c.getField( Calendar.DATE ) ) : Integer.toString( c.getField( Calendar.DATE ) ) );
    }

    /**
     * Boxes l and delegates, so format and formatDate return the same text for the same instant.
     */
    public static String format( long l ) {
        return formatDate( l );
    }

    public static String getCurrentTime( ) {
        Calendar cal = Calendar.getInstance( );
        // HOUR runs 0 to 11 with noon and midnight as 0, and AM_PM is 1 after noon, so adding 12
        // yields 0 to 23. Example: 3:07:09 PM gives HOUR 3, then 15, and the text 15:07:09.
        int hour = cal.get( Calendar.HOUR );

        if ( cal.get( Calendar.AM_PM ) != 0 )
            hour += 12;
        return ( Integer.toString( hour ).length( ) < 2 ? "0" + Integer.toString( hour ) : Integer.toString( hour ) ) + ":" + ( Integer.toString( cal.get( Calendar.MINUTE ) ).length( ) < 2 ? "0" + Integer.toString( cal.get( Calendar.MINUTE ) ) : Integer.toString( cal.get( Calendar.MINUTE ) ) ) + ":" + ( Integer.toString( cal.get( Calendar.SECOND ) ).length( ) < 2 ? "0" + Integer.toString( cal.get( Calendar.SECOND ) ) : Integer.toString( cal.get( Calendar.SECOND ) ) );
    }

    /**
     * Same output as getCurrentTime, but for the given epoch milliseconds; a null argument throws
     * NullPointerException on unboxing.
     */
    public static String formatTime( Long l ) {
        Calendar cal = Calendar.getInstance( );
        cal.setTimeInMillis( l );
        int hour = cal.get( Calendar.HOUR );

        if ( cal.get( Calendar.AM_PM ) != 0 )
            hour += 12;
        return ( Integer.toString( hour ).length( ) < 2 ? "0" + Integer.toString( hour ) : Integer.toString( hour ) ) + ":" + ( Integer.toString( cal.get( Calendar.MINUTE ) ).length( ) < 2 ? "0" + Integer.toString( cal.get( Calendar.MINUTE ) ) : Integer.toString( cal.get( Calendar.MINUTE ) ) ) + ":" + ( Integer.toString( cal.get( Calendar.SECOND ) ).length( ) < 2 ? "0" + Integer.toString( cal.get( Calendar.SECOND ) ) : Integer.toString( cal.get( Calendar.SECOND ) ) );
    }
}
