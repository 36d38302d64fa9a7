/*
 * Confirms a virtual card issuance. It reads an AccountDetails from the arguments and shows its
 * IBAN plus getBankCode formatted as an amount followed by the rial label. On confirm it copies
 * the IBAN into the ContactCard's name and the BIC into its email, validates the name as an
 * account number, and opens the transfer edit screen with that card. A validation failure shows
 * its error and stays on this screen.
 */
package app.virtualcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.model.AccountDetails;
import app.model.ContactCard;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

public class VirtualCardIssuanceConfirmFragment extends BaseFragment{

    private AccountDetails cardData;
    private View rootView;
    /**
     * The same instance is reused on every click; each submit overwrites its name and email before
     * validating.
     */
    ContactCard cardPinChangeRequest = new ContactCard();


    /**
     * Stores the details under "cardPin2ChangeData", the key bindViews reads back.
     */
    public static VirtualCardIssuanceConfirmFragment newInstance(AccountDetails cardData) {
        VirtualCardIssuanceConfirmFragment fragment = new VirtualCardIssuanceConfirmFragment();

        Bundle args = new Bundle();
        args.putSerializable("cardPin2ChangeData", cardData);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * cardData is set only when arguments exist and is dereferenced right below, so the fragment
     * relies on newInstance having supplied them.
     */
    private void bindViews(View view) {
        if (getArguments() != null) {
            cardData = (AccountDetails) getArguments().getSerializable("cardPin2ChangeData");
        }

        com.valvirix.mobilebank.ui.widget.TextView accountNumberView = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.virtual_card_issuance_account_number);
        com.valvirix.mobilebank.ui.widget.TextView wageView = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.virtual_card_issuance_wage);

        accountNumberView.setText(cardData.getIban());

        // Formats the value, then appends a space and the localized rial label.
        wageView.setText(AmountFormatter.formatAmount(cardData.getBankCode()).concat(" ").concat(getResources().getString(R.string.rial)));

        SecureButton confirmButton = (SecureButton) view.findViewById(R.id.virtual_card_issuance_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Navigation happens only if validation does not throw.
                    submitCardPinChange();
                    BankingFacade.openTransferEdit(getActivity(), cardPinChangeRequest);

                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Fills name from the IBAN and email from the BIC, then validates the name; a ServiceException
     * from validateAccountNumber propagates to the click handler.
     */
    public void submitCardPinChange() throws ServiceException {
        cardPinChangeRequest.setName(cardData.getIban());
        cardPinChangeRequest.setEmail(cardData.getBic());

        PinValidator.validateAccountNumber(cardPinChangeRequest.getName(), false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_virtual_card_issuance_confirm, container, false);

        bindViews(rootView);

        return rootView;
    }
}
