/*
 * Callbacks that the account settings and transfer permission adapters cast their listener to and
 * call on user actions. Only onAccountVisibilityChanged may throw a ServiceException.
 */
package app.accountsettings;

import app.grouplist.BaseListListener;
import app.error2.ServiceException;

public interface AccountSettingListener extends BaseListListener {

    void onItemMoved2(int fromPosition, int toPosition);

    void onAccountSelected(String accountNo);

    void onAccountVisibilityChanged(String accountNo, boolean isPermit) throws ServiceException;

    void onPermitChanged(String accountNo, boolean isPermit);

}
