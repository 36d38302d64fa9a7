/*
 * Maps the numeric card-type code strings to enum constants. Each constant carries its code, a
 * string resource id for its display name, three capability flags and a CardGroup. Callers turn a
 * code into a constant with getCardTypeByCode or its SMS alias, then read the flags or the
 * group-based predicates isBonCard and isCreditCard. Lookup never throws for a non-null code,
 * because any code it does not list resolves to melli_card. Every constant passes true for all
 * three flags, so code, name and group are the only values that differ between cards.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * Declaration order fixes values() and ordinal(). It is not sorted by code, so do not rely on
 * ordinal to reflect the numeric code.
 */
public enum CardType {

    /**
     * Arguments are, in order, code, display-name resource id, isPaymentSource,
     * isPaymentDestination, withdrawal and group. Every 1xx code here is in the DEBIT group.
     */
    melli_card("100", R.string.melli_card, true, true, true, CardGroup.DEBIT),
    justice_card("105", R.string.justice_card, true, true, true, CardGroup.DEBIT),
    mehr_reza_card("106", R.string.mehr_reza_card, true, true, true, CardGroup.DEBIT),
    iranian_card("107", R.string.iranian_card, true, true, true, CardGroup.DEBIT),
    loan_mehr_reza_card("109", R.string.loan_mehr_reza_card, true, true, true, CardGroup.DEBIT),
    legal_virtual_card("110", R.string.legal_virtual_card, true, true, true, CardGroup.DEBIT),
    government_virtual_card("111", R.string.government_virtual_card, true, true, true, CardGroup.DEBIT),
    additional_card("112", R.string.additional_card, true, true, true, CardGroup.DEBIT),
    ready_card_inbranch("113", R.string.ready_card_inbranch, true, true, true, CardGroup.DEBIT),
    journey_melli_card("116", R.string.journey_melli_card, true, true, true, CardGroup.DEBIT),
    business_card("117", R.string.business_card, true, true, true, CardGroup.DEBIT),
    asnaf_card("118", R.string.asnaf_card, true, true, true, CardGroup.DEBIT),
    kanoon_javane_card("119", R.string.kanoon_javane_card, true, true, true, CardGroup.DEBIT),
    virtual_card_government("120", R.string.virtual_card_government, true, true, true, CardGroup.DEBIT),
    citizen_melli_card("121", R.string.citizen_melli_card, true, true, true, CardGroup.DEBIT),
    fava_company_business_card("122", R.string.fava_company_business_card, true, true, true, CardGroup.DEBIT),
    kerman_taavoni_business_card("123", R.string.kerman_taavoni_business_card, true, true, true, CardGroup.DEBIT),
    gomrok_business_card("124", R.string.gomrok_business_card, true, true, true, CardGroup.DEBIT),
    seraj_business_card("125", R.string.seraj_business_card, true, true, true, CardGroup.DEBIT),
    real_virtual_card("176", R.string.real_virtual_card, true, true, true, CardGroup.DEBIT),

    melli_bon_card("200", R.string.melli_bon_card, true, true, true, CardGroup.BON),
    inter_org_bon_card("201", R.string.inter_org_bon_card, true, true, true, CardGroup.BON),
    /**
     * share_benefit_card sits among the 2xx bon codes but is grouped as DEBIT. So isBonCard() is
     * false for code 202 while it is true for 201 and 203.
     */
    share_benefit_card("202", R.string.share_benefit_card, true, true, true, CardGroup.DEBIT),
    melli_journey_bon_card("203", R.string.melli_journey_bon_card, true, true, true, CardGroup.BON),
    melli_iranian_bon_card("204", R.string.melli_iranian_bon_card, true, true, true, CardGroup.BON),
    oil_company_bon_card("205", R.string.oil_company_bon_card, true, true, true, CardGroup.BON),
    melli_producer_bon_card("206", R.string.melli_producer_bon_card, true, true, true, CardGroup.BON),
    customer_less_bon_card("207", R.string.customer_less_bon_card, true, true, true, CardGroup.BON),
    melli_special_bon_card("208", R.string.melli_special_bon_card, true, true, true, CardGroup.BON),

