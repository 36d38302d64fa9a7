package fentera;

import app.grouplist.BaseListListener;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

/**
 * The host of a cheque's receiver list: a row's edit or delete button hands its receiver here.
 */
public interface FenteRaOperationListener extends BaseListListener {

	void onEditReceiver(PichakOwnerReceiverSigner fenteRa);

	void onDeleteReceiver(PichakOwnerReceiverSigner fenteRa);
}
