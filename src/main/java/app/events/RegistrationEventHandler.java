/*
 * Turns registration and login event names into typed events. EventDispatcher registers this
 * handler under each name from getEventNames and forwards createEvent calls for them. Each branch
 * casts the check item to TransferDetails and, where the event uses one, the response to byte[] or
 * String, then passes both to BaseEvent. Four events keep only the check item, and the captcha
 * event keeps only the response.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import app.model.TransferDetails;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

import lombok.SneakyThrows;

public class RegistrationEventHandler implements EventHandler {
	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object checkItem, Object resp) {

		// An exact, case-insensitive match, so "register" does not match "registerConfirm" or
		// "registerSms"; a null name throws NullPointerException.
		if (eventName.equalsIgnoreCase("registerGetCaptcha")) {
			// The captcha response must be a byte[] or null; any other type throws
			// ClassCastException.
			return new RegisterCaptchaEvent(eventName, (byte[]) resp);
		} else if (eventName.equalsIgnoreCase("register")) {
			return new RegisterEvent(eventName, (TransferDetails) checkItem);
		} else if (eventName.equalsIgnoreCase("registerConfirm")) {
			return new RegisterConfirmEvent(eventName, (TransferDetails) checkItem);
		} else if (eventName.equalsIgnoreCase("registerSms")) {
			return new RegisterSmsEvent(eventName, (TransferDetails) checkItem);
		} else if (eventName.equalsIgnoreCase("registerFinalize")) {
			// Finalization and login confirmation are the only events here that keep both a
			// TransferDetails check item and a String response.
			return new RegisterFinalizeEvent(eventName, (TransferDetails) checkItem, (String) resp);
		} else if (eventName.equalsIgnoreCase("loginRegister")) {
			return new LoginRegisterEvent(eventName, (TransferDetails) checkItem);
		} else if (eventName.equalsIgnoreCase("loginConfirm")) {
			return new LoginConfirmEvent(eventName, (TransferDetails) checkItem, (String) resp);
		} else {
			// Only reached for names this handler does not list, which the dispatcher does not
			// route here.
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// Each name must have a branch above and must not be registered by another handler, or
		// EventDispatcher.register throws.
		return new String[] { "registerGetCaptcha", "register", "registerConfirm", "registerSms", "registerFinalize", "loginRegister", "loginConfirm" };
	}

	public class LoginConfirmEvent extends BaseEvent<TransferDetails, String> {

		public LoginConfirmEvent(String eventName, TransferDetails checkItem, String resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The response type is declared as AbstractResponse, but the constructor always passes null
	 * for it, as do the register, confirm and SMS events.
	 */
	public class LoginRegisterEvent extends BaseEvent<TransferDetails, AbstractResponse> {

		public LoginRegisterEvent(String eventName, TransferDetails checkItem) {
			super(eventName, checkItem, null);
		}

	}

	public class RegisterFinalizeEvent extends BaseEvent<TransferDetails, String> {

		public RegisterFinalizeEvent(String eventName, TransferDetails checkItem, String resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class RegisterSmsEvent extends BaseEvent<TransferDetails, AbstractResponse> {

		public RegisterSmsEvent(String eventName, TransferDetails checkItem) {
			super(eventName, checkItem, null);
		}

	}

	public class RegisterConfirmEvent extends BaseEvent<TransferDetails, AbstractResponse> {

		public RegisterConfirmEvent(String eventName, TransferDetails checkItem) {
			super(eventName, checkItem, null);
		}

	}

	public class RegisterEvent extends BaseEvent<TransferDetails, AbstractResponse> {

		public RegisterEvent(String eventName, TransferDetails checkItem) {
			super(eventName, checkItem, null);
		}

	}

	/**
	 * Mirrors the forgotten-password captcha event: no check item, only image bytes as the
	 * response.
	 */
	public class RegisterCaptchaEvent extends BaseEvent<AbstractRequest, byte[]> {

		public RegisterCaptchaEvent(String eventName, byte[] resp) {
			super(eventName, null, resp);
		}

	}

}
