/*
 * Feeds a grid with Currency items from the list given to the constructor, one cell per currency,
 * each showing its name code. Item ids are the positions. Each inflated cell keeps a view holder
 * in its tag, so a recycled cell skips the view lookup.
 */
package app.currencyrate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;

import java.util.List;

public class CurrencyRateAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private List<Currency> currencies;

  public CurrencyRateAdapter(Activity context, List currencies) {
    inflater = LayoutInflater.from(context);
    this.currencies = currencies;
  }

  @Override
  public Currency getItem(int position) {
    return currencies.get(position);
  }

  @Override
  public int getCount() {
    return currencies.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(int position, View listItemView, ViewGroup parent) {
    CurrencyViewHolder holder;

    if (listItemView != null) {
      holder = (CurrencyViewHolder) listItemView.getTag();
    } else {
      View rowView = inflater.inflate(R.layout.list_item_currency_rate_grid, parent, false);
      holder = new CurrencyViewHolder();
      holder.nameView = (TextView) rowView.findViewById(R.id.currency_rate_item_name);
      rowView.setTag(holder);
      listItemView = rowView;
    }

    Currency item = getItem(position);
    holder.nameView.setText(item.getNameCode());
    return listItemView;
  }


  public class CurrencyViewHolder {
    public TextView nameView;
  }
}
