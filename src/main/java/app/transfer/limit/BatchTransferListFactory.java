package app.transfer.limit;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.valvirix.bminew.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;
import app.model.AccountDetails3;
import app.model.TransactionDetails2;
import customized.transferlimit.TransferLimitDataSource;
import customized.transferlimit.TransferLimitListView;
import hosts.BatchTransferActivityHost;

/**
 * The transfer limits of each account, one section per account, in the rows of the customized
 * limit list.
 */
public class BatchTransferListFactory extends BaseListFragment {

    private BatchTransferActivityHost listener;
    private List<TransactionDetails2> limits;

    public static BatchTransferListFactory create(BatchTransferActivityHost host, List<TransactionDetails2> limits) {
        BatchTransferListFactory fragment = new BatchTransferListFactory();
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountTransferLimitListener", host);
        bundle.putSerializable("accountTransferLimitList", (Serializable) limits);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (BatchTransferActivityHost) getArguments().getSerializable("accountTransferLimitListener");
        limits = (List<TransactionDetails2>) getArguments().getSerializable("accountTransferLimitList");
    }

    @Override
    public int getContainerId() {
        return R.id.batch_item_list_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_batch_item_list;
    }

    @Override
    public BaseListListener getListener() {
        return listener;
    }

    @Override
    public ListDataSource createDataSource() {
        return new AccountLimitsSource(getActivity(), limits);
    }

    @Override
    public BaseListScreen createScreen() {
        return new TransferLimitListView();
    }

    /**
     * Each account's limits go into the slots of AccountDetails3 that the customized limit list
     * reads; a limit the response does not carry is "-1", which hides its row.
     */
    static class AccountLimitsSource extends ListDataSource {
        private final List<Pair<GroupBase, List<ChildItem>>> sections = new LinkedList<>();

        AccountLimitsSource(Activity activity, List<TransactionDetails2> limits) {
            for (int i = 0; limits != null && i < limits.size(); i++) {
                TransactionDetails2 limit = limits.get(i);
                AccountDetails3 details = new AccountDetails3();
                details.setBranchCode(limit.getAccount() != null ? limit.getAccount().getNumber() : Integer.toString(i));
                details.setBranchName(shown(limit.getBankName()));
                details.setAccountType(shown(limit.getPaymentDate()));
                details.setAccountNo("-1");
                details.setOwnerName(shown(limit.getBeneficiaryName()));
                details.setCurrency(shown(limit.getPurpose()));
                details.setOpenDate(shown(limit.getTrackingCode()));
                details.setIban(shown(limit.getAmount()));
                details.setBalance(shown(limit.getFee()));
                details.setCardNo("-1");
                details.setDescription("-1");
                details.setStatus("-1");
                details.setReference(shown(limit.getDescription()));
                sections.addAll(new TransferLimitDataSource(activity, details).getGroups());
            }
        }

        private static String shown(String value) {
            return value == null ? "-1" : value;
        }

        @Override
        public List<Pair<GroupBase, List<ChildItem>>> getGroups() {
            return sections;
        }
    }
}
