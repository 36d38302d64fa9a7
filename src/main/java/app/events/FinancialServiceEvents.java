/*
 * Turns nine financial-service event names into typed events: service disabling, payment
 * encryption keys, the harim activation events and three fill-text events. createEvent tests the
 * name case-insensitively against each branch in turn, casts the raw request and response to the
 * types that event expects, and hands them to its constructor. getEventNames returns the same nine
 * names, and a listed name without a branch would reach the UnknownEventException below. A null
 * name throws NullPointerException at the first comparison, and an unmatched name throws
 * UnknownEventException through @SneakyThrows.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.ActivationInfo;
import app.model.AddressInfo;
import app.model.QrExchangeConfig;
import lombok.SneakyThrows;

public class FinancialServiceEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("disableFinancialServices")) {
			// Only the request is kept; the response argument is dropped and the event stores null
			// in its place.
			return new DisableFinancialServicesEvent(eventName, (AddressInfo)request);
		} else if (eventName.equalsIgnoreCase("getPaymentRequestEncryptionKeys")) {
			// Both sides are cast to QrExchangeConfig; any other type fails with
			// ClassCastException, while null survives the cast.
			return new GetPaymentEncryptionKeysEvent(eventName, (QrExchangeConfig)request, (QrExchangeConfig)response);
		} else if (eventName.equalsIgnoreCase("disableFinancialServicesSMS")) {
			return new DisableFinancialServicesSmsEvent(eventName, (AddressInfo)request);
		} else if (eventName.equalsIgnoreCase("harimServices")) {
			// The three harim events use ActivationInfo for both request and response and differ
			// only in their event class.
			return new HarimServicesEvent(eventName,(ActivationInfo)request,(ActivationInfo)response);
		} else if (eventName.equalsIgnoreCase("harimTimer")) {
			return new HarimTimerEvent(eventName,(ActivationInfo)request,(ActivationInfo)response);
		} else if (eventName.equalsIgnoreCase("harimServicesSMS")) {
			return new HarimServicesSmsEvent(eventName,(ActivationInfo)request,(ActivationInfo)response);
		} else if (eventName.equalsIgnoreCase("harimFillText")) {
			// The three fill-text events ignore the request argument and store a fixed empty
			// string as the request; only the response, cast to String, comes from the caller.
			return new HarimFillTextEvent(eventName, "", (String)response);
		} else if (eventName.equalsIgnoreCase("hamrahBankSmsPinFillText")) {
			return new HamrahBankSmsPinFillTextEvent(eventName, "", (String)response);
		} else if (eventName.equalsIgnoreCase("smsPinFillText")) {
			return new SmsPinFillTextEvent(eventName, "", (String)response);
		} else {
			// Reached for any name not in getEventNames, e.g. "harimFill" fails all nine tests and
			// lands here.
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		return new String[] {"disableFinancialServices", "getPaymentRequestEncryptionKeys",
				"disableFinancialServicesSMS", "harimServices","harimTimer","harimServicesSMS","harimFillText","hamrahBankSmsPinFillText","smsPinFillText"};
	}

	/**
	 * The response type parameter is AbstractResponse, but the constructor always passes null for
	 * it.
	 */
	public class DisableFinancialServicesEvent extends BaseEvent<AddressInfo, AbstractResponse> {
		public DisableFinancialServicesEvent(String eventName, AddressInfo request) {
			super(eventName, request, null);
		}
	}

	public class GetPaymentEncryptionKeysEvent extends BaseEvent<QrExchangeConfig, QrExchangeConfig> {
		public GetPaymentEncryptionKeysEvent(String eventName, QrExchangeConfig request, QrExchangeConfig response) {
			super(eventName, request, response);
		}
	}

	public class DisableFinancialServicesSmsEvent extends BaseEvent<AddressInfo, AbstractResponse> {
		public DisableFinancialServicesSmsEvent(String eventName, AddressInfo request) {
			super(eventName, request, null);
		}
	}

	public class HarimServicesEvent extends BaseEvent<ActivationInfo, ActivationInfo> {
		public HarimServicesEvent(String eventName, ActivationInfo request, ActivationInfo reponse) {
			super(eventName, request, reponse);
		}
	}

	public class HarimTimerEvent extends BaseEvent<ActivationInfo, ActivationInfo> {
		public HarimTimerEvent(String eventName, ActivationInfo request, ActivationInfo reponse) {
			super(eventName, request, reponse);
		}
	}

	public class HarimServicesSmsEvent extends BaseEvent<ActivationInfo, ActivationInfo> {
		public HarimServicesSmsEvent(String eventName, ActivationInfo request, ActivationInfo response) {
			super(eventName, request, response);
		}
	}

	public class HarimFillTextEvent extends BaseEvent<String, String> {
		public HarimFillTextEvent(String eventName, String request, String response) {
			super(eventName, request, response);
		}
	}

	public class HamrahBankSmsPinFillTextEvent extends BaseEvent<String, String> {
		public HamrahBankSmsPinFillTextEvent(String eventName, String request, String response) {
			super(eventName, request, response);
		}
	}

	public class SmsPinFillTextEvent extends BaseEvent<String, String> {
		public SmsPinFillTextEvent(String eventName, String request, String response) {
			super(eventName, request, response);
		}
	}

}
