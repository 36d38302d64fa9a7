/*
 * Builds the three transaction-history events from a name matched without regard to case. The two
 * list events keep the request and a List<TransactionItem> response; the SMS variant keeps neither
 * payload. Any other name throws UnknownEventException via @SneakyThrows.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.TransactionItem;
import lombok.SneakyThrows;

public class HistoryEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("getHistory")) {
			// Unchecked list cast: a List of other element types passes here and fails only when
			// an item is used as a TransactionItem.
			return new HistoryEvent(eventName, (AbstractRequest)request, (List<TransactionItem>)response);
		} else if (eventName.equalsIgnoreCase("getPagerHistory")) {
			return new PagerHistoryEvent(eventName, (AbstractRequest)request, (List<TransactionItem>)response);
		} else if (eventName.equalsIgnoreCase("getPagerHistorySMS")) {
			return new PagerHistorySmsEvent(eventName);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// The trailing comma is legal in an array initializer and adds no element, so three names
		// are returned.
		return new String[] {"getHistory", "getPagerHistory", "getPagerHistorySMS", };
	}

	public class HistoryEvent extends BaseEvent<AbstractRequest, List<TransactionItem>> {
		public HistoryEvent(String eventName, AbstractRequest request, List<TransactionItem> response) {
			super(eventName, request, response);
		}
	}

	public class PagerHistoryEvent extends BaseEvent<AbstractRequest, List<TransactionItem>> {
		public PagerHistoryEvent(String eventName, AbstractRequest request, List<TransactionItem> response) {
			super(eventName, request, response);
		}
	}

	public class PagerHistorySmsEvent extends BaseEvent<AbstractRequest, AbstractResponse> {
		public PagerHistorySmsEvent(String eventName) {
			super(eventName, null, null);
		}
	}

}
