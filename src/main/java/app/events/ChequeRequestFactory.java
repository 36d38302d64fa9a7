/*
 * Builds cheque events from a name and two untyped arguments, `in` and `data`. createEvent
 * compares the name ignoring case against 18 fixed names, casts only the arguments that event
 * reads, and wraps them in a nested BaseEvent subclass. Any other name throws
 * UnknownEventException. getEventNames returns the same 18 names in a fresh array, so a new event
 * must be added in both places. No state is kept between calls.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.ChequebookIssueParams;
import com.valvirix.mobilebank.rest.model.requests.PichakChequeRegisterRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakRecieverConfirmRequestParam;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;
import com.valvirix.mobilebank.rest.model.response.PichakLansaNexResponseParam;

import java.util.List;

import app.model.AccountDetails2;
import app.model.AmountInfo;
import com.valvirix.mobilebank.rest.model.requests.ChequebookRequestStatusParam;
import app.model.FeeInfo;
import app.model.OptionGroup;
import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.model.ProfileInfo;
import app.model.ReceiverList;
import app.model.ReportDetails;
import app.model.ValueHolder;
import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

public class ChequeRequestFactory implements EventHandler {

    @Override
    public Event createEvent(String name, Object in, Object data) {
        // Every test ignores case, so "chequebooklist" and "chequeBookList" both match here. The
        // capital B in chequeBookList against the lower-case b in chequebookRequest does not
        // affect matching. A null name throws NullPointerException.
        if (name.equalsIgnoreCase("chequeBookList")) {
            // The cast only checks that data is a List; PaymentBatch elements are not checked
            // until read.
            return new ChequeBookListRequest(name, (List<PaymentBatch>) data);
        } else if (name.equalsIgnoreCase("chequeList")) {
            // Reads both arguments: a PaymentBatch from `in` and a list of PaymentDetails from
            // `data`.
            return new ChequeListRequest(name, (PaymentBatch) in, (List<PaymentDetails>) data);
        } else if (name.equalsIgnoreCase("chequeAddAmount")) {
            return new ChequeAddAmountRequest(name, (PaymentDetails) data);
        } else if (name.equalsIgnoreCase("chequeAddDueDate")) {
            return new ChequeAddDueDateRequest(name, (PaymentDetails) data);
        } else if (name.equalsIgnoreCase("chequeDeleteDueDate")) {
            return new ChequeDeleteDueDateRequest(name, (PaymentDetails) data);
        } else if (name.equalsIgnoreCase("chequeBelnotixInquiry")) {
            return new ChequeBelnotixInquiryRequest(name, (OptionGroup) data);
        } else if (name.equalsIgnoreCase("cydaNexReport")) {
            return new CydaNexReportRequest(name, (AmountInfo)in, (List<AccountDetails2>) data);
        } else if (name.equalsIgnoreCase("chequebookRequest")) {
            // Reads only `in`; data is ignored and the event's data slot is null.
            return new ChequebookRequestRequest(name, (FeeInfo) in);
        } else if (name.equalsIgnoreCase("chequebookInquiry")) {
            return new ChequebookInquiryRequest(name, (FeeInfo) in, (ValueHolder) data);
        } else if (name.equalsIgnoreCase("chequebookRequestStatus")) {
            return new ChequebookRequestStatusRequest(name, (ChequebookRequestStatusParam) in, (ProfileInfo) data);
        } else if (name.equalsIgnoreCase("pichakChequeRegisterStepOne")) {
            // Neither argument is read, so the event carries only its name; pichakChequeTransfer
            // below is built the same way.
            return new PichakChequeRegisterStepOneRequest(name);
        } else if (name.equalsIgnoreCase("pichakChequeRegisterStepTwo")) {
            // Unlike step one, this step needs a PichakChequeRegisterRequestParam in `in`; a
            // different type throws ClassCastException.
            return new PichakChequeRegisterStepTwoRequest(name, (PichakChequeRegisterRequestParam) in);
        } else if (name.equalsIgnoreCase("pichakReceiversFromNahab")) {
            return new PichakReceiversFromNahabRequest(name, (ReceiverList) data);
        } else if (name.equalsIgnoreCase("pichakLansaNex")) {
            return new PichakLansaNexRequest(name, (PichakLansaNexResponseParam) data);
        } else if (name.equalsIgnoreCase("pichakReceiverConfirmation")) {
            return new PichakReceiverConfirmationRequest(name, (PichakRecieverConfirmRequestParam) in);
        } else if (name.equalsIgnoreCase("pichakChequeTransfer")) {
            return new PichakChequeTransferRequest(name);
        } else if (name.equalsIgnoreCase("chequeDiscardReasons")) {
            // As with the other list branches, only the List type is checked here, not the
            // ChequeDiscardReasonParams elements.
            return new ChequeDiscardReasonsRequest(name, (List<ChequeDiscardReasonParams>) data);
        } else if (name.equalsIgnoreCase("pichakChequeTransferInquiry")) {
            // The event name and class name differ here: pichakChequeTransferInquiry builds a
            // ChequeTransferInquiryRequest.
            return new ChequeTransferInquiryRequest(name, (ReportDetails) data);
        } else {
            // Reached for any name not in the 18 tested above; the message includes the name as
            // given.
            throw new UnknownEventException("Can not find match any event " + name);
        }
    }

    /**
     * The 18 entries match the 18 tests in createEvent one to one. A listed name with no branch
     * would throw, and a branch with no listed name would go unreported.
     */
    @Override
    public String[] getEventNames() {
        return new String[]{"chequeBookList", "chequeList", "chequeAddAmount", "chequeAddDueDate",
                "chequeDeleteDueDate", "chequeBelnotixInquiry", "cydaNexReport", "chequebookRequest",
                "chequebookInquiry", "chequebookRequestStatus", "pichakChequeRegisterStepOne",
                "pichakChequeRegisterStepTwo", "pichakReceiversFromNahab", "pichakLansaNex",
                "pichakReceiverConfirmation", "pichakChequeTransfer", "chequeDiscardReasons",
                "pichakChequeTransferInquiry"};
    }

    /**
     * Each nested class only forwards name, request and data to BaseEvent, with the request type
     * first and the data type second. They are inner classes, so creating one outside the factory
     * needs a factory instance, as in factory.new ChequeListRequest(...).
     */
    public class ChequeDiscardReasonsRequest extends BaseEvent<AbstractRequest, List<ChequeDiscardReasonParams>> {
        public ChequeDiscardReasonsRequest(String name, List<ChequeDiscardReasonParams> data) {
            super(name, null, data);
        }
    }

    public class ChequeBookListRequest extends BaseEvent<AbstractRequest, List<PaymentBatch>> {
        public ChequeBookListRequest(String name, List<PaymentBatch> data) {
            super(name, null, data);
        }
    }

    public class ChequeListRequest extends BaseEvent<PaymentBatch, List<PaymentDetails>> {
        public ChequeListRequest(String name, PaymentBatch request, List<PaymentDetails> data) {
            super(name, request, data);
        }
    }

    public class ChequeAddAmountRequest extends BaseEvent<AbstractRequest, PaymentDetails> {
        public ChequeAddAmountRequest(String name, PaymentDetails data) {
            super(name, null, data);
        }
    }

    public class ChequeAddDueDateRequest extends BaseEvent<AbstractRequest, PaymentDetails> {
        public ChequeAddDueDateRequest(String name, PaymentDetails data) {
            super(name, null, data);
        }
    }

    public class ChequeDeleteDueDateRequest extends BaseEvent<AbstractRequest, PaymentDetails> {
        public ChequeDeleteDueDateRequest(String name, PaymentDetails data) {
            super(name, null, data);
        }
    }

    public class ChequeBelnotixInquiryRequest extends BaseEvent<AbstractRequest, OptionGroup> {
        public ChequeBelnotixInquiryRequest(String name, OptionGroup data) {
            super(name, null, data);
        }
    }

    public class CydaNexReportRequest extends BaseEvent<AmountInfo, List<AccountDetails2>> {
        public CydaNexReportRequest(String name, AmountInfo request, List<AccountDetails2> data) {
            super(name, request, data);
        }
    }

    /**
     * ChequebookIssueParams is only the declared data type; the constructor always passes null for
     * data, so the FeeInfo request is the sole payload.
     */
    public class ChequebookRequestRequest extends BaseEvent<FeeInfo, ChequebookIssueParams> {
        public ChequebookRequestRequest(String name, FeeInfo request) {
            super(name, request, null);
        }
    }

    public class ChequebookInquiryRequest extends BaseEvent<FeeInfo, ValueHolder> {

        public ChequebookInquiryRequest(String name, FeeInfo request, ValueHolder data) {
            super(name, request, data);
        }
    }

    /**
     * Carries a ChequebookRequestStatusParam request and a ProfileInfo data slot, both taken
     * unchanged from createEvent's arguments.
     */
    public class ChequebookRequestStatusRequest extends BaseEvent<ChequebookRequestStatusParam, ProfileInfo> {

        public ChequebookRequestStatusRequest(String name, ChequebookRequestStatusParam request, ProfileInfo data) {
            super(name, request, data);
        }
    }

    /**
     * Both slots are always null; AbstractRequest and AbstractResponse only fix the declared
     * types.
     */
    public class PichakChequeRegisterStepOneRequest extends BaseEvent<AbstractRequest, AbstractResponse> {

        public PichakChequeRegisterStepOneRequest(String name) {
            super(name, null, null);
        }
    }

    public class PichakChequeRegisterStepTwoRequest extends BaseEvent<PichakChequeRegisterRequestParam, AbstractResponse> {

        public PichakChequeRegisterStepTwoRequest(String name, PichakChequeRegisterRequestParam request) {
            super(name, request, null);
        }
    }

    public class PichakReceiversFromNahabRequest extends BaseEvent<AbstractRequest, ReceiverList> {
        public PichakReceiversFromNahabRequest(String name, ReceiverList data) {
            super(name, null, data);
        }
    }

    public class PichakLansaNexRequest extends BaseEvent<AbstractRequest, PichakLansaNexResponseParam> {
        public PichakLansaNexRequest(String name, PichakLansaNexResponseParam data) {
            super(name, null, data);
        }
    }

    /**
     * Only the request slot is filled; AbstractResponse is the declared data type, always null
     * here.
     */
    public class PichakReceiverConfirmationRequest extends BaseEvent<PichakRecieverConfirmRequestParam, AbstractResponse> {
        public PichakReceiverConfirmationRequest(String name, PichakRecieverConfirmRequestParam request) {
            super(name, request, null);
        }
    }

    public class PichakChequeTransferRequest extends BaseEvent<AbstractRequest, AbstractResponse> {
        public PichakChequeTransferRequest(String name) {
            super(name, null, null);
        }
    }

    public class ChequeTransferInquiryRequest extends BaseEvent<AbstractRequest, ReportDetails> {
        public ChequeTransferInquiryRequest(String name, ReportDetails data) {
            super(name, null, data);
        }
    }
}
