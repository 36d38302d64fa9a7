/*
 * Supplies the ticket list screen: a fixed tag for locating the screen, and a TicketListAdapter
 * built over the screen's data source and listener.
 */
package app.elratix;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListScreen;

public class ElraTixListView
  extends BaseListScreen
{
  @Override
  public String getScreenTag()
  {
    return "fragmentElraTixListView";
  }

  @Override
  public BaseExpandableAdapter createAdapter(RecyclerViewExpandableItemManager adapterContext)
  {
    return new TicketListAdapter(adapterContext, getDataSource(), getListener());
  }


}
