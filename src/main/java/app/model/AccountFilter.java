/*
 * Holds one filter option: display strings for name, code, label, title and category, a
 * PaymentType2 kind and an active flag. Each is set and read through plain accessors with no
 * checks.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.PaymentType2;

public class AccountFilter {
    private String name;
    private String code;
    private PaymentType2 kind;
    private String label;
    private String title;
    private String category;
    /**
     * Has package access rather than private, so other classes in app.model can read or change it
     * without going through setActive.
     */
    boolean active;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public PaymentType2 getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    public void setTitle(String string) {
        this.title = string;
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    public void setCode(String string) {
        this.code = string;
    }

    public void setCategory(String string) {
        this.category = string;
    }

    public void setKind(PaymentType2 paymentType2) {
        this.kind = paymentType2;
    }

    public void setName(String string) {
        this.name = string;
    }

    public void setLabel(String string) {
        this.label = string;
    }
}
