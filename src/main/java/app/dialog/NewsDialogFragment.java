/*
 * Pages through a list of LinkSection items one at a time. For each item the dialog shows its href
 * as the message and its links as anchors. Each title seen is appended to a comma-separated list
 * that starts from the value already in PrefsStore. The list is saved only when the user presses
 * "ok, don't show"; plain OK just cancels. The items travel in the arguments so a recreated dialog
 * rebuilds from them in onCreateDialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.Link;

import java.util.ArrayList;
import java.util.List;

import app.model.LinkSection;
import app.util.PrefsStore;

public class NewsDialogFragment extends DialogFragment {
	List<LinkSection> newsItems = null;

	/**
	 * Used when the activity is recreated: the items come back from the arguments.
	 */
	public NewsDialogFragment() {
	}

	/**
	 * The list is copied into an ArrayList so it can be stored as a Serializable argument.
	 */
	public NewsDialogFragment(List<LinkSection> newsItems) {
		this.newsItems = newsItems;
		Bundle arguments = new Bundle();
		arguments.putSerializable("newsItems", new ArrayList<>(newsItems));
		setArguments(arguments);
	}

	/**
	 * Builds one HTML string of anchors, each link's title pointing to its href, with no separator
	 * between anchors. Each resulting URL span is then covered by a span that turns underlining
	 * off.
	 */
	private void bindLinks(TextView textView, int position) {
		textView.setClickable(true);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		String links = "";
		List<Link> items = newsItems.get(position).getLinks();
		for (Link item : items) {
			String anchor = "<a href='" + item.getHref() + "'>"
					+ item.getTitle() + "</a>";
			links += anchor;
		}
		Spannable text = (Spannable) Html.fromHtml(links);
		URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);
		for (URLSpan span : currentSpans) {
			int end = text.getSpanEnd(span);
			int start = text.getSpanStart(span);
			// Overriding updateDrawState this way keeps the links clickable but draws them without
			// an underline.
			UnderlineSpan underlineSpan = new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint tp) {
					tp.setUnderlineText(false);
				}
			};
			text.setSpan(underlineSpan, start, end, 0);
		}
		textView.setText(text);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_news, container, false);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getDialog().setCanceledOnTouchOutside(false);
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// An empty list fails at the first get(0) below, so at least one item is required.
		newsItems = (List<LinkSection>) getArguments().getSerializable("newsItems");
		// Single-element arrays let the click listeners change the current position and the id
		// list.
		final int[] position = { 0 };
		final String[] hiddenIds = { ""};
		
		// Use the Builder class for convenient dialog construction
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		// Get the layout inflater
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_news, null);
		
		final Button next = (Button) view.findViewById(R.id.dialog_news_next);
		final Button ok = (Button) view.findViewById(R.id.dialog_news_ok);
		final Button okDontShow = (Button) view.findViewById(R.id.dialog_news_ok_notshow);
		final TextView message = (TextView) view.findViewById(R.id.dialog_news_message);
		final TextView link = (TextView) view.findViewById(R.id.dialog_news_link);
		// If the stored value is "A" and the first title is "B", this becomes "A,B". If nothing is
		// stored, it is just "B".
		hiddenIds[0] = PrefsStore.getNewsHiddenId().isEmpty() ? newsItems.get(0).getTitle().toString() : PrefsStore.getNewsHiddenId() + "," + newsItems.get(0).getTitle();
		message.setText(newsItems.get(position[0]).getHref());
		if (newsItems.get(position[0]).getLinks() != null && newsItems.get(position[0]).getLinks().size() > 0)
			bindLinks(link, position[0]);
		// The first item is already on screen, so position moves to the item the first Next will
		// show.
		position[0]++;
		
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hiddenIds[0] += ("," + newsItems.get(position[0]).getTitle());
				message.setText(newsItems.get(position[0]).getHref());
				// As for the first item, a missing link list is allowed; old links are cleared.
				if (newsItems.get(position[0]).getLinks() != null && newsItems.get(position[0]).getLinks().size() > 0)
					bindLinks(link, position[0]);
				else
					link.setText("");
			    // With 3 items: opening shows item 0 and sets position 1. Next shows item 1 and
			    // moves to 2. The second Next shows item 2, finds 3 < 3 false, hides Next and
			    // reveals both OK buttons.
			    if (position[0]+1 < newsItems.size())
			        position[0]++;
			    else {
			        ((Button) v).setVisibility(View.GONE);
			        ok.setVisibility(View.VISIBLE);
			        okDontShow.setVisibility(View.VISIBLE);
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without saving, so the same items can appear again later.
				getDialog().cancel();
				
			}
		});
		
		okDontShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Stores every title shown so far, including ones seen on earlier openings.
				PrefsStore.saveNewsHiddenId(hiddenIds[0]);
				getDialog().cancel();
			}
		});
		// With one item there is no Next step, so both OK buttons are shown at once.
		if (newsItems.size() == 1) {
			next.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			okDontShow.setVisibility(View.VISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
			ok.setVisibility(View.GONE);
			okDontShow.setVisibility(View.GONE);	
		}
		// Inflate and set the layout for the dialog
		builder.setView(view);

		// Create the AlertDialog object and return it
		return builder.create();
	}


}
