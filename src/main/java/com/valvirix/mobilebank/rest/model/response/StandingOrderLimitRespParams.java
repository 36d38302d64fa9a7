/*
 * Converts standing order limits into a PageState, with each limit placed in one PageState slot.
 * The daily and per-transaction maximums for the token and the account PIN go to the start, end,
 * updated and created times. The int counts go to the page fields. The loan amounts go to offset
 * and limit.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.io.Serializable;

import app.model.PageState;

public class StandingOrderLimitRespParams extends AbstractResponse
        implements Serializable, IModelConverter<PageState> {

    /**
     * Every field is a primitive, so a value missing from the response reaches the PageState as 0.
     */
    private int accPinCountRemain;
    private long accPinDailyMaxAmount;
    private int accPinMaxCount;
    private long dailyLoanSOAmountRemain;
    private long loanSOMaxAmount;
    private int tokenCountRemain;
    private long tokenDailyMaxAmount;
    private int tokenMaxCount;
    private long trnAccPinMaxAmount;
    private long trnTokenMaxAmount;

    @Override
    public PageState toModel() {
        PageState result = new PageState();
        result.setStartTime(this.tokenDailyMaxAmount);
        result.setEndTime(this.accPinDailyMaxAmount);
        result.setUpdatedAt(this.trnTokenMaxAmount);
        result.setCreatedAt(this.trnAccPinMaxAmount);
        result.setPageNumber(this.tokenMaxCount);
        result.setPageSize(this.accPinMaxCount);
        // The remaining counts cross over: the account PIN remainder goes to rowCount and the
        // token remainder goes to pageCount, the reverse of the max-count order just above.
        result.setRowCount(this.accPinCountRemain);
        result.setPageCount(this.tokenCountRemain);
        result.setOffset(this.loanSOMaxAmount);
        result.setLimit(this.dailyLoanSOAmountRemain);
        return result;
    }
}
