/*
 * Turns a list of OptionalFlags into the expandable list's groups: one section per entry, each a
 * header with the entry's icon and a fixed ticket title over a single TicketItem child. Keys are
 * the entry's list index, so the header and child of entry i share key i.
 */
package app.elratix;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.core.util.Pair;
import app.grouplist.ListDataSource;
import app.model.OptionalFlags;
import app.util.AmountFormatter;

public class TicketListSections
			extends ListDataSource
{

	private List<Pair<GroupBase, List<ChildItem>>> sections;

	public TicketListSections(Activity activity, List<OptionalFlags> beans)
	{

		// On null input, sections stays null and getGroups returns null.
		if (beans == null)
		{
			return;
		}

		sections = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

		int size = beans.size();

		for(int i = 0; i < size; i++)
		{
			OptionalFlags optionalFlags = beans.get(i);

			TicketListHeader header = new TicketListHeader(i, optionalFlags.getIcon(), activity.getString(R.string.tickelist_wire_trn));

			List<ChildItem> list = new ArrayList<ChildItem>();

			String amount = optionalFlags.getValue();
			String receiptValue = optionalFlags.getLabel();
			String expireDate = AmountFormatter.formatDate(optionalFlags.getColor());

			// The entry's key becomes the ticket id, its value the destination mobile, its label
			// the amount, its colour formatted as a date the expiry date, and its enabled flag
			// whether resend shows.
			list.add(new TicketItem(i, optionalFlags.getKey(), amount, receiptValue, expireDate, optionalFlags.getIcon(), optionalFlags.getEnabled()));
			Pair<GroupBase, List<ChildItem>> section = new Pair<GroupBase, List<ChildItem>>(header, list);
			sections.add(section);
		}
	}

	@Override
	public List<Pair<GroupBase, List<ChildItem>>> getGroups()
	{
		return sections;
	}

	public class TicketItem
					extends DataItem
	{
		private String amount;
		private String expireDate;
		private String ticketId;
		private String destMobile;
		/**
		 * Mutable so the adapter can turn resend off after a press; the next bind reads it.
		 */
		private Boolean resendVisible;

		public TicketItem(int key, String ticketId, String destMobile, String amount, String expireDate, String icon, Boolean resendVisible)
		{
			super(key);
			this.ticketId = ticketId;
			this.destMobile = destMobile;
			this.amount = amount;
			this.expireDate = expireDate;
			this.resendVisible = resendVisible;
		}

		public String getAmount()
		{
			return amount;
		}

		public String getExpireDate()
		{
			return expireDate;
		}


		public String getTicketId() {
			return ticketId;
		}

		public String getDestMobile() {
			return destMobile;
		}

		public Boolean getResendVisible() {
			return resendVisible;
		}

		public void setResendVisible(Boolean resendVisible) {
			this.resendVisible = resendVisible;
		}
	}

	public class TicketListHeader
					extends GroupHeader
	{
		TicketListHeader(long key, String icon, String title)
		{
			super(key, icon, title);
		}
	}

}
