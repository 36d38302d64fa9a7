package app.elratix;

import app.adapter.AdapterContext;
import app.list.BaseExpandableAdapter;
import app.list.BaseListScreen;

public class ElraTixListView
  extends BaseListScreen
{
  @Override
  public String getScreenTag()
  {
    // Tag that identifies this screen.
    return "fragmentElraTixListView";
  }

  @Override
  public BaseExpandableAdapter createAdapter(AdapterContext adapterContext)
  {
    // Reuses the data source and listener the base screen already holds.
    return new TicketListAdapter(adapterContext, getDataSource(), getListener());
  }


}
