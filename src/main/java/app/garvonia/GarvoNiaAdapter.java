/*
 * Filterable list adapter for account-like items that keeps three lists: the first non-null list
 * passed to setItems, the last filter result, and the rows currently shown. Text filtering in
 * ItemFilter searches the first list; publishResults then narrows the matches by the enabled
 * account, card and IBAN flags and refills the shown rows. getView reuses row views through
 * ItemViewHolder, delegates field binding to the abstract bindView, and highlights the row whose
 * title matches the number given to setHighlightedNumber. Each type-flag setter and resetFilters
 * starts a new filter pass with the text passed to it.
 */
package app.garvonia;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountBase;

public abstract class GarvoNiaAdapter extends BaseAdapter implements Filterable {

	/**
	 * Rows currently shown; getCount and getItem read this list, while setItems, addItem,
	 * clearItems and publishResults change it.
	 */
	private List<AccountBase> items = new ArrayList<>();


	private String filterText;
	private LayoutInflater inflater;
	private Activity activity;

	private boolean accountFilterEnabled;
	private boolean cardFilterEnabled;
	private boolean ibanFilterEnabled;

	private ItemFilter filter;
	/**
	 * Result of the last filter pass after type filtering; getDisplayItems returns it once a
	 * filter has been created.
	 */
	private ArrayList<AccountBase> filteredItems;
	/**
	 * Null until the first setItems call with a non-null list; getAllItems and the text filter
	 * read it.
	 */
	private ArrayList<AccountBase> allItems;

	public GarvoNiaAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setItems(List<AccountBase> items) {

		this.items.clear();
		if (items != null) {
			this.items.addAll(items);

			// the first list given is kept as the source for filtering
			if (allItems == null) {
				allItems = new ArrayList<>();
				allItems.addAll(items);
			}
		}
		notifyDataSetChanged();
	}

	public abstract void bindView(Activity activity, ItemViewHolder holder, AccountBase item);

	/**
	 * addItem and clearItems do not notify the list view; callers such as publishResults call
	 * notifyDataSetChanged afterwards.
	 */
	public void addItem(AccountBase accountBase) {
		items.add(accountBase);
	}

	public void clearItems() {
		items.clear();
	}

	/**
	 * With no type flag enabled, the input list itself is returned through a cast, so it must be
	 * an ArrayList. Otherwise a new list holds each item whose status code contains the code of an
	 * enabled type. Example: with only the card flag on, an item whose status code contains the
	 * card code is kept and an account item is dropped.
	 */
	public ArrayList<AccountBase> applyTypeFilter(List<AccountBase> itemsTemp) {
		List<AccountBase> filteredList = new ArrayList<>();
		if (!isAccountFilterEnabled() && !isCardFilterEnabled() && !isIbanFilterEnabled()) {
			return (ArrayList<AccountBase>) itemsTemp;
		} else {
			for (AccountBase item : itemsTemp) {
				if (accountFilterEnabled) {
					if (item.getStatus().getCode().contains(PaymentDestinationType.ACCOUNT.getCode())) {
						filteredList.add(item);
					}
				}
				if (cardFilterEnabled) {
					if (item.getStatus().getCode().contains(PaymentDestinationType.CARD.getCode())) {
						filteredList.add(item);
					}
				}

				if (ibanFilterEnabled) {
					if (item.getStatus().getCode().contains(PaymentDestinationType.IBAN.getCode()))
						filteredList.add(item);
				}
			}
			return new ArrayList<AccountBase>(filteredList);
		}
	}

	@Override
	public AccountBase getItem(int position) {
		List<AccountBase> listItem = items;
		return listItem.get(position);
	}

	/**
	 * Returns the first list until getFilter has been called, then the filtered list; the dialog
	 * indexes this list by the clicked position.
	 */
	public ArrayList<AccountBase> getDisplayItems() {
		if (filter == null) {
			return allItems;
		} else {
			return filteredItems;
		}
	}

