/*
 * Renders the card settings list as draggable group rows, one per card, and forwards each
 * completed drag to the screen's listener. Every bind hides the row's selection image and hide
 * switch, so only what the base class binds stays visible. Children are neither draggable nor
 * bound here. The listener passed in must implement CardSettingDetailsOperationListener, because
 * each move is cast to it.
 */
package app.cardsetting.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.valvirix.bminew.R;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class CardSettingListAdapter extends BaseExpandableAdapter {

    public CardSettingListAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    @Override
    public BaseFooterHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to its parent.
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account_setting_group_draggable, parent, false);
        // Routed through createFooterHolder so the row gets the CardSettingViewHolder fields used
        // in onBindGroupViewHolder.
        return createFooterHolder(listItemView);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Base handling runs first, then the listener gets the same positions; a card dragged from
        // 0 to 2 reports (0, 2).
        super.onItemMoved(fromPosition, toPosition);
        CardSettingDetailsOperationListener listener = (CardSettingDetailsOperationListener) getListener();
        listener.onItemMoved(fromPosition, toPosition);

    }

    @Override
    protected BaseFooterHolder createFooterHolder(View itemView) {
        return new CardSettingViewHolder(itemView);
    }

    @Override
    public boolean isGroupDraggable() {
        // Only whole card groups can be reordered, since isChildDraggable returns false.
        return true;
    }

    @Override
    public boolean isChildDraggable() {
        return false;
    }

    @Override
    public void onBindGroupViewHolder(BaseFooterHolder holder, int groupPosition, int position) {
        // The base class binds first, so the visibility changes below override whatever it set on
        // these two views.
        super.onBindGroupViewHolder(holder, groupPosition, position);
        CardSettingListData.CardSettingHeaderItem groupItem = (CardSettingListData.CardSettingHeaderItem) getDataSource().getGroup(groupPosition);
        CardSettingViewHolder header = (CardSettingViewHolder) holder;
        header.selectedImage.setVisibility(View.GONE);
        header.hideSwitch.setVisibility(View.GONE);
    }

    public static class CardSettingViewHolder extends BaseFooterHolder {

        public ImageView selectedImage;
        public Switch hideSwitch;

        public CardSettingViewHolder(final View footerView) {
            super(footerView);

            final RelativeLayout container = (RelativeLayout) footerView.findViewById(R.id.select_item_frame);
            selectedImage = (ImageView) footerView.findViewById(R.id.item_selected_img);
            hideSwitch = (Switch) footerView.findViewById(R.id.hide_item_switch);
        }
    }
}
