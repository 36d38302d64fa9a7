/*
 * Turns a list of attachments into offer groups, one per attachment, each with one TorvaLioChild,
 * and exposes them through getGroups for the list base class. The constructor fills the list once.
 * The list is created at its declaration, so a null input leaves it empty rather than null.
 */
package app.torvalio;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;
import app.model.AttachmentInfo;
import androidx.core.util.Pair;

public class TorvaLioDataSource extends ListDataSource {

    private List<Pair<GroupBase, List<ChildItem>>> groups = new LinkedList<>();

    public TorvaLioDataSource(Activity context, List<AttachmentInfo> offerFiles) {

        // Returns early on null, which leaves groups empty but not null.
        if(offerFiles == null)
            return;

        for(int i=0;i<offerFiles.size();i++){
            AttachmentInfo offer=offerFiles.get(i);

            // The group id is the index. The title is the loan_name string for every group, and
            // the second text is the file name.
            TorvaLioGroup group = new TorvaLioGroup(i,
                    context.getString(R.string.loan_name),
                    offer.getFileName());

            List<ChildItem> children = new ArrayList<>();

            // The child id is i * 2, so the third attachment gets 4. The file name, or "-" when it
            // is null, fills the offer id slot. The mime type, path, tags and size fill the
            // interest rate, grace period, payment counts and interval slots, in that order.
            children.add(new TorvaLioChild(i * 2, offer.getFileName() == null ? "-" : offer.getFileName(),
                    offer.getMimeType(),
                    offer.getFilePath(),
                    offer.getTags(),
                    offer.getFileSize()
            ));

            groups.add(new Pair<GroupBase, List<ChildItem>>(group, children));
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return groups;
    }

    public class TorvaLioGroup extends GroupHeader {

        TorvaLioGroup(long id, String title, String type) {
            super(id,title,type);
        }
    }

    /**
     * Holds the values the adapter shows. The array is stored and returned as given, without a
     * copy.
     */
    public class TorvaLioChild extends DataItem {

        private String offerId;
        private String interestRate;
        private String maxGracePeriod;
        private String[] paymentsNumbers;
        private String paymentInterval;

        public TorvaLioChild(long id, String offerId, String interestRate, String maxGracePeriod, String[] paymentsNumbers, String paymentInterval) {
            super(id);
            this.offerId = offerId;
            this.interestRate = interestRate;
            this.maxGracePeriod = maxGracePeriod;
            this.paymentsNumbers = paymentsNumbers;
            this.paymentInterval=paymentInterval;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getOfferId() {
            return offerId;
        }

        public String getMaxGracePeriod() {
            return maxGracePeriod;
        }

        public String getPaymentInterval() {
            return paymentInterval;
        }

        public String[] getPaymentsNumbers() {
            return paymentsNumbers;
        }
    }
}
