package sms;

/**
 * The confirm code that SmsPinReceiver read from the bank's SMS, for the screen that waits for it.
 */
public class SmsPinEvent {
	private final String pin;

	public SmsPinEvent(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}

}
