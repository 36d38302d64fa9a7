/*
 * Mutable holder for a Persian year, 0-based month and day; the no-argument constructor gives
 * 0/0/0.
 */
package app.persian;

/**
 * Persian Date holder
 *
 */
public class PersianDate {

    private int day;
    private int month;
    private int year;

    public PersianDate( ) {
        this( 0, 0, 0 );
    }

    public PersianDate( int year, int month, int day ) {
        setYear( year );
        setMonth( month );
        setDay( day );
    }

    public int getYear( ) {
        return year;
    }

    public int getMonth( ) {
        return month;
    }

    public int getDay( ) {
        return day;
    }

    public void setDay( int day ) {
        this.day = day;
    }

    public void setMonth( int month ) {
        this.month = month;
    }

    public void setYear( int year ) {
        this.year = year;
    }

    @Override
    public String toString( ) {
        // Adds 1 to the month and pads nothing: year 1402, month 0, day 5 prints 1402/1/5.
        return "" + year + "/" + ( month + 1 ) + "/" + day;
    }
}
