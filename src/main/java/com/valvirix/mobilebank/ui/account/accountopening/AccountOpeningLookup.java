/*
 * Turns the account opening config into lookup maps that translate between display titles and
 * codes, in both directions, for account types, sub types and reasons. loadConfig must run before
 * the getters return data; until then the type list is null and the maps are empty. Maps are never
 * cleared, so loading again adds to or overwrites earlier entries. The currency map is static and
 * shared by every instance.
 */
package com.valvirix.mobilebank.ui.account.accountopening;

import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;

import java.util.HashMap;
import java.util.List;

public class AccountOpeningLookup {

    /**
     * Static, so the last map set here is what every instance returns.
     */
    private static HashMap<String, String> currencyCodes = new HashMap<>();
    /**
     * Keyed by account type code; each value is that type's sub type list.
     */
    private HashMap<String, List<AccOpeningConfig.AccTypes.AccSubTypes>> subTypesByType = new HashMap<>();
    private List<AccOpeningConfig.AccTypes> accountTypes;
    private List<AccOpeningConfig.AccOpeningReasons> openingReasons;
    /**
     * Title to code. accountTypeNames holds the same pairs the other way round.
     */
    private HashMap<String, String> accountTypeCodes = new HashMap<>();
    private HashMap<String, String> accountTypeNames = new HashMap<>();
    /**
     * Keyed by sub type title and gives its code; subTypeCodes maps code to title.
     */
    private HashMap<String, String> subTypeNames = new HashMap<>();
    private HashMap<String, String> subTypeCodes = new HashMap<>();
    /**
     * Description to code. reasonNames maps code to description.
     */
    private HashMap<String, String> reasonCodes = new HashMap<>();
    private HashMap<String, String> reasonNames = new HashMap<>();

    public static HashMap<String, String> getCurrencyCodes() {
        return currencyCodes;
    }

    public static void setCurrencyCodes(HashMap<String, String> currencyCodes) {
        AccountOpeningLookup.currencyCodes = currencyCodes;
    }

    // The given map is not kept.
    public static void setCurrencyNames(HashMap<String, String> currencyNames) {
    }

    public HashMap<String, String> getSubTypeCodes() {
        return subTypeCodes;
    }

    public HashMap<String, String> getSubTypeNames() {
        return subTypeNames;
    }

    public HashMap<String, String> getAccountTypeNames() {
        return accountTypeNames;
    }

    public HashMap<String, String> getAccountTypeCodes() {
        return accountTypeCodes;
    }

    public HashMap<String, List<AccOpeningConfig.AccTypes.AccSubTypes>> getSubTypesByType() {
        return subTypesByType;
    }

    public List<AccOpeningConfig.AccTypes> getAccountTypes() {
        return accountTypes;
    }

    public HashMap<String, String> getReasonNames() {
        return reasonNames;
    }

    public HashMap<String, String> getReasonCodes() {
        return reasonCodes;
    }

    /**
     * A null config, or a null type, sub type or reason list, throws NullPointerException. With
     * duplicate titles or codes, the entry loaded last wins.
     */
    protected void loadConfig(AccOpeningConfig config) {

        accountTypes = config.getAccTypes();
        for (AccOpeningConfig.AccTypes type : accountTypes) {
            accountTypeCodes.put(type.getTitle(), type.getCode());
            accountTypeNames.put(type.getCode(), type.getTitle());
            subTypesByType.put(type.getCode(), type.getAccSubTypes());
            for (AccOpeningConfig.AccTypes.AccSubTypes subType : type.getAccSubTypes()) {
                subTypeNames.put(subType.getTitle(), subType.getCode());
                subTypeCodes.put(subType.getCode(), subType.getTitle());
            }
        }

        openingReasons = config.getAccOpeningReasons();
        for(AccOpeningConfig.AccOpeningReasons reason : openingReasons){
            reasonCodes.put(reason.getDescription(), reason.getCode());
            reasonNames.put(reason.getCode(), reason.getDescription());
        }
    }
}
