package app.grouplist;

/**
 * Marker for the host that handles the operations of a list's rows; each list has its own
 * sub-interface, implemented by the activity or fragment that shows it.
 */
public interface BaseListListener extends java.io.Serializable {
}
