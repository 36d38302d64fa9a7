/*
 * Turns banking event names into typed events covering single money transfers (plain and SMS
 * variants), batch transfers to accounts and to IBANs, standing orders and a "pol" inquiry.
 * EventDispatcher registers this handler under every name from getEventNames, then forwards
 * createEvent calls for those names here. Each branch casts the untyped check item and response to
 * the generic types of its event class and hands them to BaseEvent, so the declared type arguments
 * and the casts must agree. Only polInquiry discards the check item.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchTransferRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderLimitRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderStepTwoRequestParams;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferAccountRespParams;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.rest.model.response.StandingOrderLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.StandingOrderListResponse;

import app.model.BatchIbanAccountResult;
import app.model.CodeValue;
import app.model.ContactItem;
import app.model.ServiceResponse;
import app.model.ServiceResponse2;
import app.model.TransferOrder;
import app.model.TransferRecord2;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

import lombok.SneakyThrows;

public class BankingEventHandler implements EventHandler {
	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object checkItem, Object resp) {

		// Names are compared ignoring case, as EventDispatcher lowercases keys, and each name is
		// tested against every branch in turn until one matches.
		if (eventName.equalsIgnoreCase("moneyTransferStepOne")) {
			// The four money-transfer events share TransferOrder for both arguments, so only the
			// event class tells them apart; a null argument passes the casts unchanged.
			return new MoneyTransferStepOneEvent(eventName, (TransferOrder) checkItem, (TransferOrder) resp);
		} else if (eventName.equalsIgnoreCase("moneyTransferStepTwo")) {
			return new MoneyTransferStepTwoEvent(eventName, (TransferOrder) checkItem, (TransferOrder) resp);
		} else if (eventName.equalsIgnoreCase("moneyTransferStepOneSMS")) {
			return new MoneyTransferStepOneSmsEvent(eventName, (TransferOrder) checkItem, (TransferOrder) resp);
		} else if (eventName.equalsIgnoreCase("moneyTransferStepTwoSMS")) {
			return new MoneyTransferStepTwoSmsEvent(eventName, (TransferOrder) checkItem, (TransferOrder) resp);
		} else if (eventName.equalsIgnoreCase("batchTransferAccountCheck")) {
			// Both account-check events take BatchTransferRequestParams. The plain check expects a
			// ContactItem back, while the IBAN check expects a BatchIbanAccountResult.
			return new BatchTransferAccountCheckEvent(eventName, (BatchTransferRequestParams) checkItem, (ContactItem) resp);
		} else if (eventName.equalsIgnoreCase("batchFundTransferAccountFirst")) {
			// For transfers to accounts, the first and final steps use the same request and
			// response types.
			return new BatchFundTransferFirstEvent(eventName, (BatchFundTransferRequestParam) checkItem, (BatchFundTransferAccountRespParams) resp);
		} else if (eventName.equalsIgnoreCase("batchFundTransferAccountFinal")) {
			return new BatchFundTransferFinalEvent(eventName, (BatchFundTransferRequestParam) checkItem, (BatchFundTransferAccountRespParams) resp);

		} else if (eventName.equalsIgnoreCase("batchIbanTransferAccountCheck")) {
			return new BatchIbanTransferAccountCheckEvent(eventName, (BatchTransferRequestParams) checkItem, (BatchIbanAccountResult) resp);
		} else if (eventName.equalsIgnoreCase("batchIbanFundTransferAccountFirst")) {
			// For IBAN transfers, the first and final steps share the response type but use
			// different request types. Passing a first-step request to the final step throws
			// ClassCastException.
			return new BatchIbanFundTransferFirstEvent(eventName, (BatchFundIbanTransferRequestParam) checkItem, (BatchFundTransferIbanRespParams) resp);
		} else if (eventName.equalsIgnoreCase("batchIbanFundTransferAccountFinal")) {
			return new BatchIbanFundTransferFinalEvent(eventName, (BatchFundIbanTransferFinalRequestParam) checkItem, (BatchFundTransferIbanRespParams) resp);

		} else if (eventName.equalsIgnoreCase("standingOrderRegistration")) {
			// Standing-order registration exists as one single call and as two steps, each with
			// its own response type. The second step's check item is
			// StandingOrderStepTwoRequestParams rather than a StandingOrder.
			return new StandingOrderRegistrationEvent(eventName, (StandingOrder) checkItem, (CodeValue) resp);
		} else if (eventName.equalsIgnoreCase("standingOrderRegistrationStepOne")) {
			return new StandingOrderStepOneEvent(eventName, (StandingOrder) checkItem, (ServiceResponse2) resp);
		} else if (eventName.equalsIgnoreCase("standingOrderRegistrationStepTwo")) {
			return new StandingOrderStepTwoEvent(eventName, (StandingOrderStepTwoRequestParams) checkItem, (ServiceResponse) resp);
		} else if (eventName.equalsIgnoreCase("standingOrderList")) {
			return new StandingOrderListEvent(eventName, (StandingOrder) checkItem, (StandingOrderListResponse) resp);
		} else if (eventName.equalsIgnoreCase("deleteStandingOrder")) {
			// Deleting and editing a standing order both carry the order as the check item and a
			// plain String as the response.
			return new DeleteStandingOrderEvent(eventName, (StandingOrder) checkItem, (String) resp);
		} else if (eventName.equalsIgnoreCase("editStandingOrder")) {
			return new EditStandingOrderEvent(eventName, (StandingOrder) checkItem, (String) resp);
		} else if (eventName.equalsIgnoreCase("polInquiry")) {
			// The inquiry keeps only the response, and whatever check item the caller passed is
			// ignored.
			return new PolInquiryEvent(eventName, (TransferRecord2) resp);
		} else if (eventName.equalsIgnoreCase("limitStandingOrder")) {
			return new StandingOrderLimitEvent(eventName, (StandingOrderLimitRequestParams) checkItem, (StandingOrderLimitRespParams) resp);
		} else {
			// Reached when a listed name lacks a branch, or when a caller bypasses the dispatcher
			// with a name that is not listed.
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// The listing order differs from the branch order above, which is harmless because the
		// dispatcher stores the names in a map. Every name must still have a matching branch, and
		// none may be registered by another handler.
		return new String[] { "moneyTransferStepOne", "moneyTransferStepTwo", "moneyTransferStepOneSMS", "moneyTransferStepTwoSMS", "batchTransferAccountCheck", "batchFundTransferAccountFirst", "batchFundTransferAccountFinal","batchIbanTransferAccountCheck","batchIbanFundTransferAccountFirst","batchIbanFundTransferAccountFinal", 
				"standingOrderRegistrationStepOne", "standingOrderRegistrationStepTwo", "standingOrderRegistration", "standingOrderList", "deleteStandingOrder", "editStandingOrder", "polInquiry",
				"limitStandingOrder"
		};
	}

	/**
	 * The check item and response are both limit-specific parameter types.
	 */
	public class StandingOrderLimitEvent extends BaseEvent<StandingOrderLimitRequestParams, StandingOrderLimitRespParams> {

		public StandingOrderLimitEvent(String eventName, StandingOrderLimitRequestParams checkItem, StandingOrderLimitRespParams resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The check-item type argument is AbstractRequest, but the constructor always passes null for
	 * it.
	 */
	public class PolInquiryEvent extends BaseEvent<AbstractRequest, TransferRecord2> {

		public PolInquiryEvent(String eventName, TransferRecord2 resp) {
			super(eventName, null, resp);
		}

	}

	/**
	 * Editing and deleting have the same shape. A String response is passed through as given.
	 */
	public class EditStandingOrderEvent extends BaseEvent<StandingOrder, String> {

		public EditStandingOrderEvent(String eventName, StandingOrder checkItem, String resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class DeleteStandingOrderEvent extends BaseEvent<StandingOrder, String> {

		public DeleteStandingOrderEvent(String eventName, StandingOrder checkItem, String resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The check item is a StandingOrder, presumably acting as a filter, and the response is a
	 * StandingOrderListResponse passed through unchanged.
	 */
	public class StandingOrderListEvent extends BaseEvent<StandingOrder, StandingOrderListResponse> {

		public StandingOrderListEvent(String eventName, StandingOrder checkItem, StandingOrderListResponse resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The second registration step is the only standing-order event whose check item is not a
	 * StandingOrder.
	 */
	public class StandingOrderStepTwoEvent extends BaseEvent<StandingOrderStepTwoRequestParams, ServiceResponse> {

		public StandingOrderStepTwoEvent(String eventName, StandingOrderStepTwoRequestParams checkItem, ServiceResponse resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The first step answers with ServiceResponse2, and the second step answers with
	 * ServiceResponse.
	 */
	public class StandingOrderStepOneEvent extends BaseEvent<StandingOrder, ServiceResponse2> {

		public StandingOrderStepOneEvent(String eventName, StandingOrder checkItem, ServiceResponse2 resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The single-call registration expects a CodeValue as its response.
	 */
	public class StandingOrderRegistrationEvent extends BaseEvent<StandingOrder, CodeValue> {

		public StandingOrderRegistrationEvent(String eventName, StandingOrder checkItem, CodeValue resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * Has the same type arguments as BatchFundTransferFirstEvent; only the class distinguishes the
	 * final step.
	 */
	public class BatchFundTransferFinalEvent extends BaseEvent<BatchFundTransferRequestParam, BatchFundTransferAccountRespParams> {

		public BatchFundTransferFinalEvent(String eventName, BatchFundTransferRequestParam checkItem, BatchFundTransferAccountRespParams resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The request type differs from BatchIbanFundTransferFirstEvent, while the response type is
	 * the same.
	 */
	public class BatchIbanFundTransferFinalEvent extends BaseEvent<BatchFundIbanTransferFinalRequestParam, BatchFundTransferIbanRespParams> {

		public BatchIbanFundTransferFinalEvent(String eventName, BatchFundIbanTransferFinalRequestParam checkItem, BatchFundTransferIbanRespParams resp) {
			super(eventName, checkItem, resp);
		}

	}
	
	public class BatchFundTransferFirstEvent extends BaseEvent<BatchFundTransferRequestParam, BatchFundTransferAccountRespParams> {

		public BatchFundTransferFirstEvent(String eventName, BatchFundTransferRequestParam checkItem, BatchFundTransferAccountRespParams resp) {
			super(eventName, checkItem, resp);
		}

	}
	
	public class BatchIbanFundTransferFirstEvent extends BaseEvent<BatchFundIbanTransferRequestParam, BatchFundTransferIbanRespParams> {

		public BatchIbanFundTransferFirstEvent(String eventName, BatchFundIbanTransferRequestParam checkItem, BatchFundTransferIbanRespParams resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * The response for a plain account check is a ContactItem.
	 */
	public class BatchTransferAccountCheckEvent extends BaseEvent<BatchTransferRequestParams, ContactItem> {

		public BatchTransferAccountCheckEvent(String eventName, BatchTransferRequestParams checkItem, ContactItem resp) {
			super(eventName, checkItem, resp);
		}

	}

	/**
	 * Shares its request type with BatchTransferAccountCheckEvent.
	 */
	public class BatchIbanTransferAccountCheckEvent extends BaseEvent<BatchTransferRequestParams, BatchIbanAccountResult> {

		public BatchIbanTransferAccountCheckEvent(String eventName, BatchTransferRequestParams checkItem, BatchIbanAccountResult resp) {
			super(eventName, checkItem, resp);
		}

	}
	
	/**
	 * The SMS and non-SMS transfer steps are four separate classes with identical type arguments,
	 * so listeners can tell them apart only by class or event name.
	 */
	public class MoneyTransferStepTwoSmsEvent extends BaseEvent<TransferOrder, TransferOrder> {

		public MoneyTransferStepTwoSmsEvent(String eventName, TransferOrder checkItem, TransferOrder resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class MoneyTransferStepOneSmsEvent extends BaseEvent<TransferOrder, TransferOrder> {

		public MoneyTransferStepOneSmsEvent(String eventName, TransferOrder checkItem, TransferOrder resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class MoneyTransferStepTwoEvent extends BaseEvent<TransferOrder, TransferOrder> {

		public MoneyTransferStepTwoEvent(String eventName, TransferOrder checkItem, TransferOrder resp) {
			super(eventName, checkItem, resp);
		}

	}

	public class MoneyTransferStepOneEvent extends BaseEvent<TransferOrder, TransferOrder> {

		public MoneyTransferStepOneEvent(String eventName, TransferOrder checkItem, TransferOrder resp) {
			super(eventName, checkItem, resp);
		}

	}

}
