/*
 * Builds a receipt screen from one general layout whose optional sections are ViewStubs.
 * onCreateView inflates each stub according to hook methods that subclasses override: header, pol
 * header, top and middle section layouts, payment source, batch id and trace. populateReceipt then
 * fills those sections from the AccountFilter returned by getReceiptData, styles pol receipts by
 * status, and wires the trace copy, inquire and done buttons. The options menu captures the whole
 * window as a PNG in the cache directory and offers it through a ShareActionProvider, while the
 * SMS item opens a message prefilled with getShareText.
 */
package app.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import app.actionbar.ActionBarActivity;

import app.util.AmountFormatter;
import app.util.AppState;
import app.util.ShareIntents;
import app.model.Account;
import app.model.AccountFilter;
import app.model.AccountStore;
import app.model.CardAccount;
import app.model.Payment;
import app.service.MessageDialogs;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.io.File;
import java.io.FileOutputStream;

import ui.frequentlyused.AddFrequentlyUsedFragment;

public abstract class ReceiptFragment extends BaseFragment implements ShareActionProvider.OnShareTargetSelectedListener {

    /**
     * Label attached to the clip when the trace number is copied.
     */
    private static final CharSequence COPY_TRACE_LABEL = "copyTrace";
    private Button doneButton;
    private MenuItem shareMenuItem;
    private MenuItem shareSmsMenuItem;
    private File shareFile;
    /**
     * The inflated layout, kept so getView can return it before onCreateView has returned.
     */
    private View rootView;


    /**
     * Called from onCreateView once the stubs are inflated, since it finds their views by id.
     * onBindExtras and onPostBind run even when getReceiptData returns null. In that case only the
     * titles, pol styling and done button are set up.
     */
    private void populateReceipt() {
        AccountStore accountStore = AppState.getAccountStore();
        AccountFilter receipt = getReceiptData();

        // The header and pol header stubs can both be inflated. Each title lookup then returns the
        // first view found with that id.
        if (hasHeader()) {
            ((TextView) rootView.findViewById(R.id.title)).setText(getTitleRes());
        }
        if (isPolReceipt()) {
            TextView titleView = rootView.findViewById(R.id.title);
            titleView.setText(getTitleRes());
            // Status codes are compared ignoring case. A rejected status gives a red title, a
            // close icon on a red round background, and the rejection reason rows shown in red.
            // The default getStatus returns ACCP, so a pol receipt that does not override it takes
            // the accepted branch.
            if (getStatus().getCode().equalsIgnoreCase(PolStatus.RJCT.getCode())) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.isc_theme_red));
                ((ImageView) rootView.findViewById(R.id.image_pol)).setImageResource(R.drawable.ic_close_drawer);
                rootView.findViewById(R.id.pol_icon_back).setBackgroundResource(R.drawable.round_button_red);