	@Override
	public int getCount() {
		List<AccountBase> listItem = items;
		return listItem.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ItemFilter();
		}
		return filter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled view already carries its holder as a tag, so the findViewById lookups run
		// only when a row view is first inflated.
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.list_item_general_number, parent, false);
			holder = new ItemViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container_layout);
			holder.balanceLayout = convertView.findViewById(R.id.available_balance_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.general_number_image);
			holder.numberText = (TextView) convertView.findViewById(R.id.general_number_no);
			holder.typeText = (TextView) convertView.findViewById(R.id.general_number_type);
			holder.nameText = (TextView) convertView.findViewById(R.id.general_number_name);
			holder.balanceLabel = (TextView) convertView.findViewById(R.id.available_balance_label);
			holder.balanceAmount = (TextView) convertView.findViewById(R.id.available_balance_amount);
			convertView.setTag(holder);
		}

		AccountBase item = getItem(position);
		this.bindView(activity, holder, item);
		// highlight the row whose number matches the current one, ignoring the IR prefix
		if (item != null && !TextUtils.isEmpty(filterText) && filterText.equalsIgnoreCase(item.getTitle().replace("IR",""))) {
			holder.container.setBackgroundColor(activity.getResources().getColor(R.color.clickable_background_gray));
		} else {
			// Every row gets a background, either highlighted or transparent, so a recycled view
			// never keeps an earlier highlight.
			holder.container.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public boolean isAccountFilterEnabled() {
		return accountFilterEnabled;
	}

	public boolean isIbanFilterEnabled() {
		return ibanFilterEnabled;
	}

	public boolean isCardFilterEnabled() {
		return cardFilterEnabled;
	}

	/**
	 * Only stores the number; it takes effect the next time rows are drawn, since no notify is
	 * called here.
	 */
	public void setHighlightedNumber(String filterText) {
		this.filterText = filterText;
	}

	/**
	 * Each setter changes one flag and refilters with the given text; the flags combine, so
	 * enabling both account and card keeps both kinds.
	 */
	public void setAccountFilter(boolean filterEnabled, String filterText) {
		this.accountFilterEnabled = filterEnabled;
		getFilter().filter(filterText);
	}

	public void setCardFilter(boolean filterEnabled, String filterText) {
		this.cardFilterEnabled = filterEnabled;
		getFilter().filter(filterText);
	}

	public void setIbanFilter(boolean filterEnabled, String filterText) {
		this.ibanFilterEnabled = filterEnabled;
		getFilter().filter(filterText);
	}

	/**
	 * Clears all three flags only when isIban is true; otherwise it just reruns the filter with
	 * the current flags.
	 */
	public void resetFilters(boolean isIban, String filterText) {
		if (isIban) {
			ibanFilterEnabled = false;
			accountFilterEnabled = false;
			cardFilterEnabled= false;
		}
		getFilter().filter(filterText);
	}

	public ArrayList<AccountBase> getAllItems() {
		return allItems;
	}

	public class ItemViewHolder {
		public RelativeLayout container;
		public View balanceLayout;
		public ImageView icon;
		public TextView numberText;
		public TextView typeText;
		public TextView nameText;
		public TextView balanceLabel;
		public TextView balanceAmount;
	}

	/**
	 * As android.widget.Filter defines, performFiltering runs on the filter's worker thread and
	 * publishResults on the UI thread.
	 */
	public class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is case-insensitive: the constraint is lower-cased here, and each title and
			// currency is lower-cased below.
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				List<AccountBase> filt = new ArrayList<>();

				ArrayList<AccountBase> items = getAllItems();
				for (int i = 0, l = items.size(); i < l; i++) {
					AccountBase item = items.get(i);
					// An item matches when its title starts with the text or with "ir" plus the
					// text, or when its currency or title contains the text. Example: the text
					// "us" matches an item with currency "USD" through the currency test.
					if (item.getTitle()
							.toLowerCase()
							.startsWith(constraint.toString())
							|| item.getTitle()
							.toLowerCase()
							.startsWith("ir" + constraint.toString())
							|| item.getCurrency().toLowerCase().contains(constraint.toString())
							|| item.getTitle().toLowerCase().contains(constraint.toString()))
						filt.add(item);
				}
				result.count = filt.size();
				result.values = filt;
			} else {
				// An empty constraint yields the whole source list.
				synchronized (this) {
					result.values = getAllItems();
					result.count = getAllItems().size();
				}
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// The worker result is type-filtered here on the UI thread, and its items are copied
			// into the shown rows before the final notify.
			filteredItems = (ArrayList<AccountBase>) results.values;
			notifyDataSetChanged();
			clearItems();

			List<AccountBase> temp = applyTypeFilter(filteredItems);

			filteredItems = (ArrayList<AccountBase>) temp;

			for (int i = 0, l = filteredItems.size(); i < l; i++)
				addItem(filteredItems.get(i));
			notifyDataSetChanged();
		}
	}

}
