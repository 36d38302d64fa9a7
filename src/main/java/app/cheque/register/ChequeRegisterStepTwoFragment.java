package app.cheque.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.model.NahabReceivers;
import app.model.PichakInquiry;
import app.model.PichakRequest;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.error2.ServiceException;
import app.ui.base.BaseFragment;
import app.util.BackNavigator;

import fentera.FenteRaDetailsFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FenteRaIdType;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.response.PichakReceiver;
import com.valvirix.mobilebank.rest.model.response.PichakReceiversForNahab;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationActivity;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment for introducing receivers / signers of a cheque, used for both
 * cheque registration and cheque transfer. Receivers can be added, edited or
 * deleted here.
 */
public class ChequeRegisterStepTwoFragment extends BaseFragment {

	private PichakRequest chequeObj;

	/**
	 * views of this fragment's xml layout
	 */
	private EditText nationalIdField;

	private SecureButton confirmButton;

	private SecureButton cancelButton;

	private SecureButton inquiryButton;

	private SecureButton previousButton;

	private Spinner idTypeSpinner;

	private EnumSpinnerAdapter idTypeAdapter;

	private LinearLayout buttonsLayout;

	private View rootView;

	/**
	 * Receiver signer to be fetched from arguments if is in edit or delete
	 * mode. If is null, a new receiver signer should be added to cheque.
	 */
	private PichakOwnerReceiverSigner receiverSigner;

	/**
	 * To specify that current receiver is in edit mode.
	 */
	private boolean editMode;

	/**
	 * To specify that current receiver is in delete mode.
	 */
	private boolean deleteMode;

	/**
	 * Creates a new instance of this fragment.
	 * 
	 * @return A new instance of fragment ChequeRegisterStepTwoFragment.
	 */
	public static ChequeRegisterStepTwoFragment newInstance(Bundle arguments) {

		ChequeRegisterStepTwoFragment fragment = new ChequeRegisterStepTwoFragment();

		if (arguments != null) {
			fragment.setArguments(arguments);
		}

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cheque_register_step_two, container, false);

		// get arguments
		if (getArguments() != null) {
			// The argument keys must match those that newInstance callers put in the bundle,
			// including the bundle passed back to the new instance in showReceiversList.
			receiverSigner = (PichakOwnerReceiverSigner) getArguments()
			        .getSerializable("fenteRa");
			editMode = getArguments().getBoolean("fenteRaEdit");
			deleteMode = getArguments().getBoolean("fenteRaDelete");
		}

		// setup views
		bindViews(rootView);

