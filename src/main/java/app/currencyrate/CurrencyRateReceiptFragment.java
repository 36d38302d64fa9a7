/*
 * Receipt screen for one currency's rates, built on ReceiptFragment with a custom top section and
 * no payment source or trace. The CardInfo passed to newInstance is serialized into the arguments
 * and read back in onCreate. Its fields are shown in onBindExtras: the card type as the currency
 * name, cardNumber, bankName and securityCode as the base, buy and sell amounts, and three pairs
 * of fields as times with an optional AM/PM part.
 */
package app.currencyrate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.Base64Util;

import app.model.AccountFilter;
import app.model.CardInfo;
import app.ui.base.ReceiptFragment;

public class CurrencyRateReceiptFragment extends ReceiptFragment {

  private CardInfo rateData;

  /**
   * Formats the time. Only when the AM/PM value is non-empty does it append three spaces and the
   * formatted AM/PM part.
   */
  private String formatRateTime(String baseRateTime, String baseRateAmPm) {
    StringBuilder builder = new StringBuilder(Base64Util.formatTime(baseRateTime));
    if (!TextUtils.isEmpty(baseRateAmPm)) {
      builder.append("   ");
      builder.append(Base64Util.formatAmPm(baseRateAmPm));
    }
    return builder.toString();
  }

  public static CurrencyRateReceiptFragment newInstance(CardInfo currencyRateData) {
    CurrencyRateReceiptFragment fragment = new CurrencyRateReceiptFragment();
    Bundle extras = new Bundle();
    extras.putSerializable("currencyRateData", currencyRateData);
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  protected String getShareText() {
    return "";
  }

  @Override
  protected AccountFilter getReceiptData() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the arguments set by newInstance, and rateData is read from them before any view is
    // bound.
    rateData = (CardInfo) getArguments().getSerializable("currencyRateData");
  }

  @Override
  public int getTitleRes() {
    return R.string.currency_rate_receipt_title;
  }

  @Override
  protected int getTopSectionLayoutRes() {
    return R.layout.layout_currency_rate_receipt_top_section;
  }

  @Override
  protected boolean hasPaymentSource() {
    return false;
  }

  @Override
  protected boolean hasTrace() {
    return false;
  }

  @Override
  protected void onBindExtras() {
    super.onBindExtras();

    View rootView = super.getView();
    // Binding is skipped when the fragment has no view yet.
    if (rootView != null) {
      TextView baseRate =
          (TextView) rootView.findViewById(R.id.receipt_currency_rate_currency_code);
      baseRate.setText(rateData.getCardType().getName());

      baseRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_base_rate);
      baseRate.setText(Base64Util.formatAmount(rateData.getCardNumber()));

      baseRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_base_rate_time);
      // The time pairs are expiry with holder for the base rate, branch with shebaNumber for the
      // buy rate, and accountNumber with alias for the sell rate.
      baseRate.setText(formatRateTime(rateData.getExpiry(), rateData.getHolder()));

      TextView buyRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_buy_rate);
      buyRate.setText(Base64Util.formatAmount(rateData.getBankName()));

      baseRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_buy_rate_time);
      baseRate.setText(formatRateTime(rateData.getBranch(), rateData.getShebaNumber()));

      TextView sellRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_sell_rate);
      sellRate.setText(Base64Util.formatAmount(rateData.getSecurityCode()));

      baseRate = (TextView) rootView.findViewById(R.id.receipt_currency_rate_sell_rate_time);
      baseRate.setText(formatRateTime(rateData.getAccountNumber(), rateData.getAlias()));
    }
  }
}
