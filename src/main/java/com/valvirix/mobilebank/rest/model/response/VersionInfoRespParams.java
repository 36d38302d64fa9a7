/*
 * Converts version info into a FromToPair, with versionHoma as the from value and the download
 * link as the to value, both kept as unchanged strings.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.FromToPair;

public class VersionInfoRespParams extends AbstractResponse implements IModelConverter<FromToPair> {

    private String versionHoma;
    private String downloadVersionLink;

    @Override
    public FromToPair toModel() {
        FromToPair result = new FromToPair();
        result.setFrom(this.versionHoma);
        result.setTo(this.downloadVersionLink);
        return result;
    }
}
