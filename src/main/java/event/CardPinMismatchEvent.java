package event;

import events.ErrorEvent;

public class CardPinMismatchEvent extends ErrorEvent {

	public CardPinMismatchEvent(String code) {
		super(code);
	}

}
