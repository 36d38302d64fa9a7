/*
 * First step of virtual card issuance: an account chooser shown as a child fragment, plus a PIN
 * field. On confirm, the PIN goes into the ContactCard's phone and the chosen account number into
 * its name. submitVirtualCardIssuance then validates the source and the account/PIN pair, and only
 * if both pass is the transfer view opened with that card. Any ServiceException is shown as an
 * error and the screen stays.
 */
package app.virtualcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;

import app.error2.ServiceException;
import app.model.AbstractPaymentSource;
import app.model.Account;
import app.model.ContactCard;
import app.model.PostalAddress;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

public class VirtualCardIssuanceFragment extends BaseFragment {

    /**
     * A single instance is mutated by every confirm click, so it always holds the latest PIN and
     * account.
     */
    private ContactCard cardPinChangeRequest = new ContactCard();
    private EditText pinEditText;

    public static VirtualCardIssuanceFragment newInstance() {
        VirtualCardIssuanceFragment fragment = new VirtualCardIssuanceFragment();

        return fragment;
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    private void bindViews(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        final PaymentSourceFragment paymentSourceFragment = PaymentSourceFragment.newAccountChooser();
        // replace with a fixed tag lets getPaymentSourceFragment find the child later; the lookup
        // happens only after a click, once the scheduled commit has run.
        ft.replace(R.id.virtual_card_issuance_source_list_layout, paymentSourceFragment, "paymentSourceFragmentTag");
        ft.commit();

        pinEditText = (EditText) view.findViewById(R.id.virtual_card_issuance_account_pin);

        Button confirmButton = (Button) view.findViewById(R.id.virtual_card_issuance_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardPinChangeRequest.setPhone(pinEditText.getText().toString());

                // The chooser comes from newAccountChooser, and its selection is cast to Account.
                // With no selection the name is left null for validation to handle.
                AbstractPaymentSource sourceInfo = paymentSourceFragment.getSelectedSource();

                cardPinChangeRequest.setName(sourceInfo != null ? ((Account) sourceInfo).getNumber() : null);

                try {

                    submitVirtualCardIssuance();

                    BankingFacade.openTransferView(getActivity(), cardPinChangeRequest);


                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Checks the source first. It then wraps the account number as city and the PIN as country in
     * a PostalAddress, which exists only to hand both values to validateAccountAndPin.
     */
    public void submitVirtualCardIssuance() throws ServiceException {
        getPaymentSourceFragment().validateSource();

        PostalAddress address = new PostalAddress();
        address.setCity(cardPinChangeRequest.getName());
        address.setCountry(cardPinChangeRequest.getPhone());


        PinValidator.validateAccountAndPin(address);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_virtual_card_issuance, container, false);

        bindViews(view);

        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_virtual_card_issuance;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
