/*
 * Builds the twelve user-settings events, covering user info, language, email and account
 * settings, mobile number changes, transfer permissions, the fund-transfer type list and
 * defineFtMaxAmount. createEvent compares the name case-insensitively against each branch in
 * order, casts whichever payloads that event keeps and passes null for the rest; four events keep
 * no payload at all. getEventNames lists the same twelve names in a different order from the
 * branches, and any name without a branch throws UnknownEventException through @SneakyThrows.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;
import com.valvirix.mobilebank.rest.model.response.FTTypeListResponse;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.AccountSummary;
import app.model.TransferDescriptions;
import lombok.SneakyThrows;

public class UserSettingsEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("getInfo")) {
			// The response is cast to TransferDescriptions; a response of another type throws
			// ClassCastException here.
			return new GetUserInfoEvent(eventName, (AbstractRequest)request, (TransferDescriptions)response);
		} else if (eventName.equalsIgnoreCase("changeLanguage")) {
			// The language and email changes keep only the request, an AccountSummary and a String
			// respectively; their response slot is null.
			return new ChangeLanguageEvent(eventName, (AccountSummary)request);
		} else if (eventName.equalsIgnoreCase("changeEmail")) {
			return new ChangeEmailEvent(eventName, (String)request);
		} else if (eventName.equalsIgnoreCase("changeAccountSetting")) {
			// Account setting and mobile transfer permission both carry an AccountSummary on each
			// side; their SMS twins drop both payloads.
			return new ChangeAccountSettingEvent(eventName, (AccountSummary) request, (AccountSummary) response);
		} else if (eventName.equalsIgnoreCase("changeAccountSettingSMS")) {
			return new ChangeAccountSettingSmsEvent(eventName);
		} else if (eventName.equalsIgnoreCase("mobileTransferPermission")) {
			return new MobileTransferPermissionEvent(eventName, (AccountSummary) request, (AccountSummary) response);
		} else if (eventName.equalsIgnoreCase("mobileTransferPermissionSMS")) {
			return new MobileTransferPermissionSmsEvent(eventName);
		} else if (eventName.equalsIgnoreCase("getUserName")) {
			// Only the response, a String, is kept; the request argument is ignored.
			return new GetUserNameEvent(eventName, (String)response);
		} else if (eventName.equalsIgnoreCase("changeMobileNumberStepOne")) {
			// Step one of the mobile number change keeps no payload, while step two keeps a String
			// request and a String response.
			return new ChangeMobileNumberStepOneEvent(eventName);
		} else if (eventName.equalsIgnoreCase("changeMobileNumberStepTwo")) {
			return new ChangeMobileNumberStepTwoEvent(eventName, (String)request, (String)response);
		} else if (eventName.equalsIgnoreCase("getFundtransferTypes")) {
			// The List<FTTypeListResponse> cast only verifies List; mismatched elements fail
			// later, when read.
			return new FundTransferTypesEvent(eventName, (List<FTTypeListResponse>)response);
		} else if (eventName.equalsIgnoreCase("defineFtMaxAmount")) {
			return new DefineFtMaxAmountEvent(eventName);
		} else {
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// Holds the same twelve names as the branches but in another order; matching in
		// createEvent does not depend on this order.
		return new String[] {"getInfo", "changeLanguage", "changeEmail", "changeAccountSetting", "changeAccountSettingSMS",
				"getUserName","changeMobileNumberStepOne","changeMobileNumberStepTwo",
				"mobileTransferPermission", "mobileTransferPermissionSMS", "getFundtransferTypes", "defineFtMaxAmount"};
	}

	public class GetUserInfoEvent extends BaseEvent<AbstractRequest, TransferDescriptions> {
		public GetUserInfoEvent(String eventName, AbstractRequest request, TransferDescriptions response) {
			super(eventName, request, response);
		}
	}

	public class ChangeLanguageEvent extends BaseEvent<AccountSummary, AbstractResponse> {
		public ChangeLanguageEvent(String eventName, AccountSummary request) {
			super(eventName, request, null);
		}
	}

	public class ChangeEmailEvent extends BaseEvent<String, AbstractResponse> {
		public ChangeEmailEvent(String eventName, String request) {
			super(eventName, request, null);
		}
	}

	public class ChangeAccountSettingEvent extends BaseEvent<AccountSummary, AccountSummary> {
		public ChangeAccountSettingEvent(String eventName, AccountSummary request, AccountSummary response) {
			super(eventName, request, response);
		}
	}

	/**
	 * Both type parameters are AbstractRequest, including the response slot; the constructor
	 * always passes null for both.
	 */
	public class ChangeAccountSettingSmsEvent extends BaseEvent<AbstractRequest, AbstractRequest> {
		public ChangeAccountSettingSmsEvent(String eventName) {
			super(eventName, null, null);
		}
	}

	public class MobileTransferPermissionEvent extends BaseEvent<AccountSummary, AccountSummary> {
		public MobileTransferPermissionEvent(String eventName, AccountSummary request, AccountSummary response) {
			super(eventName, request, response);
		}
	}

	public class MobileTransferPermissionSmsEvent extends BaseEvent<AbstractRequest, AbstractRequest> {
		public MobileTransferPermissionSmsEvent(String eventName) {
			super(eventName, null, null);
		}
	}

	/**
	 * The request type is AbstractRequest but always null; only the String response is stored.
	 */
	public class GetUserNameEvent extends BaseEvent<AbstractRequest, String> {
		public GetUserNameEvent(String eventName, String response) {
			super(eventName, null, response);
		}
	}

	public class ChangeMobileNumberStepOneEvent extends BaseEvent<AbstractRequest, AbstractResponse> {
		public ChangeMobileNumberStepOneEvent(String eventName) {
			super(eventName, null, null);
		}
	}

	public class ChangeMobileNumberStepTwoEvent extends BaseEvent<String, String> {
		public ChangeMobileNumberStepTwoEvent(String eventName, String request, String response) {
			super(eventName, request, response);
		}
	}

	public class FundTransferTypesEvent extends BaseEvent<AbstractRequest, List<FTTypeListResponse>> {
		public FundTransferTypesEvent(String eventName, List<FTTypeListResponse> response) {
			super(eventName, null, response);
		}
	}

	/**
	 * Carries only the event name, with AbstractRequest as both type parameters.
	 */
	public class DefineFtMaxAmountEvent extends BaseEvent<AbstractRequest, AbstractRequest> {
		public DefineFtMaxAmountEvent(String eventName) {
			super(eventName, null, null);
		}
	}
}
