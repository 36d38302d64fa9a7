/*
 * Gift card inquiry screen: the number field reformats itself as the user types, and the button
 * validates the number before opening the security step with the request. submitInquiry strips
 * dashes into the shared PhoneNumber request and lets PinValidator reject it by throwing
 * ServiceException. The click handler then shows that exception's error resource.
 */
package app.giftcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.util.AmountFormatter;
import app.service.PinValidator;
import app.model.PhoneNumber;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;

public class GiftCardInquiryFragment extends BaseFragment {

	private EditText giftCardNumberEdit;

	private View rootView;
	/**
	 * One request object is reused for every submit, and each submit overwrites its number.
	 */
	PhoneNumber inquiryRequest = new PhoneNumber();

	public static GiftCardInquiryFragment newInstance() {
		return new GiftCardInquiryFragment();
	}

	private void bindViews(View view) {

		giftCardNumberEdit = (EditText) view.findViewById(R.id.gift_card_number_inquiry);
		giftCardNumberEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence string, int start, int before, int count) {
				// Empty text is left as it is, so clearing the field never runs the formatter.
				if (giftCardNumberEdit.getText().length() == 0)
					return;
				String str = giftCardNumberEdit.getText().toString();
				// the text set below triggers this listener again; stop once it is unchanged
				if (str.equalsIgnoreCase(lastFormattedNumber))
					return;
				lastFormattedNumber = str;
				giftCardNumberEdit.setText(AmountFormatter.formatGiftCardNumber(giftCardNumberEdit.getText().toString()));
				// Moves the cursor to the end, since setText resets the cursor position.
				giftCardNumberEdit.setSelection(giftCardNumberEdit.getText().length());
			}

			@Override
			public void beforeTextChanged(CharSequence string, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		SecureButton citizenshipBtn = (SecureButton) view.findViewById(R.id.gift_card_inquiry_btn);
		citizenshipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					submitInquiry();
					// Opens the next screen only when validation did not throw.
					BankingFacade.openSecurity(getActivity(), inquiryRequest);
				} catch (ServiceException se) {
					se.printStackTrace();
					showErrorRes(se.getErrorRes());
				}
			}

		});
	}
	/**
	 * Starts empty; each typed change reruns the formatter until a pass finds the text equal to
	 * the value stored here.
	 */
	private String lastFormattedNumber = "";

	public void submitInquiry() throws ServiceException {
		// Dashes added by the formatter are removed before validation, so "1234-5678" becomes
		// "12345678".
		String number = giftCardNumberEdit.getText().toString().replaceAll("-","");
		inquiryRequest.setNumber(number);
		PinValidator.validateGiftCard(inquiryRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gift_card_inquiry, container, false);

		bindViews(rootView);

		return rootView;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.navigation_title_gift_card_inquiry;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