    /**
     * These are declared in the order 209, 211, 210, 213, 212. That order shows in values() only;
     * getCardTypeByCode matches each code explicitly, so its result does not depend on it.
     */
    melli_shopping_card("209", R.string.melli_shopping_card, true, true, true, CardGroup.DEBIT),
    jail_shopping_card("211", R.string.jail_shopping_card, true, true, true, CardGroup.DEBIT),
    melli_internet_shopping_card("210", R.string.melli_internet_shopping_card, true, true, true, CardGroup.DEBIT),
    shopping_card_2("213", R.string.shopping_card_2, true, true, true, CardGroup.DEBIT),
    internet_shopping_card_2("212", R.string.internet_shopping_card_2, true, true, true, CardGroup.DEBIT),
    noname_shopping_card("214", R.string.noname_shopping_card, true, true, true, CardGroup.DEBIT),

    noname_bon_card("215", R.string.noname_bon_card, true, true, true, CardGroup.BON),
    zanjan_post_bon_card("216", R.string.zanjan_post_bon_card, true, true, true, CardGroup.BON),
    ardabil_emdad_bon_card("217", R.string.ardabil_emdad_bon_card, true, true, true, CardGroup.BON),
    golestan_pegah_bon_card("218", R.string.golestan_pegah_bon_card, true, true, true, CardGroup.BON),
    president_bon_card("219", R.string.president_bon_card, true, true, true, CardGroup.BON),
    bakhtar_electric_bon_card("220", R.string.bakhtar_electric_bon_card, true, true, true, CardGroup.BON),
    neishabour_university_bon_card("221", R.string.neishabour_university_bon_card, true, true, true, CardGroup.BON),
    president_bon_card_2("222", R.string.president_bon_card_2, true, true, true, CardGroup.BON),

    torbat_university_internet_shopping_card("223", R.string.torbat_university_internet_shopping_card, true, true, true, CardGroup.DEBIT),

    /**
     * Codes 300 to 312 form the GIFT group, so both isBonCard() and isCreditCard() are false for
     * them.
     */
    ten_thousand_gift_card("300", R.string.ten_thousand_gift_card, true, true, true, CardGroup.GIFT),
    twenty_thousand_gift_card("301", R.string.twenty_thousand_gift_card, true, true, true, CardGroup.GIFT),
    tourism_gift_card("302", R.string.tourism_gift_card, true, true, true, CardGroup.GIFT),
    fifty_thousand_gift_card("303", R.string.fifty_thousand_gift_card, true, true, true, CardGroup.GIFT),
    emdad_gift_card("304", R.string.emdad_gift_card, true, true, true, CardGroup.GIFT),
    spinas_gift_card("305", R.string.spinas_gift_card, true, true, true, CardGroup.GIFT),
    pahlevan_store_gift_card("306", R.string.pahlevan_store_gift_card, true, true, true, CardGroup.GIFT),
    handicraft_gift_card("307", R.string.handicraft_gift_card, true, true, true, CardGroup.GIFT),
    optic_store_gift_card("308", R.string.optic_store_gift_card, true, true, true, CardGroup.GIFT),
    handicraft_gift_card_2("309", R.string.handicraft_gift_card_2, true, true, true, CardGroup.GIFT),
    handicraft_gift_card_92("310", R.string.handicraft_gift_card_92, true, true, true, CardGroup.GIFT),
    kiosk_gift_card("311", R.string.kiosk_gift_card, true, true, true, CardGroup.GIFT),
    kiosk_gift_card_2("312", R.string.kiosk_gift_card_2, true, true, true, CardGroup.GIFT),

