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

import qb.b_2;

import sb.a_2;
import sb.f_2;
import sb.o_2;

/**
 * Card endpoints. Several flows are split into step1, step2 and resend calls that share one
 * request class per flow.
 */
public interface CardApi {

    @o_2("/mbackend/rest/service/wpa/list")
    b_2<GeneralResponse<List<ElraTixListRespParams>>> fetchWpaList(@a_2 CardRequestParams request);

    @o_2("/mbackend/rest/service/giftCard/issuance")
    b_2<GeneralResponse<CardIssuanceResponse>> issueGiftCard(@a_2 CardIssuanceParam request);

    /**
     * Resend call of the set or change PIN2 flow; all three calls in that flow take
     * SetOrChangePin2Param and return SetOrChangePin2Response.
     */
    @o_2("/mbackend/rest/service/card/setOrChange/Pin2ResendOtp")
    b_2<GeneralResponse<SetOrChangePin2Response>> resendSetOrChangePin2Otp(@a_2 SetOrChangePin2Param request);

    @o_2("/mbackend/rest/service/card/setOrChange/Pin2Step2")
    b_2<GeneralResponse<SetOrChangePin2Response>> confirmSetOrChangePin2(@a_2 SetOrChangePin2Param request);

    @o_2("/mbackend/rest/service/card/accounts")
    b_2<GeneralResponse<CardAttachedAccountsRespParams>> fetchCardAccounts(@a_2 CardRequestParams request);

    @o_2("/mbackend/rest/service/card/lost")
    b_2<GeneralResponse<BlockCardRespParams>> blockLostCard(@a_2 CardRequestParams request);

    @f_2("/mbackend/rest/service/card/summary")
    b_2<GeneralResponse<List<CardSummaryRespParams>>> fetchCardSummary();

    /**
     * Second step of PIN2 deactivation; startDeactivatePin uses the same request and response
     * types.
     */
    @o_2("/mbackend/rest/service/card/pin2DisableStep2")
    b_2<GeneralResponse<CardDeactiveRespParams>> confirmDeactivatePin(@a_2 CardDeactivePinRequest request);

    @o_2("/mbackend/rest/service/card/statement")
    b_2<GeneralResponse<CardInvoiceRespParams>> fetchCardStatement(@a_2 CardRequestParams request);

    /**
     * Gift card reissue starts with CardInquiryParam but is confirmed with CardConfirmParam and
     * answered with a different response type.
     */
    @o_2("/mbackend/rest/service/giftCard/reissueStep1")
    b_2<GeneralResponse<CardInquiryResponse>> startGiftCardReissue(@a_2 CardInquiryParam request);

    /**
     * Both virtual card issuance steps take VirtualCardParam and return VirtualCardResponse, so
     * the type alone does not show which step a call belongs to.
     */
    @o_2("/mbackend/rest/service/virtualCard/issuanceStep1")
    b_2<GeneralResponse<VirtualCardResponse>> startVirtualCardIssuance(@a_2 VirtualCardParam request);

    @o_2("/mbackend/rest/service/account/linkAccountToCard")
    b_2<GeneralResponse<AccountToCardRespParams>> linkAccountToCard(@a_2 LinkAccountToCardRequestParams request);

    @o_2("/mbackend/rest/service/card/balance")
    b_2<GeneralResponse<CardBalanceRespParams>> fetchCardBalance(@a_2 CardRequestParams request);

    @o_2("/mbackend/rest/service/giftCard/reissueStep2")
    b_2<GeneralResponse<CardIssuanceResponse>> confirmGiftCardReissue(@a_2 CardConfirmParam request);

    @o_2("/mbackend/rest/service/card/pin2DisableStep1")
    b_2<GeneralResponse<CardDeactiveRespParams>> startDeactivatePin(@a_2 CardDeactivePinRequest request);

    @o_2("/mbackend/rest/service/virtualCard/issuanceStep2")
    b_2<GeneralResponse<VirtualCardResponse>> confirmVirtualCardIssuance(@a_2 VirtualCardParam param);

    @o_2("/mbackend/rest/service/transfer/wpa")
    b_2<GeneralResponse<AtmWithdrawalRespParams>> transferWpa(@a_2 AtmWithdrawalRequestParams request);

    /**
     * Uses VirtualCardRequestParam and VirtualCardRespParams, which are different classes from the
     * ones used by the issuance steps.
     */
    @o_2("/mbackend/rest/service/virtualCard/extend")
    b_2<GeneralResponse<VirtualCardRespParams>> extendVirtualCard(@a_2 VirtualCardRequestParam request);

    /**
     * Takes GiftCardResendRequestParam, not the request class of either reissue step.
     */
    @o_2("/mbackend/rest/service/giftCard/reissueResendOtp")
    b_2<GeneralResponse<CardInquiryResponse>> resendGiftCardOtp(@a_2 GiftCardResendRequestParam param);

    /**
     * Same path as AccountApi.fetchIban, but it sends CardRequestParams instead.
     */
    @o_2("/mbackend/rest/public/service/iban")
    b_2<GeneralResponse<AccountIbanRespParams>> fetchCardIban(@a_2 CardRequestParams request);

    @o_2("/mbackend/rest/service/manage/dynamic/pin")
    b_2<GeneralResponse<CardOTPActivationRespParams>> activateDynamicPin(@a_2 CardOTPActivationRequestParams request);

    /**
     * Raw GeneralResponse with no type argument, so the payload is untyped for callers.
     */
    @o_2("/mbackend/rest/service/wpa/resend")
    b_2<GeneralResponse> resendWpaCode(@a_2 ResendTicketListCodeRequestParams request);

    @o_2("/mbackend/rest/service/card/familyCards/withdrawalLimits")
    b_2<GeneralResponse<FamilyCardAmountRespParams>> fetchFamilyCardLimits(@a_2 FamilyCardRequestParams request);

    /**
     * Returns the same type as fetchCardBalance but on its own gift card path.
     */
    @o_2("/mbackend/rest/service/card/gift/balance")
    b_2<GeneralResponse<CardBalanceRespParams>> fetchGiftCardBalance(@a_2 CardRequestParams request);

    /**
     * The path says unlinkAccountToCard while the request class is
     * DisconnectAccFromCardRequestParams; keep both as written.
     */
    @o_2("/mbackend/rest/service/account/unlinkAccountToCard")
    b_2<GeneralResponse<AccountToCardRespParams>> unlinkAccountFromCard(@a_2 DisconnectAccFromCardRequestParams param);

    @o_2("/mbackend/rest/service/card/setOrChange/Pin2Step1")
    b_2<GeneralResponse<SetOrChangePin2Response>> startSetOrChangePin2(@a_2 SetOrChangePin2Param request);

    @o_2("/mbackend/rest/service/card/limits")
    b_2<GeneralResponse<CardTransferLimitRespParams>> fetchCardLimits(@a_2 CardRequestParams request);

    /**
     * A profile update placed among the card calls; it takes UserCardInfoRequestParams.
     */
    @o_2("/mbackend/rest/service/user/profile/update")
    b_2<GeneralResponse<UserInfoRespParams>> updateUserProfile(@a_2 UserCardInfoRequestParams request);
}
