/*
 * Field names for three phone numbers and three emails, in primary, secondary, tertiary order.
 */
package app.ui.base;

public final class ContactFieldNames {

	public static final String[] phoneFieldNames = { "phone", "secondary_phone", "tertiary_phone" };
	public static final String[] emailFieldNames = { "email", "secondary_email", "tertiary_email" };
}
