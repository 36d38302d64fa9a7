/*
 * Serializable wrapper pairing a list of PichakReceiversForNahab entries with a receiver name. The
 * list reference is stored and returned as given, and the two fields are not checked against each
 * other.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.PichakReceiversForNahab;

import java.io.Serializable;
import java.util.List;

public class NahabReceivers implements Serializable {
    private List<PichakReceiversForNahab> receivers;
    private String receiverName;

    public List<PichakReceiversForNahab> getReceivers() {
        return receivers;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceivers(List<PichakReceiversForNahab> receivers) {
        this.receivers = receivers;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
