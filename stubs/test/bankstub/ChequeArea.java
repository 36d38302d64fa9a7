package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's cheque area: the customer's cheque books and their cheques (amount
 * and due date kept per cheque, the account PIN checked), chequebook orders with their trace number
 * and approval state, and the report of cheques paid into the customer's accounts (cydaNex), all
 * from the bank state.
 */
class ChequeArea implements BankServer.Area {

    private static final String SERVICE = "/rest/service";

    @Override
    public void register(BankServer server) {
        server.get(SERVICE + "/cheque/book/summary", this::books);
        server.post(SERVICE + "/cheque/book/info", this::cheques);
        server.post(SERVICE + "/cheque/amount", call -> change(call, "amount"));
        server.post(SERVICE + "/cheque/addDue", call -> change(call, "add"));
        server.post(SERVICE + "/cheque/updateDue", call -> change(call, "update"));
        server.post(SERVICE + "/cheque/delDue", call -> change(call, "delete"));
        server.post(SERVICE + "/chequebook/inquiry", call -> order(call, false));
        server.post(SERVICE + "/chequebook/request", call -> order(call, true));
        server.post(SERVICE + "/chequebook/request/status", this::orderStatus);
        server.post(SERVICE + "/cheque/report", this::report);
    }

    private Object books(Call call) {
        Bank.Customer customer = call.customer();
        JsonArray list = new JsonArray();
        for (Bank.ChequeBook book : customer.chequeBooks) {
            JsonObject json = new JsonObject();
            json.addProperty("accountNo", book.account);
            json.addProperty("accountCode", customer.account(book.account).alias());
            json.addProperty("chequeBookNo", book.number);
            json.addProperty("noOfCheques", book.count);
            json.addProperty("firstChequeNo", book.firstSerial);
            json.addProperty("lastChequeNo", serial(book, book.count - 1));
            json.addProperty("registerDate", book.registerDate);
            json.addProperty("branchCode", book.branchCode);
            list.add(json);
        }
        return list;
    }

    private Object cheques(Call call) {
        Bank.ChequeBook book = null;
        for (Bank.ChequeBook each : call.customer().chequeBooks) {
            if (each.firstSerial.equals(call.str("chequeNumberFrom")) && each.account.equals(call.str("chequeAccountNo"))) {
                book = each;
            }
        }
        if (book == null) {
            throw new BankError("cheque.not.found");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < book.count; i++) {
            list.add(cheque(book, serial(book, i)));
        }
        return list;
    }

    /** Sets the amount (after the account PIN) of an open cheque, adds a due date it lacks, or updates or deletes the one it has. */
    private Object change(Call call, String operation) {
        boolean amount = operation.equals("amount");
        boolean deleteDue = operation.equals("delete");
        Bank.Customer customer = call.customer();
        String serial = call.str("chequeNo");
        Bank.ChequeBook book = null;
        for (Bank.ChequeBook each : customer.chequeBooks) {
            if (each.account.equals(call.str("accountNo")) && index(each, serial) >= 0) {
                book = each;
            }
        }
        if (book == null) {
            throw new BankError("cheque.not.found");
        }
        Bank.Cheque cheque = book.cheques.get(serial);
        if (!"chq.undelivered".equals(cheque != null && cheque.status != null ? cheque.status
                : book.used.contains(serial) ? "chq.passed" : "chq.undelivered")) {
            throw new BankError("cheque.not.open");
        }
        Bank.Account account = customer.account(book.account);
        if (amount && (account.pin == null || !account.pin.equals(call.str("accountPin")))) {
            throw new BankError("account.pin.mismatched");
        }
        if ((deleteDue || operation.equals("update")) && (cheque == null || cheque.dueDate == null)) {
            throw new BankError("cheque.no.due");
        }
        if (operation.equals("add") && cheque != null && cheque.dueDate != null) {
            throw new BankError("cheque.has.due");
        }
        if (cheque == null) {
            cheque = new Bank.Cheque();
            cheque.status = "chq.undelivered";
            book.cheques.put(serial, cheque);
        }
        if (amount) {
            cheque.amount = call.str("amount");
        } else if (deleteDue) {
            cheque.dueDate = null;
        } else {
            String due = call.str("dueDate").replace("/", "");
            cheque.dueDate = due.substring(0, 4) + "/" + due.substring(4, 6) + "/" + due.substring(6, 8);
            cheque.amount = call.str("amount");
        }
        call.bank.history.add("cheque " + serial + (amount ? " amount " + cheque.amount : " due " + cheque.dueDate + " (" + operation + ")"));
        return cheque(book, serial);
    }