    /**
     * The 6xx codes and 700 are declared in the DEBIT group, not in either credit group, so
     * isCreditCard() is false for them.
     */
    credit_shopping_card("600", R.string.credit_shopping_card, true, true, true, CardGroup.DEBIT),
    green_card("610", R.string.green_card, true, true, true, CardGroup.DEBIT),
    sabzine_1_card("612", R.string.sabzine_1_card, true, true, true, CardGroup.DEBIT),
    sabzine_2_card("613", R.string.sabzine_2_card, true, true, true, CardGroup.DEBIT),
    simin_card("620", R.string.simin_card, true, true, true, CardGroup.DEBIT),
    simine_1_card("622", R.string.simine_1_card, true, true, true, CardGroup.DEBIT),
    simine_2_card("623", R.string.simine_2_card, true, true, true, CardGroup.DEBIT),
    zarin_card("630", R.string.zarin_card, true, true, true, CardGroup.DEBIT),
    zarinne_1_card("633", R.string.zarinne_1_card, true, true, true, CardGroup.DEBIT),
    zarinne_2_card("634", R.string.zarinne_2_card, true, true, true, CardGroup.DEBIT),
    zarinne_3_card("635", R.string.zarinne_3_card, true, true, true, CardGroup.DEBIT),
    golrand_card("650", R.string.golrand_card, true, true, true, CardGroup.DEBIT),

    melli_loan_card("700", R.string.melli_loan_card, true, true, true, CardGroup.DEBIT);

