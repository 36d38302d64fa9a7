package app.disablefinancial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.model.Account;
import app.model.AddressInfo;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.pin.PinDetailFragment;
import app.ui.base.BaseFragment;

/**
 * Disables the user's financial services: the user proves who he is with a card and its second
 * PIN, or an account and its PIN.
 */
public class DisableFinancialServicesFragment extends BaseFragment {

    public static DisableFinancialServicesFragment newInstance() {
        DisableFinancialServicesFragment fragment = new DisableFinancialServicesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disable_financial_services, container, false);
        if (savedInstanceState == null) {
            PaymentSourceFragment sourceFragment = PaymentSourceFragment.newTransferSourceAny();
            PinDetailFragment pinFragment = PinDetailFragment.newOtpInstance(HarimOtpService.HARIM_OTP_DEACTIVE_FINANCIAL);
            sourceFragment.setListener(pinFragment);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The PIN fields come first: the source tells them its type as soon as it has one.
            transaction.add(R.id.disable_financial_pin_layout, pinFragment, "pinDetailFragmentTag");
            transaction.add(R.id.disable_financial_source_layout, sourceFragment, "paymentSourceFragmentTag");
            transaction.commit();
        }
        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.disable_financial_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BankingFacade.disableFinancialServices(getActivity(), buildRequest());
                } catch (ServiceException e) {
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        return rootView;
    }

    /**
     * Card number and second PIN go in street and city, account code and PIN in postal code and
     * country: the slots the request params read.
     */
    private AddressInfo buildRequest() throws ServiceException {
        PaymentSourceFragment source = (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
        PinDetailFragment pin = (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
        source.validateSource();
        pin.validatePin();
        AddressInfo request = new AddressInfo();
        if (source.getPaymentType() == PaymentType2.CARD) {
            request.setStreet(source.getSelectedNumber());
            request.setCity(pin.getCardPin2());
        } else {
            request.setPostalCode(((Account) source.getSelectedSource()).getAlias());
            request.setCountry(pin.getAccountPin());
        }
        return request;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_disable_financial_services;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
