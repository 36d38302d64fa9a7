/*
 * Collects one signer's name, account, phone, role, id and note, plus a list of
 * PichakOwnerReceiverSigner entries, as a serializable form with plain getters and setters and no
 * checks.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

import java.io.Serializable;
import java.util.List;

public class PichakOwnerForm implements Serializable {
    private String signerName;
    private String signerAccount;
    private String signerPhone;
    /**
     * The role is an int, 0 until setSignerRole runs; nothing here limits its range.
     */
    private int signerRole;
    private String signerId;
    private String signerNote;

    /**
     * setSigners keeps the given list, not a copy, so later changes to it show through getSigners;
     * the list is null until set.
     */
    private List<PichakOwnerReceiverSigner> signers;

    public void setSignerId(String code) {
        this.signerId = code;
    }

    public void setSignerName(String name) {
        this.signerName = name;
    }

    public void setSigners(List<PichakOwnerReceiverSigner> signers) {
        this.signers = signers;
    }

    public void setSignerPhone(String phone) {
        this.signerPhone = phone;
    }

    public void setSignerAccount(String account) {
        this.signerAccount = account;
    }

    public int getSignerRole() {
        return signerRole;
    }

    public String getSignerNote() {
        return signerNote;
    }

    public String getSignerId() {
        return signerId;
    }

    public String getSignerName() {
        return signerName;
    }

    public List<PichakOwnerReceiverSigner> getSigners() {
        return signers;
    }

    public String getSignerPhone() {
        return signerPhone;
    }

    public String getSignerAccount() {
        return signerAccount;
    }

    public void setSignerRole(int signerRole) {
        this.signerRole = signerRole;
    }

    public void setSignerNote(String signerNote) {
        this.signerNote = signerNote;
    }

}
