package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * A link shown with a news item.
 */
public class Link implements Serializable {

    private String title;
    private String href;

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }
}
