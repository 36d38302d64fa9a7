/*
 * Shows a standing order's details for a final check, either before it is created or edited or
 * before it is deleted, and takes the PIN or token the user enters. Factory methods put the order,
 * and a response object or a delete flag, into the arguments. onCreateView passes those arguments
 * to bindViews, which fills the fields and sets up the confirm button. On click, the entered value
 * is copied into the order, saveStandingOrder validates it, and a BankingFacade call follows; a
 * ServiceException shows its error resource instead. The deleteMode flag, read from the bundle in
 * bindViews, decides which fields are formatted or hidden and which validator and navigation run.
 */
package app.standingorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.io.Serializable;
import java.util.List;

import app.config.AppConfig;
import app.model.CodeValue;
import app.model.StandingOrderResponse;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import app.error2.ServiceException;

public class StandingOrderConfirmFragment extends BaseFragment {

	
	/**
	 * Replaced in bindViews by the order from the bundle; the confirm listener and
	 * saveStandingOrder both read this field afterwards.
	 */
	private StandingOrder standingOrder = new StandingOrder();
	/**
	 * Set only from the "deleteActionBar" bundle entry in bindViews. In delete mode the stored
	 * strings are shown unformatted and the owner row is hidden.
	 */
	private boolean deleteMode = false;

	/**
	 * Needs at least eight characters and inserts slashes after the fourth and sixth, e.g.
	 * "12345678" becomes "1234/56/78"; shorter input makes substring throw.
	 */
	private String formatDate(String date) {

		StringBuilder sb = new StringBuilder();
		sb.append(date.substring(0, 4));
		sb.append("/");
		sb.append(date.substring(4, 6));
		sb.append("/");
		sb.append(date.substring(6, 8));

		return sb.toString();
	}

