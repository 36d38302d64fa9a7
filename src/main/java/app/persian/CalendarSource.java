/*
 * Abstract source of calendar fields with a settable time; create() returns a SystemCalendarSource
 * at the current time.
 */
package app.persian;

import java.io.Serializable;

public abstract class CalendarSource implements Serializable, Cloneable {

    public abstract int getField( int field );

    public static CalendarSource create() {
        return new SystemCalendarSource();
    }

    public abstract void setTimeMillis( long millis );
}
