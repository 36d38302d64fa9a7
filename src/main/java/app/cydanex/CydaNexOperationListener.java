package app.cydanex;

import java.io.Serializable;

import baselist.BaseListListener;

/**
 * Assigned cheque list operation listener
 *
 */

public interface CydaNexOperationListener extends BaseListListener, Serializable {
}