		return rootView;
	}

	/**
	 * Builds a {@link NahabReceivers} request from the receivers
	 * ({@link PichakOwnerReceiverSigner}) of the given cheque.
	 */
	private NahabReceivers buildReceiversRequest(PichakRequest cheque) {
		NahabReceivers request = new NahabReceivers();

		List<PichakReceiversForNahab> list = new ArrayList<PichakReceiversForNahab>();

		request.setReceiverName(cheque.getFirstName());

		for (PichakOwnerReceiverSigner signer : cheque.getSigners()) {
			PichakReceiversForNahab innerData = new PichakReceiversForNahab();
			innerData.setIdType(signer.getIdType());
			innerData.setIdCode(signer.getIdCode());
			list.add(innerData);
		}

		request.setReceivers(list);

		return request;
	}

	private void hideIfNoReceivers(PichakRequest chequeObj) {
		if (chequeObj != null && (chequeObj.getSigners() == null
		        || loadChequeFromIntent().getSigners().size() == 0)) {
			buttonsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * <p>
	 * used for retrieving the PichakRequest object where data will have to be
	 * saved in step two.
	 * </p>
	 * <p>
	 * first, check if the PichakRequest object is found in the intent extras. If
	 * not, then create a new PichakRequest object.
	 * </p>
	 * 
	 * @return the PichakRequest object that was loaded.
	 */

	private PichakRequest loadChequeFromIntent() {
		// The cheque is always reread from the host activity's intent, which serves as the shared
		// store between these fragments; every change must be put back into that intent to
		// survive.
		chequeObj = (PichakRequest) this.getActivity().getIntent()
		        .getSerializableExtra("pichakChequeObj");

		if (chequeObj == null) {
			// no cheque object received, create a new one
			chequeObj = new PichakRequest();
		}

		return chequeObj;
	}

	private PichakRequest chequeFromInquiry(PichakInquiry inquiry) {
		PichakRequest chequeObj = loadChequeFromIntent();
		
		// The inquiry results are mapped onto the same generic request fields that step one uses
		// for the cheque data.
		chequeObj.setFirstName(inquiry.getRequestNumber());
		chequeObj.setLastName(inquiry.getTrackingNumber());
		chequeObj.setCity(inquiry.getCustomerName());
		chequeObj.setAddress(inquiry.getStatus());
		chequeObj.setPostalCode(inquiry.getCustomerCode());
		chequeObj.setRecordCount(inquiry.getTotalCount());
		chequeObj.setPageSize(inquiry.getPageSize());
		chequeObj.setStatus(inquiry.getPageNumber());
		chequeObj.setRetries(inquiry.getResultCount());
		
		
		return chequeObj;
	}
	
	/**
	 * Setup id type spinner field of receivers
	 */
	private void setupIdTypeSpinner(View rootView) {
		final List<FenteRaIdType> list = FenteRaIdType.getList();
		idTypeSpinner = (Spinner) rootView.findViewById(R.id.cheque_receiver_id_type);
		idTypeAdapter = new EnumSpinnerAdapter(getActivity(), list);
		idTypeSpinner.setAdapter(idTypeAdapter);
		final EditText nationalIdField = (EditText) rootView
		        .findViewById(R.id.cheque_receiver_national_id);

		idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view,
			        final int position, final long id) {
				// Position 0 is treated as the prompt entry and leaves the hint unchanged;
				// positions 3 and 4 show the same hint.
				switch (position) {
					case 1: // National Id
						nationalIdField.setHint(R.string.cheque_receiver_national_code);
						break;
					case 2: // Impersonal Id
						nationalIdField
						        .setHint(R.string.cheque_receiver_national_code_impersonal);
						break;
					case 3:
						nationalIdField
						        .setHint(R.string.cheque_receiver_national_code_foreign);
						break;
					case 4: // Foreign Id
						nationalIdField
						        .setHint(R.string.cheque_receiver_national_code_foreign);
						break;
				}
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
			}

		});
	}

	private boolean isTransferCheque() {
		return getActivity().getIntent().getBooleanExtra("chequeTransfer", false);
	}
	
	/**
	 * A utility method used to show the list of cheque receivers in the same
	 * view with cheque receiver registration form.
	 * 
	 * @param arguments
	 *            arguments for receivers list fragment.
	 * @param rootView
	 *            an instance of a view object to hold the fragment.
	 */
	private void showReceiversList(Bundle arguments, View rootView) {

		chequeObj = loadChequeFromIntent();
		// The cheque is written back into the intent so that the list fragment and the new form
		// fragment read the same state.
		getActivity().getIntent().putExtra("pichakChequeObj", chequeObj);
		// load arguments for receivers list
		arguments.putSerializable("pichakChequeObjArg", chequeObj);
		// The same bundle is shared with the new fragment instance, which is why the callers clear
		// "fenteRa" first; otherwise the new form would open in edit or delete mode again.
		this.setArguments(arguments);

		// if chequeObj has at least one receiver, then show the list of
		// receivers
		if (chequeObj.getSigners() != null && chequeObj.getSigners().size() > 0) {

			RelativeLayout parent = (RelativeLayout) rootView
			        .findViewById(R.id.register_cheque_receivers_list_root);
			// setup width and height
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			parent.setLayoutParams(lp);

			// the receivers list takes the place of the list and form shown before, so
			// they do not stack up with each confirm or cancel
			getActivity().getSupportFragmentManager().beginTransaction()
			        .replace(R.id.register_cheque_receivers_list_root,
			                FenteRaDetailsFragment.newInstance(
			                        (ChequeRegistrationActivity) getActivity(), chequeObj),
			                "chequeRegisterStepTwoFragment")
			        .commit();

			// add a new receiver form fragment
			getActivity().getSupportFragmentManager()
			        .beginTransaction()
			        .addToBackStack(null)
			        .add(R.id.register_cheque_receivers_list_root,
			                ChequeRegisterStepTwoFragment.newInstance(arguments)).commit();
		}
	}

	/**
	 * Setup view fields
	 */
	private void bindViews(View rootView) {

		final Bundle arguments = getArguments();
		

		// cheque receiver national code
		nationalIdField = (EditText) rootView.findViewById(R.id.cheque_receiver_national_id);

		inquiryButton = (SecureButton) rootView.findViewById(R.id.cheque_receiver_name_inquiry_btn);

		previousButton = (SecureButton) rootView.findViewById(R.id.cheque_receiver_previous_btn);
		buttonsLayout = (LinearLayout) rootView.findViewById(R.id.cheque_receiver_btns);

		// hide the buttons bar if the cheque has no receivers yet
		hideIfNoReceivers(loadChequeFromIntent());

		// fill cheque owner id type spinner
		setupIdTypeSpinner(rootView);

		// if receiver signer is not null (received from arguments), then this
		// fragment should be in edit or delete mode
		if (receiverSigner != null) {

			// if we are in edit mode, then set fields to those of current
			// receiver signer
			if (editMode) {
				nationalIdField.setText(receiverSigner.getIdCode());
				// The stored id type code is used directly as the spinner position, which only
				// works while the codes match the order of FenteRaIdType.getList.
				idTypeSpinner.setSelection(receiverSigner.getIdType());
			}

			// if we are in delete mode, then remove the current receiver from
			// chequeObj before and return to receivers list
			else if (deleteMode) {
				// In delete mode the receiver is removed as soon as the view is built, before any
				// user action.
				removeReceiver(receiverSigner);

				// set receiver info to null
				arguments.putSerializable("fenteRa", null);

				// show only the receivers' list
				showReceiversList(arguments, rootView);
			}
		}

		// cancel button
		cancelButton = (SecureButton) rootView.findViewById(R.id.cheque_receiver_cancel_btn);

		// confirm button
		confirmButton = (SecureButton) rootView.findViewById(R.id.cheque_receiver_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// in edit mode, confirmReceiver removes the old receiver from
				// cheque object once the edited one passes validation
				confirmReceiver();

				// stay on the form if the edited receiver was rejected
				if (getArguments() != null && getArguments().getBoolean("fenteRaEdit")
				        && getArguments().getSerializable("fenteRa") != null) {
					return;
				}

				// show receivers' list
				showReceiversList(arguments, ChequeRegisterStepTwoFragment.this.rootView);
			}
		});

		// cancel button clicked, do not add the new receiver to cheque
		// object and return to list fragment
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// set receiver info to null
				arguments.putSerializable("fenteRa", null);

				// show receivers' list
				showReceiversList(arguments, ChequeRegisterStepTwoFragment.this.rootView);
			}
		});

		// inquiry button
		inquiryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (isTransferCheque()) {
					Intent confirmChequeTransfer = new Intent(getContext(),
					        ChequeRegistrationActivity.class);

					PichakInquiry inquiry = (PichakInquiry)getActivity().getIntent().getSerializableExtra("pichakLansaNexResponse");
					confirmChequeTransfer.putExtra("pichakChequeObj", chequeFromInquiry(inquiry));
					confirmChequeTransfer.putExtra("transferConfirmations", true);
					startActivity(confirmChequeTransfer);
				}
				else {
					Intent inquiryIntent = new Intent(getContext(), ChequeRegistrationActivity.class);
					inquiryIntent.putExtra("pichakChequeObj",
							loadChequeFromIntent());
					// The receivers request uses the chequeObj field, which loadChequeFromIntent
					// has just refreshed. inquiryIntent is built but never started.
					BankingFacade.openCredit(getActivity(), buildReceiversRequest(chequeObj));
				}
			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackNavigator.popFragmentOrFinishSimple(ChequeRegisterStepTwoFragment.this.getActivity(),
						Boolean.TRUE);
			}
		});
	}

	/**
	 * Adds or edits the current receiver to cheque object.
	 */
	private void confirmReceiver() {
		PichakOwnerReceiverSigner signer = new PichakOwnerReceiverSigner();
		List<PichakOwnerReceiverSigner> signerList = null;
		chequeObj = loadChequeFromIntent();
		signerList = chequeObj.getSigners();
		
		String idCode = nationalIdField.getText().toString();
		
		// A receiver is added only if an id type is chosen or an id code is typed; if both are
		// empty the click does nothing.
		if (idTypeSpinner.getSelectedItemPosition() > 0 || !idCode.isEmpty()) {
			if (signerList == null) {
				signerList = new ArrayList<PichakOwnerReceiverSigner>();
			}

			signer.setIdCode(nationalIdField.getText().toString());

			if (idTypeSpinner.getSelectedItemPosition() > 0) {
				final FenteRaIdType idType = (FenteRaIdType) idTypeSpinner
				        .getSelectedItem();
				// The id type code must be numeric, or Integer.parseInt throws
				// NumberFormatException.
				signer.setIdType(Integer.parseInt(idType.getCode()));
			}
			signer.setName(getString(R.string.waiting_cheque_receiver_name_inquiry));

			// check the new receiver
			setReceiverSigner(signer);
			try {
				// The signer is added to the list only after validation passes; a rejected signer
				// is reported and left out.
				saveReceivers();

				// in edit mode, remove the old receiver now that the edited one is valid
				PichakOwnerReceiverSigner old = getArguments() != null
				        && getArguments().getBoolean("fenteRaEdit")
				                ? (PichakOwnerReceiverSigner) getArguments().getSerializable("fenteRa")
				                : null;
				if (old != null) {
					removeReceiver(old);
					signerList = chequeObj.getSigners();
					// set receiver info to null
					getArguments().putSerializable("fenteRa", null);
				}

				signerList.add(signer);

				if (chequeObj != null) {
					chequeObj.setSigners(signerList);
					this.getActivity().getIntent().putExtra("pichakChequeObj", chequeObj);
				}
			}
			catch (ServiceException exception) {
				exception.printStackTrace();
				showErrorRes(exception.getErrorRes());
			}

			if (buttonsLayout.getVisibility() != View.VISIBLE) {
				// show previous and next buttons bar
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Remove given receiver from cheque's list of receivers.
	 * 
	 * @param receiver
	 *            receiver to remove from cheque's list of receivers.
	 */
	private void removeReceiver(PichakOwnerReceiverSigner receiver) {

		// get cheque object
		chequeObj = loadChequeFromIntent();

		// remove given receiver from cheque object
		Iterator<PichakOwnerReceiverSigner> iter = chequeObj.getSigners().iterator();

		PichakOwnerReceiverSigner pcor;

		while (iter.hasNext()) {
			pcor = iter.next();
			// Receivers are matched by id code alone, so every signer with the same code is
			// removed. A null id code in the list throws a NullPointerException.
			if (pcor.getIdCode().equals(receiver.getIdCode())) {
				iter.remove();
			}
		}

		// if there is no receiver left in cheque object, then hide buttons
		// bar
		hideIfNoReceivers(chequeObj);
	}

	public PichakOwnerReceiverSigner getReceiverSigner() {
		return receiverSigner;
	}

	public void setReceiverSigner(PichakOwnerReceiverSigner receiverSigner) {
		this.receiverSigner = receiverSigner;
	}

	public void saveReceivers() throws ServiceException {
		PinValidator.validateReceiverSigner(getReceiverSigner());
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

	@Override
	public int getAppTitleRes() {
		
		if(isTransferCheque()){
		return R.string.navigation_title_pichak_cheque_transfer;
		} else {
		return R.string.navigation_title_pichak_cheque_registration;
		}
	}

}
