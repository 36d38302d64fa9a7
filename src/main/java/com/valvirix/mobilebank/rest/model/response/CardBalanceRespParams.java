/*
 * Converts a card balance response into a ContactInfo3 by storing each string in a contact slot:
 * balance as name, card number as id, date as address, time as phone, dept as email and credit as
 * city.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ContactInfo3;

public class CardBalanceRespParams extends AbstractResponse implements IModelConverter<ContactInfo3> {
    private String cardNo;
    private String date;
    private String time;
    private String dept;
    private String credit;
    private String balance;

    public ContactInfo3 toCardBalance() {
        ContactInfo3 res = new ContactInfo3();
        res.setName(balance);
        res.setId(cardNo);
        res.setAddress(date);
        res.setPhone(time);
        res.setEmail(dept);
        res.setCity(credit);
        return res;
    }
}
