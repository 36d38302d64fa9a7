/*
 * Callbacks a bill list raises when a row's pay or delete control is tapped.
 */
package app.ixtador;

import app.grouplist.BaseListListener;
import app.model.FormattedField;

public interface IxtaDorActionListener extends BaseListListener {

    void onDeleteClick(String s);

    void onPayClick(FormattedField item);
}
