/*
 * Sends the card-related REST calls through CardApi and turns each reply into an app event on the
 * default EventBus. Every public method builds the CardApi service from the ApiClient singleton,
 * gets a Retrofit Call and hands it to executeRequest from BaseController together with an inner
 * ResponseCallback. In handleErrorResponse that callback reads resp.body().getData(), converts it
 * with a to... method and posts createEvent(name, request model or null, result). Screens learn
 * the outcome only by subscribing to those event names, since no method returns a value. The one
 * piece of shared state is deactivePin, which deactivePin2Step1 writes and both PIN deactivation
 * callbacks read.
 */
package app.account;

import app.util.AppState;
import retrofit2.Call;
import retrofit2.Response;
import app.mobilebank.api.CardApi;
import app.model.AddressInfo2;
import app.model.ReceiptInfo;
import app.network.ApiClient;
import app.network.ResponseCallback;


import com.valvirix.mobilebank.rest.model.requests.AtmWithdrawalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.CardConfirmParam;
import com.valvirix.mobilebank.rest.model.requests.CardDeactivePinRequest;
import com.valvirix.mobilebank.rest.model.requests.CardInquiryParam;
import com.valvirix.mobilebank.rest.model.requests.CardIssuanceParam;
import com.valvirix.mobilebank.rest.model.requests.CardOTPActivationRequestParams;
import com.valvirix.mobilebank.rest.model.requests.CardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.DisconnectAccFromCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FamilyCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.GiftCardResendRequestParam;
import com.valvirix.mobilebank.rest.model.requests.LinkAccountToCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ResendTicketListCodeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.SetOrChangePin2Param;
import com.valvirix.mobilebank.rest.model.requests.UserCardInfoRequestParams;
import com.valvirix.mobilebank.rest.model.requests.VirtualCardParam;
import com.valvirix.mobilebank.rest.model.requests.VirtualCardRequestParam;
import com.valvirix.mobilebank.rest.model.response.AccountIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountToCardRespParams;
import com.valvirix.mobilebank.rest.model.response.ElraTixListRespParams;
import com.valvirix.mobilebank.rest.model.response.BlockCardRespParams;
import com.valvirix.mobilebank.rest.model.response.AtmWithdrawalRespParams;
import com.valvirix.mobilebank.rest.model.response.CardAttachedAccountsRespParams;
import com.valvirix.mobilebank.rest.model.response.CardBalanceRespParams;
import com.valvirix.mobilebank.rest.model.response.CardDeactiveRespParams;
import com.valvirix.mobilebank.rest.model.response.CardInquiryResponse;
import com.valvirix.mobilebank.rest.model.response.CardInvoiceRespParams;
import com.valvirix.mobilebank.rest.model.response.CardIssuanceResponse;
import com.valvirix.mobilebank.rest.model.response.CardOTPActivationRespParams;
import com.valvirix.mobilebank.rest.model.response.CardSummaryRespParams;
import com.valvirix.mobilebank.rest.model.response.CardTransferLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.FamilyCardAmountRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.SetOrChangePin2Response;
import com.valvirix.mobilebank.rest.model.response.UserInfoRespParams;
import com.valvirix.mobilebank.rest.model.response.VirtualCardRespParams;
import com.valvirix.mobilebank.rest.model.response.VirtualCardResponse;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;
import okhttp3.ResponseBody;


/**
 * Extends BaseController to get executeRequest. Callers reach one shared instance through
 * getInstance, so the deactivePin field is shared by every caller.
 */
public class CardService extends BaseController {
  private static CardService instance;

  public static CardService getInstance() {
    // The instance is created on the first call, and every later call returns that same object.
    if (instance == null) instance = new CardService();
    return instance;
  }

  // card number of the pending PIN deactivation, attached to both step results
  String deactivePin;

