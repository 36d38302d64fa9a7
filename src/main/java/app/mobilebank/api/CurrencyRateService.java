/*
 * Posts a CurrencyRateRequestParams to the currency path and reads the payload of the answer as
 * CurrencyRateRespParams.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.CurrencyRateRequestParams;
import com.valvirix.mobilebank.rest.model.response.CurrencyRateRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CurrencyRateService {

    @POST("/mbackend/rest/service/currency")
    Call<GeneralResponse<CurrencyRateRespParams>> currencyRate(@Body CurrencyRateRequestParams request);
}
