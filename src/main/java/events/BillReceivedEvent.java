package events;

/**
 * Posted when an SMS from a bill sender has been stored as an unpaid bill.
 */
public class BillReceivedEvent {
}