  /**
   * Sends the link request and keeps apiParam in the callback, so the posted event carries the
   * request model alongside the server result.
   */
  public void linkAccountToCard(LinkAccountToCardRequestParams apiParam) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<AccountToCardRespParams>> caller = srv.linkAccountToCard(apiParam);
    executeRequest(caller, new LinkAccountCallback(apiParam));
  }

  class LinkAccountCallback extends ResponseCallback<AccountToCardRespParams> {

    private LinkAccountToCardRequestParams params;

    public LinkAccountCallback(LinkAccountToCardRequestParams linkAccountToCardParam) {
      super();
      this.params = linkAccountToCardParam;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<AccountToCardRespParams>> call, Response<GeneralResponse<AccountToCardRespParams>> resp) {
      // getData() is dereferenced with no null check, so the body and its data must be present
      // whenever this handler runs.
      AccountToCardRespParams model = resp.body().getData();
      // Posts linkAccountToCard with both the request model and the converted reply, letting
      // subscribers match a result to the accounts they asked to link.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("linkAccountToCard", params.toModel(), model.toModel()));
    }
  }

  /**
   * Only the arrival of a reply matters here, because the callback posts atmResendCode with
   * neither a request model nor a result payload.
   */
  public void resendTicketListCode(ResendTicketListCodeRequestParams apiParam) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse> caller = srv.resendWpaCode(apiParam);
    executeRequest(caller, new AtmResendCodeCallback());
  }

  class AtmResendCodeCallback extends ResponseCallback<ResponseBody> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> resp) {
      // Both payload slots are null, so subscribers can only react to the event name itself.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("atmResendCode", null, null));
    }
  }

  /**
   * The callback keeps apiParams because its handler copies three requested values onto the reply
   * before posting it.
   */
  public void getFamilyCardAmount(FamilyCardRequestParams apiParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<FamilyCardAmountRespParams>> caller = srv.fetchFamilyCardLimits(apiParams);
    executeRequest(caller, new FamilyCardAmountCallback(apiParams));
  }

  class FamilyCardAmountCallback extends ResponseCallback<FamilyCardAmountRespParams> {

    private FamilyCardRequestParams params;

    public FamilyCardAmountCallback(FamilyCardRequestParams apiParams) {
      super(apiParams);
      this.params = apiParams;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<FamilyCardAmountRespParams>>
                                            call, Response<GeneralResponse<FamilyCardAmountRespParams>> resp) {
      // Takes the server model as the base for the event payload.
      FamilyCardAmountRespParams model = resp.body().getData();
      // Overwrites the amount, unlimited flag and period with the requested values. For example, a
      // request for amount 500 with isUnlimited false posts amount 500 and isUnlimited false,
      // whatever the reply held for these fields.
      model.setAmount(params.getAmount());
      model.setIsUnlimited(params.getIsUnlimited());
      model.setPeriodTime(params.getPeriodTime());
      EventBus.getDefault().post(AppState.getApiClient().createEvent("familyCardAmount", params.toModel(), model.toModel()));
    }
  }

  /**
   * When activate is true, this resends the OTP through resendSetOrChangePin2Otp. When it is
   * false, it starts a new set or change flow through startSetOrChangePin2. Both paths use the
   * same callback, which records the flag.
   */
  public void setOrChangePin2Step1(SetOrChangePin2Param param, boolean activate) {
    SetOrChangePin2Step1Callback callback = new SetOrChangePin2Step1Callback(param, activate);
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    // The endpoint is chosen before dispatch, while the callback built above already holds the
    // same activate value, so the event it posts matches the call that was made.
    Call<GeneralResponse<SetOrChangePin2Response>> caller = activate ? srv.resendSetOrChangePin2Otp(param) : srv.startSetOrChangePin2(param);
    executeRequest(caller, callback);
  }

  class SetOrChangePin2Step1Callback extends ResponseCallback<SetOrChangePin2Response> {

    private SetOrChangePin2Param param;

    boolean activate;

    public SetOrChangePin2Step1Callback(SetOrChangePin2Param param, boolean activate) {
      super(param);
      this.param = param;
      this.activate = activate;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<SetOrChangePin2Response>>
                                            call, Response<GeneralResponse<SetOrChangePin2Response>> resp) {
      SetOrChangePin2Response model = resp.body().getData();
      ReceiptInfo nc = param.toModel();
      // The paid flag of the request model carries activate, so subscribers to
      // setOrChangeCardPin2Step1 can tell a resend (true) from a fresh start (false).
      nc.setPaid(activate);
      EventBus.getDefault().post(AppState.getApiClient().createEvent("setOrChangeCardPin2Step1", nc, model.toModel()));
    }
  }

  /**
   * Confirms the set or change flow with confirmSetOrChangePin2. It is meant to follow step 1,
   * although nothing in this method checks that step 1 ran.
   */
  public void setOrChangePin2Step2(SetOrChangePin2Param param) {
    SetOrChangePin2Step2Callback callback = new SetOrChangePin2Step2Callback();
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<SetOrChangePin2Response>> caller = srv.confirmSetOrChangePin2(param);

    executeRequest(caller, callback);
  }

  class SetOrChangePin2Step2Callback extends ResponseCallback<SetOrChangePin2Response> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<SetOrChangePin2Response>> call,
                                    Response<GeneralResponse<SetOrChangePin2Response>> resp) {
      SetOrChangePin2Response obj = resp.body().getData();
      // Posts only the converted reply under setOrChangeCardPin2Step2, with no request model.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("setOrChangeCardPin2Step2", null, obj.toModel()));
    }
  }

  /**
   * Activates the dynamic PIN through activateDynamicPin and reports the result under
   * cardOTPActivation.
   */
  public void activateCardOtp(CardOTPActivationRequestParams request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardOTPActivationRespParams>> caller = srv.activateDynamicPin(request);
    executeRequest(caller, new CardOtpActivationCallback());
  }

  class CardOtpActivationCallback extends ResponseCallback<CardOTPActivationRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardOTPActivationRespParams>> call,
                                    Response<GeneralResponse<CardOTPActivationRespParams>> resp) {
      CardOTPActivationRespParams obj = resp.body().getData();
      // Converts with toCardOtpActivation rather than toModel, and passes null as the request
      // model.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardOTPActivation", null, obj.toCardOtpActivation()));
    }
  }

  /**
   * Calls blockLostCard and keeps the request, because the event built by its callback carries
   * only the request model.
   */
  public void blockCard(CardRequestParams request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<BlockCardRespParams>> caller = srv.blockLostCard(request);
    executeRequest(caller, new CardBlockCallback(request));
  }

  class CardBlockCallback extends ResponseCallback<ResponseBody> {

    private CardRequestParams params;

    public CardBlockCallback(CardRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<ResponseBody>>
                                            call, Response<GeneralResponse<ResponseBody>> resp) {
      // The reply body is not read, so cardBlock subscribers get the request model and a null
      // result.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardBlock", params.toModel(), null));
    }
  }

  /**
   * Calls updateUserProfile and reports the outcome as changeCardSetting.
   */
  public void changeCardSetting(UserCardInfoRequestParams request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<UserInfoRespParams>> caller = srv.updateUserProfile(request);
    executeRequest(caller, new CardSettingCallback(request));
  }

  class CardSettingCallback extends ResponseCallback<UserInfoRespParams> {

    private UserCardInfoRequestParams params;

    public CardSettingCallback(UserCardInfoRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<UserInfoRespParams>>
                                            call, Response<GeneralResponse<UserInfoRespParams>> resp) {
      UserInfoRespParams model = resp.body().getData();
      // params is posted as is, not converted with toModel as most other events here are, so
      // subscribers receive the UserCardInfoRequestParams object itself.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("changeCardSetting", params, model.toModel()));
    }
  }

  /**
   * Starts PIN deactivation and records the source card number in the shared field, so the
   * callback, which runs later, can attach it to the result.
   */
  public void deactivePin2Step1(CardDeactivePinRequest request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardDeactiveRespParams>> caller = srv.startDeactivatePin(request);

    // Set before executeRequest, so the value is in place whenever the callback runs. If a second
    // call arrives before that callback, it overwrites the field and the event then carries the
    // later card number.
    deactivePin = request.getSrcCardNo();
    executeRequest(caller, new DeactivePin2Step1Callback());
  }

  class DeactivePin2Step1Callback extends ResponseCallback<CardDeactiveRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardDeactiveRespParams>>
                                            call, Response<GeneralResponse<CardDeactiveRespParams>> resp) {
      CardDeactiveRespParams obj = resp.body().getData();
      AddressInfo2 nc = obj.toCardDeactivation();
      // The card number recorded in deactivePin is stored in the email field of the converted
      // result, and subscribers to deactivePin2Step1 read it from there.
      nc.setEmail(deactivePin);
      EventBus.getDefault().post(AppState.getApiClient().createEvent("deactivePin2Step1", null, nc));
    }
  }

  /**
   * Confirms the deactivation but does not set deactivePin. It relies on step 1 having run on this
   * instance; otherwise the event carries the field's default value of null.
   */
  public void deactivePin2Step2(CardDeactivePinRequest request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardDeactiveRespParams>> caller = srv.confirmDeactivatePin(request);

    executeRequest(caller, new DeactivePin2Step2Callback());
  }

  class DeactivePin2Step2Callback extends ResponseCallback<CardDeactiveRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardDeactiveRespParams>>
                                            call, Response<GeneralResponse<CardDeactiveRespParams>> resp) {
      CardDeactiveRespParams obj = resp.body().getData();
      AddressInfo2 nc = obj.toCardDeactivation();
      // Reads the same shared card number that step 1 stored, so both steps report the same card.
      nc.setEmail(deactivePin);
      EventBus.getDefault().post(AppState.getApiClient().createEvent("deactivePin2Step2", null, nc));
    }
  }

  /**
   * Calls unlinkAccountFromCard and posts the converted reply under disconnectAccountFromCard with
   * no request model.
   */
  public void disconnectAccountFromCard(DisconnectAccFromCardRequestParams request) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<AccountToCardRespParams>> caller = srv.unlinkAccountFromCard(request);
    executeRequest(caller, new DisconnectAccountCallback());
  }

  class DisconnectAccountCallback extends ResponseCallback<AccountToCardRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<AccountToCardRespParams>>
                                            call, Response<GeneralResponse<AccountToCardRespParams>> resp) {
      AccountToCardRespParams model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("disconnectAccountFromCard", null, model.toModel()));
    }
  }

  /**
   * Fetches the list through fetchWpaList and reports it under elraTixList.
   */
  public void getElraTixList(CardRequestParams elraTixListParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<List<ElraTixListRespParams>>> caller = srv.fetchWpaList(elraTixListParams);
    executeRequest(caller, new ElraTixListCallback());
  }

  class ElraTixListCallback extends ResponseCallback<List<ElraTixListRespParams>> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<List<ElraTixListRespParams>>> call, Response<GeneralResponse<List<ElraTixListRespParams>>> resp) {
      // Always posts a list, never null. A null or empty data list yields an empty list; otherwise
      // each entry is converted with toModel in order, so 3 entries produce 3 models.
      List<Object> items = new ArrayList<Object>();
      List<ElraTixListRespParams> rp = resp.body().getData();
      if (rp != null && rp.size() > 0) {
        for (ElraTixListRespParams item : rp) {
          Object nc = item.toModel();
          items.add(nc);
        }
      }
      EventBus.getDefault().post(AppState.getApiClient().createEvent("elraTixList", null, items));
    }
  }

  /**
   * Calls transferWpa and keeps the request, so the atmWithdrawal event pairs the request model
   * with the converted reply.
   */
  public void getAtmWithdrawal(AtmWithdrawalRequestParams apiParam) {

    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<AtmWithdrawalRespParams>> caller = srv.transferWpa(apiParam);
    executeRequest(caller, new AtmWithdrawalCallback(apiParam));
  }

  class AtmWithdrawalCallback extends ResponseCallback<AtmWithdrawalRespParams> {

    private AtmWithdrawalRequestParams params;

    public AtmWithdrawalCallback(AtmWithdrawalRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<AtmWithdrawalRespParams>> call, Response<GeneralResponse<AtmWithdrawalRespParams>> resp) {
      AtmWithdrawalRespParams obj = resp.body().getData();
      Object nc = obj.toModel();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("atmWithdrawal", params.toModel(), nc));
    }
  }

  /**
   * Fetches the accounts attached to a card and keeps the request, so subscribers know which card
   * the list belongs to.
   */
  public void getCardAttachedAccounts(CardRequestParams apiParam) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardAttachedAccountsRespParams>> caller = srv.fetchCardAccounts(apiParam);
    executeRequest(caller, new CardAttachedAccountsCallback(apiParam));
  }

  class CardAttachedAccountsCallback extends ResponseCallback<CardAttachedAccountsRespParams> {

    private CardRequestParams params;

    public CardAttachedAccountsCallback(CardRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardAttachedAccountsRespParams>> call, Response<GeneralResponse<CardAttachedAccountsRespParams>> resp) {
      CardAttachedAccountsRespParams obj = resp.body().getData();
      // Converts with toCardAttachedAccounts and pairs the result with params.toModel().
      Object cdi = obj.toCardAttachedAccounts();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardAttachedAccounts", params.toModel(), cdi));
    }
  }

  /**
   * Fetches the card balance. CardBalanceCallback is also used by getCardBalanceAlt, so both
   * replies arrive as cardBalance.
   */
  public void getCardBalance(CardRequestParams cardBalanceParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardBalanceRespParams>> caller = srv.fetchCardBalance(cardBalanceParams);
    executeRequest(caller, new CardBalanceCallback());
  }

  class CardBalanceCallback extends ResponseCallback<CardBalanceRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardBalanceRespParams>> call, Response<GeneralResponse<CardBalanceRespParams>> resp) {
      CardBalanceRespParams obj = resp.body().getData();
      Object cdi = obj.toCardBalance();
      // The request is not kept, so the event carries only the converted balance.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardBalance", null, cdi));
    }
  }

  /**
   * Fetches the card IBAN and posts it under getCardIban together with the request model.
   */
  public void getCardIban(CardRequestParams cardIbanParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<AccountIbanRespParams>> caller = srv.fetchCardIban(cardIbanParams);
    executeRequest(caller, new CardIbanCallback(cardIbanParams));
  }

  class CardIbanCallback extends ResponseCallback<AccountIbanRespParams> {

    private CardRequestParams params;

    public CardIbanCallback(CardRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<AccountIbanRespParams>> call, Response<GeneralResponse<AccountIbanRespParams>> resp) {
      AccountIbanRespParams obj = resp.body().getData();
      Object cdi = obj.toModel();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("getCardIban", params.toModel(), cdi));
    }
  }

  /**
   * Calls fetchCardStatement and posts the result of toCardInvoice under cardInvoice.
   */
  public void getCardInvoice(CardRequestParams cardInvoiceParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardInvoiceRespParams>> caller = srv.fetchCardStatement(cardInvoiceParams);
    executeRequest(caller, new CardInvoiceCallback());
  }

  class CardInvoiceCallback extends ResponseCallback<CardInvoiceRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardInvoiceRespParams>> call, Response<GeneralResponse<CardInvoiceRespParams>> resp) {
      CardInvoiceRespParams obj = resp.body().getData();
      Object cdi = obj.toCardInvoice();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardInvoice", null, cdi));
    }
  }


  /**
   * Needs no request parameters. The callback posts every card summary under cardsSummary.
   */
  public void getCardsSummary() {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<List<CardSummaryRespParams>>> caller = srv.fetchCardSummary();
    executeRequest(caller, new CardsSummaryCallback());
  }

  class CardsSummaryCallback extends ResponseCallback<List<CardSummaryRespParams>> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<List<CardSummaryRespParams>>> call, Response<GeneralResponse<List<CardSummaryRespParams>>> resp) {
      // A null or empty data list posts an empty list. Otherwise each entry is converted with
      // toCardSummary in server order, so 2 cards give a 2-element list.
      List<Object> items = new ArrayList<Object>();
      List<CardSummaryRespParams> rp = resp.body().getData();
      if (rp != null && rp.size() > 0) {
        for (CardSummaryRespParams item : rp) {
          Object nc = item.toCardSummary();
          items.add(nc);
        }
      }
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardsSummary", null, items));
    }
  }

  /**
   * Fetches the card limits through fetchCardLimits and posts the result of toCardTransferLimit
   * under cardTransferLimit.
   */
  public void getCardTransferLimit(CardRequestParams pm) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardTransferLimitRespParams>> caller = srv.fetchCardLimits(pm);
    executeRequest(caller, new CardTransferLimitCallback());
  }

  class CardTransferLimitCallback extends ResponseCallback<CardTransferLimitRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardTransferLimitRespParams>>
                                            call, Response<GeneralResponse<CardTransferLimitRespParams>> resp) {
      CardTransferLimitRespParams model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("cardTransferLimit", null, model.toCardTransferLimit()));
    }
  }

  /**
   * Calls fetchGiftCardBalance but reuses CardBalanceCallback, so the reply is posted under the
   * same cardBalance name with no request model. Subscribers cannot tell the two sources apart
   * from the event.
   */
  public void getCardBalanceAlt(CardRequestParams balParams) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardBalanceRespParams>> caller = srv.fetchGiftCardBalance(balParams);
    executeRequest(caller, new CardBalanceCallback());
  }

  /**
   * Its callback posts under giftCardInquiryStepOne, the same name getGiftCardInquiry uses, so
   * subscribers handle a resent code as a repeat of the first inquiry step.
   */
  public void resendGiftCardCode(GiftCardResendRequestParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardInquiryResponse>> caller = srv.resendGiftCardOtp(param);
    executeRequest(caller, new GiftCardResendCallback());
  }

  class GiftCardResendCallback extends ResponseCallback<CardInquiryResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardInquiryResponse>>
                                            call, Response<GeneralResponse<CardInquiryResponse>> resp) {
      CardInquiryResponse model = resp.body().getData();
      // Converts with toCardIssuance, just as the inquiry callback does, so both events have the
      // same payload type.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("giftCardInquiryStepOne", null, model.toCardIssuance()));
    }
  }

  /**
   * Starts gift card reissue through startGiftCardReissue. This is the first step, and
   * confirmGiftCardIssuance completes it.
   */
  public void getGiftCardInquiry(CardInquiryParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardInquiryResponse>> caller = srv.startGiftCardReissue(param);
    executeRequest(caller, new GiftCardInquiryCallback());
  }

  class GiftCardInquiryCallback extends ResponseCallback<CardInquiryResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardInquiryResponse>> call, Response<GeneralResponse<CardInquiryResponse>> resp) {
      CardInquiryResponse model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("giftCardInquiryStepOne", null, model.toCardIssuance()));
    }
  }

  /**
   * Completes the reissue with confirmGiftCardReissue and posts the result under
   * giftCardIssuanceConfirm.
   */
  public void confirmGiftCardIssuance(CardConfirmParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardIssuanceResponse>> caller = srv.confirmGiftCardReissue(param);
    executeRequest(caller, new GiftCardIssuanceConfirmCallback());
  }

  class GiftCardIssuanceConfirmCallback extends ResponseCallback<CardIssuanceResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardIssuanceResponse>> call, Response<GeneralResponse<CardIssuanceResponse>> resp) {
      CardIssuanceResponse model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("giftCardIssuanceConfirm", null, model.toCardIssuance()));
    }
  }

  /**
   * The inquiry goes to extendVirtualCard, and its converted reply is posted under
   * virtualCardInquiry.
   */
  public void getVirtualCardInquiry(VirtualCardRequestParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<VirtualCardRespParams>> caller = srv.extendVirtualCard(param);
    executeRequest(caller, new VirtualCardInquiryCallback());
  }

  class VirtualCardInquiryCallback extends ResponseCallback<VirtualCardRespParams> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<VirtualCardRespParams>>
                                            call, Response<GeneralResponse<VirtualCardRespParams>> resp) {
      VirtualCardRespParams model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("virtualCardInquiry", null, model.toModel()));
    }
  }

  /**
   * Starts virtual card issuance. confirmVirtualCardIssuance is the following step, and it takes
   * the same parameter type.
   */
  public void issueVirtualCard(VirtualCardParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<VirtualCardResponse>> caller = srv.startVirtualCardIssuance(param);
    executeRequest(caller, new VirtualCardIssuanceCallback());
  }

  class VirtualCardIssuanceCallback extends ResponseCallback<VirtualCardResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<VirtualCardResponse>> call, Response<GeneralResponse<VirtualCardResponse>> resp) {
      VirtualCardResponse model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("virtualCardIssuance", null, model.toModel()));
    }
  }

  /**
   * Confirms the virtual card issuance and posts the converted reply under
   * virtualCardIssuanceConfirm.
   */
  public void confirmVirtualCardIssuance(VirtualCardParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<VirtualCardResponse>> caller = srv.confirmVirtualCardIssuance(param);
    executeRequest(caller, new VirtualCardIssuanceConfirmCallback());
  }

  class VirtualCardIssuanceConfirmCallback extends ResponseCallback<VirtualCardResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<VirtualCardResponse>> call, Response<GeneralResponse<VirtualCardResponse>> resp) {
      VirtualCardResponse model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("virtualCardIssuanceConfirm", null, model.toModel()));
    }
  }

  /**
   * Issues a gift card directly. Its callback posts under giftCardIssuanceConfirm, the same name
   * the reissue confirm step uses, and converts with toCardIssuance.
   */
  public void issueGiftCard(CardIssuanceParam param) {
    CardApi srv = ApiClient.getInstance().createService(CardApi.class);
    Call<GeneralResponse<CardIssuanceResponse>> caller = srv.issueGiftCard(param);
    executeRequest(caller, new GiftCardIssuanceCallback());
  }

  class GiftCardIssuanceCallback extends ResponseCallback<CardIssuanceResponse> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<CardIssuanceResponse>> call, Response<GeneralResponse<CardIssuanceResponse>> resp) {
      CardIssuanceResponse model = resp.body().getData();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("giftCardIssuanceConfirm", null, model.toCardIssuance()));
    }
  }
}
