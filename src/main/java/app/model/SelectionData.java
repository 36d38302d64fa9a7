package app.model;

import java.util.List;
import java.io.Serializable;

/**
 * A card and the accounts attached to it: code is the card, label the default account.
 */
public class SelectionData implements Serializable {

    private String code;
    private String label;
    private List<String> items;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