                rootView.findViewById(R.id.rejection_reason).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rejection_reason_value).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.rejection_reason)).setTextColor(getContext().getResources().getColor(R.color.btn_red_normal));
                ((TextView) rootView.findViewById(R.id.rejection_reason_value)).setTextColor(getContext().getResources().getColor(R.color.btn_red_normal));
            } else if (getStatus().getCode().equalsIgnoreCase(PolStatus.ACCP.getCode())) {
                // Accepted status reveals only the karmozd_pol and karmozd_value rows.
                rootView.findViewById(R.id.karmozd_pol).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.karmozd_value).setVisibility(View.VISIBLE);

            } else if (getStatus().getCode().equalsIgnoreCase(PolStatus.WAIT_POL.getCode()) ||
                    getStatus().getCode().equalsIgnoreCase(PolStatus.UNDEF.getCode())) {
                ((ImageView) rootView.findViewById(R.id.image_pol)).setImageResource(R.drawable.ic_warning);
                // Waiting or undefined status: a warning icon on a yellow round background.
                rootView.findViewById(R.id.pol_icon_back).setBackgroundResource(R.drawable.round_button_yellow);
            }
            // Called as a hook; its boolean result is not used here.
            showExtraStatus();
        }

        // Runs before the payment, batch and trace fields are bound, whatever getReceiptData
        // returned.
        onBindExtras();

        if (receipt != null) {
            if (hasPaymentSource()) {
                TextView accountNumberTxt = (TextView) rootView.findViewById(R.id.receipt_payment_source_no);
                TextView typeTxt = (TextView) rootView.findViewById(R.id.receipt_payment_source_type);
                ImageView accountImage = rootView.findViewById(R.id.receipt_src_type_img);
                // An empty category leaves the source number and type unset. Otherwise the
                // category is shown as is, unless a lookup below replaces it with a formatted
                // number.
                if (!TextUtils.isEmpty(receipt.getCategory())) {
                    String value = receipt.getCategory();
                    if (receipt.getKind().equals(PaymentType2.ACCOUNT)) {
                        Account account;
                        // A 13-character category is looked up as a branch code and anything else
                        // as a branch name. For example, a 13-digit value goes to
                        // findBranchByCode, while a 10-digit one goes to findBranchByName. With no
                        // match, the raw category stays and the type text is left unchanged.
                        if (receipt.getCategory().length() == 13) {
                            account = accountStore.findBranchByCode(receipt.getCategory());

                        } else {
                            account = accountStore.findBranchByName(receipt.getCategory());
                        }
                        if (account != null) {
                            value = AmountFormatter.formatAccountNumber(account.getNumber());
                            typeTxt.setText(account.getAccountType().getName());
                        }
                        accountImage.setImageResource(R.drawable.icon_account);
                    } else if (receipt.getKind().equals(PaymentType2.CARD)) {
                        // The card number is always formatted from the category. The status row
                        // shows only when the card is found and has a status.
                        CardAccount cardAccount = accountStore.findAccountByNumber(receipt.getCategory());
                        value = AmountFormatter.formatCardNumber(receipt.getCategory());
                        if (cardAccount != null && cardAccount.getCardStatus() != null) {
                            typeTxt.setVisibility(View.VISIBLE);

                            typeTxt.setText(cardAccount.getCardStatus().getName());
                        } else {
                            typeTxt.setVisibility(View.GONE);
                        }
                        setCardImage(receipt, accountImage);
                    }
                    accountNumberTxt.setText(value);
                }
                // Batch id rows are handled only inside the payment-source branch. A null or empty
                // title hides both the value and its label.
                if (hasBatchId()) {
                    TextView batchId = (TextView) rootView.findViewById(R.id.receipt_batch_id);
                    TextView batchIdLabel = (TextView) rootView.findViewById(R.id.receipt_batch_id_label);
                    if (receipt.getTitle() != null && !TextUtils.isEmpty(receipt.getTitle())) {
                        batchId.setText(receipt.getTitle());
                    } else {
                        batchId.setVisibility(View.GONE);
                        batchIdLabel.setVisibility(View.GONE);
                    }
                }
            }

            if (hasTrace()) {
                final TextView traceNumber = (TextView) rootView.findViewById(R.id.receipt_trace_no);
                final TextView traceNumberLabel = (TextView) rootView.findViewById(R.id.receipt_trace_no_label);
                // An empty label hides the trace number and its label.
                if (TextUtils.isEmpty(receipt.getLabel())) {
                    traceNumber.setVisibility(View.GONE);
                    traceNumberLabel.setVisibility(View.GONE);
                } else {
                    traceNumber.setText(receipt.getLabel());
                }

                final ImageView traceImage = rootView.findViewById(R.id.trace_img);
                // The copy row appears only for active receipts. Tapping the trace image copies
                // the trace text as currently shown.
                if (receipt.isActive()) {
                    rootView.findViewById(R.id.copylayout).setVisibility(View.VISIBLE);

                    traceImage.setOnClickListener(v -> copyTraceNumber(traceNumber, v));
                }

                // Pol receipts always hide the copy row, even when active. While the status is
                // waiting or undefined, they offer an inquire button instead, which does nothing
                // unless onInquireClicked is overridden.
                if (isPolReceipt()) {
                    rootView.findViewById(R.id.copylayout).setVisibility(View.GONE);


                    if (PolStatus.WAIT_POL.getCode().equalsIgnoreCase(getStatus().getCode()) ||
                            PolStatus.UNDEF.getCode().equalsIgnoreCase((getStatus().getCode()))) {
                        rootView.findViewById(R.id.inquirelayout).setVisibility(View.VISIBLE);
                        ((SecureButton) rootView.findViewById(R.id.btninquire)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onInquireClicked();
                            }
                        });
                    }
                }

                // The date rows are filled only when hasTrace is true. The date text is built by
                // formatDate from the receipt's code and name.
                TextView receiptDateLabelTxt = (TextView) rootView.findViewById(R.id.receipt_date_label);
                receiptDateLabelTxt.setText(getDateLabelRes());

                TextView receiptDateTxt = (TextView) rootView.findViewById(R.id.receipt_date);
                receiptDateTxt.setText(
                        AmountFormatter.formatDate(
                                receipt.getCode(),
                                receipt.getName()
                        )
                );
            }
        }

        // Runs after every standard field is bound, so subclasses can override or add to them.
        onPostBind();

        ((Button) rootView.findViewById(R.id.btnDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });

    }

    /**
     * Copies the trace text under COPY_TRACE_LABEL. The success toast appears even if the
     * clipboard service is unavailable.
     */
    private void copyTraceNumber(TextView traceNumber, View v) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(COPY_TRACE_LABEL, traceNumber.getText().toString());

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        MessageDialogs.showLongToast(getString(R.string.traceno_copy_successful_message));
    }

    private File captureScreenshot() {
        try {
            // Needs shareMenuItem and shareSmsMenuItem already set, as onCreateOptionsMenu does
            // before calling. The done button, both share items and the home affordance are hidden
            // so they stay out of the image, then shown again once the file is written.
            doneButton.setVisibility(View.GONE);
            shareMenuItem.setVisible(false);
            shareSmsMenuItem.setVisible(false);
            ((ActionBarActivity) getActivity()).getActionBarHolder().setHomeVisible(false);

            View rootView = getActivity().getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            // The bitmap is copied out of the drawing cache before the cache is disabled, since
            // disabling it can discard the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageDir = new File(getActivity().getCacheDir(), "images");
            imageDir.mkdirs();
            // Each capture overwrites the same images/image.png under the cache directory. The
            // quality of 100 has no effect because PNG is lossless.
            FileOutputStream fos = new FileOutputStream(imageDir + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            String filePath = getActivity().getCacheDir() + "/images/image.png";

            doneButton.setVisibility(View.VISIBLE);
            shareMenuItem.setVisible(true);
            shareSmsMenuItem.setVisible(true);
            ((ActionBarActivity) getActivity()).getActionBarHolder().setHomeVisible(true);
            return new File(filePath);
        } catch (Throwable th) {
            // Any failure, from a missing view to an I/O error, ends in the error message and a
            // null result.
            th.printStackTrace();
        }

        showErrorRes(R.string.receipt_screen_shot_error_message);
        return null;
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
        // A fresh screenshot is taken each time a share target is chosen and becomes the
        // provider's next share intent. A failed capture leaves the previous intent in place.
        File image = captureScreenshot();
        if (image != null) {
            shareActionProvider.setShareIntent(ShareIntents.createShareIntent(getActivity(), image));
        }
        shareActionProvider.setOnShareTargetSelectedListener(this);

        return true;
    }

    /**
     * The message is stored as the payment's currency and the title as its description. The host
     * activity must be a PlainToolbarActivity, or the cast throws.
     */
    protected void addToFrequentlyUsed(String message, String title, FrequentlyUsedType type) {
        Payment payment = new Payment();
        payment.setCurrency(message);
        payment.setDescription(title);
        payment.setType(type);
        AddFrequentlyUsedFragment frag = AddFrequentlyUsedFragment.newInstanceForItem(payment);
        ((PlainToolbarActivity) getActivity()).showFragment(frag, "addFrequentlyUsedFragment", true);
    }

    protected void onInquireClicked() {
    }

    protected abstract String getShareText();

    protected int getDateLabelRes() {
        return R.string.receipt_date;
    }

    protected abstract AccountFilter getReceiptData();

    protected int getMiddleSectionLayoutRes() {
        // -1 means no middle section, so onCreateView leaves that stub uninflated.
        return -1;
    }

    protected PolStatus getStatus() {
        // Default status used by pol receipts that do not override it.
        return PolStatus.ACCP;
    }


    protected int getTitleRes() {
        return R.string.receipt_successful_title;
    }

    protected int getTopSectionLayoutRes() {
        // -1 means no top section, so onCreateView leaves that stub uninflated.
        return -1;
    }

    /**
     * The screenshot is taken here, after the views are bound. If the capture fails, shareFile is
     * null and no share intent is set.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.receipt, menu);
        // The share items are assigned before captureScreenshot, which hides and then shows them.
        shareMenuItem = menu.findItem(R.id.share_action_provider);
        shareSmsMenuItem = menu.findItem(R.id.share_via_sms);
        shareFile = captureScreenshot();
        if (shareFile == null) {
            return;
        }
        Intent sendIntent = ShareIntents.createShareIntent(getActivity(), shareFile);

        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);
        mShareActionProvider.setShareIntent(sendIntent);

        mShareActionProvider.setOnShareTargetSelectedListener(this);
        // The cached PNG is marked for deletion when the VM exits normally.
        shareFile.deleteOnExit();
    }

    public boolean shouldShowLogo() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout holds the done button and every section stub.
        rootView = inflater.inflate(R.layout.fragment_general_receipt, container, false);
        doneButton = rootView.findViewById(R.id.btnDone);

        ImageView bankLogo = (ImageView) rootView.findViewById(R.id.general_receipt_bank_logo);
        // The logo is only ever made visible here; its hidden state comes from the layout.
        if (shouldShowLogo()) {
            bankLogo.setVisibility(View.VISIBLE);
        }

        if (hasHeader()) {
            ((ViewStub) rootView.findViewById(R.id.receipt_header_stub)).inflate();
        }
        if (isPolReceipt()) {
            ((ViewStub) rootView.findViewById(R.id.pol_receipt_header_stub)).inflate();
        }
        ViewStub topSectionStub = (ViewStub) rootView.findViewById(R.id.receipt_top_section_stub);
        if (getTopSectionLayoutRes() != -1) {
            // A subclass-supplied layout replaces the stub's own before inflation.
            topSectionStub.setLayoutResource(getTopSectionLayoutRes());
            topSectionStub.inflate();
        }
        if (hasPaymentSource()) {
            ((ViewStub) rootView.findViewById(R.id.receipt_payment_source_stub)).inflate();
        }
        ViewStub middleSectionStub = (ViewStub) rootView.findViewById(R.id.receipt_middle_section_stub);
        if (getMiddleSectionLayoutRes() != -1) {
            middleSectionStub.setLayoutResource(getMiddleSectionLayoutRes());
            middleSectionStub.inflate();
        }
        if (hasBatchId()) {
            ((ViewStub) rootView.findViewById(R.id.receipt_batch_id_section_stub)).inflate();
        }
        if (hasTrace()) {
            ((ViewStub) rootView.findViewById(R.id.receipt_trace_section_stub)).inflate();
        }

        // Runs only after every wanted stub is inflated, since it looks their views up by id.
        populateReceipt();

        // Enables onCreateOptionsMenu, where the screenshot for sharing is captured.
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * These default section switches decide which stubs onCreateView inflates and which fields
     * populateReceipt binds. Subclasses override them per receipt type.
     */
    protected boolean hasBatchId() {
        return false;
    }

    protected boolean hasHeader() {
        return true;
    }

    protected boolean hasPaymentSource() {
        return true;
    }

    protected boolean hasTrace() {
        return true;
    }

    protected void onPostBind() {
    }

    protected void onBindExtras() {
    }

    protected boolean showExtraStatus() {
        return false;
    }

    protected void onDone() {

        // The done button's default action is the same as pressing back.
        getActivity().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share_via_sms) {
            // The sms: URI has no recipient, so the messaging app opens with only the body
            // prefilled from getShareText.
            Intent sharingIntent = new Intent(Intent.ACTION_VIEW);
            sharingIntent.setData(Uri.parse("sms:"));
            sharingIntent.putExtra("sms_body", getShareText());
            startActivity(sharingIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected boolean isPolReceipt() {
        return false;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_receipt;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    public void setCardImage(AccountFilter accountFilter, ImageView accountImage) {
        try {
            // Strips dashes from the category and uses its first six characters to pick a drawable
            // named bin_ plus those characters. For example, 1234-5678-9012-3456 gives bin_123456.
            // Any exception, such as a category shorter than six characters after stripping, falls
            // back to the gray card icon.
            accountImage.setImageDrawable(MessageDialogs.getDrawableByName("bin_" + accountFilter.getCategory().replaceAll("-", "").substring(0, 6)));
        } catch (Exception e) {
            accountImage.setImageResource(R.drawable.icon_card_gray);
        }
    }

    @Override
    public View getView() {
        // Returns the stored layout rather than the fragment's own view, so hooks run from
        // populateReceipt during onCreateView already receive it.
        return rootView;
    }
}
