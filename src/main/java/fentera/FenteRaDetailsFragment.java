package fentera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

import app.model.PichakRequest;
import app.ui.base.BaseFragment;

/**
 * The receivers already added to a cheque, one row each (id type and id code) with an edit and a
 * delete button that hand the receiver to the host.
 */
public class FenteRaDetailsFragment extends BaseFragment {
	private FenteRaOperationListener listener;

	public static FenteRaDetailsFragment newInstance(FenteRaOperationListener listener, PichakRequest cheque) {
		FenteRaDetailsFragment fragment = new FenteRaDetailsFragment();
		Bundle args = new Bundle();
		args.putSerializable("fenteRaOperationListener", listener);
		args.putSerializable("pichakChequeObj", cheque);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listener = (FenteRaOperationListener) getArguments().getSerializable("fenteRaOperationListener");
		PichakRequest cheque = (PichakRequest) getArguments().getSerializable("pichakChequeObj");

		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_fentera_details, container, false);
		for (final PichakOwnerReceiverSigner receiver : cheque.getSigners()) {
			View row = inflater.inflate(R.layout.list_item_fentera_receiver, rootView, false);
			int typeRes = receiver.getTitleResIdByType(receiver.getIdType());
			((TextView) row.findViewById(R.id.fentera_receiver_id_type)).setText(typeRes == 0 ? "" : getString(typeRes));
			((TextView) row.findViewById(R.id.fentera_receiver_id_code)).setText(receiver.getIdCode());
			row.findViewById(R.id.fentera_receiver_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onEditReceiver(receiver);
				}
			});
			row.findViewById(R.id.fentera_receiver_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onDeleteReceiver(receiver);
				}
			});
			rootView.addView(row);
		}
		return rootView;
	}
}
