/*
 * Turns each option item into one group header titled with the item's label, with an empty
 * subtitle and an empty child list. The pairs are kept in input order for getGroups.
 */
package belnotix;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;

import app.model.OptionItem;

import androidx.core.util.Pair;

/**
 * Item data source for belnotix inquiry
 */
public class BelnotixInquiryItemProvider extends ListDataSource {

	/**
	 * Filled only in the constructor; getGroups hands out this same list.
	 */
	private List<Pair<GroupBase, List<ChildItem>>> items = new LinkedList<>();

	public BelnotixInquiryItemProvider(Activity activity, List<OptionItem> chequeOwnerInfoList) {
		// With a null input list, items stays empty and the list has no rows.
		if (chequeOwnerInfoList == null)
			return;

		int i = 0;
		for (OptionItem chequeInfo : chequeOwnerInfoList) {
			// Ids step by two from zero: the first item gets 0, the second 2, and the third (i =
			// 2) gets 4.
			long accountId = (i++) * 2;

			BelnotixItem group = new BelnotixItem(accountId, chequeInfo.getLabel(), "");
			// The adapter builds rows from the groups alone (it makes no child rows).
			List<ChildItem> children = new ArrayList<>();

			items.add(new Pair<GroupBase, List<ChildItem>>(group, children));
		}
	}

	@Override
	public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
		return items;
	}

	public class BelnotixItem extends GroupHeader {

		public BelnotixItem(long id, String title, String subtitle) {
			super(id, title, subtitle);
		}
	}

	public class BelnotixSectionItem extends DataItem {

		public BelnotixSectionItem(long id) {
			super(id);
		}
	}
}
