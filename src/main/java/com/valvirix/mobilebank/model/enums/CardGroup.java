package com.valvirix.mobilebank.model.enums;

/**
 * The groups that the card types fall into (CardType.getGroup()).
 */
public enum CardGroup {
	DEBIT, BON, GIFT, CREDIT_NEW, CREDIT_OLD
}
