/*
 * Builds one of six charge events from a name and two untyped arguments. createEvent matches the
 * name ignoring case, casts the arguments that event reads, and wraps them in a nested BaseEvent
 * subclass, throwing UnknownEventException for any other name. getEventNames returns the same six
 * names in a fresh array, so both places must change together.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.ChargeLogRequestParams;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;

import java.util.List;

import app.model.ContactLists;
import app.model.CustomerProfile;
import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

public class ChargeRequestFactory implements EventHandler {

    @Override
    public Event createEvent(String name, Object in, Object data) {

        // Every test here ignores case, so "topupcharge" also builds a TopUpChargeRequest. A null
        // name throws NullPointerException, and a read argument of the wrong type throws
        // ClassCastException.
        if (name.equalsIgnoreCase("getChargeAmounts")) {
            return new GetChargeAmountsRequest(name, (AbstractRequest) in, (ContactLists) data);
        } else if (name.equalsIgnoreCase("chargePurchase")) {
            return new ChargePurchaseRequest(name, (CustomerProfile) in, (CustomerProfile) data);
        } else if (name.equalsIgnoreCase("topUpCharge")) {
            return new TopUpChargeRequest(name, (CustomerProfile) in, (CustomerProfile) data);
        } else if (name.equalsIgnoreCase("chargePurchaseSms")) {
            // The SMS variants read only data; `in` is ignored and their request slot stays null.
            return new ChargePurchaseSmsRequest(name, (CustomerProfile) data);
        } else if (name.equalsIgnoreCase("topUpChargeSms")) {
            return new TopUpChargeSmsRequest(name, (CustomerProfile) data);
        } else if (name.equalsIgnoreCase("chargeLogRequest")) {
            // The cast only checks that data is a List; ChargeLogResponse elements are not checked
            // until read.
            return new ChargeLogRequest(name, (List<ChargeLogResponse>) data);
        } else {
            throw new UnknownEventException("Can not find match any event " + name);
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"getChargeAmounts", "chargePurchase", "topUpCharge", "chargePurchaseSms",
                "topUpChargeSms", "chargeLogRequest"};
    }

    public class GetChargeAmountsRequest extends BaseEvent<AbstractRequest, ContactLists> {

        public GetChargeAmountsRequest(String name, AbstractRequest request, ContactLists data) {
            super(name, request, data);
        }
    }

    public class ChargePurchaseRequest extends BaseEvent<CustomerProfile, CustomerProfile> {

        public ChargePurchaseRequest(String name, CustomerProfile request, CustomerProfile data) {
            super(name, request, data);
        }
    }

    public class TopUpChargeRequest extends BaseEvent<CustomerProfile, CustomerProfile> {
        public TopUpChargeRequest(String name, CustomerProfile request, CustomerProfile data) {
            super(name, request, data);
        }
    }

    public class ChargePurchaseSmsRequest extends BaseEvent<CustomerProfile, CustomerProfile> {
        public ChargePurchaseSmsRequest(String name, CustomerProfile data) {
            super(name, null, data);
        }
    }

    public class TopUpChargeSmsRequest extends BaseEvent<CustomerProfile, CustomerProfile> {
        public TopUpChargeSmsRequest(String name, CustomerProfile data) {
            super(name, null, data);
        }
    }

    /**
     * ChargeLogRequestParams is only the declared request type; the constructor always passes null
     * for it.
     */
    public class ChargeLogRequest extends BaseEvent<ChargeLogRequestParams, List<ChargeLogResponse>> {
        public ChargeLogRequest(String name, List<ChargeLogResponse> data) {
            super(name, null, data);
        }
    }
}
