/*
 * Handles the last registration step, where the user picks a username and types a password twice.
 * The confirmation data arrives as a serialized argument. On submit, the fragment builds a
 * TransferDetails request from that data and the fields, checks that the two passwords match and
 * then checks the credentials. Only when both checks pass does it open the address-info screen
 * with that request. A ServiceException from either check shows its error resource and leaves the
 * user on this screen.
 */
package app.register;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.actionbar.ActionBarHolder;
import app.actionbar.ActionBarActivity;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.TransferDetails;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

public class RegisterFinalizeFragment
	extends BaseFragment
{
	private EditText userName;
	private EditText password;
	private EditText repeatPassword;

	/**
	 * registerConfirmData is read from the arguments in bindViews; registerRequest is rebuilt on
	 * each submit and read right after it for navigation.
	 */
	private TransferDetails registerConfirmData;
	private TransferDetails registerRequest;

	/**
	 * ساخت نمونه فرگمنت با اطلاعات تایید ثبت‌نام
	 *
	 * @param registerConfirmData اطلاعات تایید ثبت‌نام
	 * @return شی فرگمنت
	 */
	public static RegisterFinalizeFragment newInstance(TransferDetails registerConfirmData)
	{
		RegisterFinalizeFragment registerFinalizeFragment = new RegisterFinalizeFragment();

		Bundle args = new Bundle();
		args.putSerializable("registerConfirmData", registerConfirmData);
		registerFinalizeFragment.setArguments(args);

		return registerFinalizeFragment;
	}

	private void bindViews(View containerView)
	{
		// Reads the confirmation data when the view is built, so it is set before the submit
		// button can be pressed.
		if (getArguments() != null)
		{
			registerConfirmData = (TransferDetails) getArguments().getSerializable("registerConfirmData");
		}

		// With strong passwords off, the header switches to the text for the weaker password
		// rules.
		if (!AppConfig.isStrongPasswordEnabled())
		{
			((TextView) containerView.findViewById(R.id.register_final_text_view))
					.setText(R.string.register_user_finalize_header_weak);
		}

		userName = (EditText) containerView.findViewById(R.id.user_name);
		password = (EditText) containerView.findViewById(R.id.register_password);
		repeatPassword = (EditText) containerView.findViewById(R.id.register_repeat_password);

		Button registerButton = (Button) containerView.findViewById(R.id.register_confirm_button);


		registerButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// submitRegistration throws before navigation on any failed check, so
					// openAddressInfo runs only with a request that passed both checks.
					submitRegistration();

					BankingFacade.openAddressInfo(getActivity(), registerRequest);
				} catch (ServiceException e)
				{
					e.printStackTrace();
					showErrorRes(e.getErrorRes());
				}
			}
		});

	}

	private TransferDetails buildRegisterRequest()
	{
		// The account number comes from the confirmation data; the username travels in the
		// bank-name field and the password in the owner-name field of TransferDetails.
		TransferDetails registerRequest = new TransferDetails();
		registerRequest.setAccountNumber(registerConfirmData.getAccountNumber());
		registerRequest.setBankName(userName.getText().toString());
		registerRequest.setOwnerName(password.getText().toString());
		return registerRequest;
	}

	private void validatePasswords() throws ServiceException
	{
		PinValidator.validatePasswordRepeat(password.getText().toString(), repeatPassword.getText().toString());
	}

	public void submitRegistration() throws ServiceException
	{
		// The request is built before validation, so registerRequest is set even when a check then
		// fails; the repeat-password check runs before the credential check.
		registerRequest = buildRegisterRequest();

		validatePasswords();

		PinValidator.validateRegistrationCredentials(registerRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b)
	{
		View containerView = inflater.inflate(R.layout.fragment_register_finalize, container, false);
		bindViews(containerView);
		return containerView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Assumes the host activity implements ActionBarActivity; otherwise this cast throws.
		ActionBarHolder actionBarHolder = ((ActionBarActivity) getActivity()).getActionBarHolder();
		if (actionBarHolder != null)
		{
			actionBarHolder.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	protected int getAppTitleRes()
	{
		return R.string.register_user_account_definition;
	}

	@Override
	protected boolean shouldShowTitle()
	{
		if (AppConfig.isTitleHidden())
		{
			return false;
		}
		return true;
	}

}
