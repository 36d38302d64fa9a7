/*
 * Stores a payee's name, IBAN, address, nickname and priority, with plain accessors and no
 * validation.
 */
package app.model;

import java.io.Serializable;

public class Beneficiary implements Serializable {
    private String name;
    private String iban;
    private String nickname;
    private String address;
    private int priority;

    /**
     * Creates an empty beneficiary whose fields stay null or zero until set.
     */
    public Beneficiary() {
    }

    /**
     * Leaves nickname null and priority zero; set them afterwards if they are needed.
     */
    public Beneficiary(String name, String iban, String address) {
        this.name = name;
        this.iban = iban;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIban() {
        return iban;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }
}