	/**
	 * Stores the response under the same "standingOrderResponse" key as newInstanceWithAccount.
	 * bindViews casts it to CodeValue only when token auth is disabled, so this factory matches
	 * that configuration.
	 */
	public static StandingOrderConfirmFragment newInstanceWithTransfer(StandingOrder standingOrder,
			CodeValue aouthType) {

		StandingOrderConfirmFragment fragment = new StandingOrderConfirmFragment();
		Bundle args = new Bundle();
		args.putSerializable("standingOrder", standingOrder);
		args.putSerializable("standingOrderResponse", aouthType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Token-auth counterpart: bindViews casts the "standingOrderResponse" entry to
	 * StandingOrderResponse when token auth is enabled.
	 */
	public static StandingOrderConfirmFragment newInstanceWithAccount(StandingOrder standingOrder,
			StandingOrderResponse aouthType) {

		StandingOrderConfirmFragment fragment = new StandingOrderConfirmFragment();
		Bundle args = new Bundle();
		args.putSerializable("standingOrder", standingOrder);
		args.putSerializable("standingOrderResponse", aouthType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the order under "stdForDelete" together with the flag that turns on delete mode in
	 * bindViews and the delete title in getAppTitleRes.
	 */
	public static StandingOrderConfirmFragment newDeleteInstance(boolean deleteActionBar, StandingOrder
			stdForDelete) {
		StandingOrderConfirmFragment fragment = new StandingOrderConfirmFragment();
		Bundle args = new Bundle();
		args.putBoolean("deleteActionBar", deleteActionBar);
		args.putSerializable("stdForDelete", stdForDelete);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View v, Bundle savedInstanceState) {
		if (savedInstanceState != null)
			deleteMode = savedInstanceState.getBoolean("deleteActionBar");

		// Both defaults exist so that only the object matching the token-auth setting needs to be
		// replaced below; the owner text later reads that same one.
		CodeValue standingOrderResponse1 = new CodeValue();
		StandingOrderResponse standingOrderResponse2 = new StandingOrderResponse();
		if (deleteMode) {
			standingOrder = (StandingOrder) savedInstanceState.getSerializable("stdForDelete");
		} else {
			standingOrder = (StandingOrder) savedInstanceState.getSerializable("standingOrder");
            boolean isTokenAuthEnabled = AppConfig.isTokenAuthEnabled();
            Serializable serializable = savedInstanceState.getSerializable("standingOrderResponse");
            // The cast must match the factory that was used, or a ClassCastException is thrown
            // here.
            if (isTokenAuthEnabled)
                standingOrderResponse2 = (StandingOrderResponse) serializable;
            else
                standingOrderResponse1 = (CodeValue) serializable;
		}

        ((TextView) v.findViewById(R.id.standing_order_payment_title)).setText(standingOrder.getTitle());
        ((TextView) v.findViewById(R.id.standing_order_source_account_number))
                .setText(standingOrder.getSrcAccountNo());

        TextView transferBabatDecriptionTextView = (TextView) v.findViewById(R.id.transfer_babat);
        // When the feature is off, nothing is set on the description row here.
        if (AppConfig.isTransferDescriptionEnabled()) {
            String babatDescription = "";
            if (standingOrder.getBabatDescription() != null)
                babatDescription = standingOrder.getBabatDescription();
            List<TransferDescriptionResponse> transferDescriptionList = AppState.getInstance().getTransferDescriptions();

            // Case-insensitive lookup of the order's babat code in the cached description list.
            // The first match puts its title and a dash before the description, e.g. title "Rent"
            // and description "June" give "Rent-June", and a missing description gives "Rent-".
            for (TransferDescriptionResponse domain : transferDescriptionList)
                if (domain.getCode().equalsIgnoreCase(standingOrder.getBabat())) {
                    babatDescription = domain.getTitle() + "-" + babatDescription;
                    break;
                }

            // Label and value are hidden only when there is neither a description nor a matching
            // title.
            if (babatDescription.isEmpty()) {
                v.findViewById(R.id.babat_lable).setVisibility(View.GONE);
                v.findViewById(R.id.transfer_babat).setVisibility(View.GONE);
            } else
                transferBabatDecriptionTextView.setText(babatDescription);
        }

        ((TextView) v.findViewById(R.id.standing_order_destination_account_number))
                .setText(standingOrder.getDestAccountNo());
		// Owner text comes from the response object: the code of StandingOrderResponse under token
		// auth, otherwise the name of the CodeValue.
		if (!deleteMode) {
			String code = AppConfig.isTokenAuthEnabled() ? standingOrderResponse2.getCode()
                    : standingOrderResponse1.getName();
			((TextView) v.findViewById(R.id.standing_order_destination_account_owner)).setText(code);
		} else {
			v.findViewById(R.id.destination_account_owner_id).setVisibility(View.GONE);
			v.findViewById(R.id.standing_order_destination_account_owner).setVisibility(View.GONE);
		}
		TextView frequentPayment = (TextView) v.findViewById(R.id.standing_order_payment_frequent);
		TextView standingOrderFromDate = (TextView) v.findViewById(R.id.standing_order_from_date);
		TextView standingOrderAmount = (TextView) v.findViewById(R.id.standing_order_amount);

		// Outside delete mode the date, amount and frequency are formatted. In delete mode the
		// stored values are set unchanged, and getPaymentFrequentInterval takes the place of a
		// built frequency text.
		if (!deleteMode) {
            standingOrderFromDate.setText(formatDate(standingOrder.getFromDate()));
            // Formatted amount, then a space, then the currency string resource.
            standingOrderAmount.setText(AmountFormatter
                    .formatAmount(standingOrder.getAmount()).concat(" ").concat(getResources().getString(R.string.rial)));
            frequentPayment.setText(formatFrequency(getActivity(), standingOrder.getPaymentFrequentType(),
                    standingOrder.getInterval()));
        } else {
			frequentPayment.setText(standingOrder.getPaymentFrequentInterval());
			standingOrderFromDate.setText(standingOrder.getFromDate());
			standingOrderAmount.setText(standingOrder.getAmount());
		}

		TextView standingOrderToDate = (TextView) v.findViewById(R.id.standing_order_to_date);
		TextView standingOrderToDateLable = (TextView) v.findViewById(R.id.standing_order_to_date_label);
		TextView standingOrderCount = (TextView) v.findViewById(R.id.standing_order_count);
		TextView standingOrderCountLable = (TextView) v.findViewById(R.id.standing_order_count_label);
		// A count of zero means the order runs until an end date, so the to-date is shown and the
		// count row hidden; any other count is shown and the to-date row is hidden.
		if (standingOrder.getCount() == 0) {
            standingOrderToDate.setText(deleteMode ? (standingOrder.getToDate())
                    : formatDate(standingOrder.getToDate()));
            standingOrderCount.setVisibility(View.GONE);
            standingOrderCountLable.setVisibility(View.GONE);
        } else {
			standingOrderCount.setText(String.valueOf(standingOrder.getCount()));
			standingOrderToDate.setVisibility(View.GONE);
			standingOrderToDateLable.setVisibility(View.GONE);
		}

		EditText standingOrderPin = (EditText) v.findViewById(R.id.standing_order_account_pin);
		// The account PIN hint is used in delete mode, without token auth, or when the auth type
		// is PIN. SMS and hardware token codes get their own hints, and any other code keeps the
		// layout's hint.
		if (deleteMode ||
                !AppConfig.isTokenAuthEnabled()
                || standingOrder.getAouthType().equalsIgnoreCase(TokenType.PIN.getCode()))
            standingOrderPin.setHint(getActivity().getString(R.string.payments_pay_account_pin_hint));
        else if (standingOrder.getAouthType().equalsIgnoreCase(TokenType.SMS.getCode()))
            standingOrderPin.setHint(getActivity().getString(R.string.token_type_sms));
        else if (standingOrder.getAouthType().equalsIgnoreCase(TokenType.HARWARE_TOKEN.getCode()))
            standingOrderPin.setHint(getActivity().getString(R.string.token_type_hardware));

		Button confirmStandingOrderBtn = (Button) v.findViewById(R.id.standing_order_confirm_btn);
		confirmStandingOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the PIN through the activity's view tree, since the click parameter v
				// hides the fragment view of the same name.
				EditText pinTxt = (EditText) getActivity().findViewById(R.id.standing_order_account_pin);
				standingOrder.setSrcAccountPin(pinTxt.getText().toString());
				try {

					// Validation comes first; if it throws, no navigation happens and only the
					// error resource is shown.
					saveStandingOrder();
					if (!deleteMode) {
                        // Token auth goes to create. Otherwise "stepOne" is set to false on the
                        // activity intent before editStandingOrder. Delete mode puts the order on
                        // the intent before openStandingOrder.
                        if (AppConfig.isTokenAuthEnabled())
						    BankingFacade.createStandingOrder(getActivity(), standingOrder);
                        else {
                            getActivity().getIntent().putExtra("stepOne", false);
                            BankingFacade.editStandingOrder(getActivity(), standingOrder);
                        }
					} else {
						getActivity().getIntent().putExtra("standingOrder", standingOrder);
						BankingFacade.openStandingOrder(getActivity(), standingOrder);
					}

				} catch (ServiceException e) {
					e.printStackTrace();
					showErrorRes(e.getErrorRes());

                }
			}
		});
	}

	/**
	 * Builds e.g. "<daily>, <each> 3 <once daily>". An unknown type code gives null and throws;
	 * other known types give an empty string.
	 */
	public String formatFrequency(Activity activity, int type, int interval) {
		StringBuilder result = new StringBuilder();
		// The int code is turned into a string for the lookup by code.
		StandingOrderPayFreqType pfType = StandingOrderPayFreqType
					.getStandingOrderPayFreqTypeByCode(String.valueOf(type));

		if (pfType.equals(StandingOrderPayFreqType.DAILY)) {
			result.append(activity.getString(R.string.daily));
			result.append(", ");
			result.append(activity.getString(R.string.standing_order_each));
			result.append(" ");
			result.append(interval);
			result.append(" ");
			// getQuantityString picks the plural form for the interval count, so intervals of 1
			// and 3 can give different words.
			result.append(activity.getResources().getQuantityString(R.plurals.standing_order_once_daily, interval));
		} else if (pfType.equals(StandingOrderPayFreqType.WEEKLY)) {
			result.append(activity.getString(R.string.weekly));
			result.append(", ");
			result.append(activity.getString(R.string.standing_order_each));
			result.append(" ");
			result.append(interval);
			result.append(" ");
			result.append(activity.getResources().getQuantityString(R.plurals.standing_order_once_weekly, interval));
		} else if (pfType.equals(StandingOrderPayFreqType.MONTHLY)) {
			result.append(activity.getString(R.string.mountly));
			result.append(", ");
			result.append(activity.getString(R.string.standing_order_each));
			result.append(" ");
			result.append(interval);
			result.append(" ");
			result.append(activity.getResources().getQuantityString(R.plurals.standing_order_once_monthly, interval));
		}
		return result.toString();
	}

	public void saveStandingOrder() throws ServiceException {

		// Create or edit under token auth validates the whole order. Delete mode, or a PIN-only
		// setup, validates just the source account PIN, and an empty string when there is no
		// order.
		if (!deleteMode && AppConfig.isTokenAuthEnabled())
			PinValidator.validateStandingOrder(standingOrder);
		else
			PinValidator.validateAccountPinInput(
                    standingOrder != null ? standingOrder.getSrcAccountPin() : "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_standing_order_confirm, container, false);
        // Arguments take precedence. Instances from the factories always have them, so saved state
        // is read only for a fragment built without arguments.
        bindViews(v, getArguments() != null ? getArguments() : savedInstanceState);
		return v;
	}

	@Override
	public int getAppTitleRes() {
        // Without arguments, or without the delete flag, the step-three title is used.
        if (getArguments() != null && getArguments().getBoolean("deleteActionBar"))
			return R.string.navigation_title_delete_standing_order;
		else
			return R.string.navigation_title_standing_order_step_three;
	}

	@Override
	public boolean shouldShowTitle() {
		return true;
	}

}
