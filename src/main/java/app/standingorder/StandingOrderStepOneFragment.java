/*
 * Runs the first step of creating a standing order on top of TransferBaseFragment. onCreateView
 * passes the base class a bundle naming the layout, the payment type and the default source
 * account. onExtraViewsSetup then finds the extra fields, the optional babat list and the optional
 * token type spinner. On confirm, submit copies the fields into one StandingOrder, makes sure the
 * source is loaded and validates the order. StandingOrderActivity is then started with the order;
 * a ServiceException instead shows its error message.
 */
package app.standingorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentFragmentType;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.moneyTransfer.TransferBaseFragment;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderActivity;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.Account;
import app.service.PinValidator;
import app.transfer.ui.SpinnerItemAdapter;
import app.transfer.ui.TransferDescriptionAdapter;
import app.util.AppState;

import java.util.ArrayList;

public class StandingOrderStepOneFragment extends TransferBaseFragment {
    /**
     * The same object is reused on every confirm click: each submit overwrites its fields before
     * it is sent as an intent extra.
     */
    private final StandingOrder standingOrder = new StandingOrder();
    private EditText titleField;
    private EditText descriptionField;
    private EditText amountField2;
    private Spinner babatSpinner;
    private TransferDescriptionAdapter babatAdapter;
    private TextView babatDescView;

    /**
     * Reads the views found in onExtraViewsSetup, so it must not run before that. The babat and
     * token checks here mirror the ones used when the views were set up, so each view is read only
     * when it was found.
     */
    private void fillStandingOrder() {
        this.standingOrder.setRetryCount(0);
        this.standingOrder.setTitle(this.titleField.getText().toString());
        // Strips thousands separators before storing, e.g. "1,250,000" becomes "1250000".
        this.standingOrder.setAmount(this.removeCommas(this.amountField2.getText().toString()));
        this.standingOrder.setDescription(this.descriptionField.getText().toString());
        this.standingOrder.setDestAccountNo(this.destinationField.getText().toString());
        this.standingOrder.setSrcAccountNo(((Account) this.getSourceAccountInfo()).getNumber());
        // Checks the destination just stored against the user's own accounts: it gets 3 when it
        // matches one of them and 4 otherwise.
        this.standingOrder.setTransactionType(StandingOrderHelper.resolveAccountType(this.standingOrder.getDestAccountNo()));
        if (AppConfig.isBabatEnabled()) {
            // When the remote list is empty no adapter is set and getSelectedItem returns null;
            // an empty code is stored then, as for the leading "select" entry.
            TransferDescriptionResponse selectedBabat = (TransferDescriptionResponse) this.babatSpinner.getSelectedItem();
            this.standingOrder.setBabat(selectedBabat != null ? selectedBabat.getCode() : "");
            this.standingOrder.setBabatDescription(this.babatDescView.getText().toString());
        } else {
            this.descriptionField.setVisibility(View.VISIBLE);
            this.standingOrder.setDescription(this.descriptionField.getText().toString());

        }
        if (AppConfig.isTokenTypeEnabled()) {

            // The cast relies on the token spinner holding the TokenType items built by
            // getTokenTypes; the chosen type's code becomes the order's authentication type.
            this.standingOrder.setAouthType(((TokenType) secondSpinner.getSelectedItem()).getCode());

        }

    }

    private String removeCommas(String s) {
        s = s.replaceAll(",", "");
        return s;
    }

    public static StandingOrderStepOneFragment newInstance() {
        StandingOrderStepOneFragment fragment = new StandingOrderStepOneFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }


    /*************************token *******************/

    private ArrayList<TokenType> getTokenTypes() {

        ArrayList<String> types = (ArrayList<String>) AppState.getInstance().getTokenTypeCodes();
        ArrayList<TokenType> tokenTypes = new ArrayList<>();

        // Each stored code is turned into a TokenType in list order, so spinner positions follow
        // the order of the codes in app state.
        ArrayList<String> types2 = (ArrayList<String>) AppState.getInstance().getTokenTypeCodes();
        for (int i = 0; i < types2.size(); i++) {
            tokenTypes.add(TokenType.getTypeByCode(types2.get(i)));
        }

        return tokenTypes;
    }

