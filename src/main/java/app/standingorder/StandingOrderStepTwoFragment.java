/*
 * Runs the second step of a standing order: the schedule. It receives the order from newInstance
 * arguments and shows a summary fragment above the form. It reads frequency, interval, start date
 * and either an end date or a count. On confirm, save copies these into the order and validates
 * them. The order is then sent through BankingFacade, as an update when token types are enabled
 * and as an edit otherwise.
 */
package app.standingorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import summary.StandingOrderSummaryFragment;

import java.util.List;

public class StandingOrderStepTwoFragment extends BaseFragment {
    private Spinner frequencySpinner;
    private EditText intervalField;
    private PersianDatePicker fromDatePicker;
    private PersianDatePicker toDatePicker;
    private EditText countField;
    /**
     * This empty order is replaced in loadStandingOrder by the one passed to newInstance.
     */
    private StandingOrder standingOrder = new StandingOrder();
    private FrequencyAdapter frequencyAdapter;

    public static StandingOrderStepTwoFragment newInstance(StandingOrder standingOrder) {
        Bundle args = new Bundle();
        args.putSerializable("standingOrderObj", standingOrder);
        StandingOrderStepTwoFragment fragment = new StandingOrderStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loading the order comes first so the fields below work on the passed order. The count field
     * starts hidden until updateVisibilityByType shows it.
     */
    private void setupViews(View view, Bundle savedInstanceState) {
        this.loadStandingOrder(view, savedInstanceState);
        this.setupFrequencySpinner(view);
        this.intervalField = view.findViewById(R.id.standing_order_interval);
        this.fromDatePicker = view.findViewById(R.id.standing_order_from_date);
        this.toDatePicker = view.findViewById(R.id.standing_order_to_date);
        this.countField = view.findViewById(R.id.standing_order_count_number);
        this.countField.setVisibility(View.GONE);
        Button confirmButton = view.findViewById(R.id.standing_order_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This checks the start date before save runs, so it sees the loaded order's
                    // date or the one stored by an earlier click. Only then are the activity
                    // intent's step flags changed.
                    if (standingOrder.getFromDate() != null && !standingOrder.getFromDate().isEmpty()) {
                        getActivity().getIntent().putExtra("stepOne", true);
                        getActivity().getIntent().putExtra("stepTwo", false);
                    }
                    save();
                    if (AppConfig.isTokenTypeEnabled()){
                        BankingFacade.updateStandingOrder(getActivity(), standingOrder);
                    }else {
                        BankingFacade.editStandingOrder(getActivity(), standingOrder);
                    }
                } catch (ServiceException se) {
                    se.printStackTrace();
                    showErrorRes(se.getErrorRes());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        });
    }

    private void setupFrequencySpinner(View view) {
        // Both the hint switch below and StandingOrderHelper.setFrequency compare each item's
        // toString to "DAILY", "WEEKLY" and "MONTHLY". An item with any other text gets no hint
        // and sets no frequency.
        List<StandingOrderPayFreqType> tokenTypes = StandingOrderPayFreqType.getList();
        frequencySpinner = view.findViewById(R.id.standing_order_payment_frequent_type);
        frequencyAdapter = new FrequencyAdapter(getActivity(), tokenTypes);
        frequencySpinner.setAdapter(frequencyAdapter);
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String freqType = parent.getItemAtPosition(position).toString();
                switch (freqType) {
                    case "DAILY":
                        intervalField.setHint(R.string.standing_order_daily_interval);
                        break;
                    case "WEEKLY":
                        intervalField.setHint(R.string.standing_order_weekly_interval);
                        break;
                    case "MONTHLY":
                        intervalField.setHint(R.string.standing_order_monthly_interval);
                        break;
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void loadStandingOrder(View view, Bundle savedInstanceState) {
        // The bundle here is the arguments from onCreateView, not saved state, so it must come
        // from newInstance to hold "standingOrderObj".
        this.standingOrder = (StandingOrder) savedInstanceState.getSerializable("standingOrderObj");
    }

    /**
     * An empty interval or count keeps the previous value; non-numeric text throws
     * NumberFormatException, which the click handler catches.
     */
    private StandingOrder collectStandingOrder() {


        // Runs first; a spinner text that matches no frequency leaves the order's earlier
        // frequency as it was.
        StandingOrderHelper.setFrequency(frequencySpinner, standingOrder);
        if (!intervalField.getText().toString().equals("")) {
            standingOrder.setInterval(Integer.parseInt(intervalField.getText().toString()));
        }
        standingOrder.setFromDate(fromDatePicker.getPureDisplayPersianDate());
        // If the date option is checked, count becomes 0 and the end date is taken. If the count
        // option is checked, the end date is cleared and a non-empty count is parsed, e.g. "12"
        // gives 12. With neither checked, both keep their earlier values.
        if (((RadioButton) this.getView().findViewById(R.id.standing_order_date_radio)).isChecked()) {
            standingOrder.setCount(0);
            standingOrder.setToDate(toDatePicker.getPureDisplayPersianDate());
        }
        if (((RadioButton) this.getView().findViewById(R.id.standing_order_count_radio)).isChecked()) {
            standingOrder.setToDate("");
            if (!countField.getText().toString().equals("")) {
                standingOrder.setCount(Integer.parseInt(countField.getText().toString()));
            }
        }
        return standingOrder;
    }

    public void updateVisibilityByType(String type) {


        // "D" shows the end date section and "C" shows the count field; any other value changes
        // nothing.
        if (type.equals("D")) {
            this.getActivity().findViewById(R.id.standing_order_count_number).setVisibility(View.GONE);
            this.getActivity().findViewById(R.id.standing_order_date).setVisibility(View.VISIBLE);

        }
        if (type.equals("C")) {
            this.getActivity().findViewById(R.id.standing_order_date).setVisibility(View.GONE);
            this.getActivity().findViewById(R.id.standing_order_count_number).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Validation sees the values just collected; a failure propagates as ServiceException to the
     * confirm handler.
     */
    public void save() throws ServiceException {
        collectStandingOrder();
        PinValidator.validateStandingOrderSchedule(standingOrder);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standing_order_step_two, container, false);
        Bundle args = this.getArguments();
        LinearLayout detailContainer = view.findViewById(R.id.standing_order_detail_root);
        // Gives the detail container wrap-content FrameLayout params before the summary fragment
        // is placed into it.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailContainer.setLayoutParams(params);
        // Puts a new summary fragment into the detail container before the views are wired.
        this.getFragmentManager().beginTransaction().replace(R.id.standing_order_detail_root, StandingOrderSummaryFragment.newInstance(), "fragmentStandingOrderView").commit();
        setupViews(view, args);
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_standing_order_step_two;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
