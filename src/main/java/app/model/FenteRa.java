/*
 * Holds a cheque receiver's name, personal id, person type, id kind and nationality, and maps an
 * id type to the string resource that labels the id.
 */
package app.model;

import com.valvirix.bminew.R;

import java.io.Serializable;

public class FenteRa implements Serializable {
    private String name;
    private String personalId;
    /**
     * No setter exists for personType, so it stays 0 on a new instance.
     */
    private int personType;
    private int idKind;
    private String nationality;

    public void setName(String name) {
        this.name = name;
    }

    public int getIdKind() {
        return idKind;
    }

    public String getPersonalId() {
        return personalId;
    }

    public int getPersonType() {
        return personType;
    }

    public String getNationality() {
        return nationality;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads only its argument, not idKind. Types 2, 3 and 4 pick their own labels, and every other
     * value, including 0 and 1, falls back to the personal id label.
     */
    public int idLabelFor(int type) {
        switch (type) {
            case 2:
                return R.string.cheque_receiver_impersonal_id;
            case 3:
                return R.string.cheque_receiver_personal_foreigners_id;
            case 4:
                return R.string.cheque_receiver_impersonal_foreigners_id;
            default:
                return R.string.cheque_receiver_personal_id;
        }
    }

    public void setIdKind(int type) {
        this.idKind = type;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setNationality(String code) {
        this.nationality = code;
    }

}
