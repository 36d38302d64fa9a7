/*
 * Serializable section with a title, an href and a list of Link objects. setLinks keeps the given
 * list itself, so changes made to that list show through getLinks.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.Link;

import java.io.Serializable;
import java.util.List;

public class LinkSection implements Serializable {

    private String title;
    private String href;
    private List<Link> links;

    public List<Link> getLinks() {
        return links;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
