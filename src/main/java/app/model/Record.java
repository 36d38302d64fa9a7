package app.model;

/**
 * A phone number that bills come from by SMS; an SMS from it is read as a bill.
 */
public class Record {
	private String number;

	public String getNumber() {
		return number;
	}

}
