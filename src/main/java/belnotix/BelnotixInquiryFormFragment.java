package belnotix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

/**
 * The inquiry form: the user types a cheque's 16-digit Belnotix id and asks the bank about it.
 */
public class BelnotixInquiryFormFragment extends BaseFragment {
	private EditText belnotixIdInput;

	public static BelnotixInquiryFormFragment newInstance() {
		BelnotixInquiryFormFragment fragment = new BelnotixInquiryFormFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_belnotix_inquiry, container, false);
		belnotixIdInput = (EditText) rootView.findViewById(R.id.belnotix_inquiry_id);
		rootView.findViewById(R.id.belnotix_inquiry_qr_scanner_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanner returns the id it read from the cheque's QR code.
				startActivityForResult(new Intent(getActivity(), BelnotixQrCodeScannerActivity.class), 16);
			}
		});
		SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.belnotix_inquiry_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitInquiry();
			}
		});
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
			belnotixIdInput.setText(data.getStringExtra("belnotixID"));
		}
	}

	private void submitInquiry() {
		String belnotixId = belnotixIdInput.getText().toString().trim();
		try {
			PinValidator.validateBelnotixId(belnotixId);
			BankingFacade.inquireBelnotix(getActivity(), belnotixId);
		} catch (ServiceException e) {
			showErrorRes(e.getErrorRes());
		}
	}

	@Override
	public int getAppTitleRes() {
		return R.string.navigation_title_belnotix_inquiry;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
