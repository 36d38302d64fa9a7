/*
 * Turns the two bill-payment step names into typed events, with both the payment item and the
 * response cast to BillPayment. EventDispatcher registers this handler under the names from
 * getEventNames and routes matching createEvent calls here. A name it does not list raises
 * UnknownEventException.
 */
package app.events;

import app.model.BillPayment;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

import lombok.SneakyThrows;

public class BillPaymentEventHandler implements EventHandler {
	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object paymentItem, Object resp) {

		// Matching ignores case; a null name throws NullPointerException.
		if (eventName.equalsIgnoreCase("weldeRenPaymentStepOne")) {
			return new BillPaymentStepOneEvent(eventName, (BillPayment) paymentItem, (BillPayment) resp);
		} else if (eventName.equalsIgnoreCase("weldeRenPaymentStepTwo")) {
			return new BillPaymentStepTwoEvent(eventName, (BillPayment) paymentItem, (BillPayment) resp);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// Must stay in step with the branches in createEvent; a duplicate name in another handler
		// makes registration throw.
		return new String[] { "weldeRenPaymentStepOne", "weldeRenPaymentStepTwo" };
	}

	/**
	 * Both steps share the same type arguments, so only the class tells them apart.
	 */
	public class BillPaymentStepTwoEvent extends BaseEvent<BillPayment, BillPayment> {

		public BillPaymentStepTwoEvent(String eventName, BillPayment paymentItem, BillPayment resp) {
			super(eventName, paymentItem, resp);
		}

	}

	public class BillPaymentStepOneEvent extends BaseEvent<BillPayment, BillPayment> {

		public BillPaymentStepOneEvent(String eventName, BillPayment paymentItem, BillPayment resp) {
			super(eventName, paymentItem, resp);
		}

	}

}
