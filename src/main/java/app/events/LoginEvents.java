/*
 * Builds the two login events by case-insensitive name; any other name throws
 * UnknownEventException. Each event keeps one payload: step one only a String request, the final
 * step only its response.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;
import com.valvirix.mobilebank.rest.model.response.LoginFinalStepRespParams;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import lombok.SneakyThrows;

public class LoginEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("loginStepOne")) {
			// The response argument is dropped; a non-String request fails this cast with
			// ClassCastException.
			return new LoginStepOneEvent(eventName, (String)request);
		} else if (eventName.equalsIgnoreCase("loginFinalStep")) {
			// Only the LoginFinalStepRespParams response is kept; the request is stored as null.
			return new LoginFinalStepEvent(eventName, (LoginFinalStepRespParams)response);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		return new String[] {"loginStepOne", "loginFinalStep"};
	}

	public class LoginStepOneEvent extends BaseEvent<String, AbstractResponse> {
		public LoginStepOneEvent(String eventName, String request) {
			super(eventName, request, null);
		}
	}

	public class LoginFinalStepEvent extends BaseEvent<AbstractRequest, LoginFinalStepRespParams> {
		public LoginFinalStepEvent(String eventName, LoginFinalStepRespParams response) {
			super(eventName, null, response);
		}
	}

}
