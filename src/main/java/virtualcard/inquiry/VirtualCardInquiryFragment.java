/*
 * Screen that collects an account from a child payment-source chooser plus a PIN, validates both,
 * and opens the next step with them packed into a PostalAddress. setupViews adds the chooser under
 * a string tag, and submitInquiry later finds it again through that tag, so both tag literals must
 * stay equal. Each confirm click overwrites the fields of the single inquiryRequest held by the
 * fragment, then validates, then navigates.
 */
package virtualcard.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;

import app.ui.base.BaseFragment;
import app.error2.ServiceException;
import app.model.Account;
import app.model.PostalAddress;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;

public class VirtualCardInquiryFragment extends BaseFragment {


    private PostalAddress inquiryRequest = new PostalAddress();

    private EditText pinEditText;

    // Required default constructor
    public VirtualCardInquiryFragment() {
    }

    //------------------------------------------------------------------------------------------------------------------
    // Factory method
    //------------------------------------------------------------------------------------------------------------------

    public static VirtualCardInquiryFragment newInstance() {
        VirtualCardInquiryFragment fragment = new VirtualCardInquiryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    //------------------------------------------------------------------------------------------------------------------
    // BaseFragment implementation
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_card_inquiry, container, false);

        setupViews(view);

        return view;
    }

    //------------------------------------------------------------------------------------------------------------------

    private PaymentSourceFragment getPaymentSourceFragment() {
        // Must match the tag used in setupViews, or the lookup finds no fragment.
        String tag = "paymentSourceFragmentTag";

        return (PaymentSourceFragment) findChildFragment(tag);
    }

    private void setupViews(View view) {
        // commit schedules the transaction rather than running it at once, so the child can be
        // found by tag only after the fragment manager has executed it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        String tag = "paymentSourceFragmentTag";
        PaymentSourceFragment sourceFragment = PaymentSourceFragment.newAccountChooser();
        // Set inited payment source fragment
        transaction.replace(R.id.virtual_card_inquiry_source_list_layout, sourceFragment, tag);
        transaction.commit();
        pinEditText = (EditText) view.findViewById(R.id.virtual_card_inquiry_account_pin);

        Button submit = (Button) view.findViewById(R.id.virtual_card_inquiry_confirm_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN text is stored as the country and the selected account's number as the
                // city. With no selection the city is null.
                inquiryRequest.setCountry(pinEditText.getText().toString());
                Account account = (Account) sourceFragment.getSelectedSource();
                inquiryRequest.setCity(account != null ? account.getNumber() : null);
                // openProfile runs only when submitInquiry did not throw. Otherwise the
                // exception's message resource is shown.
                try {
                    submitInquiry();
                    BankingFacade.openProfile(getActivity(), inquiryRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    // Actions
    public void submitInquiry() throws ServiceException {
        // The chooser is validated before the PIN and account fields. A failure in either throws
        // ServiceException to the click handler.
        getPaymentSourceFragment().validateSource();

        // validate data
        PinValidator.validateAccountAndPin(inquiryRequest);
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_virtual_card_inquiry;
    }
}
