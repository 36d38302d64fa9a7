package com.valvirix.mobilebank.ui.billsendernumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.Record;
import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;

/**
 * The phone numbers bills come from by SMS: an SMS from one of them is read as a bill. Numbers
 * are added by typing them and removed by tapping them.
 */
public class GalneRoNumberActivity extends PlainToolbarActivity {

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new GalneRoNumberFragment(), "galneRoNumberFragment", true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    void confirmRemove(final String number, final GalneRoNumberFragment fragment) {
        showConfirmDialog(getString(R.string.bill_sender_number_remove_dialog_title), number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ServiceLocator.getSecondary().removeRecord(number);
                    fragment.showNumbers();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showMessageRes(e.getErrorRes());
                }
            }
        });
    }

    public static class GalneRoNumberFragment extends BaseFragment {
        private ListView numberList;
        private EditText numberInput;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_bill_sender_number, container, false);
            numberInput = (EditText) root.findViewById(R.id.bill_sender_number_input);
            numberList = (ListView) root.findViewById(R.id.bill_sender_number_list);
            Button addBtn = (Button) root.findViewById(R.id.bill_sender_number_add_btn);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = numberInput.getText().toString().trim();
                    if (number.isEmpty()) {
                        showErrorRes(R.string.bill_sender_number_empty_error_message);
                        return;
                    }
                    try {
                        ServiceLocator.getSecondary().addRecord(number);
                        numberInput.setText("");
                        showNumbers();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        showErrorRes(e.getErrorRes());
                    }
                }
            });
            numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((GalneRoNumberActivity) getActivity()).confirmRemove((String) parent.getItemAtPosition(position),
                            GalneRoNumberFragment.this);
                }
            });
            showNumbers();
            return root;
        }

        void showNumbers() {
            List<String> numbers = new ArrayList<>();
            for (Record record : ServiceLocator.getSecondary().getRecords()) {
                numbers.add(record.getNumber());
            }
            numberList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, numbers));
        }

        @Override
        public int getAppTitleRes() {
            return R.string.navigation_title_bill_sender_number;
        }

        @Override
        public boolean shouldShowTitle() {
            return true;
        }
    }
}
