package app.accountsettings;

import adapter.AdapterContext;
import baselist.BaseExpandableAdapter;
import baselist.BaseListScreen;

/**
 * One list view class serves both screens; the flag chooses the tag and the adapter.
 */
public class AccountSettingListView extends BaseListScreen {

    /**
     * Package-private; it must be set before getFragmentTag or createAdapter is called.
     */
    boolean mobileTransferPermission;

    public AccountSettingListView() { }


    @Override
    public String getFragmentTag() {
        if (mobileTransferPermission)
            return "fragmentMobileTransferPermissionView";
        return "fragmentAccountSettingsListView";
    }

    @Override
    public BaseExpandableAdapter createAdapter(AdapterContext adapterContext) {
        if (mobileTransferPermission) {
            return new MobileTransferPermissionAdapter(adapterContext, getListDataSource(), getListListener());
        }
        return new AccountSettingAdapter(adapterContext, getListDataSource(), getListListener());
    }

}
