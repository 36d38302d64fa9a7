/*
 * Serializable person record with name, surname, nickname, nationality and date of birth as
 * strings, plus a count that is also held as a string.
 */
package app.model;

import java.io.Serializable;

public class PersonRecord implements Serializable {

    private String name;
    private String surname;
    private String nickname;
    private String nationality;
    /**
     * Kept as unparsed text; no method here reads or checks its date format.
     */
    private String dob;
    /**
     * Starts as the text "0", not null, so getCount returns "0" until setCount runs. setCount can
     * still store null or non-numeric text.
     */
    private String count = "0";

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getSurname() {
        return surname;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
