/*
 * Supplies the edit list with one group for the standing order held in the activity intent. The
 * group has a header with the order title and the payment-title label, and a single item carrying
 * the source account, destination account and amount. getGroups returns this same list object on
 * every call.
 */
package app.ui.standingorder;

import android.app.Activity;
import android.content.Intent;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import androidx.core.util.Pair;
import app.grouplist.ListDataSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StandingOrderSections extends ListDataSource {

	private List<Pair<GroupBase, List<ChildItem>>> sections = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

	public StandingOrderSections(final Activity context) {

		Intent intent = context.getIntent();
		StandingOrder standingOrder = (StandingOrder) intent.getSerializableExtra("standingOrder");
		// The source and destination account numbers must both parse as long values, or
		// construction throws; for example, source "5000" gives header id 5102.
		StandingOrderHeader header = new StandingOrderHeader(102+Long.parseLong(standingOrder.getSrcAccountNo()), standingOrder.getTitle(), context.getString(R.string.payment_title_label));
		List<ChildItem> items = new ArrayList<ChildItem>();
		long itemId = Long.parseLong(standingOrder.getDestAccountNo());
		// The source account number is passed as payee, and the destination account number is
		// passed as number.
		StandingOrderItem item = new StandingOrderItem(itemId, standingOrder.getSrcAccountNo(), standingOrder.getDestAccountNo(), standingOrder.getAmount());
		items.add(item);
		sections.add(new Pair(header, items));

	}


	@Override
	public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
		return sections;
	}

	public class StandingOrderHeader extends GroupHeader {
		StandingOrderHeader(long id, String text, String detail) {

			super(id, text, detail);
		}
	}
	public class StandingOrderItem extends DataItem {
		private String 		number;
		private String value;
		private String payee;

		public StandingOrderItem(long id, String payee, String number, String value) {
			super(id);
			this.payee = payee;
			this.number = number;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public String getNumber() {
			return number;
		}

		public String getPayee() {
			return payee;
		}
	}
}
