/*
 * Shows the receipt of a completed transfer, including the POL type, from a TransferOrder passed
 * in the fragment arguments. onCreate reads the order and the history flag. onPostBind fills the
 * middle section, picking which order field holds the destination number by destination type, and
 * stores that number, name and kind in fields that getShareText and the add-to-frequently-used
 * button read later. getReceiptData supplies the common receipt fields. When opened from history,
 * Done pops the back stack and the bank name is appended to the destination name.
 */
package app.transfer.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import app.config.AppConfig;
import app.model.Account;
import app.model.AccountFilter;
import app.model.CardAccount;
import app.model.Payment;
import app.model.TransferOrder;
import app.service.MessageDialogs;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AppState;
import app.util.Base64Util;
import app.util.IbanFormatter;

public class TransferReceiptFragment extends ReceiptFragment {

	/**
	 * Set in onCreate from the "receipt" argument. getTitleRes, getReceiptData and onPostBind use
	 * it without a null check.
	 */
	private TransferOrder receipt;

	/**
	 * Filled only in onPostBind, according to the destination type. Until then they keep their
	 * previous values.
	 */
	private String destNumber, destName;
	private FrequentlyUsedType destKind;
	/**
	 * Decides both the bank-name suffix in onPostBind and what onDone does.
	 */
	private boolean fromHistory = false;


