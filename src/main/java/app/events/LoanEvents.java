/*
 * Builds the fifteen loan events: summary, details, payment, two-step interbank payment,
 * transactions, calculation, aldaTo and a two-step standing order, with SMS twins for the first
 * five. createEvent walks an if-else chain comparing the name case-insensitively, so the first
 * matching branch wins. Each branch casts request and response to the types its event declares and
 * passes them straight to the constructor. getEventNames returns the same fifteen names, and a
 * name matched by no branch throws UnknownEventException through @SneakyThrows.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.AccountLimitParam;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.AttachmentInfo;
import app.model.BalanceInfo;
import app.model.ContactInfo;
import app.model.DetailRecord;
import app.model.CardInfo2;
import app.model.CodeValue;
import app.model.OrderDetails;
import app.model.StatusInfo;
import app.model.TransactionDetails;
import app.ui.standingorder.PaymentDetails;
import lombok.SneakyThrows;

public class LoanEvents implements EventHandler {

	@Override
	@SneakyThrows
	public Event createEvent(String eventName, Object request, Object response) {

		if (eventName.equalsIgnoreCase("loanSummary")) {
			// Cast failures surface here as ClassCastException, before any event exists; the
			// List<ContactInfo> cast checks only the List type, not its elements.
			return new LoanSummaryEvent(eventName, (AbstractRequest) request, (List<ContactInfo>) response);
		} else if (eventName.equalsIgnoreCase("loanDetails")) {
			return new LoanDetailsEvent(eventName, (AbstractRequest) request, (DetailRecord) response);
		} else if (eventName.equalsIgnoreCase("loanPayment")) {
			// Request and response share the CardInfo2 type; a null of either passes the casts and
			// is stored as null.
			return new LoanPaymentEvent(eventName, (CardInfo2) request, (CardInfo2) response);
		} else if (eventName.equalsIgnoreCase("interbankLoanPaymentStepOne")) {
			// Step one and step two of the interbank payment take identical OrderDetails payloads
			// and are told apart only by the event class chosen from the name.
			return new InterbankLoanPaymentStepOneEvent(eventName, (OrderDetails) request, (OrderDetails) response);
		} else if (eventName.equalsIgnoreCase("interbankLoanPaymentStepTwo")) {
			return new InterbankLoanPaymentStepTwoEvent(eventName, (OrderDetails) request, (OrderDetails) response);
		} else if (eventName.equalsIgnoreCase("loanSummarySMS")) {
			// The SMS branches repeat the casts of their non-SMS counterparts, so changing a
			// payload type means updating both branches and both event classes.
			return new LoanSummarySmsEvent(eventName, (AbstractRequest) request, (List<ContactInfo>) response);
		} else if (eventName.equalsIgnoreCase("loanDetailsSMS")) {
			return new LoanDetailsSmsEvent(eventName, (AbstractRequest) request, (DetailRecord) response);
		} else if (eventName.equalsIgnoreCase("loanPaymentSMS")) {
			return new LoanPaymentSmsEvent(eventName, (CardInfo2) request, (CardInfo2) response);
		} else if (eventName.equalsIgnoreCase("interbankLoanPaymentStepOneSMS")) {
			return new InterbankLoanPaymentStepOneSmsEvent(eventName, (OrderDetails) request, (OrderDetails) response);
		} else if (eventName.equalsIgnoreCase("interbankLoanPaymentStepTwoSMS")) {
			return new InterbankLoanPaymentStepTwoSmsEvent(eventName, (OrderDetails) request, (OrderDetails) response);
		} else if (eventName.equalsIgnoreCase("loanTransaction")) {
			// The request is a single TransactionDetails while the response is a list of them; the
			// list cast is unchecked.
			return new LoanTransactionEvent(eventName, (TransactionDetails) request, (List<TransactionDetails>) response);
		} else if (eventName.equalsIgnoreCase("loanCalculation")) {
			// The request argument is ignored and null is passed explicitly, although
			// LoanCalculationEvent accepts an AttachmentInfo request.
			return new LoanCalculationEvent(eventName, null, (List<AttachmentInfo>) response);
		} else if (eventName.equalsIgnoreCase("aldaTo")) {
			// AccountLimitParam comes from the REST request model, unlike the other loan payloads,
			// which come from the app model package.
			return new AldaToEvent(eventName, (AccountLimitParam) request, (StatusInfo) response);
		} else if (eventName.equalsIgnoreCase("loanStandingOrderStepOne")) {
			// The standing-order steps share a PaymentDetails request type but have different
			// responses: BalanceInfo for step one, CodeValue for step two.
			return new LoanStandingOrderStepOneEvent(eventName, (PaymentDetails)request, (BalanceInfo)response);
		} else if (eventName.equalsIgnoreCase("loanStandingOrderStepTwo")) {
			return new LoanStandingOrderStepTwoEvent(eventName,(PaymentDetails)request,(CodeValue)response);
		} else {
			// For example "loanpaymentsms" matches loanPaymentSMS above because case is ignored,
			// while "loanPaymentSms2" reaches this throw.
			throw new UnknownEventException("Can not find match any event " + eventName);
		}
	}

	@Override
	public String[] getEventNames() {
		// Holds the same fifteen names as the branches above; a name listed here without a branch
		// would reach the throw in createEvent.
		return new String[] { "loanSummary", "loanDetails", "loanPayment", "interbankLoanPaymentStepOne",
				"interbankLoanPaymentStepTwo", "loanSummarySMS", "loanDetailsSMS", "loanPaymentSMS",
				"interbankLoanPaymentStepOneSMS", "interbankLoanPaymentStepTwoSMS", "loanTransaction", "loanCalculation",
				"aldaTo","loanStandingOrderStepOne","loanStandingOrderStepTwo"};
	}

	/**
	 * The inner event classes are non-static, so constructing one needs an enclosing LoanEvents
	 * instance, which createEvent supplies implicitly.
	 */
	public class LoanSummaryEvent extends BaseEvent<AbstractRequest, List<ContactInfo>> {
		public LoanSummaryEvent(String eventName, AbstractRequest request, List<ContactInfo> response) {
			super(eventName, request, response);
		}
	}

	public class LoanDetailsEvent extends BaseEvent<AbstractRequest, DetailRecord> {
		public LoanDetailsEvent(String eventName, AbstractRequest request, DetailRecord response) {
			super(eventName, request, response);
		}
	}

	public class LoanPaymentEvent extends BaseEvent<CardInfo2, CardInfo2> {
		public LoanPaymentEvent(String eventName, CardInfo2 request, CardInfo2 response) {
			super(eventName, request, response);
		}
	}

	public class InterbankLoanPaymentStepOneEvent extends BaseEvent<OrderDetails, OrderDetails> {
		public InterbankLoanPaymentStepOneEvent(String eventName, OrderDetails request, OrderDetails response) {
			super(eventName, request, response);
		}
	}

	public class InterbankLoanPaymentStepTwoEvent extends BaseEvent<OrderDetails, OrderDetails> {
		public InterbankLoanPaymentStepTwoEvent(String eventName, OrderDetails request, OrderDetails response) {
			super(eventName, request, response);
		}
	}

	public class LoanSummarySmsEvent extends BaseEvent<AbstractRequest, List<ContactInfo>> {
		public LoanSummarySmsEvent(String eventName, AbstractRequest request, List<ContactInfo> response) {
			super(eventName, request, response);
		}
	}

	public class LoanDetailsSmsEvent extends BaseEvent<AbstractRequest, DetailRecord> {
		public LoanDetailsSmsEvent(String eventName, AbstractRequest request, DetailRecord response) {
			super(eventName, request, response);
		}
	}

	public class LoanPaymentSmsEvent extends BaseEvent<CardInfo2, CardInfo2> {
		public LoanPaymentSmsEvent(String eventName, CardInfo2 request,CardInfo2 response) {
			super(eventName, request , response);
		}
	}

	public class InterbankLoanPaymentStepOneSmsEvent extends BaseEvent<OrderDetails, OrderDetails> {
		public InterbankLoanPaymentStepOneSmsEvent(String eventName, OrderDetails request, OrderDetails response) {
			super(eventName, request, response);
		}
	}

	public class InterbankLoanPaymentStepTwoSmsEvent extends BaseEvent<OrderDetails, OrderDetails> {
		public InterbankLoanPaymentStepTwoSmsEvent(String eventName, OrderDetails request, OrderDetails response) {
			super(eventName, request, response);
		}
	}

	public class LoanTransactionEvent extends BaseEvent<TransactionDetails, List<TransactionDetails>> {
		public LoanTransactionEvent(String eventName, TransactionDetails request, List<TransactionDetails> response) {
			super(eventName, request, response);
		}
	}

	/**
	 * Declares an AttachmentInfo request, yet createEvent always passes null for it.
	 */
	public class LoanCalculationEvent extends BaseEvent<AttachmentInfo, List<AttachmentInfo>> {
		public LoanCalculationEvent(String eventName, AttachmentInfo request, List<AttachmentInfo> response) {
			super(eventName, request, response);
		}
	}

	public class AldaToEvent extends BaseEvent<AccountLimitParam, StatusInfo> {
		public AldaToEvent(String eventName, AccountLimitParam request, StatusInfo response) {
			super(eventName, request, response);
		}
	}

	public class LoanStandingOrderStepOneEvent extends BaseEvent<PaymentDetails, BalanceInfo> {
		public LoanStandingOrderStepOneEvent(String eventName, PaymentDetails request, BalanceInfo response) {
			super(eventName, request, response);
		}
	}

	/**
	 * Same request type as step one; only the CodeValue response type differs.
	 */
	public class LoanStandingOrderStepTwoEvent extends BaseEvent<PaymentDetails, CodeValue> {
		public LoanStandingOrderStepTwoEvent(String eventName, PaymentDetails request, CodeValue response) {
			super(eventName, request, response);
		}
	}

}
