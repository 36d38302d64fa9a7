/*
 * Builds and sends the three kinds of charge purchase request as SMS, and turns their replies into
 * stored history entries and API results. sendChargeRequest picks one field layout from a
 * CustomerProfile, passes the array to the inherited buildMessage and hands the text to a new
 * MessageDispatcher. Each reply handler reads the reply entries, fills a fresh CustomerProfile and
 * a TransactionItem, adds the item through the account controller from AppState, and only then
 * posts the API client's call result on the default EventBus. The handlers are inner classes, so
 * each needs an enclosing instance, such as the one getInstance returns.
 */
package app.sms;

import android.app.Activity;

import app.util.AmountFormatter;
import app.util.AppState;
import app.util.StringResources;
import app.persian.DateFormatter;
import app.error2.ServiceException;
import de.greenrobot.event.EventBus;
import app.messaging.MessageDispatcher;
import app.model.CustomerProfile;
import app.model.TransactionItem;
import org.bouncycastle.crypto.CryptoException;
import app.sms4.SmsHandler;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TransactionType;
import java.util.Vector;

public class ChargeSmsRequests extends SmsMessageBuilder {
  private static ChargeSmsRequests mInstance;

  /**
   * Creates the instance lazily on the first call; every later call returns that same object.
   */
  public static ChargeSmsRequests getInstance() {
    if (mInstance == null) {
      mInstance = new ChargeSmsRequests();
    }
    return mInstance;
  }

  /**
   * An active profile always takes the top-up layout, whatever its status; otherwise status CARD
   * picks the card layout and any other status the account layout. Element 0 is always the service
   * type code; the card and account layouts put the card type code third, the top-up layout puts
   * it last.
   */
  public void sendChargeRequest(Activity activity, CustomerProfile profile) {
    String[] params = null;
    if (profile.isActive()) {
      params =
          new String[]{
              CardServiceType.CHARGE_PURCHASE_TOPUP.getFtType(),
              profile.getFirstName(),
              profile.getAddress(),
              profile.getLastName(),
              profile.getTaxCode(),
              profile.getCardType().getCode()
          };
    } else if (profile.getStatus() == PaymentType2.CARD) {
      params =
          new String[]{
              CardServiceType.CHARGE_PURCHASE_CARD.getFtType(),
              profile.getFirstName(),
              profile.getCardType().getCode(),
              profile.getAddress(),
              profile.getLastName()
          };
    } else {
      params =
          new String[]{
              CardServiceType.CHARGE_PURCHASE_ACCOUNT.getFtType(),
              profile.getPhone(),
              profile.getCardType().getCode(),
              profile.getAddress()
          };
    }
    new MessageDispatcher(activity).send(buildMessage(params));
  }

