/*
 * Binds account rows in a grouped, expandable list. Each group row shows a selected marker, a tap
 * area and a hide switch, and user actions go to the listener held by the base adapter, cast to
 * AccountSettingListener. Only group rows carry content; child binding does nothing. A move goes
 * through onItemMoved, which lets the base class handle it before passing the same positions to
 * the listener. Groups are read as AccountSettingDataSource.AccountSettingGroup items, and holders
 * are cast to AccountSettingGroupHolder, the type createFooterHolder builds.
 */
package app.accountsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.config.AppConfig;
import app.error2.ServiceException;

public class AccountSettingAdapter extends BaseExpandableAdapter {

    public AccountSettingAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource,
                                 BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        // Creation goes through createFooterHolder, so the holder type is decided in one place.
        View view = inflater.inflate(R.layout.list_item_account_setting_group_draggable, parent, false);

        return createFooterHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition,
                                      int position) {

    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onItemMoved(int fromGroupPosition, int toGroupPosition) {
        // The base move handling runs first. The listener then gets the same from and to group
        // positions, and it must be an AccountSettingListener or the cast throws.
        super.onItemMoved(fromGroupPosition, toGroupPosition);
        ((AccountSettingListener) getListener()).onItemMoved2(fromGroupPosition, toGroupPosition);
    }

    @Override
    protected BaseFooterHolder createFooterHolder(View view) {
        return new AccountSettingGroupHolder(view);
    }

    @Override
    public boolean isGroupDraggable() {
        // Group dragging follows the app-wide setting, which is read from AppConfig on each call.
        return AppConfig.isDragEnabled();
    }

    @Override
    public boolean isChildDraggable() {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, final int groupPosition, int position) {
        super.onBindGroupViewHolder(holder, groupPosition, position);

        final AccountSettingDataSource.AccountSettingGroup accountGroup =
                (AccountSettingDataSource.AccountSettingGroup)
                        getDataSource().getGroup(groupPosition);

        final AccountSettingGroupHolder accountGroupHolder = (AccountSettingGroupHolder) holder;

        // The marker is set in both branches because holders are recycled and would otherwise keep
        // the visibility from an earlier row.
        if (accountGroup.isSelected()) {
            accountGroupHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            accountGroupHolder.selectedImage.setVisibility(View.GONE);
        }

        AccountSettingGroupHolder groupHolder = (AccountSettingGroupHolder) holder;

        // A new click listener replaces the old one on each bind. It captures this row's group, so
        // a tap reports the title of the account now shown.
        groupHolder.selectFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountSettingListener) getListener()).onAccountSelected(accountGroup.getTitle());
            }
        });

        // The old listener is cleared before the check is set, so a listener from a recycled
        // holder cannot fire.
        groupHolder.hideSwitch.setOnCheckedChangeListener(null);
        groupHolder.hideSwitch.setChecked(accountGroup.isHidden());
        // The selected account hides its switch, so only unselected accounts can be toggled from
        // this row.
        groupHolder.hideSwitch.setVisibility(accountGroup.isSelected() ? View.GONE : View.VISIBLE);

        groupHolder.hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isHide) {
                // A ServiceException from the listener is printed and not rethrown, so the switch
                // keeps the value the user set.
                try {
                    ((AccountSettingListener) getListener()).onAccountVisibilityChanged(accountGroup.getTitle(), isHide);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Looks up the three views once per inflated row. If an id is missing from the layout,
     * findViewById returns null and the field stays null.
     */
    public static class AccountSettingGroupHolder extends BaseFooterHolder {
        public RelativeLayout selectFrame;
        public ImageView selectedImage;
        public Switch hideSwitch;

        public AccountSettingGroupHolder(View itemView) {
            super(itemView);

            selectFrame = (RelativeLayout) itemView.findViewById(R.id.select_item_frame);
            selectedImage = (ImageView) itemView.findViewById(R.id.item_selected_img);
            hideSwitch = (Switch) itemView.findViewById(R.id.hide_item_switch);
        }

    }
}
