/*
 * Serializable wrapper around a single list of PichakReceiversForNahab. The list reference is
 * stored and returned as given, and it is null until setReceivers is called.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.PichakReceiversForNahab;

import java.io.Serializable;
import java.util.List;

public class ReceiverList implements Serializable {
    private List<PichakReceiversForNahab> receivers;

    public List<PichakReceiversForNahab> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<PichakReceiversForNahab> receivers) {
        this.receivers = receivers;
    }
}
