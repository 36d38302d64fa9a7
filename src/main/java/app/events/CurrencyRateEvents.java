/*
 * Maps the two currency-rate event names, matched without regard to case, to events that carry
 * only the CardInfo response; the request argument is ignored. An unknown name throws
 * UnknownEventException, and @SneakyThrows lets a checked exception escape although the interface
 * method declares none.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.CardInfo;
import lombok.SneakyThrows;

public class CurrencyRateEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("getCurrencyRate")) {
			// A response of another type fails this cast with ClassCastException; null passes the
			// cast and is stored as is.
			return new CurrencyRateEvent(eventName, (CardInfo)response);
		} else if (eventName.equalsIgnoreCase("getCurrencyRateSMS")) {
			return new CurrencyRateSmsEvent(eventName, (CardInfo)response);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		return new String[] {"getCurrencyRate", "getCurrencyRateSMS"};
	}

	public class CurrencyRateEvent extends BaseEvent<AbstractRequest, CardInfo> {
		public CurrencyRateEvent(String eventName, CardInfo response) {
			super(eventName, null, response);
		}
	}

	public class CurrencyRateSmsEvent extends BaseEvent<AbstractRequest, CardInfo> {
		public CurrencyRateSmsEvent(String eventName, CardInfo response) {
			super(eventName, null, response);
		}
	}
}
