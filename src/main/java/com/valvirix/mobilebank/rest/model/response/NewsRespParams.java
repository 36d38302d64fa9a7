/*
 * Maps a news message into a LinkSection. The message id becomes the title, the message text
 * becomes the href, and the links list is handed over as given.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.LinkSection;

public class NewsRespParams extends AbstractResponse implements IModelConverter<LinkSection> {
    private List<Link> links;
    private String message;
    private String messageId;

    public LinkSection toModel() {
        LinkSection model = new LinkSection();
        model.setTitle(this.messageId);
        model.setHref(this.message);
        model.setLinks(this.links);
        return model;
    }
}
