package app.cydanex;

import java.io.Serializable;

import app.grouplist.BaseListListener;

/**
 * Assigned cheque list operation listener
 *
 */

public interface CydaNexOperationListener extends BaseListListener, Serializable {
}
