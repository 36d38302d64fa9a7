/*
 * Enumerates money-transfer kinds, each carrying a code, a label string resource, a source payment
 * kind and a destination kind, and label resources for those two kinds. Three static lookups
 * choose a constant: from its code string, from a transaction-type string compared with
 * CardServiceType values, or from a source/destination pair plus an amount. The last of these
 * reads the current user's accounts through AppState. getTransferTypeDesc then maps a chosen
 * constant to a description resource, and the getters expose the per-constant data.
 */
package com.valvirix.mobilebank.model.enums;

import android.text.TextUtils;

import com.valvirix.bminew.R;

import java.util.List;

import app.model.Account;
import app.util.AppState;

public enum TransferType2 {

    SELF(
            "SELF",
            R.string.account_to_self_account,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.ACCOUNT,
            R.string.account
    ),

    ACCOUNT_TO_ACCOUNT(
            "ACCOUNT_TO_ACCOUNT",
            R.string.account_to_account,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.ACCOUNT,
            R.string.account
    ),

    ACCOUNT_TO_CARD(
            "ACCOUNT_TO_CARD",
            R.string.account_to_card,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.CARD,
            R.string.card
    ),

    ACCOUNT_TO_MOBILE(
            "ACCOUNT_TO_MOBILE",
            R.string.account_to_mobile,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.MOBILE,
            R.string.mobile
    ),

    CARD_TO_CARD(
            "CARD_TO_CARD",
            R.string.card_to_card,
            PaymentType2.CARD,
            R.string.card,
            PaymentDestinationType.CARD,
            R.string.card
    ),

    PAYA(
            "PAYA",
            R.string.PAYA,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.IBAN,
            R.string.IBAN
    ),

    SATNA(
            "SATNA",
            R.string.SATNA,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.IBAN,
            R.string.IBAN
    ),

    BT2(
            "BT2",
            R.string.bt2,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.ACCOUNT,
            R.string.account
    ),

    BP2(
            "BP2",
            R.string.bp2,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.IBAN,
            R.string.IBAN
    ),

    POL(
            "POL",
            R.string.pol,
            PaymentType2.ACCOUNT,
            R.string.account,
            PaymentDestinationType.IBAN,
            R.string.IBAN
    );


    /**
     * Same text as the constant's name, matched case-insensitively by getTransferTypeByCode.
     */
    private String code;
    private int name;
    private PaymentType2 srcType;
    /**
     * String resource id naming the source kind; R.string.card for CARD_TO_CARD and
     * R.string.account for every other constant.
     */
    private int srcTypeName;
    private PaymentDestinationType destType;
    private int destTypeName;

    /**
     * The third and fourth arguments are stored as srcType and srcTypeName, so the constants list
     * code, label, source kind, source label, destination kind and destination label, in that
     * order.
     */
    TransferType2(String code, int name, PaymentType2 type, int typeName, PaymentDestinationType destType, int destTypeName) {

        this.code = code;
        this.name = name;
        this.srcType = type;
        this.destType = destType;
        this.srcTypeName = typeName;
        this.destTypeName = destTypeName;
    }

    /**
     * Returns null for null or empty input and throws IllegalStateException for any text that is
     * not one of the ten codes; matching ignores case, so "paya" yields PAYA.
     */
    public static TransferType2 getTransferTypeByCode(String state) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        if (state.equalsIgnoreCase("SELF")) {
            return SELF;
        }
        if (state.equalsIgnoreCase("ACCOUNT_TO_ACCOUNT")) {
            return ACCOUNT_TO_ACCOUNT;
        }
        if (state.equalsIgnoreCase("ACCOUNT_TO_CARD")) {
            return ACCOUNT_TO_CARD;
        }
        if (state.equalsIgnoreCase("ACCOUNT_TO_MOBILE")) {
            return ACCOUNT_TO_MOBILE;
        }
        if (state.equalsIgnoreCase("CARD_TO_CARD")) {
            return CARD_TO_CARD;
        }
        if (state.equalsIgnoreCase("PAYA")) {
            return PAYA;
        }
        if (state.equalsIgnoreCase("SATNA")) {
            return SATNA;
        }
        if (state.equalsIgnoreCase("BT2")) {
            return BT2;
        }
        if (state.equalsIgnoreCase("BP2")) {
            return BP2;
        }
        if (state.equalsIgnoreCase("POL")) {
            return POL;
        }

