/*
 * Declares the title, currency code and coded status that every concrete subclass has to supply.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.CodedItem;

public abstract class AccountBase {
	public abstract String getTitle();
	public abstract String getCurrency();
	public abstract CodedItem getStatus();
}
