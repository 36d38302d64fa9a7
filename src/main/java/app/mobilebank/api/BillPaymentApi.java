package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BillPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BillPaymentRequestParamsShetabi;
import com.valvirix.mobilebank.rest.model.requests.WeldeRenPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixFinalRespParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixRespParams;
import com.valvirix.mobilebank.rest.model.response.BillPaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.WeldeRenPaymentRespParams;

import qb.b_2;

import sb.a_2;
import sb.o_2;

/**
 * Bill payment endpoints. Regular and Shetabi requests go to one shared path, so the server
 * receives either body shape there.
 */
public interface BillPaymentApi {

    @o_2("/mbackend/rest/service/special/bill/enquiry")
    b_2<GeneralResponse<WeldeRenPaymentRespParams>> enquireWeldeRen(@a_2 WeldeRenPaymentRequestParams request);

    /**
     * Same path as payBill; only the request class differs.
     */
    @o_2("/mbackend/rest/service/bill/pay")
    b_2<GeneralResponse<BillPaymentRespParams>> payBillShetabi(@a_2 BillPaymentRequestParamsShetabi request);

    @o_2("/mbackend/rest/service/special/bill/pay")
    b_2<GeneralResponse<WeldeRenPaymentRespParams>> payWeldeRen(@a_2 WeldeRenPaymentRequestParams request);

    @o_2("/mbackend/rest/service/batch/bill/final")
    b_2<GeneralResponse<ObsaRixFinalRespParams>> finalizeObsaRix(@a_2 ObsaRixFinalRequestParams request);

    /**
     * Shares its path with payBillShetabi; changing the path here also requires changing it there.
     */
    @o_2("/mbackend/rest/service/bill/pay")
    b_2<GeneralResponse<BillPaymentRespParams>> payBill(@a_2 BillPaymentRequestParams request);

    /**
     * Reuses BillPaymentRequestParams from payBill, so any field added for payment is also sent
     * with the enquiry.
     */
    @o_2("/mbackend/rest/service/bill/enquiry")
    b_2<GeneralResponse<BillPaymentRespParams>> enquireBill(@a_2 BillPaymentRequestParams request);

    /**
     * First call of a batch pair; finalizeObsaRix uses separate request and response
     * classes.
     */
    @o_2("/mbackend/rest/service/batch/bill/first")
    b_2<GeneralResponse<ObsaRixRespParams>> startObsaRix(@a_2 ObsaRixRequestParams request);
}
