/*
 * Declares the card endpoints as a Retrofit interface, each method returning an unexecuted Call
 * that the caller sends with execute or enqueue. Several operations are split into numbered steps
 * that share a request class: set or change Pin2, Pin2 disabling, gift card reissue and virtual
 * card issuance. Three of them also have a resend call. The interface keeps no state between
 * calls, so any data carried from one step to the next travels in the request objects the caller
 * builds. A few methods post to account, transfer or user paths rather than card paths.
 */
package app.mobilebank.api;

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
import com.valvirix.mobilebank.rest.model.response.AtmWithdrawalRespParams;
import com.valvirix.mobilebank.rest.model.response.BlockCardRespParams;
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

import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;



public interface CardApi {

    /**
     * Returns a List payload, unlike most card calls, which decode a single response object.
     */
    @POST("/mbackend/rest/service/wpa/list")
    Call<GeneralResponse<List<ElraTixListRespParams>>> fetchWpaList(@Body CardRequestParams request);

    @POST("/mbackend/rest/service/giftCard/issuance")
    Call<GeneralResponse<CardIssuanceResponse>> issueGiftCard(@Body CardIssuanceParam request);

    /**
     * Resend, step 1 and step 2 of set or change Pin2 all take SetOrChangePin2Param and decode
     * SetOrChangePin2Response. The same object type can therefore be reused across the flow.
     */
    @POST("/mbackend/rest/service/card/setOrChange/Pin2ResendOtp")
    Call<GeneralResponse<SetOrChangePin2Response>> resendSetOrChangePin2Otp(@Body SetOrChangePin2Param request);

    @POST("/mbackend/rest/service/card/setOrChange/Pin2Step2")
    Call<GeneralResponse<SetOrChangePin2Response>> confirmSetOrChangePin2(@Body SetOrChangePin2Param request);

    @POST("/mbackend/rest/service/card/accounts")
    Call<GeneralResponse<CardAttachedAccountsRespParams>> fetchCardAccounts(@Body CardRequestParams request);

    @POST("/mbackend/rest/service/card/lost")
    Call<GeneralResponse<BlockCardRespParams>> blockLostCard(@Body CardRequestParams request);

    /**
     * A GET with no parameters, so the request carries neither body nor query string.
     */
    @GET("/mbackend/rest/service/card/summary")
    Call<GeneralResponse<List<CardSummaryRespParams>>> fetchCardSummary();

    /**
     * Second step of Pin2 disabling. It uses the same request and response classes as
     * startDeactivatePin and differs from it only in path.
     */
    @POST("/mbackend/rest/service/card/pin2DisableStep2")
    Call<GeneralResponse<CardDeactiveRespParams>> confirmDeactivatePin(@Body CardDeactivePinRequest request);

    @POST("/mbackend/rest/service/card/statement")
    Call<GeneralResponse<CardInvoiceRespParams>> fetchCardStatement(@Body CardRequestParams request);

    /**
     * Step 1 decodes CardInquiryResponse, while confirmGiftCardReissue takes a different request
     * class and decodes CardIssuanceResponse. The two steps of this flow therefore do not share
     * types.
     */
    @POST("/mbackend/rest/service/giftCard/reissueStep1")
    Call<GeneralResponse<CardInquiryResponse>> startGiftCardReissue(@Body CardInquiryParam request);

    @POST("/mbackend/rest/service/virtualCard/issuanceStep1")
    Call<GeneralResponse<VirtualCardResponse>> startVirtualCardIssuance(@Body VirtualCardParam request);

    /**
     * Linking and unlinking post under the account path rather than the card path. Both decode
     * AccountToCardRespParams but take different request classes.
     */
    @POST("/mbackend/rest/service/account/linkAccountToCard")
    Call<GeneralResponse<AccountToCardRespParams>> linkAccountToCard(@Body LinkAccountToCardRequestParams request);

    @POST("/mbackend/rest/service/card/balance")
    Call<GeneralResponse<CardBalanceRespParams>> fetchCardBalance(@Body CardRequestParams request);

    @POST("/mbackend/rest/service/giftCard/reissueStep2")
    Call<GeneralResponse<CardIssuanceResponse>> confirmGiftCardReissue(@Body CardConfirmParam request);

    @POST("/mbackend/rest/service/card/pin2DisableStep1")
    Call<GeneralResponse<CardDeactiveRespParams>> startDeactivatePin(@Body CardDeactivePinRequest request);

    /**
     * Both virtual card issuance steps take VirtualCardParam and return VirtualCardResponse.
     * extendVirtualCard uses its own request and response classes.
     */
    @POST("/mbackend/rest/service/virtualCard/issuanceStep2")
    Call<GeneralResponse<VirtualCardResponse>> confirmVirtualCardIssuance(@Body VirtualCardParam param);

    @POST("/mbackend/rest/service/transfer/wpa")
    Call<GeneralResponse<AtmWithdrawalRespParams>> transferWpa(@Body AtmWithdrawalRequestParams request);

    @POST("/mbackend/rest/service/virtualCard/extend")
    Call<GeneralResponse<VirtualCardRespParams>> extendVirtualCard(@Body VirtualCardRequestParam request);

    /**
     * Resending the gift card OTP decodes the same CardInquiryResponse type as reissue step 1.
     */
    @POST("/mbackend/rest/service/giftCard/reissueResendOtp")
    Call<GeneralResponse<CardInquiryResponse>> resendGiftCardOtp(@Body GiftCardResendRequestParam param);

    /**
     * Same path as AccountApi.fetchIban, here with a CardRequestParams body. Both decode
     * AccountIbanRespParams.
     */
    @POST("/mbackend/rest/public/service/iban")
    Call<GeneralResponse<AccountIbanRespParams>> fetchCardIban(@Body CardRequestParams request);

    @POST("/mbackend/rest/service/manage/dynamic/pin")
    Call<GeneralResponse<CardOTPActivationRespParams>> activateDynamicPin(@Body CardOTPActivationRequestParams request);

    /**
     * The raw GeneralResponse type leaves the payload without a compile-time type, so callers get
     * an unchecked wrapper.
     */
    @POST("/mbackend/rest/service/wpa/resend")
    Call<GeneralResponse> resendWpaCode(@Body ResendTicketListCodeRequestParams request);

    @POST("/mbackend/rest/service/card/familyCards/withdrawalLimits")
    Call<GeneralResponse<FamilyCardAmountRespParams>> fetchFamilyCardLimits(@Body FamilyCardRequestParams request);

    /**
     * Reuses CardRequestParams and CardBalanceRespParams from fetchCardBalance under a separate
     * path.
     */
    @POST("/mbackend/rest/service/card/gift/balance")
    Call<GeneralResponse<CardBalanceRespParams>> fetchGiftCardBalance(@Body CardRequestParams request);

    @POST("/mbackend/rest/service/account/unlinkAccountToCard")
    Call<GeneralResponse<AccountToCardRespParams>> unlinkAccountFromCard(@Body DisconnectAccFromCardRequestParams param);

    @POST("/mbackend/rest/service/card/setOrChange/Pin2Step1")
    Call<GeneralResponse<SetOrChangePin2Response>> startSetOrChangePin2(@Body SetOrChangePin2Param request);

    @POST("/mbackend/rest/service/card/limits")
    Call<GeneralResponse<CardTransferLimitRespParams>> fetchCardLimits(@Body CardRequestParams request);

    /**
     * Posts to a user profile path although it takes a card-info request class.
     */
    @POST("/mbackend/rest/service/user/profile/update")
    Call<GeneralResponse<UserInfoRespParams>> updateUserProfile(@Body UserCardInfoRequestParams request);
}
