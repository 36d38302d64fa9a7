/*
 * Serializable group of transfer descriptions: a code, title and subtitle, two lists of
 * TransferDescriptionResponse named descriptions and history, and a category typed as
 * AccountSummary. The fields are read and written through plain accessors that store and return
 * values unchanged.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.io.Serializable;
import java.util.List;

public class TransferDescriptions implements Serializable {
    private String code;
    private String title;
    private String subtitle;
    /**
     * descriptions and history share an element type but live in separate fields with separate
     * setters; nothing moves entries between them.
     */
    private List<TransferDescriptionResponse> descriptions;
    private List<TransferDescriptionResponse> history;
    /**
     * Typed as AccountSummary; getCategory returns the stored object itself, and it is null until
     * setCategory is called.
     */
    private AccountSummary category;

    public void setLabel(String label) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFooter(String footer) {

    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<TransferDescriptionResponse> getDescriptions() {
        return descriptions;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<TransferDescriptionResponse> getHistory() {
        return history;
    }

    public void setHistory(List<TransferDescriptionResponse> history) {
        this.history = history;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setHint(String hint) {

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {

    }

    public AccountSummary getCategory() {
        return category;
    }

    public void setCategory(AccountSummary category) {
        this.category = category;
    }

    public void setDescriptions(List<TransferDescriptionResponse> descriptions) {
        this.descriptions = descriptions;
    }
}