    /**
     * Compares the code against each known literal in turn with equalsIgnoreCase. Since the codes
     * are digits, this acts as an exact match: spaces or leading zeros are not tolerated. For
     * example "117" returns business_card, while " 117", "0117" or "999" reach the final else and
     * return melli_card. A caller therefore cannot tell an unknown code from "100" by the result.
     * A null code throws NullPointerException at the first comparison.
     */
    public static CardType getCardTypeByCode(String code) {

        // The literals here duplicate each constant's code field rather than reading it. A new
        // constant needs a matching branch, or its code resolves to the fallback.
        if (code.equalsIgnoreCase("100")) {
            return CardType.melli_card;
        } else if (code.equalsIgnoreCase("105")) {
            return CardType.justice_card;
        } else if (code.equalsIgnoreCase("106")) {
            return CardType.mehr_reza_card;
        } else if (code.equalsIgnoreCase("107")) {
            return CardType.iranian_card;
        } else if (code.equalsIgnoreCase("109")) {
            return CardType.loan_mehr_reza_card;
        } else if (code.equalsIgnoreCase("110")) {
            return CardType.legal_virtual_card;
        } else if (code.equalsIgnoreCase("111")) {
            return CardType.government_virtual_card;
        } else if (code.equalsIgnoreCase("112")) {
            return CardType.additional_card;
        } else if (code.equalsIgnoreCase("113")) {
            return CardType.ready_card_inbranch;
        } else if (code.equalsIgnoreCase("116")) {
            return CardType.journey_melli_card;
        } else if (code.equalsIgnoreCase("117")) {
            return CardType.business_card;
        } else if (code.equalsIgnoreCase("118")) {
            return CardType.asnaf_card;
        } else if (code.equalsIgnoreCase("119")) {
            return CardType.kanoon_javane_card;
        } else if (code.equalsIgnoreCase("120")) {
            return CardType.virtual_card_government;
        } else if (code.equalsIgnoreCase("121")) {
            return CardType.citizen_melli_card;
        } else if (code.equalsIgnoreCase("122")) {
            return CardType.fava_company_business_card;
        } else if (code.equalsIgnoreCase("123")) {
            return CardType.kerman_taavoni_business_card;
        } else if (code.equalsIgnoreCase("124")) {
            return CardType.gomrok_business_card;
        } else if (code.equalsIgnoreCase("125")) {
            return CardType.seraj_business_card;
        } else if (code.equalsIgnoreCase("176")) {
            return CardType.real_virtual_card;
        } else if (code.equalsIgnoreCase("200")) {
            return CardType.melli_bon_card;
        } else if (code.equalsIgnoreCase("201")) {
            return CardType.inter_org_bon_card;
        } else if (code.equalsIgnoreCase("202")) {
            return CardType.share_benefit_card;
        } else if (code.equalsIgnoreCase("203")) {
            return CardType.melli_journey_bon_card;
        } else if (code.equalsIgnoreCase("204")) {
            return CardType.melli_iranian_bon_card;
        } else if (code.equalsIgnoreCase("205")) {
            return CardType.oil_company_bon_card;
        } else if (code.equalsIgnoreCase("206")) {
            return CardType.melli_producer_bon_card;
        } else if (code.equalsIgnoreCase("207")) {
            return CardType.customer_less_bon_card;
        } else if (code.equalsIgnoreCase("208")) {
            return CardType.melli_special_bon_card;
        } else if (code.equalsIgnoreCase("209")) {
            // The 209 to 214 branches keep the same non-numeric order as the declarations. Each
            // code is tested once, so reordering them would not change any result.
            return CardType.melli_shopping_card;
        } else if (code.equalsIgnoreCase("211")) {
            return CardType.jail_shopping_card;
        } else if (code.equalsIgnoreCase("210")) {
            return CardType.melli_internet_shopping_card;
        } else if (code.equalsIgnoreCase("213")) {
            return CardType.shopping_card_2;
        } else if (code.equalsIgnoreCase("212")) {
            return CardType.internet_shopping_card_2;
        } else if (code.equalsIgnoreCase("214")) {
            return CardType.noname_shopping_card;
        } else if (code.equalsIgnoreCase("215")) {
            return CardType.noname_bon_card;
        } else if (code.equalsIgnoreCase("216")) {
            return CardType.zanjan_post_bon_card;
        } else if (code.equalsIgnoreCase("217")) {
            return CardType.ardabil_emdad_bon_card;
        } else if (code.equalsIgnoreCase("218")) {
            return CardType.golestan_pegah_bon_card;
        } else if (code.equalsIgnoreCase("219")) {
            return CardType.president_bon_card;
        } else if (code.equalsIgnoreCase("220")) {
            return CardType.bakhtar_electric_bon_card;
        } else if (code.equalsIgnoreCase("221")) {
            return CardType.neishabour_university_bon_card;
        } else if (code.equalsIgnoreCase("222")) {
            return CardType.president_bon_card_2;
        } else if (code.equalsIgnoreCase("223")) {
            return CardType.torbat_university_internet_shopping_card;
        } else if (code.equalsIgnoreCase("300")) {
            return CardType.ten_thousand_gift_card;
        } else if (code.equalsIgnoreCase("301")) {
            return CardType.twenty_thousand_gift_card;
        } else if (code.equalsIgnoreCase("302")) {
            return CardType.tourism_gift_card;
        } else if (code.equalsIgnoreCase("303")) {
            return CardType.fifty_thousand_gift_card;
        } else if (code.equalsIgnoreCase("304")) {
            return CardType.emdad_gift_card;
        } else if (code.equalsIgnoreCase("305")) {
            return CardType.spinas_gift_card;
        } else if (code.equalsIgnoreCase("306")) {
            return CardType.pahlevan_store_gift_card;
        } else if (code.equalsIgnoreCase("307")) {
            return CardType.handicraft_gift_card;
        } else if (code.equalsIgnoreCase("308")) {
            return CardType.optic_store_gift_card;
        } else if (code.equalsIgnoreCase("309")) {
            return CardType.handicraft_gift_card_2;
        } else if (code.equalsIgnoreCase("310")) {
            return CardType.handicraft_gift_card_92;
        } else if (code.equalsIgnoreCase("311")) {
            return CardType.kiosk_gift_card;
        } else if (code.equalsIgnoreCase("312")) {
            return CardType.kiosk_gift_card_2;
        } else if (code.equalsIgnoreCase("600")) {
            return CardType.credit_shopping_card;
        } else if (code.equalsIgnoreCase("610")) {
            return CardType.green_card;
        } else if (code.equalsIgnoreCase("612")) {
            return CardType.sabzine_1_card;
        } else if (code.equalsIgnoreCase("613")) {
            return CardType.sabzine_2_card;
        } else if (code.equalsIgnoreCase("620")) {
            return CardType.simin_card;
        } else if (code.equalsIgnoreCase("622")) {
            return CardType.simine_1_card;
        } else if (code.equalsIgnoreCase("623")) {
            return CardType.simine_2_card;
        } else if (code.equalsIgnoreCase("630")) {
            return CardType.zarin_card;
        } else if (code.equalsIgnoreCase("633")) {
            return CardType.zarinne_1_card;
        } else if (code.equalsIgnoreCase("634")) {
            return CardType.zarinne_2_card;
        } else if (code.equalsIgnoreCase("635")) {
            return CardType.zarinne_3_card;
        } else if (code.equalsIgnoreCase("650")) {
            return CardType.golrand_card;
        } else if (code.equalsIgnoreCase("700")) {
            return CardType.melli_loan_card;
        } else {
            // This is the fallback for every code not matched above; there is no exception path.
            return CardType.melli_card;
        }

    }

