/*
 * Shows a list of AccountDetails2 cheques by handing them to a child fragment that has the same
 * simple name but lives in the app.cydanex package. newInstance stores the list in the arguments.
 * onCreateView reads the list back and adds the child only when the list is non-empty. onResume
 * then sets the action bar title.
 */
package ui.cydanex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.actionbar.ActionBarActivity;
import app.actionbar.ActionBarHolder;
import app.model.AccountDetails2;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.assingedchequereport.CydaNexReportActivity;

import java.io.Serializable;
import java.util.List;

public class CydaNexListFragment extends BaseFragment {

    private List<AccountDetails2> cheques;

    public static CydaNexListFragment newInstance(
            List<AccountDetails2> checks) {
        CydaNexListFragment fragment = new CydaNexListFragment();
        Bundle args = new Bundle();

        // The cast throws ClassCastException unless the passed list's class implements
        // Serializable.
        args.putSerializable("cydaNexListData",
                (Serializable) checks);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigned_cheque_list, container, false);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.assigned_cheque_report_list_root);

        // If the argument is missing, cheques keeps its null default and the size check below
        // throws, so newInstance must be given a list.
        if (this.getArguments().getSerializable("cydaNexListData") != null) {
            cheques = (List<AccountDetails2>) this.getArguments().getSerializable("cydaNexListData");
        }

        // With an empty list no child is added and the root stays as inflated; only a root that
        // will hold the child list is switched to wrap its content.
        if (cheques.size() > 0) {
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The child fragment receives the host activity cast to CydaNexReportActivity,
            // so this fragment only works inside that activity.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.assigned_cheque_report_list_root,
                            app.cydanex.CydaNexListFragment.newInstance(
                                    ((CydaNexReportActivity) getActivity()),
                                    cheques), "fragmentCydaNexListView")
                    .commit();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs the host activity to be an ActionBarActivity; a null holder leaves the
        // title as it was.
        ActionBarHolder actionBarHolder = ((ActionBarActivity) getActivity()).getActionBarHolder();
        if (actionBarHolder != null) {
            actionBarHolder.setTitle(R.string.action_bar_title_assigned_cheque_report);
        }
    }
}
