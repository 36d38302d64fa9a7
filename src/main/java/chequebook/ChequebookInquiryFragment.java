/*
 * Shows a chequebook fee record (label, minimum, maximum) that is passed in at creation, and lets
 * the user confirm it. newInstance stores the FeeInfo in the fragment arguments. onCreateView
 * inflates the layout, and bindViews reads the record back, fills three text views and wires the
 * confirm button. Confirming validates the record through PinValidator and then hands the same
 * record to BankingFacade.openCharge. A ServiceException skips navigation and shows the
 * exception's error resource instead.
 */
package chequebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.error2.ServiceException;
import app.model.FeeInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

public class ChequebookInquiryFragment extends BaseFragment {

	private FeeInfo inquiryResponse;

	/**
	 * The empty public constructor lets the framework recreate the fragment, with the data carried
	 * in the arguments, so instances should be created through newInstance.
	 */
	public ChequebookInquiryFragment() {

	}

	public static ChequebookInquiryFragment newInstance(
			FeeInfo chequebookInquiryResponse) {
		ChequebookInquiryFragment fragment = new ChequebookInquiryFragment();
		Bundle args = new Bundle();
		args.putSerializable("chequebookInquiryResponse",
				chequebookInquiryResponse);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs the arguments set by newInstance, because a missing key yields a null record and the
	 * first setText then throws NullPointerException. The label goes to the account-number view,
	 * minimum to the sheets view and maximum to the batches view.
	 */
	private void bindViews(View container) {
		this.inquiryResponse = (FeeInfo) getArguments().getSerializable(
				"chequebookInquiryResponse");
		TextView accountNumberTv = (TextView) container
				.findViewById(R.id.chequebook_inquiry_account_number);
		accountNumberTv.setText(this.inquiryResponse.getLabel());
		TextView sheetsNumberTv = (TextView) container
				.findViewById(R.id.chequebookRequest_sheetsNumber);
		sheetsNumberTv.setText(String.valueOf(this.inquiryResponse.getMinimum()));
		TextView batchesNumberTv = (TextView) container
				.findViewById(R.id.chequebookRequest_batches);
		batchesNumberTv.setText(String.valueOf(this.inquiryResponse
				.getMaximum()));
		SecureButton confirmButton = (SecureButton) container
				.findViewById(R.id.chequebook_inquiry_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					confirmInquiry();
					// Reached only when confirmInquiry returns without throwing.
					BankingFacade.openCharge(getActivity(), ChequebookInquiryFragment.this.inquiryResponse);
				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());

				}

			}
		});
	}

	public void confirmInquiry() throws ServiceException {
		PinValidator.validateChequebookRequest(this.inquiryResponse);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View chequebookInquiryView = inflater.inflate(
				R.layout.fragment_chequebook_inquiry, container, false);

		bindViews(chequebookInquiryView);

		return chequebookInquiryView;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.action_bar_title_chequebook_request;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