    /**
     * Applies exactly the same mapping and fallback by delegating, so it stays in step with
     * getCardTypeByCode whenever a branch is added there.
     */
    public static CardType getSMSCardTypeByCode(String code) {
        return getCardTypeByCode(code);
    }

    /**
     * Holds the numeric code as a string, equal to the literal tested for this constant in
     * getCardTypeByCode.
     */
    private String code;
    /**
     * This is an Android string resource id from R.string, not the text itself. It has to be
     * resolved through a Context or TextView.setText(int).
     */
    private int name;

    /**
     * These flags are set only by the constructor and never change afterwards.
     */
    private boolean isPaymentSource;
    private boolean isPaymentDestination;
    private boolean isWithdrawal;

    /**
     * The group alone decides what isBonCard() and isCreditCard() return.
     */
    private CardGroup group;

    /**
     * The withdrawal parameter fills isWithdrawal. Each constant's arguments must follow this
     * parameter order, because all three flags share the boolean type and a swap would compile
     * unnoticed.
     */
    CardType(String code, int name, boolean isPaymentSource, boolean isPaymentDestination, boolean withdrawal, CardGroup group) {
        this.code = code;
        this.name = name;
        this.isPaymentSource = isPaymentSource;
        this.isPaymentDestination = isPaymentDestination;
        this.isWithdrawal = withdrawal;
        this.group = group;
    }

    /**
     * Returns the same string as the literal that getCardTypeByCode matches for this constant. So
     * getCardTypeByCode(x.getCode()) gives back x for every constant declared here.
     */
    public String getCode() {
        return code;
    }

    public CardGroup getGroup() {
        return group;
    }

    /**
     * Returns the resource id, so a caller must resolve it before showing it as text.
     */
    public int getName() {
        return name;
    }

    /**
     * True only for the BON group. For example melli_bon_card (200) gives true and
     * share_benefit_card (202) gives false.
     */
    public boolean isBonCard() {
        return getGroup() == CardGroup.BON;
    }

    /**
     * True for either credit group. No constant in this enum is declared with CREDIT_NEW or
     * CREDIT_OLD, so it returns false for each of them.
     */
    public boolean isCreditCard() {
        return getGroup() == CardGroup.CREDIT_NEW || getGroup() == CardGroup.CREDIT_OLD;
    }

    /**
     * Returns the stored flag, which is true for every declared constant, as are isPaymentSource()
     * and isWithdrawal().
     */
    public boolean isPaymentDestination() {
        return isPaymentDestination;
    }

    public boolean isPaymentSource() {
        return isPaymentSource;
    }

    public boolean isWithdrawal() {
        return isWithdrawal;
    }
}