  public class TopUpChargeParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn)
        throws CryptoException, ServiceException {
      // Needs at least three reply entries at fixed positions; fewer make Vector.get throw
      // ArrayIndexOutOfBoundsException.
      String merchantCode = responseList.get(0);
      // Commas are stripped from the second entry, so "1,250" is stored as "1250" in both the
      // profile address and the item hint.
      String merchantType = (responseList.get(1)).replaceAll(",", "");
      String amount = responseList.get(2);
      CustomerProfile profile = new CustomerProfile();
      profile.setAddress(merchantType);
      profile.setTaxCode(merchantCode);
      // The profile's city slot carries today's date from DateFormatter, and the item's date key
      // below comes from it by dropping each '/'.
      profile.setCity(DateFormatter.getCurrentDate());
      profile.setReference(amount);

      String currentDate = profile.getCity().replaceAll("/", "");
      String currentTime = DateFormatter.getCurrentTime().replaceAll(":", "");
      TransactionItem item = new TransactionItem();
      item.setId(String.valueOf(System.currentTimeMillis()));
      item.setStatus(TransactionType.CHARGE);
      item.setRawHash(currentDate);
      item.setTime(currentTime);
      // The sort key is plain concatenation, e.g. date digits "aabbcc" and time digits "hhmm" give
      // "aabbcchhmm".
      item.setSortKey(currentDate + currentTime);
      item.setHint(merchantType);
      // The flag is true only for top-up items; both purchase handlers set it to false.
      item.setFlag(true);
      item.setExtra5(merchantCode);
      item.setExtra1("0000000000000000");
      item.setExtra4(amount);
      item.setExtra8(CardServiceType.CHARGE_PURCHASE_TOPUP.getFtType());

      // The item is stored before the API call, so it stays stored even if the call or the post
      // then throws.
      AppState.getAccountController().addItem(item);

      EventBus.getDefault()
          .post(AppState.getApiClient().call("topUpChargeSms", null, profile));
    }
  }

  public class AccountChargeParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn)
        throws CryptoException, ServiceException {
      // Layout of the first entry: offset 0 is the operator code, offset 1 the suffix of a "cat."
      // resource key for the category text, offsets 2-3 the packed date, 4-6 the packed amount,
      // and from 7 on two text fields with one separator between them; it needs at least 8
      // characters.
      String response = responseList.get(0);
      String cardType = response.substring(0, 1);
      String merchantType = StringResources.get("cat." + response.substring(1, 2));
      String date = AmountFormatter.reverseDigits(response.substring(2, 4));
      // The two packed characters give four digits, shown as "dd/dd".
      date = date.substring(0, 2) + "/" + date.substring(2, 4);
      String amount = AmountFormatter.reverseDigits(response.substring(4, 7));
      amount = AmountFormatter.toAmount(amount);
      // the part after offset 8 is split at the first 'p', or at the first 'u' if there is none
      String _rawHash = response.substring(8);
      // The search starts at offset 8, so a character at offset 7 is never taken as the separator,
      // and a 'p' wins even over an earlier 'u'.
      int separatorIndex = _rawHash.indexOf("p");
      if (separatorIndex == -1) {
        separatorIndex = _rawHash.indexOf("u");
      }
      // With no 'p' and no 'u', separatorIndex stays -1 and the boundary becomes 7, leaving the
      // first field empty and the second field holding everything from offset 8.
      int headTail_boundary = separatorIndex + 8;
      // Example: if the text from offset 7 is "Rompab", the tail "ompab" has 'p' at index 2, the
      // boundary is 10, the first field is "Rom" and the second "ab"; the separator itself is
      // dropped.
      String country = AmountFormatter.cleanText(response.substring(7, headTail_boundary));
      String city = AmountFormatter.cleanText(response.substring(headTail_boundary + 1));
      CustomerProfile profile = new CustomerProfile();
      // The operator code at offset 0 is looked up twice, here for the profile and again for the
      // item's level.
      profile.setCardType(OperatorType.getOperatorTypeByCode(cardType));
      profile.setAddress(merchantType);
      profile.setZip(country);
      profile.setCountry(city);
      profile.setReference(amount);
      profile.setCity(date);

      // Unlike the top-up handler, the item's date key comes from the date carried in the reply;
      // only the time is read from the clock.
      String currentDate = date.replaceAll("/", "");
      String currentTime = DateFormatter.getCurrentTime().replaceAll(":", "");
      TransactionItem item = new TransactionItem();
      item.setId(String.valueOf(System.currentTimeMillis()));
      item.setStatus(TransactionType.CHARGE);
      item.setRawHash(currentDate);
      item.setTime(currentTime);
      item.setSortKey(currentDate + currentTime);
      item.setHint(merchantType);
      item.setFlag(false);
      item.setTagValue(country);
      item.setTag(city);
      item.setLevel(OperatorType.getOperatorTypeByCode(response.substring(0, 1)));
      item.setExtra4(amount);
      item.setExtra1("0000000000000");
      item.setExtra8(CardServiceType.CHARGE_PURCHASE_ACCOUNT.getFtType());

      AppState.getAccountController().addItem(item);

      EventBus.getDefault()
          .post(AppState.getApiClient().call("chargePurchaseSms", null, profile));
    }
  }

  public class CardChargeParser implements SmsHandler {
    @Override
    public boolean isReady() {
      return true;
    }

    @Override
    public void process(
        Vector<String> responseList, Vector<String> smsList, String from, boolean isMdn)
        throws CryptoException, ServiceException {
      // The first entry uses the same layout as in AccountChargeParser; the second entry must hold
      // at least six characters after cleanText, the first six forming a resource key and the rest
      // the account part.
      String cardType = responseList.get(0).substring(0, 1);
      String merchant_cat = responseList.get(0).substring(1, 2);
      String date = AmountFormatter.reverseDigits(responseList.get(0).substring(2, 4));
      date = date.substring(0, 2) + "/" + date.substring(2, 4);
      // the part after offset 8 is split at the first 'p', or at the first 'u' if there is none
      String _rawHash = responseList.get(0).substring(8);
      int separatorIndex = _rawHash.indexOf("p");
      if (separatorIndex == -1) {
        separatorIndex = _rawHash.indexOf("u");
      }
      // Same split as in the account handler: with 'p' at index 2 of the tail, the boundary is 10
      // and offsets 7 to 9 form the first field.
      int headTail_boundary = separatorIndex + 8;
      String amount = AmountFormatter.reverseDigits(responseList.get(0).substring(4, 7));
      amount = AmountFormatter.toAmount(amount);
      String country = AmountFormatter.cleanText(responseList.get(0).substring(7, headTail_boundary));
      String city = AmountFormatter.cleanText(responseList.get(0).substring(headTail_boundary + 1));
      String iban = AmountFormatter.cleanText(responseList.get(1));
      String bank = iban.substring(0, 6);
      String account = iban.substring(6);
      String merchantType = StringResources.get("cat." + merchant_cat);
      String bankName = StringResources.get(bank);
      if (bankName.equals(StringResources.get("noservice"))) {
        bankName = StringResources.get("other");
      }
      CustomerProfile profile = new CustomerProfile();
      profile.setCardType(OperatorType.getOperatorTypeByCode(cardType));
      profile.setAddress(merchantType);
      profile.setZip(country);
      profile.setCountry(city);
      profile.setReference(amount);
      profile.setCity(date);
      String currentDate = date.replaceAll("/", "");
      String currentTime = DateFormatter.getCurrentTime().replaceAll(":", "");
      TransactionItem item = new TransactionItem();
      item.setId(String.valueOf(System.currentTimeMillis()));
      item.setStatus(TransactionType.CHARGE);
      item.setRawHash(currentDate);
      item.setTime(currentTime);
      item.setSortKey(currentDate + currentTime);
      item.setHint(merchantType);
      item.setFlag(false);
      item.setExtra4(amount);
      item.setTagValue(country);
      item.setTag(city);
      // The stored account text is everything after the first six characters of the cleaned second
      // entry, followed by ten asterisks.
      item.setExtra1(account + "**********");
      // The level reuses the operator type already set on the profile instead of looking the code
      // up again.
      item.setLevel(profile.getCardType());
      item.setExtra8(CardServiceType.CHARGE_PURCHASE_CARD.getFtType());

      AppState.getAccountController().addItem(item);

      EventBus.getDefault()
          .post(AppState.getApiClient().call("chargePurchaseSms", null, profile));
    }
  }
}
