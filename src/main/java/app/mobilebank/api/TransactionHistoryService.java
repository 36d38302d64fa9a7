/*
 * Fetches transaction history by category with GET calls: bill, transfer, facility, charge, all
 * and insurance. Each call fills the same two path segments and reads a List of
 * TransactionRespParams.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.TransactionRespParams;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TransactionHistoryService {
    /**
     * The two strings fill {from} and {to} in that order. Retrofit URL-encodes path values by
     * default, so a value such as 12/3 is sent as 12%2F3 and stays in one segment. Retrofit
     * rejects a null value.
     */
    @GET("/mbackend/rest/service/history/bill/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> billHistory(@Path("from") String fromAccId, @Path("to") String toAccId);

    @GET("/mbackend/rest/service/history/transfer/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> transferHistory(@Path("from") String fromAccId, @Path("to") String toAccId);

    @GET("/mbackend/rest/service/history/facility/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> facilityHistory(@Path("from") String fromAccId, @Path("to") String toAccId);

    @GET("/mbackend/rest/service/history/charge/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> chargeHistory(@Path("from") String fromAccId, @Path("to") String toAccId);

    @GET("/mbackend/rest/service/history/all/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> allHistory(@Path("from") String fromAccId, @Path("to") String toAccId);

    @GET("/mbackend/rest/service/history/insurance/{from}/{to}")
    Call<GeneralResponse<List<TransactionRespParams>>> insuranceHistory(@Path("from") String fromAccId, @Path("to") String toAccId);
}
