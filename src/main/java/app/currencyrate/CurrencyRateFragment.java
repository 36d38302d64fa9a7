/*
 * Currency selection screen: a grid built with CurrencyRateAdapter lists Currency.getCurrencyList,
 * and tapping a cell fills the code field and shows the currency's name. On confirm, the typed or
 * picked code is validated and resolved to a Currency. That Currency is stored as the card type of
 * a CardInfo and passed to BankingFacade.openCampaign. Scanned text delivered through
 * onFailureResult is appended to the code field while it has focus.
 */
package app.currencyrate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.model.CardInfo;
import app.ui.base.BaseFragment;

import java.util.List;

/**
 * Fragment containing currency rate related UI components.
 */
public class CurrencyRateFragment extends BaseFragment {

  private EditText currencyCodeField;
  /**
   * Set by validateAndFetchRate and read right after it by the confirm click.
   */
  private CardInfo currencyRate;

  private List<Currency> loadCurrencies() {
    List<Currency> currencyList;
    currencyList = Currency.getCurrencyList();
    return currencyList;
  }

  public static CurrencyRateFragment newInstance() {
    CurrencyRateFragment fragment = new CurrencyRateFragment();
    Bundle extras = new Bundle();
    fragment.setArguments(extras);
    return fragment;
  }

  /**
   * If validation throws, openCampaign is skipped and the exception's error resource is shown.
   */
  private void bindConfirmButton(View rootView) {
    Button btn = (Button) rootView.findViewById(R.id.currency_rate_confirm_btn);
    btn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          validateAndFetchRate();
          BankingFacade.openCampaign(getActivity(), currencyRate);
        } catch (ServiceException e) {
          e.printStackTrace();
          showErrorRes(e.getErrorRes());
        }
      }
    });
  }

  /**
   * Validates the entered currency code and loads the matching currency into the
   * {@link #currencyRate} object.
   * 
   * @throws ServiceException if the currency code is empty or too short
   */
  public void validateAndFetchRate() throws ServiceException {
    // An empty code gives the empty-code error. A code of one or two characters, such as "US",
    // gives the invalid-code error. Codes of three or more characters go on to the lookup.
    if (TextUtils.isEmpty(currencyCodeField.getText().toString())) {
      throw new ServiceException(R.string.currency_rate_empty_currency_code_error_message);
    } else {
      if (currencyCodeField.getText().length() < 3) {
        throw new ServiceException(R.string.currency_rate_invalid_currency_code_error_message);
      }
    }
    // if doesn't exist in currency list then search in mocked currency list
    Currency currency = Currency.getCurrencyByCodeName(currencyCodeField.getText().toString());
    if(currency == null) {
      currency = Currency.getMockCurrencyEnum(currencyCodeField.getText().toString());
    }
    // A fresh CardInfo replaces any left from an earlier click, and its card type is whatever the
    // lookup returned.
    currencyRate = new CardInfo();
    currencyRate.setCardType(currency);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_currency_rate, container, false);
    currencyCodeField = (EditText) rootView.findViewById(R.id.currency_rate_currency_code);

    final TextView nameText = (TextView) rootView.findViewById(R.id.currency_rate_currency_name);
    GridView currencyGrid = (GridView) rootView.findViewById(R.id.currency_rate_currency_code_grid);

    final CurrencyRateAdapter adapter =
        new CurrencyRateAdapter(getActivity(), loadCurrencies());
    currencyGrid.setAdapter(adapter);
    // Uses adapter.getItem, so the selection always matches the list the grid shows.
    currencyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currencyCodeField.setText(adapter.getItem(position).getNameCode());
        nameText.setText(adapter.getItem(position).getName());
      }
    });

    bindConfirmButton(rootView);

    return rootView;
  }


  @Override
  public int getAppTitleRes() {
    return R.string.action_bar_title_currency_rate;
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
  public boolean handlesFailureResult() {
    return true;
  }

  @Override
  public void onFailureResult(String scanData) {
    super.onSuccessResult(scanData);
    // Empty scan data is ignored, and text is appended only while the code field has focus.
    if (!TextUtils.isEmpty(scanData)) {
      if (currencyCodeField.hasFocus()) {
        currencyCodeField.setText(currencyCodeField.getText() + scanData);
      }
    }
  }
}
