/*
 * Turns account-related event names (password change, the forgotten-credentials steps, login-name
 * change, version info and news) into typed event objects. An EventDispatcher registers this
 * handler under every name from getEventNames and later calls createEvent with the same name plus
 * an untyped check item and response. createEvent picks the event class by name, casts the two
 * arguments to the types that class expects, and passes them to BaseEvent. Some events keep only
 * one of the two arguments or neither.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import java.util.List;

import app.model.FromToPair;
import app.model.LinkSection;
import app.model.PaymentInfo;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

import lombok.SneakyThrows;

public class AccountEventHandler implements EventHandler {
	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object checkItem, Object resp) {

		// Matching ignores case but must be exact, so "forgetUserNamePasswordStepTwoV1" never
		// falls into the StepTwo branch. A null eventName throws NullPointerException here before
		// any branch is tried.
		if (eventName.equalsIgnoreCase("changePassword")) {
			return new ChangePasswordEvent(eventName);
		} else if (eventName.equalsIgnoreCase("forgetUserNamePasswordGetCaptcha")) {
			// Each cast checks the runtime type: a response that is not a byte[] throws
			// ClassCastException, while a null argument passes through unchanged.
			return new ForgetPasswordCaptchaEvent(eventName, (byte[]) resp);
		} else if (eventName.equalsIgnoreCase("forgetUserNamePasswordStepOne")) {
			// StepOne and StepTwoV1 keep the check item, whereas StepTwo and StepThree keep the
			// response; in each case the other argument is dropped.
			return new ForgetPasswordStepOneEvent(eventName, (PaymentInfo) checkItem);
		} else if (eventName.equalsIgnoreCase("forgetUserNamePasswordStepTwo")) {
			return new ForgetPasswordStepTwoEvent(eventName, (PaymentInfo) resp);
		} else if (eventName.equalsIgnoreCase("forgetUserNamePasswordStepTwoV1")) {
			return new ForgetPasswordStepTwoV1Event(eventName, (PaymentInfo) checkItem);
		} else if (eventName.equalsIgnoreCase("forgetUserNamePasswordStepThree")) {
			return new ForgetPasswordStepThreeEvent(eventName, (PaymentInfo) resp);
		} else if (eventName.equalsIgnoreCase("versionInfo")) {
			return new VersionInfoEvent(eventName, (FromToPair) resp);
		} else if (eventName.equalsIgnoreCase("changeLoginNameStepOne")) {
			return new ChangeLoginNameStepOneEvent(eventName);
		} else if (eventName.equalsIgnoreCase("changeLoginNameStepTwo")) {
			return new ChangeLoginNameStepTwoEvent(eventName, (String) checkItem, (String) resp);
		} else if (eventName.equalsIgnoreCase("getNews")) {
			// The cast checks only that resp is a List, because the element type is erased at
			// runtime. A list holding other objects fails later, when an element is read as
			// LinkSection.
			return new AccountNewsEvent(eventName, null, (List<LinkSection>) resp);
		} else {
			// Reached when a listed name has no branch above, or when createEvent is called
			// directly with a name this handler does not list.
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// Each name here must have a branch in createEvent. EventDispatcher stores them lowercased
		// and throws if another handler already claimed one, so a name also claimed by another
		// handler can't be registered here.
		return new String[] { "changePassword", "forgetUserNamePasswordGetCaptcha", "forgetUserNamePasswordStepOne", "forgetUserNamePasswordStepTwo", "forgetUserNamePasswordStepTwoV1", "forgetUserNamePasswordStepThree", "versionInfo", "changeLoginNameStepOne", "changeLoginNameStepTwo",
				"getNews" };
	}

	/**
	 * The event types are non-static inner classes, so each instance is tied to the handler
	 * instance that created it.
	 */
	public class AccountNewsEvent extends BaseEvent<String, List<LinkSection>> {

		public AccountNewsEvent(String eventName, String checkItem, List<LinkSection> resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class ChangeLoginNameStepTwoEvent extends BaseEvent<String, String> {

		public ChangeLoginNameStepTwoEvent(String eventName, String checkItem, String resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class ChangeLoginNameStepOneEvent extends BaseEvent<AbstractRequest, AbstractResponse> {

		public ChangeLoginNameStepOneEvent(String eventName) {
			super(eventName, null, null);
		}

	}

	public class VersionInfoEvent extends BaseEvent<AbstractRequest, FromToPair> {

		public VersionInfoEvent(String eventName, FromToPair resp) {
			super(eventName, null, resp);
		}

	}

	public class ForgetPasswordStepThreeEvent extends BaseEvent<AbstractRequest, PaymentInfo> {

		public ForgetPasswordStepThreeEvent(String eventName, PaymentInfo resp) {
			super(eventName, null, resp);
		}

	}

	public class ForgetPasswordStepTwoV1Event extends BaseEvent<PaymentInfo, AbstractResponse> {

		public ForgetPasswordStepTwoV1Event(String eventName, PaymentInfo checkItem) {
			super(eventName, checkItem, null);
		}

	}

	public class ForgetPasswordStepTwoEvent extends BaseEvent<AbstractRequest, PaymentInfo> {

		public ForgetPasswordStepTwoEvent(String eventName, PaymentInfo resp) {
			super(eventName, null, resp);
		}

	}

	public class ForgetPasswordStepOneEvent extends BaseEvent<PaymentInfo, AbstractResponse> {

		public ForgetPasswordStepOneEvent(String eventName, PaymentInfo checkItem) {
			super(eventName, checkItem, null);
		}

	}

	public class ForgetPasswordCaptchaEvent extends BaseEvent<AbstractRequest, byte[]> {

		public ForgetPasswordCaptchaEvent(String eventName, byte[] resp) {
			super(eventName, null, resp);
		}

	}

	public class ChangePasswordEvent extends BaseEvent<AbstractRequest, AbstractResponse> {

		public ChangePasswordEvent(String eventName) {
			super(eventName, null, null);
		}

	}

}
