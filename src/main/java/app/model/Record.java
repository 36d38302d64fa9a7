package app.model;

/**
 * A phone number that bills come from by SMS; an SMS from it is read as a bill.
 */
public class Record {
	private String number;

	public Record(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

}
