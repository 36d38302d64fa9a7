/*
 * Builds the settings screen: an optional account summary panel above a list of setting entries,
 * each of which opens its own fragment in the host SettingActivity. onCreateView inflates the
 * layout and calls setupViews. setupViews fills the panel from the account controller and wires up
 * a SettingAdapter built by buildSettingItems. SMS mode and app config decide which entries are
 * offered, both when the list is built and when a row is tapped.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppState;
import app.changeemail.ChangeEmailFragment;
import app.disablefinancial.DisableFinancialServicesFragment;
import app.fontsetting.FontSettingFragment;
import app.loginname.ChangeLoginNameFragment;
import app.maxamount.UserDefinedFtMaxAmountFragment;
import app.model.AccountSummary;
import app.password.ChangePasswordFragment;
import app.setting2.ChangeSettingTypeFragment;
import app.settings.AccountSettingFragment;
import app.settings.CardSettingFragment;
import app.settings.MobileTransferPermissionFragment;
import app.sound.ChangeSoundFragment;
import app.theme.ChangeThemeFragment;
import app.ui.base.BaseFragment;
import app.config.AppConfig;
import settings.mobile.ChangeMobileStepOneFragment;
import ui.frequentlyused.FrequentlyUsedListFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {

    /**
     * Builds the entries in display order and creates every target fragment up front. Eleven
     * entries are always added and three depend on flags, so the list has 11 to 14 rows. For
     * example, in SMS mode with mobile change enabled, login name and max amount drop out and 12
     * rows remain.
     */
    private List<SettingItem> buildSettingItems() {
        List<SettingItem> items = new ArrayList<SettingItem>();

        // Change Language
        ChangeSettingTypeFragment changeLangFragment = ChangeSettingTypeFragment.newInstance();
        items.add(new SettingItem(R.drawable.globe_icon, R.string.setting_change_app_language, changeLangFragment, "changeLanguageFragment"));

        // Frequently Used
        FrequentlyUsedListFragment frequentlyUsedFragment = FrequentlyUsedListFragment.newInstance();
        items.add(new SettingItem(R.drawable.frequently_used_icon, R.string.navigation_title_frequently_used, frequentlyUsedFragment, "frequentlyUsedListFragment"));

        // Account Setting
        AccountSettingFragment acctSettingFragment = AccountSettingFragment.newInstance();
        items.add(new SettingItem(R.drawable.checking_icon, R.string.setting_change_account_setting, acctSettingFragment, "changeAccountSettingFragment"));

        // Card Setting
        CardSettingFragment cardSettingFragment = CardSettingFragment.newInstance();
        items.add(new SettingItem(R.drawable.checking_icon, R.string.setting_change_card_setting, cardSettingFragment, "changeCardSettingFragment"));

        // Mobile transfer permission
        MobileTransferPermissionFragment mobileTransferPermissionFragment = MobileTransferPermissionFragment.newInstance();
        items.add(new SettingItem(R.drawable.checking_icon, R.string.setting_mobile_transfer_permission, mobileTransferPermissionFragment, "changeAccountSettingFragment"));

        // Change Font Size
        FontSettingFragment fontSettingFragment = FontSettingFragment.newInstance();
        items.add(new SettingItem(R.drawable.font_size_icon, R.string.setting_change_font, fontSettingFragment, "changeFontSizeFragment"));

        // Change Theme
        ChangeThemeFragment themeFragment = ChangeThemeFragment.newInstance();
        items.add(new SettingItem(R.drawable.theme_icon, R.string.setting_change_theme, themeFragment, "changeThemeFragment"));

        // Change Sound
        ChangeSoundFragment soundFragment = ChangeSoundFragment.newInstance();
        items.add(new SettingItem(R.drawable.sound_icon, R.string.setting_change_sound, soundFragment, "changeSoundFragment"));

        // Change Login Name
        if(!AppState.isSmsMode()) {
            ChangeLoginNameFragment loginNameFragment = ChangeLoginNameFragment.newInstance();
            items.add(new SettingItem(R.drawable.checking_icon, R.string.setting_change_loginName_setting, loginNameFragment, "changeLoginNameFragment"));
        }

        // Change Password
        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
        // Listed in every mode, but in SMS mode a tap shows an error instead of opening it.
        items.add(new SettingItem(R.drawable.lock_icon, R.string.setting_change_password, changePasswordFragment, "changePasswordFragment"));

        // Change Mobile number
        if(!AppConfig.isChangeMobileNumberDisabled()) {
            ChangeMobileStepOneFragment changeMobileStepOneFragment = ChangeMobileStepOneFragment.newInstance();
            items.add(new SettingItem(R.drawable.mobile_icon, R.string.setting_change_mobile_number, changeMobileStepOneFragment, "changeMobileNumberFragment"));
        }

        // Change Email
        ChangeEmailFragment changeEmailFragment = ChangeEmailFragment.newInstance();
        // Like password and mobile number, refused on tap in SMS mode.
        items.add(new SettingItem(R.drawable.email_icon, R.string.setting_change_email_address, changeEmailFragment, "changeEmailFragment"));

        // Disable Financial Services
        DisableFinancialServicesFragment newinstance = DisableFinancialServicesFragment.newInstance();
        items.add(new SettingItem(R.drawable.disable_icon, R.string.setting_disable_financial_services, newinstance, "disableFinancialServicesFragment"));

        // User-defined fund transfer max amount
        if (AppConfig.isUserDefinedFtMaxAmountEnabled() && !AppState.isSmsMode()) {
            UserDefinedFtMaxAmountFragment userDefinedFtMaxAmountFragment = UserDefinedFtMaxAmountFragment.newInstance();
            items.add(new SettingItem(R.drawable.checking_icon, R.string.setting_user_defined_ft_max_amount, userDefinedFtMaxAmountFragment, "userDefinedFtMaxAmountFragment"));
        }

        return items;
    }

    /**
     * Sets an empty arguments bundle; nothing is passed in.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_setting;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    private void setupViews(View view) {
        LinearLayout userInfoView = (LinearLayout) view.findViewById(R.id.setting_user_info_details);
        TextView customerNameView = (TextView) view.findViewById(R.id.setting_customer_name);
        TextView customerNumberView = (TextView) view.findViewById(R.id.setting_customer_number);
        TextView mobileNumberView = (TextView) view.findViewById(R.id.setting_mobile_number);
        TextView appLanguageView = (TextView) view.findViewById(R.id.setting_app_language);
        TextView defaultAccountView = (TextView) view.findViewById(R.id.setting_default_account);
        TextView emailAddressView = (TextView) view.findViewById(R.id.setting_email_address);

        // The panel is shown only when a summary exists and its IBAN is non-empty; otherwise GONE
        // hides it so that it takes no space.
        AccountSummary accountSummary = AppState.getAccountController().getAccountSummary();
        if (accountSummary != null && !TextUtils.isEmpty(accountSummary.getIban())) {
            userInfoView.setVisibility(View.VISIBLE);
            customerNameView.setText(accountSummary.getIban());
            customerNumberView.setText(accountSummary.getBranch());
            mobileNumberView.setText(accountSummary.getCode2());
            appLanguageView.setText(accountSummary.getType().getName());
            defaultAccountView.setText(accountSummary.getPrimaryAccount().getNumber());
            emailAddressView.setText(accountSummary.getStatus());
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        // Operation List
        ListView listView = (ListView) view.findViewById(R.id.setting_operation_list);
        // Each run of setupViews builds a fresh item list, and with it fresh fragment instances.
        // The adapter is final so that the click listener can read rows from it.
        final SettingAdapter adapter = new SettingAdapter(buildSettingItems(), getActivity());
        listView.setAdapter(adapter);

        // The host activity must be a SettingActivity, because permitted rows open by casting
        // getActivity() to it and calling showFragment with the item's fragment and tag.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight to the adapter's item i.
                SettingItem item = adapter.getItem(i);
                // Password, email and mobile-number entries are matched by fragment type, so this
                // SMS-mode refusal holds whatever their tag or position.
                if(AppState.isSmsMode() && (item.getFragment() instanceof ChangePasswordFragment ||
                        item.getFragment() instanceof ChangeEmailFragment ||
                        item.getFragment() instanceof ChangeMobileStepOneFragment)){
                    showErrorRes(R.string.not4sms);
                }else
                    ((SettingActivity) getActivity()).showFragment(item.getFragment(), item.getTag(), true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        setupViews(view);
        return view;
    }

}
