/*
 * Loads the stored bills from the secondary service and turns each one into a group: a header
 * keyed by the numeric payment id, plus a single IxtaDorItem row. If converting a bill throws,
 * that bill is removed from storage and left out of the list. The groups therefore keep the bills'
 * order, minus the failed ones. getGroups returns the list built once in the constructor.
 */
package app.ixtador;

import android.app.Activity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.BillType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.AccountNumberUtils;
import app.error2.ServiceException;
import app.grouplist.ListDataSource;
import app.locator.ServiceLocator;
import app.model.FormattedField;
import androidx.core.util.Pair;

public class IxtaDorSource extends ListDataSource {
    private List<Pair<GroupBase, List<ChildItem>>> groups;

    public IxtaDorSource(Activity activity) {
        // Raw list; each element is cast to FormattedField below.
        List bills = ServiceLocator.getSecondary().getBills();
        this.groups = new LinkedList<Pair<GroupBase, List<ChildItem>>>();

        GroupBase header;
        for (int i=0;i<bills.size();i++) {
            FormattedField bill = (FormattedField) bills.get(i);
            try {
                // Long.parseLong makes the payment id text the header id; non-numeric text throws
                // NumberFormatException and sends the bill to the catch block.
                header = new IxtaDorHeader(Long.parseLong(bill.getText()), bill.getText(), activity.getString(R.string.bill_payment_id));
                List<ChildItem> items = new ArrayList<ChildItem>();
                // Child ids are the index times two, so the bill at index 3 gets id 6; the amount
                // is stored already formatted as a string.
                items.add(new IxtaDorItem(i*2, bill.getType(), bill.getRaw(), bill.getText(), AccountNumberUtils.formatAmountWithoutSign(activity, bill.getAmount(), true, false)));
                this.groups.add(new Pair<GroupBase, List<ChildItem>>(header, items));

            } catch (Exception e) {
                // An invalid bill is removed from storage
                try {
                    // Removal is keyed by the same payment id text; a failed removal is only
                    // printed, so the constructor still finishes.
                    ServiceLocator.getSecondary().removeBill(bill.getText());
                } catch (ServiceException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
        return this.groups;
    }

    public class IxtaDorHeader extends GroupHeader{

        IxtaDorHeader(long id, String tag, String title) {
            super(id, tag, title);
        }
    }

    public class IxtaDorItem extends DataItem {

        private String billId;
        private String paymentId;
        private String amount;
        private BillType billType;

        public IxtaDorItem(long id, BillType billType, String billId, String paymentId, String amount) {
            super(id);
            this.billType = billType;
            this.billId = billId;
            this.paymentId = paymentId;
            this.amount = amount;
        }

        public String getAmount() {
            return this.amount;
        }

        public String getBillId() {
            return this.billId;
        }

        public BillType getBillType() {
            return this.billType;
        }

        public String getPaymentId() {
            return this.paymentId;
        }
    }
}