    /** Checks a chequebook order (inquiry) or places it (request), which gives it a trace number. */
    private Object order(Call call, boolean place) {
        Bank.Customer customer = call.customer();
        Bank.Account account = customer.account(call.str("chequeAccountNo"));
        if (account == null || !account.number.startsWith("01")) {
            throw new BankError("chequebook.account.invalid");
        }
        int sheets = Integer.parseInt(call.str("numberOfChequebookPaper"));
        int books = Integer.parseInt(call.str("numberOfChequebook"));
        if (!Arrays.asList(10, 25, 50).contains(sheets) || books < 1 || books > 3) {
            throw new BankError("chequebook.count.invalid");
        }
        JsonObject json = new JsonObject();
        if (place) {
            Bank.ChequebookOrder order = new Bank.ChequebookOrder();
            order.traceNo = call.bank.digits(20);
            order.account = account.number;
            order.sheets = sheets;
            order.books = books;
            customer.chequebookOrders.add(order);
            call.bank.history.add("chequebook order " + order.traceNo + " " + books + "x" + sheets);
            json.addProperty("traceNum", order.traceNo);
        }
        return json;
    }

    private Object orderStatus(Call call) {
        for (Bank.ChequebookOrder order : call.customer().chequebookOrders) {
            if (order.traceNo.equals(call.str("chequebookRequestTraceNo")) && order.account.equals(call.str("accountNo"))) {
                JsonObject json = new JsonObject();
                json.addProperty("accountNo", order.account);
                json.addProperty("approvalFlag", order.approvalFlag);
                json.addProperty("approvalDescription", order.approvalDescription);
                json.addProperty("approvalDate", order.approvalDate);
                json.addProperty("approvalTime", order.approvalTime);
                json.addProperty("approvalUser", order.approvalUser);
                return json;
            }
        }
        throw new BankError("chequebook.trace.not.found");
    }

    /**
     * The cheques paid into the account with a due date in the range and an amount in the range
     * (an empty bound, or an upper bound of 0 as the app sends an empty field, is open); report type 2 gives the matured ones (due by today), 1 the waiting.
     */
    private Object report(Call call) {
        Bank.Customer customer = call.customer();
        if (customer.account(call.str("accountNo")) == null) {
            throw new BankError("account.not.found");
        }
        String today = persianToday();
        JsonArray list = new JsonArray();
        for (Bank.AssignedCheque cheque : customer.assignedCheques) {
            boolean matured = cheque.dueDate.compareTo(today) <= 0;
            if (cheque.account.equals(call.str("accountNo"))
                    && cheque.dueDate.compareTo(call.str("fromDate")) >= 0 && cheque.dueDate.compareTo(call.str("toDate")) <= 0
                    && within(cheque.amount, call.str("fromAmount"), call.str("toAmount"))
                    && matured == "2".equals(call.str("reportType"))) {
                JsonObject json = new JsonObject();
                json.addProperty("status", cheque.status);
                json.addProperty("accountNo", cheque.account);
                json.addProperty("serialNo", cheque.serial);
                json.addProperty("seri", cheque.seri);
                json.addProperty("srcBankCode", cheque.bankCode);
                json.addProperty("destBranchCode", cheque.branchCode);
                json.addProperty("destBranchCodeNumber", cheque.branchNumber);
                json.addProperty("dueDate", cheque.dueDate);
                json.addProperty("amount", String.valueOf(cheque.amount));
                json.addProperty("chequeBackCode", cheque.returnReason == null ? "" : cheque.returnReason);
                list.add(json);
            }
        }
        return list;
    }

    private static boolean within(long amount, String from, String to) {
        return (from == null || from.isEmpty() || amount >= Long.parseLong(from))
                && (to == null || to.isEmpty() || Long.parseLong(to) == 0 || amount <= Long.parseLong(to));
    }

    static String serial(Bank.ChequeBook book, int index) {
        return String.valueOf(Long.parseLong(book.firstSerial) + index);
    }

    static int index(Bank.ChequeBook book, String serial) {
        int index = serial == null ? -1 : (int) (Long.parseLong(serial) - Long.parseLong(book.firstSerial));
        return index >= 0 && index < book.count ? index : -1;
    }

    /** One cheque as ChequeRespParams; a used serial without a record is passed, an unused one undelivered. */
    static JsonObject cheque(Bank.ChequeBook book, String serial) {
        Bank.Cheque cheque = book.cheques.get(serial);
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", book.account);
        json.addProperty("chequeNo", serial);
        json.addProperty("chequeStatus", cheque != null && cheque.status != null ? cheque.status
                : book.used.contains(serial) ? "chq.passed" : "chq.undelivered");
        json.addProperty("amount", cheque != null ? cheque.amount : null);
        json.addProperty("chequeDueDate", cheque != null ? cheque.dueDate : null);
        json.addProperty("acceptAmount", cheque != null ? cheque.acceptAmount : null);
        json.addProperty("acceptDate", cheque != null ? cheque.acceptDate : null);
        json.addProperty("branchCode", book.branchCode);
        return json;
    }

    /** Today in the Persian calendar as yyyyMMdd, the form of the app's date pickers. */
    static String persianToday() {
        return Bank.today().replace("/", "");
    }
}
