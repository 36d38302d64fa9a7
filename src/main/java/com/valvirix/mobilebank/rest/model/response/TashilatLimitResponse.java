/*
 * Converts six limit amounts into a StatusInfo, one string per slot, with no parsing.
 * maxFtAmountOfCustomer goes to code. The interbank and local maximums go to status and name. The
 * per-item interbank and local amounts go to date and type. The remaining customer amount goes to
 * note.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.StatusInfo;

public class TashilatLimitResponse extends AbstractResponse implements IModelConverter<StatusInfo> {

    private String maxFtAmountOfCustomer;
    private String maxTashilatBeyneBankiAmount;
    private String maxTashilatLocalAmount;
    private String perTashilatBeyneBankiAmount;
    private String perTashilatLocalAmount;
    private String remFtAmountOfCustomer;

    @Override
    public StatusInfo toModel() {
        StatusInfo result = new StatusInfo();
        result.setCode(this.maxFtAmountOfCustomer);
        result.setStatus(this.maxTashilatBeyneBankiAmount);
        result.setName(this.maxTashilatLocalAmount);
        result.setDate(this.perTashilatBeyneBankiAmount);
        result.setType(this.perTashilatLocalAmount);
        result.setNote(this.remFtAmountOfCustomer);
        return result;
    }
}