    private void setupTokenTypeSpinner(View view) {

        view.findViewById(R.id.token_type_selection_layout).setVisibility(View.VISIBLE);
        secondSpinner = view.findViewById(R.id.token_type_list);

        secondSpinner = view.findViewById(R.id.token_type_list);
        sourceTypeAdapter = new SpinnerItemAdapter(getActivity(), getTokenTypes());
        secondSpinner.setAdapter(sourceTypeAdapter);
        // The prompt text is set from the token type error string.
        secondSpinner.setPromptId(R.string.token_type_error_message);

    }

    /**************************************** Babat ************/

    private void setupBabatSection(View view) {
        // When babat is off, the whole layout is hidden and babatSpinner and babatDescView stay
        // null.
        if (AppConfig.isBabatEnabled()) {
            babatSpinner = view.findViewById(R.id.babat_list);
            babatDescView = view.findViewById(R.id.babat_desc);
            setupBabatList(view);
        } else {
            view.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }
    }

    private void setupBabatList(View view) {
        // A local list lets the adapter supply its own entries. A remote list gets an extra first
        // entry with an empty code and the "select babat" text, so the first position stores an
        // empty code.
        if (AppState.isLocalBabatList()) {
            babatAdapter = new TransferDescriptionAdapter(getActivity());

            babatSpinner.setAdapter(babatAdapter);
        } else {
            if (AppState.getInstance().getBabatList() == null || AppState.getInstance().getBabatList().size() <= 0) {
                // With no remote entries the spinner is left without an adapter.
                return;
            }

            ArrayList<TransferDescriptionResponse> babatList = new ArrayList<TransferDescriptionResponse>();
            babatList.add(new
                    TransferDescriptionResponse("", getString(R.string.select_babat)));
            babatList.addAll(AppState.getInstance().getBabatList());

            babatAdapter = new TransferDescriptionAdapter(getActivity(), babatList);
            babatSpinner.setAdapter(babatAdapter);
        }
    }

    /**
     * The order of steps matters: fields are copied first so validation sees the current input.
     * Any ServiceException from the two later calls goes to the confirm handler, and by then the
     * order already holds the entered values.
     */
    public void submit() throws ServiceException {
        fillStandingOrder();
        ensureSourceLoaded();
        PinValidator.validateStandingOrder(standingOrder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation, builds the arguments the base class expects and passes them in place
        // of saved state. These are the fragment type, the layout id and the primary account's
        // alias as the default source. On re-creation the real saved state is passed through
        // unchanged.
        if (savedInstanceState == null) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE", PaymentFragmentType.STANDING_ORDER);
            bundle.putInt("layoutName", R.layout.fragment_standing_order_step_one);
            bundle.putString("selectedDefaultTransferSource", AppState.getInstance().getUserInfo().getPrimaryAccount().getAlias());

            savedInstanceState = bundle;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    protected void onExtraViewsSetup(View view, Bundle savedInstanceState) {
        titleField = view.findViewById(R.id.standing_order_title);
        amountField2 = view.findViewById(R.id.payment_detail_amount);
        descriptionField = view.findViewById(R.id.standing_order_description);
        setupBabatSection(view);
        if (AppConfig.isTokenTypeEnabled()) {
            setupTokenTypeSpinner(view);
        }

        Button confirmButton = view.findViewById(R.id.standing_order_confirm_btn);
        // The activity is started only when submit throws nothing. It receives "stepOne" set to
        // true and the filled order as a serializable extra.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    submit();
                    Intent intent = new Intent(getContext(), StandingOrderActivity.class);
                    intent.putExtra("stepOne", true);
                    intent.putExtra("standingOrderObj", standingOrder);
                    startActivity(intent);
                } catch (ServiceException se) {
                    se.printStackTrace();
                    showErrorRes(se.getErrorRes());
                }
            }
        });
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_standing_order_step_one;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    public String getSourceAccountNumber() {
        // Returns an empty string when there is no source fragment.
        return this.getSourceFragment() != null ? this.getSourceFragment().getSelectedNumber() : "";
    }
}
