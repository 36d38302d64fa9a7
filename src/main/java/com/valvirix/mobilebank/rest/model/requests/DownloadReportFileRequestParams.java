/*
 * Request parameters for downloading a report file, with the account number, report format, total
 * count and type set and read through plain accessors.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ApiError;

public class DownloadReportFileRequestParams extends AbstractRequest implements IModelConverter<ApiError> {

    private String accountNo;
    private String reportFormat;
    /**
     * The total count is kept as a String, not a number, and passed through unchanged.
     */
    private String totalCount;
    private String type;
    /**
     * No accessor in this class sets or reads toDate or fromDate.
     */
    private String toDate;
    private String fromDate;

    public String getAccountNo(){
        return accountNo;
    }

    public String getReportFormat(){
        return reportFormat;
    }

    public String getTotalCount(){
        return totalCount;
    }

    public String getType(){
        return type;
    }

    public void setAccountNo(String accountNo){
        this.accountNo = accountNo;
    }

    public void setReportFormat(String reportFormat){
        this.reportFormat = reportFormat;
    }

    public void setTotalCount(String totalCount){
        this.totalCount = totalCount;
    }

    public void setType(String type){
        this.type = type;
    }
}
