/*
 * Shows the success receipt after registration with only the registered username, and with no
 * share text, receipt data, payment source or trace. newInstance puts the username in the
 * arguments, onCreate reads it, and binding the extras writes it into the top section. Finishing
 * the receipt closes the host activity.
 */
package app.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.config.AppConfig;
import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class RegisterReceiptFragment
  extends ReceiptFragment
{

	private String userName;

  public RegisterReceiptFragment()
  {
	  
  }

  public static RegisterReceiptFragment newInstance(String userName)
  {
    RegisterReceiptFragment fragment = new RegisterReceiptFragment();
    Bundle arguments = new Bundle();
	arguments.putString("userName",userName);	  
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
	// Assumes the fragment was created through newInstance; without arguments, getArguments() returns null
	// here.
	userName = getArguments().getString("userName");
  }

  @Override
  protected String getShareText()
  {
    return null;
  }

  @Override
  protected AccountFilter getReceiptData()
  {
    return null;
  }

  @Override
  protected boolean hasPaymentSource()
  {
    return false;
  }

  @Override
  protected boolean hasTrace()
  {
    return false;
  }

  @Override
  protected int getTopSectionLayoutRes()
  {
    return R.layout.layout_register_receipt_top_section;
  }

  @Override
  protected void onBindExtras()
  {
    super.onBindExtras();

    View root = super.getView();


    // getView is null before the view exists or after it is destroyed, so the username is written
    // only when a view is present.
    if (root != null)
    {

      ((TextView) root.findViewById(R.id.receipt_register_user_name)).setText(userName);
    }
  }

	@Override
	protected void onDone() {
		getActivity().finish();
	}


	@Override
  public void setHasOptionsMenu(boolean menuVisible)
  {
    // Any request, true or false, becomes false, so this receipt never offers an options menu.
    super.setHasOptionsMenu(false);
  }

  @Override
  public boolean shouldShowLogo()
  {
    if (AppConfig.isLogoAlwaysShown())
    {
      return true;
    }

    return super.shouldShowLogo();
  }

	@Override
	public int getTitleRes()
	{
		return R.string.register_receipt_successful_title;
	}
}
