/*
 * Request parameters for disabling financial services, mapped both ways through an address info:
 * street, city, postal code and country carry card number, card PIN2, account code and account
 * PIN.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AddressInfo;

public class DisableFinancialServicesRequestParams extends AbstractRequest implements IModelConverter<AddressInfo> {
      private String cardNo;
      private String cardPin2;
      private String accountCode;
      private String accountPin;

      @Override
      public void fromModel(AddressInfo model) {
            cardNo = model.getStreet();
            cardPin2 = model.getCity();
            accountCode = model.getPostalCode();
            accountPin = model.getCountry();
      }

      /**
       * Returns a new address info with the same four pairings, so fromModel followed by toModel
       * gives back equal field values.
       */
      public AddressInfo toModel() {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setStreet(cardNo);
            addressInfo.setCity(cardPin2);
            addressInfo.setPostalCode(accountCode);
            addressInfo.setCountry(accountPin);
            return addressInfo;
      }
}
