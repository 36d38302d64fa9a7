package app.linkaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.model.Account;
import app.model.CardAccount;
import app.model.ContactInfo2;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an account and a card and link them; the host's radio buttons choose
 * whether the account becomes the card's default account ("Y") or is only linked ("N").
 */
public class LinkAccountToCardFragment extends BaseFragment {
    private Spinner accountSpinner;
    private Spinner cardSpinner;
    /** Card number in phone, account number in name, link type in email (the request's slots). */
    private ContactInfo2 request = new ContactInfo2();

    public LinkAccountToCardFragment() {
        // The "link only" radio button starts checked.
        request.setEmail("N");
    }

    public static LinkAccountToCardFragment newInstance() {
        LinkAccountToCardFragment fragment = new LinkAccountToCardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setDefaultAccountFlag(String flag) {
        request.setEmail(flag);
    }

    private Spinner setupSpinner(View rootView, int spinnerId, int promptRes, List<String> numbers) {
        // Position 0 holds a prompt entry, so real numbers start at index 1.
        numbers.add(0, getString(promptRes));
        Spinner spinner = (Spinner) rootView.findViewById(spinnerId);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, numbers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_link_account_to_card, container, false);
        List<String> accountNumbers = new ArrayList<>();
        for (Account account : AppState.getAccountController().getAccountsResult().getAccounts()) {
            accountNumbers.add(account.getNumber());
        }
        List<String> cardNumbers = new ArrayList<>();
        for (CardAccount card : AppState.getAccountController().getCardAccounts()) {
            cardNumbers.add(card.getAccountNumber());
        }
        accountSpinner = setupSpinner(rootView, R.id.linkAccToCard_accountList_spinner, R.string.select_accountNumber, accountNumbers);
        cardSpinner = setupSpinner(rootView, R.id.linkAccToCard_cardList_spinner, R.string.select_cardNumber, cardNumbers);

        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.linkAccToCard_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });
        return rootView;
    }

    private void submitRequest() {
        request.setName(accountSpinner.getSelectedItemPosition() > 0 ? (String) accountSpinner.getSelectedItem() : null);
        request.setPhone(cardSpinner.getSelectedItemPosition() > 0 ? (String) cardSpinner.getSelectedItem() : null);
        try {
            PinValidator.validateAccountAndCard(request.getName(), request.getPhone());
            BankingFacade.linkAccountToCard(getActivity(), request);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_link_account_to_card;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
