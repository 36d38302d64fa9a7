/*
 * Contract for a control with separate enabled and checked states, each with its own getter and
 * setter.
 */
package app.util;

public interface Toggleable {
	boolean isEnabled();

	void setEnabled(boolean isEnabled);

	boolean isChecked();

	void setChecked(boolean isChecked);
}
