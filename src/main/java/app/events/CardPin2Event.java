package app.events;

/**
 * A confirm code for the card PIN2 change; the card screen fills it into step two.
 */
public class CardPin2Event {
	private final String data;

	public CardPin2Event(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
