/*
 * Screen for entering a POL id and opening its document. On button press the entered id is
 * validated through PinValidator; on success it is normalized, wrapped in a TransferRecord2 and
 * passed to BankingFacade.openDocument. Validation errors are shown from the exception's string
 * resource. Text results delivered through onSuccessResult are appended to the id field while it
 * has focus.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.navigation.BankingFacade;
import app.model.TransferRecord2;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.Base64Util;
import app.error2.ServiceException;

public class PolInquiryFragment extends BaseFragment {

    private TextView polIdView;

    /**
     * The arguments bundle is always empty.
     */
    public static PolInquiryFragment newInstance() {
        PolInquiryFragment fragment = new PolInquiryFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View v) {
        polIdView = (TextView) v.findViewById(R.id.pol_id);

        Button check = (Button) v.findViewById(R.id.pol_inquiry_btn);
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs first. A ServiceException skips building the record and opening
                // the document.
                try {
                    submitInquiry();

                    // The record is built from the normalized field text, not the raw text, with
                    // Boolean.FALSE as its second argument.
                    TransferRecord2 modelInit = new TransferRecord2(Base64Util
                            .normalizeNumber(polIdView.getText().toString()), Boolean.FALSE);

                    BankingFacade.openDocument(getActivity(), modelInit, null);

                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    public void submitInquiry() throws ServiceException {

        // Returns nothing. An invalid id is reported only by the thrown ServiceException.
        PinValidator.validatePolId(polIdView.getText().toString());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pol_inquiry, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_pol_inquiry;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        // Null or empty results are ignored. A result that arrives while the id field lacks focus
        // is dropped.
        if (!TextUtils.isEmpty(result)) {
            if (polIdView.hasFocus()) {
                polIdView.setText(polIdView.getText() + result);
            }
        }

    }

}
