/*
 * Shows a form for editing a standing order's frequency, interval, start date and end condition,
 * which is either an end date or a repeat count. onCreateView places a StandingOrderEditFragment
 * in the layout, then fills the form from the order carried in the arguments. The confirm button
 * copies the PIN into the order and runs confirmEdit, which writes the form back into the same
 * StandingOrder object and validates the PIN. On success it opens the order list.
 */
package app.ui.standingorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.EditTextPin;
import com.valvirix.mobilebank.ui.widget.datepicker.PersianDatePicker;

import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.persiandate.PersianDate;
import app.service.PinValidator;
import app.standingorder.FrequencyAdapter;
import app.standingorder.StandingOrderHelper;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StandingOrderEditView extends BaseFragment {
	private EditText 				intervalEdit;
	private EditText 				countEdit;
	private Spinner 				frequencySpinner;

	private PersianDatePicker 		fromDatePicker;
	private PersianDatePicker 		toDatePicker;

	private StandingOrder standingOrder;

	private FrequencyAdapter 		frequencyAdapter;

	public StandingOrderEditView() {
	}

	public static StandingOrderEditView newInstance(StandingOrder standingOrder) {
		StandingOrderEditView fragment = new StandingOrderEditView();
		Bundle args = new Bundle();
		args.putSerializable("standingOrder", standingOrder);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The bundle parameter receives the fragment arguments when they exist and the saved state
	 * otherwise, so the order normally comes from newInstance.
	 */
	private void setupViews(View rootView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			standingOrder = (StandingOrder) savedInstanceState.getSerializable("standingOrder");
			// StandingOrderSections reads the order from the activity intent under this key, so
			// the order is copied there together with the isEditView flag.
			getActivity().getIntent().putExtra("standingOrder", standingOrder);
			getActivity().getIntent().putExtra("isEditView", true);
		}

		frequencySpinner = (Spinner) rootView.findViewById(R.id.standing_order_payment_frequent_type);
		setupFrequencySpinner();
		intervalEdit = (EditText) rootView.findViewById(R.id.standing_order_interval);
		intervalEdit.setTextDirection(View.TEXT_DIRECTION_RTL);
		intervalEdit.setText(String.valueOf(standingOrder.getInterval()));
		fromDatePicker = (PersianDatePicker) rootView.findViewById(R.id.standing_order_from_date);
		fromDatePicker.setDisplayPersianDate(parseDate(standingOrder.getFromDate()));
		toDatePicker = (PersianDatePicker) rootView.findViewById(R.id.standing_order_to_date);
		countEdit = (EditText) rootView.findViewById(R.id.standing_order_edit_count);
		// A count of 0 marks an order that ends by date; any other count selects the count radio
		// and hides the end-date picker.
		if (standingOrder.getCount() == 0) {
			RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.standing_order_edit_date_radio);
			radioButton.setChecked(true);
			countEdit.setVisibility(View.GONE);
			toDatePicker.setDisplayPersianDate(parseDate(standingOrder.getToDate()));
		} else {
			RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.standing_order_edit_count_radio);
			radioButton.setChecked(true);
			toDatePicker.setVisibility(View.GONE);
			countEdit.setText(String.valueOf(standingOrder.getCount()));
		}

		Button editButton = (Button) rootView.findViewById(R.id.standing_order_confirm_btn);
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// The PIN field is looked up in the activity's view tree, not in rootView, and
					// is stored in the order before confirmEdit validates it.
					EditTextPin pinEditText = (EditTextPin) getActivity().findViewById(R.id.standing_order_edit_account_pin);
					standingOrder.setSrcAccountPin(pinEditText.getText().toString());
					confirmEdit();
					// The order list opens only when confirmEdit throws nothing; a
					// ServiceException shows its message and leaves the user on the form.
					BankingFacade.openOrderList(getActivity(), standingOrder);

				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}

		});

		RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.standing_order_radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				View view = radioGroup.getRootView();
				switch (i) {
					case R.id.standing_order_edit_date_radio:
						updateRepeatVisibility(view, "D");
						break;
					case R.id.standing_order_edit_count_radio:
						updateRepeatVisibility(view, "C");
						break;
				}
			}
		});

	}

	private void setupFrequencySpinner() {
		// The current frequency goes first so the spinner shows it initially, followed by every
		// other type in getList order; for example, if the order uses the second of three types,
		// the list becomes second, first, third.
		StandingOrderPayFreqType payFreqType = StandingOrderPayFreqType.getStandingOrderPayFreqTypeByCode(String.valueOf(standingOrder.getPaymentFrequentType()));

		List<StandingOrderPayFreqType> frequencyTypeList = new ArrayList<StandingOrderPayFreqType>();
		frequencyTypeList.add(payFreqType);

		for (StandingOrderPayFreqType frequencyType : StandingOrderPayFreqType.getList()) {
			if (!frequencyType.equals(payFreqType)) {
				frequencyTypeList.add(frequencyType);
			}
		}

		frequencyAdapter = new FrequencyAdapter(getActivity(), frequencyTypeList);
		frequencySpinner.setAdapter(frequencyAdapter);

	}

	/**
	 * Once slashes are removed, characters 0-3 give the year, 4-5 the month and 6-7 the day, so
	 * the input needs at least eight characters with digits in those places or parsing throws.
	 */
	private PersianDate parseDate(String pureDate) {

		pureDate = pureDate.replaceAll("/", "");

		int year = Integer.parseInt(pureDate.substring(0, 4));
		int month = Integer.parseInt(pureDate.substring(4, 6));
		int day = Integer.parseInt(pureDate.substring(6, 8));

		PersianDate persianDate = new PersianDate();
		persianDate.setPersianDate(year, month, day);
		return persianDate;
	}

	private void collectFormData() {

		StandingOrderHelper.setFrequency(frequencySpinner, standingOrder);

		// An empty interval field leaves the order's interval unchanged.
		if (!intervalEdit.getText().toString().equals("")) {
			standingOrder.setInterval(Integer.parseInt(intervalEdit.getText().toString()));
		}

		standingOrder.setFromDate(fromDatePicker.getPureDisplayPersianDate());
		boolean isDateTime = ((RadioButton) getView().findViewById(R.id.standing_order_edit_date_radio)).isChecked();
		// Date mode forces the count to 0, the marker setupViews uses to choose date mode the next
		// time the form is filled.
		if (isDateTime) {
			standingOrder.setCount(0);
			standingOrder.setToDate(toDatePicker.getPureDisplayPersianDate());
		}

		boolean isCount = ((RadioButton) getView().findViewById(R.id.standing_order_edit_count_radio)).isChecked();
		if (isCount) {
			// Count mode clears the end date, and an empty count field keeps the previous count.
			standingOrder.setToDate("");
			if (!countEdit.getText().toString().equals("")) {
				standingOrder.setCount(Integer.parseInt(countEdit.getText().toString()));
			}
		}

		standingOrder.setTransactionType(StandingOrderHelper.resolveAccountType(standingOrder.getDestAccountNo()));

	}

	public void updateRepeatVisibility(View view, String buttonType) {
		if (buttonType.equals("D")) {
			EditText countEditText = (EditText) view.findViewById(R.id.standing_order_edit_count);
			countEditText.setVisibility(View.GONE);
			view.findViewById(R.id.standing_order_edit_date_time).setVisibility(View.VISIBLE);
			view.findViewById(R.id.standing_order_to_date).setVisibility(View.VISIBLE);
		}
		if (buttonType.equals("C")) {
			// "C" hides the date section but does not touch the standing_order_to_date view
			// directly, and any buttonType other than "D" or "C" changes nothing.
			view.findViewById(R.id.standing_order_edit_date_time).setVisibility(View.GONE);
			view.findViewById(R.id.standing_order_edit_count).setVisibility(View.VISIBLE);
		}
	}

	public void confirmEdit() throws ServiceException {
		collectFormData();

		// The form is collected before the PIN check, so the order object is updated even when
		// validation then fails.
		PinValidator.validateAccountPinInput(standingOrder != null ? standingOrder.getSrcAccountPin() : "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_standing_order_edit, container, false);
		Bundle bundle = getArguments() != null ? getArguments() : savedInstanceState;

		LinearLayout frameBase = (LinearLayout) fragView.findViewById(R.id.standing_order_edit_detail_root);
		frameBase.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// commit only schedules this replacement, so setupViews below runs first and its intent
		// extras are already set when the list fragment is attached.
		getFragmentManager().beginTransaction()
				.replace(R.id.standing_order_edit_detail_root,
						StandingOrderEditFragment.newInstance(), "fragmentStandingOrderEditView")
				.commit();
		setupViews(fragView, bundle);
		return fragView;
	}

	@Override
	public int getAppTitleRes() {
		return R.string.navigation_title_edit_standing_order;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}
}
