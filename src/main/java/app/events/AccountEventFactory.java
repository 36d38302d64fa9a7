/*
 * Turns an event type string plus raw input and output objects into a typed event object for
 * account operations. createEvent tests the type against a fixed chain of literals, casts the
 * arguments to the types that event declares and passes them with the type to BaseEvent.
 * getEventNames lists the same literals, so a caller can see which types this handler accepts. Any
 * failure inside createEvent, from a bad cast to an unknown type, leaves the method as the
 * original throwable.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.AccountRequestParams;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;
import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;

import java.util.List;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.Account;
import app.model.AccountGroup;
import app.model.AccountDetails3;
import app.model.AccountStatement;
import app.model.ApiError;
import app.model.BankDetails;
import app.model.PersonName;
import app.model.PersonRecord;
import app.model.ServiceRequest;
import app.model.TransactionDetails2;
import app.model.TransactionDetails3;
import app.model.TransferRecord;

/**
 * Holds no state of its own; the event classes below are inner (non-static) classes, so every
 * event built here keeps a reference to the factory instance that created it.
 */
public class AccountEventFactory implements EventHandler {

    /**
     * The first matching literal wins, but some branches use equals and need the exact case while
     * others use equalsIgnoreCase. For example "ACCOUNTBALANCE" matches the accountBalance branch.
     * "AccountsSummary" misses the case-sensitive accountsSummary test, matches nothing else and
     * ends in UnknownEventException. A null type throws NullPointerException at the first test.
     */
    @Override
    public Event createEvent(String type, Object input, Object output) {
        // An argument of the wrong type fails here with ClassCastException. The casts to List
        // types check only that the object is a List, because element types are erased, so a list
        // holding other elements gets through and fails later where its elements are read. Null
        // input or output passes every cast unchanged.
        try {
            if (type.equals("accountsSummary")) {
                return new AccountsSummaryEvent(type, (AbstractRequest) input, (List<Account>) output);
            } else if (type.equals("dorbeLor")) {
                return new DorbeLorEvent(type, (PersonRecord) input, (AccountStatement) output);
            } else if (type.equals("accountPin")) {
                return new AccountPinEvent(type, (BankDetails) input, (BankDetails) output);
            } else if (type.equalsIgnoreCase("accountIban")) {
                return new AccountIbanEvent(type, (Account) input, (PersonName) output);
            } else if (type.equalsIgnoreCase("accountTransferLimit")) {
                // This branch, like the other branches that pass only output, drops whatever input
                // was given; the constructor hands null to BaseEvent as the input.
                return new AccountTransferLimitEvent(type, (List<TransactionDetails2>) output);
            } else if (type.equalsIgnoreCase("customizedAccountTransferLimit")) {
                return new CustomizedTransferLimitEvent(type, (AccountRequestParams) input, (AccountDetails3) output);
            } else if (type.equalsIgnoreCase("accountBalance")) {
                return new AccountBalanceEvent(type, (Account) output);
            } else if (type.equalsIgnoreCase("totalAccountBalance")) {
                return new TotalAccountBalanceEvent(type, (List<AccountGroup>) output);
            } else if (type.equalsIgnoreCase("dorbeLorDownload")) {
                return new DorbeLorDownloadEvent(type, (ApiError) output);
            } else if (type.equalsIgnoreCase("extraDorbeLor")) {
                return new ExtraDorbeLorEvent(type, (TransactionDetails3) output);
            } else if (type.equals("accountsSummarySMS")) {
                return new AccountsSummarySmsEvent(type, (AbstractRequest) input, (List<Account>) output);
            } else if (type.equals("pagerAccountListSMS")) {
                // Both arguments are ignored, so the event carries only its type string.
                return new AccountListSmsEvent(type);
            } else if (type.equals("dorbeLorSMS")) {
                return new DorbeLorSmsEvent(type, (AbstractRequest) input, (List<TransferRecord>) output);
            } else if (type.equals("accountPinSMS")) {
                return new AccountPinSmsEvent(type, (BankDetails) input, (BankDetails) output);
            } else if (type.equals("accountIbanSMS")) {
                return new AccountIbanSmsEvent(type, (Account) input, (PersonName) output);
            } else if (type.equalsIgnoreCase("accountBalanceSMS")) {
                return new AccountBalanceSmsEvent(type, (Account) output);
            } else if (type.equalsIgnoreCase("accountTransferLimitSMS")) {
                return new AccountTransferLimitSmsEvent(type, (List<TransactionDetails2>) output);
            } else if (type.equalsIgnoreCase("accountOpeningConfigData")) {
                return new AccountOpeningConfigEvent(type, (AccOpeningConfig) output);
            } else if (type.equalsIgnoreCase("accountOpeningContractDownload")) {
                return new AccountOpeningContractEvent(type, (ApiError) output);
            } else if (type.equalsIgnoreCase("accountOpeningStepOne")) {
                return new AccountOpeningStepOneEvent(type, (ServiceRequest) input, (AccountOpeningResponse) output);
            } else if (type.equalsIgnoreCase("accountOpeningStepTwo")) {
                return new AccountOpeningStepTwoEvent(type, (AccountOpeningResponse) output);
            } else if (type.equalsIgnoreCase("accountOpeningGetCaptcha")) {
                // The cast accepts only a byte array; any other array or object throws
                // ClassCastException.
                return new CaptchaEvent(type, (byte[]) output);
            } else
                throw new UnknownEventException("Can not find match any event " + type);
        } catch (Throwable thrown) {
            // Writing the call inside a throw lets the compiler treat this path as ending. What is
            // actually raised is the original throwable, with its own class and stack trace, not a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls.
     * Its 22 entries match, in spelling and case, the 22 literals tested in createEvent; when
     * adding a type, keep both in step.
     */
    @Override
    public String[] getEventNames() {
        return new String[]{
                "accountsSummary",
                "dorbeLor",
                "accountPin",
                "accountIban",
                "accountTransferLimit",
                "customizedAccountTransferLimit",
                "accountBalance",
                "totalAccountBalance",
                "dorbeLorDownload",
                "extraDorbeLor",
                "accountsSummarySMS",
                "pagerAccountListSMS",
                "dorbeLorSMS",
                "accountPinSMS",
                "accountIbanSMS",
                "accountBalanceSMS",
                "accountTransferLimitSMS",
                "accountOpeningConfigData",
                "accountOpeningContractDownload",
                "accountOpeningStepOne",
                "accountOpeningStepTwo",
                "accountOpeningGetCaptcha"
        };
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure this cast does nothing at run time, and T is inferred as
        // RuntimeException at the call site. The throwable is therefore thrown unchecked, and the
        // method never returns normally.
        throw (T) thrown;
    }

    public class AccountsSummaryEvent extends BaseEvent<AbstractRequest, List<Account>> {
        public AccountsSummaryEvent(String type, AbstractRequest input, List<Account> output) {
            super(type, input, output);
        }
    }

    public class DorbeLorEvent extends BaseEvent<PersonRecord, AccountStatement> {
        public DorbeLorEvent(String type, PersonRecord input, AccountStatement output) {
            super(type, input, output);
        }
    }

    public class AccountPinEvent extends BaseEvent<BankDetails, BankDetails> {
        public AccountPinEvent(String type, BankDetails input, BankDetails output) {
            super(type, input, output);
        }
    }

    public class AccountIbanEvent extends BaseEvent<Account, PersonName> {
        public AccountIbanEvent(String type, Account input, PersonName output) {
            super(type, input, output);
        }
    }

    /**
     * Declares AbstractRequest as its input type, but the constructor takes no input and always
     * passes null.
     */
    public class AccountTransferLimitEvent extends BaseEvent<AbstractRequest, List<TransactionDetails2>> {
        public AccountTransferLimitEvent(String type, List<TransactionDetails2> output) {
            super(type, null, output);
        }
    }

    public class CustomizedTransferLimitEvent extends BaseEvent<AccountRequestParams, AccountDetails3> {
        public CustomizedTransferLimitEvent(String type, AccountRequestParams input, AccountDetails3 output) {
            super(type, input, output);
        }
    }

    /**
     * Same pattern as above: only output is taken, and the input slot is always null.
     */
    public class AccountBalanceEvent extends BaseEvent<AbstractRequest, Account> {
        public AccountBalanceEvent(String type, Account output) {
            super(type, null, output);
        }
    }

    public class TotalAccountBalanceEvent extends BaseEvent<AbstractRequest, List<AccountGroup>> {
        public TotalAccountBalanceEvent(String type, List<AccountGroup> output) {
            super(type, null, output);
        }
    }

    public class DorbeLorDownloadEvent extends BaseEvent<AbstractRequest, ApiError> {
        public DorbeLorDownloadEvent(String type, ApiError output) {
            super(type, null, output);
        }
    }

    public class ExtraDorbeLorEvent extends BaseEvent<AbstractRequest, TransactionDetails3> {
        public ExtraDorbeLorEvent(String type, TransactionDetails3 output) {
            super(type, null, output);
        }
    }

    public class AccountsSummarySmsEvent extends BaseEvent<AbstractRequest, List<Account>> {
        public AccountsSummarySmsEvent(String type, AbstractRequest input, List<Account> output) {
            super(type, input, output);
        }
    }

    /**
     * Neither type parameter is ever filled, because input and output are both always null.
     */
    public class AccountListSmsEvent extends BaseEvent<AbstractRequest, AbstractResponse> {
        public AccountListSmsEvent(String type) {
            super(type, null, null);
        }
    }

    public class DorbeLorSmsEvent extends BaseEvent<AbstractRequest, List<TransferRecord>> {
        public DorbeLorSmsEvent(String type, AbstractRequest input, List<TransferRecord> output) {
            super(type, input, output);
        }
    }

    public class AccountPinSmsEvent extends BaseEvent<BankDetails, BankDetails> {
        public AccountPinSmsEvent(String type, BankDetails input, BankDetails output) {
            super(type, input, output);
        }
    }

    public class AccountIbanSmsEvent extends BaseEvent<Account, PersonName> {
        public AccountIbanSmsEvent(String type, Account input, PersonName output) {
            super(type, input, output);
        }
    }

    public class AccountBalanceSmsEvent extends BaseEvent<AbstractRequest, Account> {
        public AccountBalanceSmsEvent(String type, Account output) {
            super(type, null, output);
        }
    }

    public class AccountTransferLimitSmsEvent extends BaseEvent<AbstractRequest, List<TransactionDetails2>> {
        public AccountTransferLimitSmsEvent(String type, List<TransactionDetails2> output) {
            super(type, null, output);
        }
    }

    public class AccountOpeningConfigEvent extends BaseEvent<AbstractRequest, AccOpeningConfig> {
        public AccountOpeningConfigEvent(String type, AccOpeningConfig output) {
            super(type, null, output);
        }
    }

    public class AccountOpeningContractEvent extends BaseEvent<AbstractRequest, ApiError> {
        public AccountOpeningContractEvent(String type, ApiError output) {
            super(type, null, output);
        }
    }

    /**
     * Step one keeps the ServiceRequest as input; the step two event below records only the
     * response.
     */
    public class AccountOpeningStepOneEvent extends BaseEvent<ServiceRequest, AccountOpeningResponse> {
        public AccountOpeningStepOneEvent(String type, ServiceRequest input, AccountOpeningResponse output) {
            super(type, input, output);
        }
    }

    public class AccountOpeningStepTwoEvent extends BaseEvent<AbstractRequest, AccountOpeningResponse> {
        public AccountOpeningStepTwoEvent(String type, AccountOpeningResponse output) {
            super(type, null, output);
        }
    }

    public class CaptchaEvent extends BaseEvent<AbstractRequest, byte[]> {
        public CaptchaEvent(String type, byte[] output) {
            super(type, null, output);
        }
    }


}
