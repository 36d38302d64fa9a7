/*
 * Binds the transfer permission list. Each group row shows one switch, set from the group's
 * permitted flag, and toggling it calls onPermitChanged on the listener with the group's title. It
 * reads the same AccountSettingGroup items as the account settings list, but child rows bind
 * nothing and neither groups nor children can be dragged. Holders are made by createFooterHolder
 * and cast back to MobilePermitGroupHolder when bound.
 */
package app.accountsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

public class MobileTransferPermissionAdapter extends BaseExpandableAdapter {

    public MobileTransferPermissionAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource,
                                           BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without attaching to the parent, because the RecyclerView adds it
        // itself.
        View view = inflater.inflate(R.layout.list_item_mobile_permit_group_draggable, parent, false);

        return createFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition,
                                      int position) { }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new MobilePermitGroupHolder(view);
    }

    @Override
    public boolean isGroupDraggable() {
        return false;
    }

    @Override
    public boolean isChildDraggable() {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, final int groupPosition, int position) {
        // Base binding runs first. The group at groupPosition must be an AccountSettingGroup, or
        // the cast throws.
        super.onBindGroupViewHolder(holder, groupPosition, position);

        final AccountSettingDataSource.AccountSettingGroup accountGroup =
                (AccountSettingDataSource.AccountSettingGroup)
                        getDataSource().getGroup(groupPosition);

        MobilePermitGroupHolder groupHolder = (MobilePermitGroupHolder) holder;
        // The old listener is cleared before the check is set, so a recycled holder's old listener
        // does not fire with this value.
        groupHolder.permitSwitch.setOnCheckedChangeListener(null);
        groupHolder.permitSwitch.setChecked(accountGroup.isPermitted());
        // A new listener is made on each bind and captures this row's group. A toggle therefore
        // reports the title of the account now shown, not one from an earlier use of the holder.
        groupHolder.permitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isPermit) {
                ((AccountSettingListener) getListener()).onPermitChanged(accountGroup.getTitle(), isPermit);

            }
        });

    }


    /**
     * Holds the switch found under permit_item_switch in the inflated row.
     */
    public static class MobilePermitGroupHolder extends BaseFooterHolder {
        public Switch permitSwitch;

        public MobilePermitGroupHolder(View itemView) {
            super(itemView);
            this.permitSwitch = (Switch) itemView.findViewById(R.id.permit_item_switch);
        }


    }


}
