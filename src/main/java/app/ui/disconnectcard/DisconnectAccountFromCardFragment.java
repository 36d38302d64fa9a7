/*
 * Screen that lets the user pick an account and a card from two spinners and submit them as one
 * request. Both spinners are filled from the app-wide account controller, each with a prompt
 * string at position 0. On confirm, the chosen numbers are copied into a shared RequestData and
 * checked by PinValidator. Only if that check passes are they handed to BankingFacade.openDeposit;
 * a failed check shows the exception's error resource instead. Setting up the account spinner also
 * shows an attention dialog each time the view is created.
 */
package app.ui.disconnectcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.util.AppState;
import app.model.Account;
import app.model.CardAccount;
import app.model.RequestData;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class DisconnectAccountFromCardFragment extends BaseFragment{
    private List<String> cardNumbers = new ArrayList<>();
    private List<String> accountNumbers = new ArrayList<>();
    private Spinner accountSpinner;
    private Spinner cardSpinner;
    /**
     * One request object lives as long as the fragment, so values set on an earlier confirm stay
     * in it across later clicks.
     */
    private RequestData request = new RequestData();

    private void submitRequest() {
        // Validation comes first; when it throws, openDeposit is skipped and the error is shown.
        try {
            sendRequest();
            BankingFacade.openDeposit(getActivity(), request);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
    }

    private List<String> accountNumbersOf(List<Account> accounts) {
        List<String> accountNumbers = new ArrayList<>();
        for (Account account : accounts) {
            accountNumbers.add(account.getNumber());
        }
        return accountNumbers;
    }
    private List<String> cardNumbersOf(List<CardAccount> cards) {
        List<String> cardNumbers = new ArrayList<>();
        for (CardAccount card: cards) {
            // Each card contributes its account number, which is what the card spinner shows and
            // submits.
            cardNumbers.add(card.getAccountNumber());
        }
        return cardNumbers;
    }


    public static DisconnectAccountFromCardFragment newInstance() {
        DisconnectAccountFromCardFragment fragment = new DisconnectAccountFromCardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void setupAccountSpinner(View view) {
        accountNumbers.clear();
        // The prompt occupies index 0, so list index i holds account i-1 from the controller.
        accountNumbers.add(getString(R.string.select_accountNumber));
        accountNumbers.addAll(accountNumbersOf(AppState.getAccountController().getAccountsResult().getAccounts()));
        accountSpinner = (Spinner) view.findViewById(R.id.disconnectAccFromCard_accountList_spinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, accountNumbers);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(spinnerArrayAdapter);
        MessageDialogs.showInfoDialog(getActivity(), getActivity().getString(R.string.attention), getActivity().getString(R.string.disconnect_acc_card_alert));
    }

    private void setupCardSpinner(View view) {
        cardNumbers.clear();
        cardNumbers.add(getString(R.string.select_cardNumber));
        cardNumbers.addAll(cardNumbersOf(AppState.getAccountController().getCardAccounts()));
        cardSpinner = (Spinner) view.findViewById(R.id.disconnectAccFromCard_cardList_spinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, cardNumbers);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSpinner.setAdapter(spinnerArrayAdapter);
    }

    private void setupViews(View rootView) {
        setupAccountSpinner(rootView);
        setupCardSpinner(rootView);


        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.disconnectAccFromCard_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the prompt, so a field is set only when a real entry is chosen;
                // otherwise the request keeps whatever it held before.
                if (accountSpinner.getSelectedItemPosition() > 0){
                    request.setAccountNumber((String) accountSpinner.getSelectedItem());
                }
                if (cardSpinner.getSelectedItemPosition() > 0){
                    request.setCardNumber((String) cardSpinner.getSelectedItem());
                }
                submitRequest();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disconnect_account_from_card, container, false);
        setupViews(rootView);
        return rootView;
    }

    /**
     * Only asks PinValidator to check the account and card numbers held in the request. A
     * ServiceException from it stops submitRequest before navigation.
     */
    public void sendRequest() throws ServiceException {
        PinValidator.validateAccountAndCard(request.getAccountNo(), request.getCardNo());
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_disconnect_account_from_card;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
