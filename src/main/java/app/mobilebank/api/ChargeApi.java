package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.ChargeLogRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParamsShetabi;
import com.valvirix.mobilebank.rest.model.response.ChargeAmountRespParams;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;
import com.valvirix.mobilebank.rest.model.response.ChargePurchaseRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.util.List;

import qb.b_2;

import sb.a_2;
import sb.f_2;
import sb.o_2;

/**
 * Charge endpoints. The regular and Shetabi requests each share one path for purchase and for top
 * up.
 */
public interface ChargeApi {

    @o_2("/mbackend/rest/service/charge/simChargeReport")
    b_2<GeneralResponse<List<ChargeLogResponse>>> fetchSimChargeReport(@a_2 ChargeLogRequestParams request);

    /**
     * Same path as topUp; only the request class differs.
     */
    @o_2("/mbackend/rest/service/charge/topup")
    b_2<GeneralResponse<ChargePurchaseRespParams>> topUpShetabi(@a_2 ChargePurchaseRequestParamsShetabi param);

    @o_2("/mbackend/rest/service/charge/purchase")
    b_2<GeneralResponse<ChargePurchaseRespParams>> purchaseCharge(@a_2 ChargePurchaseRequestParams request);

    /**
     * Shares its path with purchaseCharge, so any path change must be made in both.
     */
    @o_2("/mbackend/rest/service/charge/purchase")
    b_2<GeneralResponse<ChargePurchaseRespParams>> purchaseChargeShetabi(@a_2 ChargePurchaseRequestParamsShetabi request);

    /**
     * Takes no arguments; this is the only call here without a request body.
     */
    @f_2("/mbackend/rest/service/charge/amounts")
    b_2<GeneralResponse<ChargeAmountRespParams>> fetchChargeAmounts();

    @o_2("/mbackend/rest/service/charge/topup")
    b_2<GeneralResponse<ChargePurchaseRespParams>> topUp(@a_2 ChargePurchaseRequestParams request);
}
