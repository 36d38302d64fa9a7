/*
 * Sends service requests as SMS or API calls and parses their replies. Most senders build a string
 * array whose first element is a CardServiceType code, pass it to the inherited buildMessage and
 * hand the text to a new MessageDispatcher; sendTransferLimit and sendHarimServices use
 * sendDeferred instead of send, and changeLanguage only posts an API call result. Most handlers
 * read reply entries at fixed positions, build a model object and post the API client's call
 * result on the default EventBus; DisableServicesParser posts without reading the reply, and
 * UnsupportedCommandParser throws instead. Handlers are inner classes and need an enclosing
 * instance such as the one getInstance returns.
 */
package app.sms;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.util.AmountFormatter;
import app.util.AppState;
import app.config.AppConfig;
import app.error2.ServiceException;
import de.greenrobot.event.EventBus;
import app.messaging.MessageDispatcher;
import app.model.Account;
import app.model.AccountSummary;
import app.model.ActivationInfo;
import app.model.AddressInfo;
import app.model.CardInfo;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
import app.model.TransactionDetails2;
import app.sms4.SmsHandler;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.response.ActivationMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ServiceSmsRequests extends SmsMessageBuilder {
  private static ServiceSmsRequests mInstance;

  /**
   * Creates the instance lazily on the first call; every later call returns that same object.
   */
  public static ServiceSmsRequests getInstance() {
    if (mInstance == null) {
      mInstance = new ServiceSmsRequests();
    }
    return mInstance;
  }

  public void changeLanguage(Activity activity, AccountSummary accountSummary) {
    // The same summary object is passed as both call arguments.
    EventBus.getDefault()
        .post(AppState.getApiClient().call("changeLanguage", accountSummary, accountSummary));
  }

  public void disableFinancialServices(Activity activity, AddressInfo addressInfo) {
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    String[] messages = null;
    // TextUtils.isEmpty treats null and "" alike, so a missing postal code switches to the city
    // and street fields; e.g. country "X" with postal code "123" sends the type code, "X" and
    // "123".
    if (!TextUtils.isEmpty(addressInfo.getPostalCode())) {
      messages =
          new String[]{
              CardServiceType.DISABLE_FINANCIAL_SERVICES.getFtType(),
              addressInfo.getCountry(),
              addressInfo.getPostalCode()
          };
    } else {
      messages =
          new String[]{
              CardServiceType.DISABLE_FINANCIAL_SERVICES.getFtType(),
              addressInfo.getCity(),
              addressInfo.getStreet()
          };
    }
    messageDispatcher.send(buildMessage(messages));
  }

  public void sendCurrencyRate(Activity activity, CardInfo cardInfo) {
    // The card type's name code is the only field after the service type.
    String[] messages =
        new String[]{CardServiceType.CURRENCY_RATE.getFtType(), cardInfo.getCardType().getNameCode()};
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    messageDispatcher.send(buildMessage(messages));
  }

  public void sendExchangeRate(Activity activity, QrExchangeConfig qrExchangeConfig) {
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    messageDispatcher.send(
        buildMessage(
            new String[]{
                CardServiceType.EXCHANGE.getFtType(), qrExchangeConfig.getType().getName()
            }));
  }

  public void sendTransferLimit(Activity activity, Account account) {
    String[] messages =
        new String[]{CardServiceType.TRANSFER_LIMIT.getFtType(), account.getNumber()};
    // Goes through sendDeferred, as sendHarimServices does, rather than send.
    new MessageDispatcher(activity).sendDeferred(buildMessage(messages));
  }

  public void sendHarimServices(Activity activity, ActivationInfo info) {
    MessageDispatcher messageDispatcher = new MessageDispatcher(activity);
    String[] messages;
    // Branches are tried in order and the first three need a non-null national code; mobile must
    // be non-null in every branch. With OTP, token and device id all null or "", only mobile, card
    // number and national code are sent; mobile loses every '-' and national code every ','.
    if ((info.getNationalCode() != null)
        && (info.getOtp() == null || info.getOtp().equals(""))
        && (info.getToken() == null || info.getToken().equals(""))
        && (info.getDeviceId() == null || info.getDeviceId().equals(""))) {
      messages =
          new String[]{
              CardServiceType.HARIM.getFtType(),
              info.getMobile().replaceAll("-", ""),
              info.getCardNumber(),
              info.getNationalCode().replaceAll(",", "")
          };
    } else if ((info.getNationalCode() != null)
        && (info.getOtp() != null)
        && (info.getToken() == null || info.getToken().equals(""))
        && (info.getDeviceId() == null || info.getDeviceId().equals(""))) {
      // Reached with a non-empty OTP, since an empty one matches the first branch, and no token or
      // device id. Example: OTP "4821" with the extended format off sends type, mobile, card,
      // national code, "4821"; with it on, the activation code follows as a sixth field.
      if (AppConfig.usesExtendedHarimFormat()) {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
                info.getNationalCode().replaceAll(",", ""),
                info.getOtp(),
                info.getActivationCode()
            };
      } else {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
                info.getNationalCode().replaceAll(",", ""),
                info.getOtp()
            };
      }
    } else if ((info.getNationalCode() != null)
        && (info.getDeviceId() != null)
        && (info.getOtp() == null || info.getOtp().equals(""))
        && (info.getToken() == null || info.getToken().equals(""))) {
      // Reached with a non-empty device id and no OTP or token; the extended format sends the
      // method code and serial in place of the device id.
      if (AppConfig.usesExtendedHarimFormat()) {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
                info.getNationalCode().replaceAll(",", ""),
                info.getMethodCode(),
                info.getSerial()
            };
      } else {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
                info.getNationalCode().replaceAll(",", ""),
                info.getDeviceId()
            };
      }
    } else {
      // Everything else lands here, including a null national code or both an OTP and a device id;
      // a non-null token is sent with its dashes removed, and with no token only mobile and card
      // number go out.
      if (info.getToken() != null) {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
                info.getNationalCode().replaceAll(",", ""),
                info.getToken().replaceAll("-", "")
            };
      } else {
        messages =
            new String[]{
                CardServiceType.HARIM.getFtType(),
                info.getMobile().replaceAll("-", ""),
                info.getCardNumber(),
            };
      }
    }

    messageDispatcher.sendDeferred(buildMessage(messages));
  }

  public class PaymentRequestKeysParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {
      QrExchangeConfig qrResult = new QrExchangeConfig();
      // Entries 0 and 1 are stored under the QR_KEY and QR_IV names; later entries are ignored.
      String key = responseList.get(0);
      String iv = responseList.get(1);
      Map<String, String> params = new HashMap<>();
      params.put(QrExchangeType.QR_KEY.getName(), key);
      params.put(QrExchangeType.QR_IV.getName(), iv);
      qrResult.setParams(params);
      EventBus.getDefault()
          .post(AppState.getApiClient().call("getPaymentRequestEncryptionKeys", null, qrResult));
    }
  }

  public class CurrencyRateParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {

      // The first entry, upper-cased, selects the Currency; the second is unpacked by
      // reverseDigits before slicing.
      String cardType = responseList.get(0);
      // Unpacked, the payload is read as nine six-digit fields, so it needs at least 27 characters.
      String response = AmountFormatter.reverseDigits(responseList.get(1));
      // the payload holds fixed six-character fields
      String cardNumber = response.substring(0, 6);
      // Long.parseLong drops leading zeros before formatting, so "001500" becomes "1500", and a
      // non-digit throws NumberFormatException. Only the fields at offsets 0, 18 and 36 get this;
      // the others keep their six raw characters, zeros included.
      cardNumber = AmountFormatter.formatNumber(String.valueOf(Long.parseLong(cardNumber)));
      String cardExpiry = response.substring(6, 12);
      String cardName = response.substring(12, 18);
      String cardBankName = response.substring(18, 24);
      cardBankName = AmountFormatter.formatNumber(String.valueOf(Long.parseLong(cardBankName)));
      String cardBranch = response.substring(24, 30);
      String cardShebaNumber = response.substring(30, 36);
      String cardSecurityCode = response.substring(36, 42);
      cardSecurityCode = AmountFormatter.formatNumber(String.valueOf(Long.parseLong(cardSecurityCode)));
      String cardIdentifierNumber = response.substring(42, 48);

      // The last field ends at offset 54, so the unpacked text must be at least 54 characters
      // long.
      String cardAlias = response.substring(48, 54);

        CardInfo currencyRate = new CardInfo();
        currencyRate.setBankName(cardBankName);
        currencyRate.setBranch(cardBranch);
        currencyRate.setShebaNumber(cardShebaNumber);
        currencyRate.setCardType(Currency.getCurrencyByCodeName(cardType.toUpperCase()));
        currencyRate.setCardNumber(cardNumber);
        currencyRate.setExpiry(cardExpiry);
        currencyRate.setHolder(cardName);
        currencyRate.setSecurityCode(cardSecurityCode);
        currencyRate.setAccountNumber(cardIdentifierNumber);
        currencyRate.setAlias(cardAlias);
        EventBus.getDefault()
            .post(AppState.getApiClient().call("getCurrencyRateSMS", null, currencyRate));
    }
  }

  public class HarimServicesParser implements SmsHandler {
    @Override
    public boolean isReady() {
      // The only handler in these files whose isReady returns false.
      return false;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {
      ActivationInfo info = new ActivationInfo();
      // Needs at least two entries, both passed through cleanText.
      String number = AmountFormatter.cleanText(responseList.get(0));
      String nationCode = AmountFormatter.cleanText(responseList.get(1));

      // The long form needs a 16-character first entry that does not start with the bank code and
      // more than three entries, since it reads index 3.
      if (number.length() == 16 && !(number.startsWith(AppConfig.getBankCode())) && !(responseList.size() <= 3)) {
        // Example: a 16-character first entry not starting with the bank code, in a five-entry
        // reply, fills mobile, label, hint and note, and entry 4 then becomes a method.
        String alias = AmountFormatter.cleanText(responseList.get(2));
        String comment = AmountFormatter.cleanText(responseList.get(3));
        info.setMobile(number);
        info.setLabel(nationCode);
        info.setHint(alias);
        info.setNote(comment);
      } else {
        info.setMobile(number);
        info.setLabel(nationCode);
      }

      // entries from index 4 on are "code#title" activation methods
      ArrayList<ActivationMethods> methods = new ArrayList<>();
      // Starting at 0 with the i >= 4 test gives the same result as starting at 4; with four or
      // fewer entries the list stays empty. In the short form, entries 2 and 3 are skipped but any
      // from 4 on still become methods.
      for (int i = 0; i < responseList.size(); i++) {

        if (i >= 4) {
          String vector = responseList.get(i);
          // Split at the first '#': "12#Card" gives code "12" and title "Card"; an entry with no
          // '#' makes substring(0, -1) throw StringIndexOutOfBoundsException.
          String code = vector.substring(0, vector.indexOf("#"));
          String title = vector.substring(vector.indexOf("#") + 1);
          ActivationMethods temp = new ActivationMethods();
          temp.setCode(code);
          temp.setTitle(title);
          methods.add(temp);
        }
      }
      info.setMethods(methods);
      EventBus.getDefault()
          .post(AppState.getApiClient().call("harimServicesSMS", null, info));
    }
  }

  public class DisableServicesParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {
      // Only the call with null arguments is posted; the reply contents are not read.
      EventBus.getDefault()
          .post(AppState.getApiClient().call("disableFinancialServicesSMS", null, null));
    }
  }

  public class UnsupportedCommandParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn)
        throws ServiceException {
      // Throwing means nothing is posted on the EventBus for this reply; the caller of process
      // receives a ServiceException carrying the string resource id.
      Log.e("SMSParser", "Command is not supported, nothing to display");
      throw new ServiceException(R.string.not_supported_sms_service_command_error_message);
    }
  }

  public class TransferLimitParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn) {
      // Reads fifteen entries at fixed positions 0 to 14, so a shorter reply throws
      // ArrayIndexOutOfBoundsException; the posted result is a one-element list.
      List<TransactionDetails2> transactionDetails2s = new ArrayList<>();
      TransactionDetails2 detail = new TransactionDetails2();

      // The account entry is always cleaned; unlike the others it has no "-1" check.
      detail.setAccount(new Account(AmountFormatter.cleanText(responseList.get(0))));

      // "-1" marks a field without a value
      detail.setBeneficiaryName(responseList.get(1).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(1)));
      detail.setBeneficiaryAccount(responseList.get(2).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(2)));

      detail.setTrackingCode(responseList.get(3).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(3)));
      detail.setBranchCode(responseList.get(4).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(4)));
      detail.setCity(responseList.get(5).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(5)));

      detail.setCardNumber(responseList.get(6).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(6)));
      detail.setFee(responseList.get(7).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(7)));
      detail.setReason(responseList.get(8).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(8)));

      detail.setTax(responseList.get(9).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(9)));
      detail.setSubject(responseList.get(10).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(10)));
      detail.setAmount(responseList.get(11).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(11)));

      detail.setBalance(responseList.get(12).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(12)));
      detail.setPurpose(responseList.get(13).equalsIgnoreCase("-1") ? "-1" : AmountFormatter.cleanText(responseList.get(13)));

      // The test is written the other way round here but behaves like the lines above: "-1" is
      // kept as is, any other value is cleaned.
      detail.setReceiptNumber(!responseList.get(14).equalsIgnoreCase("-1") ? AmountFormatter.cleanText(responseList.get(14)) : "-1");
      transactionDetails2s.add(detail);

      EventBus.getDefault()
          .post(AppState.getApiClient().call("accountTransferLimitSMS", null, transactionDetails2s));
    }
  }
}
