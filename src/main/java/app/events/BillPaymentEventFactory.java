/*
 * Turns an event type string plus raw input and output objects into a typed event object for bill
 * payments. createEvent matches the type against ten literals, ignoring case, casts both arguments
 * to the pair of types that event declares and hands all three to BaseEvent. getEventNames reports
 * the same ten literals. Failures inside createEvent escape as the original throwable through
 * sneakyThrow.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixFinalRespParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixRespParams;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;
import app.model.BillPayment;
import app.model.TransactionRecord;

/**
 * Keeps no state; the events are inner classes, so each one holds a reference to this factory.
 */
public class BillPaymentEventFactory implements EventHandler {

    /**
     * Every test uses equalsIgnoreCase, so "BARCODE" and "barcode" both build a BarcodeEvent,
     * while a null type fails with NullPointerException at the first test. Unlike the account
     * factory, every branch keeps both the input and the output.
     */
    @Override
    public Event createEvent(String type, Object input, Object output) {
        // A ClassCastException from an argument of the wrong type, or the UnknownEventException
        // below, is caught here and rethrown unchanged. Null arguments pass every cast.
        try {
            if (type.equalsIgnoreCase("billPaymentStepOne")) {
                return new BillPaymentStepOneEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("billPaymentStepTwo")) {
                return new BillPaymentStepTwoEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("billPaymentStepTwoBatch")) {
                return new BillPaymentStepTwoBatchEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("billPaymentStepOneSMS")) {
                return new BillPaymentStepOneSmsEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("billPaymentStepTwoSMS")) {
                return new BillPaymentStepTwoSmsEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("weldeRenPaymentStepOneSMS")) {
                // These two SMS types expect BillPayment for both arguments rather than
                // TransactionRecord, so a TransactionRecord passed here throws ClassCastException.
                return new WeldeRenPaymentStepOneSmsEvent(type, (BillPayment) input, (BillPayment) output);
            } else if (type.equalsIgnoreCase("weldeRenPaymentStepTwoSMS")) {
                return new WeldeRenPaymentStepTwoSmsEvent(type, (BillPayment) input, (BillPayment) output);
            } else if (type.equalsIgnoreCase("barcode")) {
                return new BarcodeEvent(type, (TransactionRecord) input, (TransactionRecord) output);
            } else if (type.equalsIgnoreCase("obsaRixStepFirst")) {
                // The first and final steps take distinct request and response classes, so passing
                // the first step's objects under obsaRixStepFinal fails the cast.
                return new ObsaRixEvent(type, (ObsaRixRequestParams) input, (ObsaRixRespParams) output);
            } else if (type.equalsIgnoreCase("obsaRixStepFinal")) {
                return new ObsaRixFinalEvent(type, (ObsaRixFinalRequestParams) input, (ObsaRixFinalRespParams) output);
            } else
                throw new UnknownEventException("Can not find match any event " + type);
        } catch (Throwable thrown) {
            // The throw keeps the compiler satisfied, while the exception actually raised is the
            // original one.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new array per call. Its entries match the createEvent literals in spelling, though
     * the matching there ignores case.
     */
    @Override
    public String[] getEventNames() {
        return new String[]{
                "billPaymentStepOne",
                "billPaymentStepTwo",
                "billPaymentStepTwoBatch",
                "billPaymentStepOneSMS",
                "billPaymentStepTwoSMS",
                "weldeRenPaymentStepOneSMS",
                "weldeRenPaymentStepTwoSMS",
                "barcode",
                "obsaRixStepFirst",
                "obsaRixStepFinal"
        };
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves this cast unchecked, so the original throwable is thrown and the method
        // never returns.
        throw (T) thrown;
    }

    /**
     * This class and the four after it share the TransactionRecord pair and differ only in class
     * and type string.
     */
    public class BillPaymentStepOneEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BillPaymentStepOneEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class BillPaymentStepTwoEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BillPaymentStepTwoEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class BillPaymentStepTwoBatchEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BillPaymentStepTwoBatchEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class BillPaymentStepOneSmsEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BillPaymentStepOneSmsEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class BillPaymentStepTwoSmsEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BillPaymentStepTwoSmsEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class WeldeRenPaymentStepOneSmsEvent extends BaseEvent<BillPayment, BillPayment> {
        public WeldeRenPaymentStepOneSmsEvent(String type, BillPayment input, BillPayment output) {
            super(type, input, output);
        }
    }

    public class WeldeRenPaymentStepTwoSmsEvent extends BaseEvent<BillPayment, BillPayment> {
        public WeldeRenPaymentStepTwoSmsEvent(String type, BillPayment input, BillPayment output) {
            super(type, input, output);
        }
    }

    public class BarcodeEvent extends BaseEvent<TransactionRecord, TransactionRecord> {
        public BarcodeEvent(String type, TransactionRecord input, TransactionRecord output) {
            super(type, input, output);
        }
    }

    public class ObsaRixEvent extends BaseEvent<ObsaRixRequestParams, ObsaRixRespParams> {
        public ObsaRixEvent(String type, ObsaRixRequestParams input, ObsaRixRespParams output) {
            super(type, input, output);
        }
    }

    public class ObsaRixFinalEvent extends BaseEvent<ObsaRixFinalRequestParams, ObsaRixFinalRespParams> {
        public ObsaRixFinalEvent(String type, ObsaRixFinalRequestParams input, ObsaRixFinalRespParams output) {
            super(type, input, output);
        }
    }

}
