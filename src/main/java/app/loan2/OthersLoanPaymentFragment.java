/*
 * Lets the user type or pick another person's loan number and, once it is validated, passes it to
 * the listener given at creation. The picker lists the frequently used loan items, and choosing
 * one writes its title into the input field. onSuccessResult can also append to that field. Only
 * the confirm button calls the listener read from the arguments.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.error2.ServiceException;
import app.garvonia.GarvoNiaDialog;
import paymentsource.list.LoanChooserDialog;
import app.loan.list.LoanDetailsOperationListener;
import app.model.AccountBase;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import java.util.ArrayList;
import java.util.List;

public class OthersLoanPaymentFragment extends BaseFragment implements GarvoNiaDialog.OnSelectListener {

  private EditText loanNumberInput;
  /**
   * Read from the arguments in setupViews; stays null when the fragment has no arguments.
   */
  private LoanDetailsOperationListener operationData;

  public static OthersLoanPaymentFragment newInstance(LoanDetailsOperationListener data) {
    OthersLoanPaymentFragment fragment = new OthersLoanPaymentFragment();
    Bundle args = new Bundle();
    args.putSerializable("loanDetailsOperationData", data);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupViews(View view) {

    if (getArguments() != null) {
      operationData = (LoanDetailsOperationListener) getArguments().getSerializable("loanDetailsOperationData");
    }
    loanNumberInput = view.findViewById(R.id.others_loan_number);

    ImageView loanNumberListImage = view.findViewById(R.id.loan_number_list_img);
    loanNumberListImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLoanNumberChooser();
      }
    });

    Button jadiDetailBtn = (Button) view.findViewById(R.id.others_loan_confirm_btn);
    jadiDetailBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          validateLoanNumber();
          // Reached only when validation passes; the input is passed exactly as typed, with no
          // trimming.
          operationData.onLoanDetailClick(loanNumberInput.getText().toString());
        } catch (ServiceException e) {
          e.printStackTrace();
          // A failed check shows the exception's error resource, and the listener is not called.
          showErrorRes(e.getErrorRes());
        }
      }
    });
  }


  private void showLoanNumberChooser() {
    // The list is rebuilt each time the picker opens, so items saved since the last opening
    // appear; this fragment receives the choice through onSelected.
    List<AccountBase> loanListNumbers = getLoanNumbers();

    LoanChooserDialog dialog = new LoanChooserDialog(
            getActivity(),
            R.string.others_loan_payment_choose_loan_number,
            loanNumberInput.getText().toString(),
            loanListNumbers);
    dialog.setOnSelectListener(this);
    dialog.show();
  }

  @Override
  public void onSelected(AccountBase item) {
    loanNumberInput.setText(item.getTitle());
  }

  /**
   * Asks for frequent items of type LOAN only and copies them into a new list.
   */
  protected List getLoanNumbers() {
    List<AccountBase> accountItems = new ArrayList<>();
    accountItems.addAll(AppState.getAccountController().getFrequentItemsByType(FrequentlyUsedType.LOAN));
    return accountItems;
  }

  public void validateLoanNumber() throws ServiceException {
    // Checks the text as typed; PinValidator rejects it by throwing ServiceException, and the
    // caller shows the error.
    PinValidator.validateLoanNumberInput(loanNumberInput.getText().toString());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_others_loan_payment, container, false);
    setupViews(view);
    return view;
  }

  @Override
  public int getAppTitleRes() {
    return R.string.action_bar_title_others_loan_payment;
  }

  @Override
  public boolean shouldShowTitle() {
    return true;
  }

  @Override
  public boolean requiresSession() {
    return true;
  }

  @Override
  public boolean handlesSuccessResult() {
    return true;
  }

  @Override
  public void onSuccessResult(String data) {
    super.onSuccessResult(data);
    // Data is appended only while the field has focus; results arriving at any other time leave it
    // unchanged.
    if (loanNumberInput.hasFocus()) {
      loanNumberInput.setText("" + loanNumberInput.getText() + data);
    }
  }
}