	/**
	 * Stores the order and both flags under string keys. onCreate reads "receipt" and
	 * "isFromHistory" back; "showHeaderBlock" is not read in this class.
	 */
	private static TransferReceiptFragment newInstanceInternal(
			TransferOrder receipt, boolean showHeaderBlock, boolean isFromHistoryView) {

		TransferReceiptFragment fragment = new TransferReceiptFragment();
		Bundle args = new Bundle();
		args.putSerializable("receipt", receipt);

		args.putBoolean("showHeaderBlock", showHeaderBlock);
		args.putBoolean("isFromHistory", isFromHistoryView);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Always marks the receipt as not coming from history.
	 */
	public static TransferReceiptFragment newInstance(TransferOrder receipt,
			boolean showHeaderBlock) {
		return newInstanceInternal(receipt, showHeaderBlock, false);
	}

	/**
	 * this method is for history side
	 */
	public static TransferReceiptFragment newInstanceWithHistory(
			TransferOrder receipt, boolean showHeaderBlock, boolean isFromHistoryView) {
		return newInstanceInternal(receipt, showHeaderBlock, isFromHistoryView);
	}

	/**
	 * Each view is looked up separately and skipped when absent, so layouts without one of the
	 * rows do not fail.
	 */
	private void hideViews(View v, int labelId, int valueId) {
		if (v.findViewById(labelId) != null)
			v.findViewById(labelId).setVisibility(View.GONE);
		if (v.findViewById(valueId) != null)
			v.findViewById(valueId).setVisibility(View.GONE);
	}

	private void showCardLogo(ImageView cardIcon) {
		try {
			// The resource name is "bin_" plus the first six characters of destNumber. Any
			// exception from that substring or from the lookup shows the gray card icon instead.
			Drawable bankLogo = MessageDialogs.getDrawableByName("bin_" + destNumber.substring(0, 6));
			cardIcon.setImageDrawable(bankLogo);
		} catch (Exception e) {
			cardIcon.setImageResource(R.drawable.icon_card_gray);
		}

	}

	private void showIbanLogo(ImageView ibanIcon) {
		// The IBAN logo key comes from the bank name of the derived bin key (bankName); any
		// failure falls back to the gray IBAN icon.
		String digits = AccountNumberUtils.buildBinKey(destNumber);
		String bankName = IbanFormatter.bankName(digits);
		String resName = "bin_" + bankName;
		try {
			Drawable bankLogo = MessageDialogs.getDrawableByName(resName);
			ibanIcon.setImageDrawable(bankLogo);
		} catch (Exception e) {
			ibanIcon.setImageResource(R.drawable.icon_iban_gray);
		}

	}


	// masked or four-digit values are compared by their last four characters
	private boolean isNewFrequentDest(String destString) {
		// Every "IR" occurrence is removed from both sides before comparing. Example: "IR0123" is
		// compared as "0123".
		destString = destString.replaceAll("IR", "");

		for (Payment payment : AppState.getAccountController()
				.getPayments()) {
			String memo = payment.getMemo().replaceAll("IR", "");
			// The first match in payment memos, own account numbers or card account numbers
			// returns false. True means no match was found anywhere. Example: "1234" matches a
			// memo ending in "1234".
			if ((destString.contains("*") || destString.length() == 4)
					&& memo.substring(memo.length() - 4).equalsIgnoreCase(destString)) {
				return false;
			} else if (memo.equalsIgnoreCase(destString)) {
				return false;
			}
		}
		// Own account numbers use the same two rules as the payment memos.
		for (Account account : AppState.getAccountController()
				.getUserInfo().getAccounts()) {
			if ((destString.contains("*") || destString.length() == 4)
					&& account.getNumber()
						.substring(account.getNumber().length() - 4)
						.equalsIgnoreCase(destString)) {
				return false;
			} else if (account.getNumber().equalsIgnoreCase(destString)) {
				return false;
			}

		}
		// Cards are compared by their account number, not the card number.
		for (CardAccount card : AppState.getAccountController()
				.getCardList()) {
			if ((destString.contains("*") || destString.length() == 4)
					&& card.getAccountNumber()
						.substring(card.getAccountNumber().length() - 4)
						.equalsIgnoreCase(destString)) {
				return false;
			} else if (card.getAccountNumber().equalsIgnoreCase(destString)) {
				return false;
			}

		}
		return true;
	}

	@Override
	protected String getShareText() {
		// The order is read again from the arguments instead of the field. The reference text is
		// the formatted signature, three spaces, then the formatted checksum.
		TransferOrder receipt = (TransferOrder) getArguments()
				.getSerializable("receipt");

		StringBuilder referenceNumber = new StringBuilder();

		referenceNumber.append(Base64Util.formatSignature(receipt != null ? receipt
				.getSignature() : null));
		referenceNumber.append("   ");
		referenceNumber.append(Base64Util.formatChecksum(receipt.getChecksum()));

		String amount = "";
		// The amount is formatted from getIban(). Account sources use the currency of an Account
		// built from getCategory(); other sources are formatted without a sign.
		if (receipt.getTransferType().getSrcType()
				.equals(PaymentType2.ACCOUNT)) {
			Account account = new Account(receipt.getCategory());
			amount = AccountNumberUtils.formatAmountWithDecimals(getActivity(),
					account.getCurrency2(), receipt.getIban());
		} else {
			amount = AccountNumberUtils.formatAmountWithoutSign(getActivity(),
					receipt.getIban(),
					true, false);
		}

		String destNumberInShareFormat = "";
		String destName = receipt.getComment();
		// The destination type is read from the field set in onCreate, while destNumber is only set in
		// onPostBind, so sharing relies on that bind having run.
		if (this.receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.ACCOUNT)) {
			destNumberInShareFormat = Base64Util.formatAccountNumber(destNumber);
		} else if (this.receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.CARD)) {
			destNumberInShareFormat = Base64Util.formatCardNumber(destNumber);
		} else if (this.receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.MOBILE)) {
			destNumberInShareFormat = Base64Util.formatMobileNumber(destNumber);
		} else {
			// Any destination type that is not account, card or mobile lands here. At 24 or 26
			// characters only the last four are kept, next to nineteen asterisks: before them for
			// English, after them otherwise. Other lengths are shown whole.
			String displayIbanNum = destNumber;
			if (destNumber.length() == 24 || destNumber.length() == 26) {
				if (AppState.getLanguage()
						.equals(Language.EN)) {
					displayIbanNum = "*******************"
							+ destNumber.substring(
									destNumber.length() - 4,
									destNumber.length());
				} else {
					displayIbanNum = destNumber.substring(
							destNumber.length() - 4, destNumber.length())
							+ "*******************";
				}
			}
			destNumberInShareFormat = displayIbanNum;
		}
		String srcNumberInShareFormat = "";
		// The source number comes from getCategory() for accounts and getSubject() for cards.
		// Other source types share an empty string.
		if (receipt.getTransferType().getSrcType()
				.equals(PaymentType2.ACCOUNT)) {
			srcNumberInShareFormat = Base64Util.formatAccountNumber(receipt
					.getCategory());
		} else if (receipt.getTransferType().getSrcType()
				.equals(PaymentType2.CARD)) {
			srcNumberInShareFormat = Base64Util.formatCardNumber(receipt
					.getSubject());
		} else {
			srcNumberInShareFormat = "";
		}

		// Stays empty when there is no user info or its IBAN is empty.
		String senderIban = "";
		if (AppState.getAccountController()
				.getUserInfo() != null
				&& !TextUtils.isEmpty(AppState
						.getAccountController()
						.getUserInfo().getIban())) {
			senderIban = AppState.getAccountController()
					.getUserInfo().getIban();

		}
		// The argument order must match the placeholders of
		// money_transfer_receipt_sharing_message: source type, source number, sender IBAN,
		// destination type, destination number, destination name, amount, reference, purpose.
		return getString(
				R.string.money_transfer_receipt_sharing_message,
				getString(receipt.getTransferType()
						.getSrcType().getName()),
				srcNumberInShareFormat, senderIban, getString(receipt
						.getTransferType().getDestType().getName()),
				destNumberInShareFormat, destName, amount,
				referenceNumber.toString(), receipt.getPurpose());

	}

	@Override
	protected AccountFilter getReceiptData() {
		// Label, name, code and kind are always set. POL orders are also marked inactive.
		AccountFilter accountFilter = new AccountFilter();
		accountFilter.setLabel(receipt.getPurpose());
		if (receipt.getTransferType().equals(TransferType2.POL))
			accountFilter.setActive(false);

		accountFilter.setName(receipt.getChecksum());
		accountFilter.setCode(receipt.getSignature());
		accountFilter.setKind(receipt.getTransferType().getSrcType());
		String categoryCode;
		// Card sources use getSubject() as category. Account sources use getCategory(), or
		// getChannel() when that is null. Any other kind returns without a category.
		if (accountFilter.getKind().equals(PaymentType2.CARD)) {
			categoryCode = receipt.getSubject();
		} else if (accountFilter.getKind().equals(
				PaymentType2.ACCOUNT)) {
			if (receipt.getCategory() != null) {
				categoryCode = receipt.getCategory();
			} else {
				categoryCode = receipt.getChannel();
			}
		} else {
			return accountFilter;
		}
		accountFilter.setCategory(categoryCode);
		return accountFilter;
	}

	@Override
	protected int getMiddleSectionLayoutRes() {
		return R.layout.layout_transfer_receipt_middle_section;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before the view is bound, because getTitleRes and onPostBind depend on it.
		receipt = (TransferOrder) getArguments()
				.getSerializable("receipt");
		fromHistory = getArguments().getBoolean("isFromHistory", false);
	}

	@Override
	public int getTitleRes() {
		// POL orders get their own success title. Every other type shares the transfer title.
		if (receipt.getTransferType().equals(TransferType2.POL)) {
			return R.string.receipt_title_pol_successful;
		} else {
			return R.string.receipt_title_transfer_successful;
		}
	}

	@Override
	protected int getTopSectionLayoutRes() {
		return super.getTopSectionLayoutRes();
	}

	@Override
	protected void onPostBind() {
		super.onPostBind();
		View v = getView();
		// Without a view there is nothing to bind, and the destination fields stay unset.
		if (v == null)
			return;

		// Same amount rule as in getShareText.
		String amount = "";
		if (receipt.getTransferType().getSrcType()
				.equals(PaymentType2.ACCOUNT)) {
			Account account = new Account(receipt.getCategory());
			amount = AccountNumberUtils.formatAmountWithDecimals(getActivity(),
					account.getCurrency2(), receipt.getIban());
		} else {
			amount = AccountNumberUtils.formatAmountWithoutSign(getActivity(),
					receipt.getIban(), true,
					false);
		}

		((TextView) v.findViewById(R.id.receipt_transfer_amount))
				.setText(amount);
		ImageView destTypeImage = ((ImageView) v
				.findViewById(R.id.receipt_dest_type_img));

		String bankName = "";
		TextView receipt_payment_dest_no = (TextView) v.findViewById(R.id.receipt_payment_dest_no);

		// Each destination type takes its number from a different order field: account from
		// getBranch, card from getBic, IBAN from getExecutionDate, mobile from getReviewer. Any
		// other type leaves destNumber and destKind as they were.
		if (receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.ACCOUNT)) {
			destNumber = receipt.getBranch();
			destKind = FrequentlyUsedType.ACCOUNT;
			receipt_payment_dest_no.setText(Base64Util.formatAccountNumber(destNumber));
			destTypeImage.setImageResource(R.drawable.icon_account);

		}
		else if (receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.CARD)) {
			destNumber = receipt.getBic();
			destKind = FrequentlyUsedType.CARD;
			receipt_payment_dest_no.setText(Base64Util.formatCardNumber(destNumber));
			showCardLogo(destTypeImage);

			// Find the bank name
			if (destNumber.length() >= 16) {
				String BINNumber = destNumber.substring(0, 6);
				bankName = IbanFormatter.bankName(BINNumber);
			}
		}
		else if (receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.IBAN)) {
			destNumber = receipt.getExecutionDate();
			destKind = FrequentlyUsedType.IBAN;
			receipt_payment_dest_no.setText(destNumber);
			showIbanLogo(destTypeImage);
			((RelativeLayout) v.findViewById(R.id.receipt_payment_dest_no_layout))
					.setPadding(0, 0, 0, 0);

			// Find the bank name
			String digits = AccountNumberUtils.buildBinKey(destNumber);
			// The lookup key is the first three characters of the bin key followed by ".title". A
			// bin key shorter than three characters makes substring throw.
			bankName =  digits.substring(0,3) + ".title";
			bankName = IbanFormatter.bankName(bankName);
		}
		else if (receipt.getTransferType().getDestType()
				.equals(PaymentDestinationType.MOBILE)) {
			destNumber = receipt.getReviewer();
			destKind = FrequentlyUsedType.MOBILE;
			receipt_payment_dest_no.setText(Base64Util.formatMobileNumber(destNumber));
			destTypeImage.setImageResource(R.drawable.mobile_icon);
		}

		TextView payment_dest_name = ((TextView) v
				.findViewById(R.id.receipt_payment_destination_name));
		destName = receipt.getComment();
		// The bank name is added to the name only when shown from history, e.g. "Name - X".
		if(!bankName.equals("")) { // Show the bank name
			if(fromHistory)
				destName = destName.concat(" - ").concat(bankName);
		}
		payment_dest_name.setText(destName);

		TextView transferCode = (TextView) v
				.findViewById(R.id.receipt_transfer_to_mobile_transfer_code);
		TextView labelTransferCode = (TextView) v
				.findViewById(R.id.transfer_receipt_transfer_code_label);

		TextView claimId = (TextView) v
				.findViewById(R.id.receipt_transfer_to_mobile_claim_id);
		TextView labelClaimId = (TextView) v
				.findViewById(R.id.transfer_receipt_claim_id_label);

		// The transfer-code and claim-id rows are always hidden on this receipt.
		labelTransferCode.setVisibility(View.GONE);
		transferCode.setVisibility(View.GONE);
		labelClaimId.setVisibility(View.GONE);
		claimId.setVisibility(View.GONE);

		Button btnAdd = (Button) v
				.findViewById(R.id.btnAddFrequentlyUsedItem);
		// The button is shown only for a new destination. On click it reads destName, destNumber
		// and destKind from the fields at that moment.
		if (isNewFrequentDest(destNumber)) {
			btnAdd.setVisibility(View.VISIBLE);
			btnAdd.setText(Html
					.fromHtml(getString(R.string.add_to_frequently_add_items)));
			btnAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addToFrequentlyUsed(destName, destNumber, destKind);
				}
			});
		} else {
			btnAdd.setVisibility(View.GONE);
		}

		// A description other than -1 from getTransferTypeDesc is used directly. Otherwise the
		// text is the money transfer title, a space, and the type name.
		if (receipt.getTransferType() != null) {
			((TextView) v.findViewById(R.id.receipt_transfer_type))
					.setText(TransferType2
							.getTransferTypeDesc(receipt
									.getTransferType()) != -1 ? getString(TransferType2
							.getTransferTypeDesc(receipt
									.getTransferType()))
							: getString(R.string.navigation_title_money_transfer)
									.concat(" ")
									.concat(getString(receipt
											.getTransferType().getName())));
		} else {
			hideViews(v, R.id.transfer_type_receipt_label,
					R.id.receipt_transfer_type);
		}
		// The row is hidden only when both values are null. When both are set, the sender IBAN
		// overwrites the display text and the label becomes the bill payment id hint.
		if (receipt.getSenderIban() == null && receipt.getDisplayText()==null) {
			hideViews(v, R.id.paymentId_settlementId_description_label,
					R.id.paymentId_settlementId_description_id);
		} else {
			if (receipt.getDisplayText() != null)
			((TextView) v.findViewById(R.id.paymentId_settlementId_description_id)).setText(receipt.getDisplayText());
			if (receipt.getSenderIban()!=null) {
				((TextView) v.findViewById(R.id.paymentId_settlementId_description_id)).setText(receipt.getSenderIban());
				((TextView) v.findViewById(R.id.paymentId_settlementId_description_label)).setText(getString(R.string.bill_payment_id_hint));
			}
		}
		// An empty recipient name hides the row, the same as null.
		if (receipt.getRecipientName() == null
				|| "".equalsIgnoreCase(receipt.getRecipientName())) {
			hideViews(v, R.id.payment_babat_label,
					R.id.payment_babat_id);
		} else {
			((TextView) v.findViewById(R.id.payment_babat_id)).setText(receipt.getRecipientName());
		}
		// With the slogan enabled, getRecipientIban() supplies the slogan text, and the slogan is
		// hidden when that is null or empty. With the slogan disabled, the bank logo is hidden
		// instead.
		if (AppConfig.isReceiptSloganEnabled()) {
			if (receipt.getRecipientIban() == null
					|| receipt.getRecipientIban().isEmpty()) {
				v.findViewById(R.id.transfer_receipt_slogan).setVisibility(
						View.GONE);
			} else {
				((TextView) v.findViewById(R.id.transfer_receipt_slogan))
						.setText(receipt.getRecipientIban());
			}
		} else {
			v.findViewById(R.id.receipt_bank_logo_id).setVisibility(
					View.GONE);

		}

		// The batch label and value are shown together with getValueDate(), or both hidden.
		if (receipt.getValueDate() != null) {
			((View) v.findViewById(R.id.transfer_receipt_batch_id_label))
					.setVisibility(View.VISIBLE);
			TextView transferBatchId = (TextView) v
					.findViewById(R.id.receipt_transfer_batch_id);
			transferBatchId.setVisibility(View.VISIBLE);
			transferBatchId.setText(receipt.getValueDate());
		} else {
			((View) v.findViewById(R.id.transfer_receipt_batch_id_label))
					.setVisibility(View.GONE);
			((View) v.findViewById(R.id.receipt_transfer_batch_id))
					.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDone() {
		// From history, Done only returns to the previous screen. Otherwise the base receipt
		// behaviour runs.
		if (fromHistory) {
			getFragmentManager().popBackStack();
		}else {
			super.onDone();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks the receipt as pending while it is shown and clears the mark in onPause.
		if (getActivity() instanceof MoneyTransferActivity) {
			((MoneyTransferActivity) getActivity()).setReceiptPending(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a MoneyTransferActivity host is flagged; other hosts are left untouched.
		if (getActivity() instanceof MoneyTransferActivity) {
			((MoneyTransferActivity) getActivity()).setReceiptPending(true);
		}
	}
}
