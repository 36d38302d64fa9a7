/*
 * Builds the four insurance events, two for lists of LabelPair and two for a PaymentOrder, each in
 * a plain and an SMS form. Every branch discards the request argument and stores null for it,
 * keeping only the cast response; an unmatched name throws UnknownEventException.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.LabelPair;
import app.model.PaymentOrder;
import lombok.SneakyThrows;

public class InsuranceEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("insuranceList")) {
			// The List<LabelPair> cast checks only that the response is a List; element types are
			// not verified.
			return new InsuranceListEvent(eventName, (List<LabelPair>)response);
		} else if (eventName.equalsIgnoreCase("insurancePayment")) {
			// Although the payment events declare PaymentOrder as their request type, the
			// constructor takes only the response and passes null as the request.
			return new InsurancePaymentEvent(eventName, (PaymentOrder)response);
		} else if (eventName.equalsIgnoreCase("insurancePaymentSMS")) {
			return new InsurancePaymentSmsEvent(eventName, (PaymentOrder)response);
		} else if (eventName.equalsIgnoreCase("insuranceListSMS")) {
			// Tested last, but otherwise matches insuranceList in payload types and handling.
			return new InsuranceListSmsEvent(eventName, (List<LabelPair>)response);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		return new String[] {"insuranceList", "insurancePayment", "insurancePaymentSMS", "insuranceListSMS"};
	}

	public class InsuranceListEvent extends BaseEvent<AbstractRequest, List<LabelPair>> {
		public InsuranceListEvent(String eventName, List<LabelPair> response) {
			super(eventName, null, response);
		}
	}

	public class InsurancePaymentEvent extends BaseEvent<PaymentOrder, PaymentOrder> {
		public InsurancePaymentEvent(String eventName, PaymentOrder response) {
			super(eventName, null, response);
		}
	}

	public class InsurancePaymentSmsEvent extends BaseEvent<PaymentOrder, PaymentOrder> {
		public InsurancePaymentSmsEvent(String eventName, PaymentOrder response) {
			super(eventName, null, response);
		}
	}

	public class InsuranceListSmsEvent extends BaseEvent<AbstractRequest, List<LabelPair>> {
		public InsuranceListSmsEvent(String eventName, List<LabelPair> response) {
			super(eventName, null, response);
		}
	}

}
