/*
 * Read-only holder for one transfer type: an id, a title and two maximum amounts (daily and per
 * transaction). All four are strings with getters and no setters, so callers must parse the
 * amounts before comparing them.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class FTTypeListResponse implements Serializable
{
    private String dailyMaxAmount;
    private String id;
    private String perTransactionMaxAmount;
    private String title;

    public String getDailyMaxAmount()
    {
        return dailyMaxAmount;
    }

    public String getId()
    {
        return id;
    }

    public String getPerTransactionMaxAmount()
    {
        return perTransactionMaxAmount;
    }

    public String getTitle()
    {
        return title;
    }
}
