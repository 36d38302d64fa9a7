/*
 * Sends the insurance list and insurance payment requests as SMS and parses their replies. Both
 * senders build a string array whose first element is the service type code, pass it to the
 * inherited buildMessage and send the text through a new MessageDispatcher. InsuranceListParser
 * turns each reply entry into a code and title pair and posts the list through the API client on
 * the default EventBus; InsurancePaymentParser cuts a fixed-width record into a TransactionItem,
 * stores it through the account controller, then posts a PaymentOrder built from the same values.
 */
package app.sms;

import android.app.Activity;

import app.util.AmountFormatter;
import app.util.AppState;
import app.persian.DateFormatter;
import app.error2.ServiceException;
import de.greenrobot.event.EventBus;
import app.messaging.MessageDispatcher;
import app.model.LabelPair;
import app.model.PaymentOrder;
import app.model.TransactionItem;
import org.bouncycastle.crypto.CryptoException;
import app.sms4.SmsHandler;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.TransactionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class InsuranceSmsRequests extends SmsMessageBuilder {
  private static InsuranceSmsRequests mInstance;

  public static InsuranceSmsRequests getInstance() {
    if (mInstance == null) {
      mInstance = new InsuranceSmsRequests();
    }
    return mInstance;
  }

  public void sendInsuranceList(Activity activity) {
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    messageDispatcher.send(
        buildMessage(new String[]{CardServiceType.INSURANCE_LIST.getFtType()}));
  }

  /**
   * Fields after the type code, in order: currency, the source account's alias, reference, the
   * status code and the payer name.
   */
  public void sendInsurancePayment(Activity activity, PaymentOrder paymentOrder) {
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    messageDispatcher.send(
        buildMessage(
            new String[]{
                CardServiceType.INSURANCE_PAYMENT.getFtType(),
                paymentOrder.getCurrency(),
                paymentOrder.getSourceAccount().getAlias(),
                paymentOrder.getReference(),
                paymentOrder.getStatus().getCode(),
                paymentOrder.getPayerName()
            }));
  }

  public class InsuranceListParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {
      List<LabelPair> pairList = new ArrayList<>();
      for (int i = 0; i < responseList.size(); i++) {
        LabelPair pair = new LabelPair();
        // Only the first two comma-separated parts are used; an entry with no comma, or with
        // nothing after it, makes get(1) throw IndexOutOfBoundsException, since split drops
        // trailing empty parts. An empty reply posts an empty list.
        List<String> insuranceItem = Arrays.asList(responseList.get(i).split(","));
        String insuranceCode = insuranceItem.get(0);
        String insuranceTitle = AmountFormatter.decodeValue(insuranceItem.get(1));
        // normalizeNumber runs only when isValidNumber rejects the decoded title; a title it
        // accepts is kept as decoded.
        if (!AmountFormatter.isValidNumber(insuranceTitle)) {
          insuranceTitle = AmountFormatter.normalizeNumber(insuranceTitle);
        }
        pair.setCode(insuranceCode);
        pair.setTitle(insuranceTitle);
        pairList.add(pair);
      }
      EventBus.getDefault()
          .post(AppState.getApiClient().call("insuranceListSMS", null, pairList));
    }
  }

  public class InsurancePaymentParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn)
        throws CryptoException, ServiceException {
      String response = AmountFormatter.cleanText(responseList.get(0));
      // Fixed offsets in the cleaned first entry: 0-12 account number, 13-20 date characters,
      // 21-24 insurance code, the rest reference; fewer than 25 characters throws
      // StringIndexOutOfBoundsException.
      String accountNumber = response.substring(0, 13);
      // The eight date characters are grouped 4/2/2, so "ABCDEFGH" becomes "ABCD/EF/GH"; the
      // item's date key drops the slashes again.
      String transactionDate =
          response.substring(13, 17)
              + "/"
              + response.substring(17, 19)
              + "/"
              + response.substring(19, 21);
      String insuranceCode = response.substring(21, 25);
      String reference = response.substring(25);
      // Needs a third entry for the insurance name; the amount gets the same decode and normalize
      // steps as the list titles.
      String amount = AmountFormatter.decodeValue(responseList.get(1));
      if (!AmountFormatter.isValidNumber(amount)) {
        amount = AmountFormatter.normalizeNumber(amount);
      }
      String insuranceName = responseList.get(2);
      String currentDate = transactionDate.replaceAll("/", "");
      String currentTime = DateFormatter.getCurrentTime().replaceAll(":", "");
      TransactionItem item = new TransactionItem();
      item.setId(String.valueOf(System.currentTimeMillis()));
      item.setStatus(TransactionType.INSURANCE);
      item.setRawHash(currentDate);
      item.setTime(currentTime);
      item.setSortKey(currentDate + currentTime);
      item.setExtra1(accountNumber);
      item.setHint(amount);
      item.setExtra4(reference);
      item.setCode(insuranceCode);
      item.setCount(insuranceName);
      item.setExtra8(CardServiceType.INSURANCE_PAYMENT.getFtType());

      AppState.getAccountController().addItem(item);

      // The order reuses fields: payee name carries the reference, reference the amount, payer
      // name the insurance code and description the date, while the insurance name sits in a
      // LabelPair set as status.
      PaymentOrder paymentOrder = new PaymentOrder();
      LabelPair labelPair = new LabelPair();
      labelPair.setTitle(insuranceName);
      paymentOrder.setStatus(labelPair);
      paymentOrder.setDescription(transactionDate);
      // The account is looked up by the 13-character number after the item has already been
      // stored.
      paymentOrder.setSourceAccount(AppState.getAccountController().findAccount(accountNumber));
      paymentOrder.setPayeeName(reference);
      paymentOrder.setReference(amount);
      paymentOrder.setPayerName(insuranceCode);
      EventBus.getDefault()
          .post(AppState.getApiClient().call("insurancePaymentSMS", null, paymentOrder));
    }
  }
}
