/*
 * Turns each TransactionSummary into one list section: a BillGroupHeader with the kind name,
 * formatted fee, delete flag, reference and error flag, plus exactly one BatchItem child. Items
 * with count 1 get a note built from their extra data and extra note. A non-empty note marks the
 * header as an error, and the adapter shows it as the row's message.
 */
package app.obsarix;

import android.app.Activity;

import androidx.core.util.Pair;

import com.valvirix.mobilebank.ui.billpayment.batch.ObsaRixActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.TransactionSummary;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.IbanFormatter;

public class ObsaRixSections extends ListDataSource {

    /**
     * Sections are kept in input order, one per item, and getGroups returns this same list.
     */
    private final List<Pair<GroupBase, List<ChildItem>>> sections = new LinkedList<>();

    public ObsaRixSections(Activity activity, boolean obsaRixDeleteVisible, List<TransactionSummary> items) {

        if (items != null) {
            for (int i = 0 ; i < items.size(); i++) {

                TransactionSummary item = items.get(i);
                List<ChildItem> childItems = new ArrayList<>();
                List accountList = null;
                String note = "";

                // Only items with count 1 get a note. For all others the note stays empty and
                // hasError stays false.
                if (item.getCount() == 1) {
                    if (item.getExtraData() != null) {
                        accountList = (List) item.getExtraData();
                        // The extra data list is copied into a String array. Any element that is
                        // not a String throws ArrayStoreException.
                        String[] accountNumbers = Arrays.copyOf(accountList.toArray(), accountList.toArray().length, String[].class);
                        note = IbanFormatter.formatIban(item.getExtraNote(), accountNumbers);
                    }

                    // Falls back to the response code's plain text only when formatting produced
                    // nothing, so an IBAN-formatted note takes precedence.
                    if (note.equals("") && item.getExtraNote() != null)
                        note = IbanFormatter.responseText(item.getExtraNote());
                }
                // The header and its child share the id i*2, so the third item, at index 2, uses 4
                // for both.
                childItems.add(new BatchItem(i*2, activity, note, item, ObsaRixActivity.batchId));
                // Without a kind, the header title is empty, and the fee is formatted as an amount
                // without a sign.
                BillGroupHeader groupHeader = new BillGroupHeader((i*2),
                        item.getKind()!=null ? activity.getResources().getString(item.getKind().getName()) : "",
                        AccountNumberUtils.formatAmountWithoutSign(activity, item.getFee(), true, false),
                        obsaRixDeleteVisible, item.getReference(), !note.equals(""));
                sections.add(new Pair<GroupBase, List<ChildItem>>(groupHeader, childItems));
            }
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return sections;
    }

    /**
     * Snapshot of the fields the adapter shows for one bill. The original item is kept for the
     * edit callback.
     */
    public class BatchItem extends DataItem {

        private String targetName;
        private String memo;
        private TransactionSummary item;
        private String valueDate;
        private String accountName;
        private String batchId;
        private String channel;
        private String limitText;

        public BatchItem(long id, @SuppressWarnings("unused") Activity context, String accountName,
        		TransactionSummary item, String batchId) {
        	super(id);
            // With a null item, every field except the id stays null.
            if (item == null) {
                return;
            }

            this.item = item;
            targetName = item.getTargetName();
            memo = item.getMemo();
            valueDate = item.getValueDate();
            item.getReference();
            this.accountName = accountName;
            this.batchId = batchId;
            channel = item.getChannel();
            // The limit is formatted together with the bank code before it is shown in the
            // receipt.
            limitText = AmountFormatter.formatAmountText(item.getLimit(), item.getBankCode());
        }

        public String getMemo() {
            return memo;
        }

        public TransactionSummary getItem() {
            return item;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getValueDate() {
            return valueDate;
        }

        public String getBatchId() {
            return batchId;
        }

        public String getLimitText() {
            return limitText;
        }

        public String getChannel() {
            return channel;
        }

        public String getTargetName() {
        	return targetName;
        }
    }


    public class BillGroupHeader extends ListDataSource.GroupHeader {

        private boolean deleteVisible;
        private  String reference;
        private  boolean hasError;

        /**
         * The mode argument is stored as the reference and batchType as the error flag.
         */
        BillGroupHeader(long id, String code, String kind, boolean visible, String mode, boolean batchType) {
            super(id, code, kind);

            deleteVisible = visible;
            reference = mode;
            hasError = batchType;
        }

        public String getReference() {
            return reference;
        }
        public boolean hasError() {
            return hasError;
        }


        public boolean isDeleteVisible() {
            return deleteVisible;
        }

    }

}
