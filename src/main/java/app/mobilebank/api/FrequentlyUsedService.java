/*
 * Sends single frequently used items to the backend to add, remove or update them, sends a batch
 * in one sync call, and reads back the items of one FrequentlyUsedType. The add, remove and update
 * calls all take FrequentlyUsedItemRequestParams. Add and the two list calls read
 * FrequentlyUsedItemRespParams.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedItemRequestParams;
import com.valvirix.mobilebank.rest.model.response.FrequentlyUsedItemRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FrequentlyUsedService {

    @POST("/mbackend/rest/service/frequent/add")
    Call<GeneralResponse<FrequentlyUsedItemRespParams>> addFrequentlyUsed(@Body FrequentlyUsedItemRequestParams request);

    /**
     * Remove and update declare the raw GeneralResponse, so no payload type is bound and callers
     * can only use the payload untyped.
     */
    @POST("/mbackend/rest/service/frequent/remove")
    Call<GeneralResponse> removeFrequentlyUsed(@Body FrequentlyUsedItemRequestParams item);

    @POST("/mbackend/rest/service/frequent/update")
    Call<GeneralResponse> updateFrequentlyUsed(@Body FrequentlyUsedItemRequestParams request);

    @POST("/mbackend/rest/service/frequent/sync/all")
    Call<GeneralResponse<List<FrequentlyUsedItemRespParams>>> syncAllFrequentlyUsed(@Body FrequentlyUsedBatchRequestParams request);

    /**
     * Retrofit turns the enum into the {type} segment with its string conversion, which by default
     * is toString(). Retrofit rejects a null type.
     */
    @GET("/mbackend/rest/service/frequent/get/{type}")
    Call<GeneralResponse<List<FrequentlyUsedItemRespParams>>> getFrequentlyUsed(@Path("type") FrequentlyUsedType type);
}
