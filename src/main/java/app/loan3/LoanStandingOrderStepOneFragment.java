/*
 * First step of a loan standing order: the user types a loan number or picks one, and it is
 * validated before BankingFacade.openWebView is called with it. The chooser list merges saved
 * beneficiaries with stored loan transfers. Picking an entry writes its title back into the input.
 * A validation failure arrives as a ServiceException and is shown by its error resource, which
 * keeps the user on this step.
 */
package app.loan3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import app.garvonia.GarvoNiaDialog;
import app.model.AccountBase;
import app.model.Payment;
import app.model.RecipientInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

import paymentsource.list.LoanChooserDialog;

import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class LoanStandingOrderStepOneFragment extends BaseFragment implements GarvoNiaDialog.OnSelectListener {
    private EditText loanNumberInput;

    public static LoanStandingOrderStepOneFragment newInstance() {
        return new LoanStandingOrderStepOneFragment();
    }

    /**
     * Puts beneficiaries first, each wrapped as a LOAN Payment that uses the recipient phone as
     * both its first and fourth constructor argument, then appends the stored LOAN transfers. The
     * list is raw, so element types are not checked.
     */
    private List buildLoanList() {
        List paymentList = new ArrayList();
        for (RecipientInfo item : AppState.getAccountController().getBeneficiaries()) {
            paymentList.add(new Payment(item.getRecipient().getPhone(), null, FrequentlyUsedType.LOAN, item.getRecipient().getPhone(), false, false));
        }
        paymentList.addAll(AppState.getAccountController().getTransfersByType(FrequentlyUsedType.LOAN));
        return paymentList;
    }

    private void setupViews(View rootView) {
        // With no beneficiaries loaded, the BankingFacade cache is cleared before the views are
        // wired.
        if (AppState.getAccountController().getBeneficiaries().size() == 0) {
            BankingFacade.clearCache();
        }
        loanNumberInput = (EditText) rootView.findViewById(R.id.others_loan_number);
        ImageView loanNumberListButton = (ImageView) rootView.findViewById(R.id.loan_number_list_img);
        loanNumberListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoanChooser();
            }
        });

        Button continueButton = (Button) rootView.findViewById(R.id.loan_std_step_one_confirm_btn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    saveLoanNumber();
                    // Reached only when saveLoanNumber did not throw, so the web view is opened
                    // only for input that passed validation.
                    BankingFacade.openWebView(getActivity(), loanNumberInput.getText().toString());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void showLoanChooser() {
        List loanList = buildLoanList();
        // The current input text is handed to the dialog together with the merged list.
        LoanChooserDialog selectDialog = new LoanChooserDialog(getActivity(), R.string.others_loan_payment_choose_loan_number, loanNumberInput.getText().toString(), loanList);
        selectDialog.setOnSelectListener(this);
        selectDialog.show();
    }

    @Override
    public void onSelected(AccountBase account) {
        // The chosen entry's title replaces whatever was typed.
        loanNumberInput.setText(account.getTitle());
    }

    /**
     * Validates the entered loan number.
     *
     * @throws ServiceException if some thing is not valid
     */
    public void saveLoanNumber() throws ServiceException {
        // Throws ServiceException with an error resource when the text is rejected; returns
        // normally otherwise.
        PinValidator.validateLoanNumberInput(loanNumberInput.getText().toString());
    }

    // Event Handlers

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loan_standing_order_step_one, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_loan_standing_order_step_one;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
