/*
 * Base fragment that carries one dashboard push message. It reads the message from its arguments
 * or saved state in onCreate, marks it displayed, and writes it back when state is saved.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvirix.mobilebank.ui.widget.DashboardPager;

import app.service.MessageDialogs;

public abstract class PushMessageFragment extends Fragment {

	private DashboardPager.PageInfo pushMessage;

	protected static Bundle createArguments(DashboardPager.PageInfo pushMessage) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("push_message", pushMessage);
		return arguments;
	}

	public boolean isCurrentPushMessage(DashboardPager.PageInfo message) {
		// Compares references, so only the same instance matches, not an equal copy.
		return message == pushMessage;
	}

	private void restorePushMessage(Bundle arguments) {
		pushMessage = (DashboardPager.PageInfo) arguments.getSerializable("push_message");

		if (pushMessage != null) {
			pushMessage.markDisplayed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments take precedence; the saved state is read only when the fragment has no
		// arguments, and markDisplayed runs on every restore.
		restorePushMessage(getArguments() != null ? getArguments() : savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("push_message", pushMessage);
	}

	protected void showErrorRes(int stringRes) {
		MessageDialogs.showErrorMessage(getActivity(), getActivity().getString(stringRes));
	}

}
