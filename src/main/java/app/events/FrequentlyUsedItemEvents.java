/*
 * Builds events for the frequently-used payment item operations: fetch, add, update, remove, bulk
 * add and offline sync. createEvent picks a branch by case-insensitive name, casts the raw
 * payloads and wraps them in the matching inner event; getEventNames returns the six names it
 * handles, and any other name throws UnknownEventException.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.Payment;
import lombok.SneakyThrows;

public class FrequentlyUsedItemEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("getFrequentlyUsedItems")) {
			// The List<Payment> cast is unchecked: only the List type is verified here, so a list
			// holding non-Payment elements fails later, when an element is read as Payment.
			return new GetItemsEvent(eventName, (AbstractRequest)request, (List<Payment>)response);
		} else if (eventName.equalsIgnoreCase("addFrequentlyUsedItem")) {
			return new AddItemEvent(eventName, (Payment)request, (Payment)response);
		} else if (eventName.equalsIgnoreCase("updateFrequentlyUsedItem")) {
			// Update and remove keep only the request; remove takes a String request rather than a
			// Payment.
			return new UpdateItemEvent(eventName, (Payment)request);
		} else if (eventName.equalsIgnoreCase("removeFrequentlyUsedItem")) {
			return new RemoveItemEvent(eventName, (String)request);
		} else if (eventName.equalsIgnoreCase("addFrequentlyUsedItemList")) {
			// The list arrives in the response slot and the request argument is ignored.
			return new AddItemListEvent(eventName, (List<Payment>)response);
		} else if (eventName.equalsIgnoreCase("syncOfflineFrequentlyUsedItemList")) {
			// Both payloads are ignored; the event carries only its name.
			return new SyncOfflineItemsEvent(eventName);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		return new String[] {
				"getFrequentlyUsedItems", "addFrequentlyUsedItem", "updateFrequentlyUsedItem",
				"removeFrequentlyUsedItem", "addFrequentlyUsedItemList", "syncOfflineFrequentlyUsedItemList"
		};
	}


	/************************** event definitions **************************/

	public class GetItemsEvent extends BaseEvent<AbstractRequest, List<Payment>> {
		public GetItemsEvent(String eventName, AbstractRequest request, List<Payment> response) {
			super(eventName, request, response);
		}
	}

	public class AddItemEvent extends BaseEvent<Payment, Payment> {
		public AddItemEvent(String eventName, Payment request, Payment response) {
			super(eventName, request, response);
		}
	}

	public class UpdateItemEvent extends BaseEvent<Payment, AbstractResponse> {
		public UpdateItemEvent(String eventName, Payment request) {
			super(eventName, request, null);
		}
	}

	public class RemoveItemEvent extends BaseEvent<String, AbstractResponse> {
		public RemoveItemEvent(String eventName, String request) {
			super(eventName, request, null);
		}
	}

	public class AddItemListEvent extends BaseEvent<AbstractRequest, List<Payment>> {
		public AddItemListEvent(String eventName, List<Payment> response) {
			super(eventName, null, response);
		}
	}

	/**
	 * The type parameters only fill the generic slots, since both payloads are always null.
	 */
	public class SyncOfflineItemsEvent extends BaseEvent<AbstractRequest, AbstractResponse> {
		public SyncOfflineItemsEvent(String eventName) {
			super(eventName, null, null);
		}
	}

}
