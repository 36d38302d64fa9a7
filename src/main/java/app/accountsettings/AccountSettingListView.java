/*
 * Screen that serves both account lists. It chooses the adapter and the tag from the
 * package-private mobileTransferPermission flag, which the creating fragment sets right after
 * construction.
 */
package app.accountsettings;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class AccountSettingListView extends BaseListScreen {

    boolean mobileTransferPermission;

    public AccountSettingListView() { }


    @Override
    public String getScreenTag() {
        if (mobileTransferPermission)
            return "fragmentMobileTransferPermissionView";
        return "fragmentAccountSettingsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext) {
        // The flag is read when the adapter is created, so it must be set before createAdapter
        // runs.
        if (mobileTransferPermission) {
            return new MobileTransferPermissionAdapter(adapterContext, getDataSource(), getListener());
        }
        return new AccountSettingAdapter(adapterContext, getDataSource(), getListener());
    }

}