        throw new IllegalStateException("There is no such a type: " + state);
    }

    /**
     * Resolves a transaction-type string by comparing it, ignoring case, with the ftType of
     * CardServiceType constants; most transfer kinds accept either a QR or a regular step-two
     * value. Branches are tested top to bottom and the first match wins, with SELF checked before
     * all others. Unmatched input throws IllegalStateException, and null throws
     * NullPointerException.
     */
    public static TransferType2 getTransferTypeByFtType(String ftType) {

        if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_SELF.getFtType())) {
            return SELF;
        }

        if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO.getFtType()) ||
                ftType.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO.getFtType())) {

            return ACCOUNT_TO_ACCOUNT;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO.getFtType()) ||
                ftType.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_TWO.getFtType())) {

            return ACCOUNT_TO_CARD;
        } else if (ftType.equalsIgnoreCase("fc2") || ftType.equalsIgnoreCase("tm2")) {
            return ACCOUNT_TO_MOBILE;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_TWO.getFtType()) ||
                ftType.equalsIgnoreCase(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_TWO.getFtType())) {

            return CARD_TO_CARD;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_PAYA_QR_STEP_TWO.getFtType()) ||
                ftType.equalsIgnoreCase(CardServiceType.TRANSFER_PAYA_STEP_TWO.getFtType())) {

            return PAYA;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_SATNA.getFtType())) {
            return SATNA;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_BATCH.getFtType())) {
            return BT2;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_IBAN_BATCH.getFtType())) {
            return BP2;
        } else if (ftType.equalsIgnoreCase(CardServiceType.TRANSFER_POL.getFtType())) {
            return POL;
        }

        throw new IllegalStateException("There is no such a type: " + ftType);
    }

    /**
     * Derives the kind from where money comes from and where it goes. An account source gives
     * SELF, ACCOUNT_TO_ACCOUNT, ACCOUNT_TO_CARD, PAYA, SATNA or ACCOUNT_TO_MOBILE; a card source
     * gives CARD_TO_CARD, and only for a card destination. Every other pair throws
     * IllegalStateException, and BT2, BP2 and POL are never returned here.
     */
    public static TransferType2 getTransferTypeBySourceAndDestination(PaymentType2 source, PaymentDestinationType destType, String destHashedPan, String amount) {
        if (source.equals(PaymentType2.ACCOUNT)) {
            if (destType.equals(PaymentDestinationType.ACCOUNT)) {

                // a destination among the user's own accounts makes it a self transfer
                List<Account> accounts = AppState.getAccountController().getUserData().getAccounts();
                // Compares each account number with destHashedPan, ignoring case; the first match
                // returns SELF, and no match or an empty account list gives ACCOUNT_TO_ACCOUNT.
                for (Account account : accounts) {
                    if (account.getNumber().equalsIgnoreCase(destHashedPan)) {
                        return SELF;
                    }
                }
                return ACCOUNT_TO_ACCOUNT;
            } else if (destType.equals(PaymentDestinationType.CARD)) {

                return ACCOUNT_TO_CARD;
            } else if (destType.equals(PaymentDestinationType.IBAN)) {

                // The amount is parsed as an int, so it must be plain digits within int range, or
                // NumberFormatException is thrown. The threshold is strict: "500000000" yields
                // PAYA and "500000001" yields SATNA.
                if (Integer.parseInt(amount) > 500000000)
                    return SATNA;
                else
                    return PAYA;
            } else if (destType.equals(PaymentDestinationType.MOBILE)) {

                return ACCOUNT_TO_MOBILE;
            }
        } else if (source.equals(PaymentType2.CARD)) {
            // A card source with an account, IBAN or mobile destination falls through to the
            // exception below.
            if (destType.equals(PaymentDestinationType.CARD)) {

                return CARD_TO_CARD;
            }
        }

        throw new IllegalStateException("There is no such a type.");
    }

    /**
     * Returns a description string resource for ACCOUNT_TO_ACCOUNT, SELF, PAYA, SATNA and POL, and
     * -1 for every other constant, so a -1 result is not a usable resource id. A null argument
     * throws NullPointerException.
     */
    public static int getTransferTypeDesc(TransferType2 transferType) {
        if (TextUtils.isEmpty(transferType.getCode())) {
            return -1;
        }

        switch (transferType) {
            case ACCOUNT_TO_ACCOUNT:
                return R.string.money_transfer_to_other_account;
            case SELF:
                return R.string.money_transfer_to_own_account;
            case PAYA:
                return R.string.money_transfer_paya;
            case SATNA:
                return R.string.money_transfer_satna;
            case POL:
                return R.string.pol;
        }

        return -1;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    public PaymentType2 getSrcType() {
        return srcType;
    }

    public PaymentDestinationType getDestType() {
        return destType;
    }

    public int getSrcTypeName() {
        return srcTypeName;
    }

    public int getDestTypeName() {
        return destTypeName;
    }
}
