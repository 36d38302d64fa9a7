package v4;

/**
 * Posted when the data of a new login or registration has been stored.
 */
public class DataSyncEvent {
}
