package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's standing orders: registration in two steps (the order checked and
 * kept in the session, then stored once the source account's PIN is right), the list of one
 * account's orders, edit and disable (removed from the bank), the customer's standing order
 * limits, and a loan's installments as a standing order (the loan looked up and a confirm code
 * sent by SMS, then stored with that code), all computed from the bank state.
 */
class StandingOrderArea implements BankServer.Area {

    /** The most standing orders an account may hold; transactionType of a loan's installments. */
    static final int MAX_ORDERS = 10;
    static final int LOAN = 5;

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/transfer/standingOrderRegistrationStep1", this::registerFirst);
        server.post("/rest/service/transfer/standingOrderRegistrationStep2", this::registerFinal);
        server.post("/rest/service/transfer/standingOrderList", this::list);
        server.post("/rest/service/transfer/standingOrderEdit", this::edit);
        server.post("/rest/service/transfer/standingOrderDisable", this::disable);
        server.post("/rest/service/StandingOrder/limitation", this::limitation);
        server.post("/rest/service/Loan/standingOrderLoanStep1", this::loanFirst);
        server.post("/rest/service/Loan/standingOrderLoanStep2", this::loanFinal);
    }

    /** The customer's account of the number; with a PIN given, the PIN checked too. */
    private static Bank.Account account(Call call, String number, String pin, boolean checkPin) {
        Bank.Account account = call.customer().account(number);
        if (account == null) {
            throw new BankError("account.not.found");
        }
        if (checkPin && (account.pin == null || !account.pin.equals(pin))) {
            throw new BankError("account.pin.invalid");
        }
        return account;
    }

    private static Bank.StandingOrder order(Call call, String uuID) {
        for (Bank.StandingOrder order : call.customer().standingOrders) {
            if (order.uuID.equals(uuID)) {
                return order;
            }
        }
        throw new BankError("standing.order.not.found");
    }

    private static String period(Bank.StandingOrder order) {
        String[] units = {"", "day", "week", "month"};
        int type = order.paymentFrequentType >= 1 && order.paymentFrequentType <= 3 ? order.paymentFrequentType : 3;
        return "every " + Math.max(order.interval, 1) + " " + units[type];
    }

    private Object registerFirst(Call call) {
        Bank.Account from = account(call, call.str("srcAccountNo"), null, false);
        Bank.Account to = TransferArea.anyAccount(call.bank, String.valueOf(call.str("destAccountNo")));
        if (to == null) {
            throw new BankError("dest.account.not.found");
        }
        if (from == to) {
            throw new BankError("same.src.dest");
        }
        long amount = TransferArea.amount(call.str("amount"), from);
        if (call.str("fromDate") == null || call.str("fromDate").length() < 8) {
            throw new BankError("standing.order.date.invalid");
        }
        long held = call.customer().standingOrders.stream().filter(o -> o.srcAccountNo.equals(from.number)).count();
        if (held >= MAX_ORDERS) {
            throw new BankError("standing.order.limit.exceeded");
        }
        JsonObject pending = call.body.deepCopy();
        pending.addProperty("amount", String.valueOf(amount));
        call.session.data.put("standingOrder", pending);
        String owner = TransferArea.holder(call.bank, to).name;
        JsonObject json = new JsonObject();
        json.addProperty("code", owner);
        json.addProperty("name", owner);
        return json;
    }

    private Object registerFinal(Call call) {
        JsonObject pending = (JsonObject) call.session.data.get("standingOrder");
        if (pending == null || !pending.get("srcAccountNo").getAsString().equals(call.str("srcAccountNo"))
                || TransferArea.amount(call.str("amount"), TransferArea.anyAccount(call.bank, call.str("srcAccountNo")))
                != pending.get("amount").getAsLong()) {
            throw new BankError("invalid.state");
        }
        account(call, call.str("srcAccountNo"), call.str("srcAccountPin"), true);
        call.session.data.remove("standingOrder");
        Bank.StandingOrder order = BankServer.GSON.fromJson(pending, Bank.StandingOrder.class);
        order.uuID = call.bank.digits(10);
        order.paymentFrequentInterval = period(order);
        call.customer().standingOrders.add(order);
        JsonObject json = new JsonObject();
        json.addProperty("id", order.uuID);
        json.addProperty("code", order.uuID);
        json.addProperty("name", order.title);
        json.addProperty("value", order.amount);
        json.addProperty("message", call.bank.messages.get("standing.order.registered"));
        return json;
    }

    private Object list(Call call) {
        Bank.Account account = account(call, call.str("srcAccountNo"), call.str("srcAccountPin"), true);
        JsonArray orders = new JsonArray();
        for (Bank.StandingOrder order : call.customer().standingOrders) {
            if (order.srcAccountNo.equals(account.number)) {
                orders.add(BankServer.GSON.toJsonTree(order));
            }
        }
        JsonObject json = new JsonObject();
        json.add("standingOrders", orders);
        return json;
    }

    private Object edit(Call call) {
        account(call, call.str("srcAccountNo"), call.str("srcAccountPin"), true);
        Bank.StandingOrder order = order(call, call.str("uuID"));
        order.count = Integer.parseInt(call.str("count"));
        order.interval = Integer.parseInt(call.str("interval"));
        order.paymentFrequentType = Integer.parseInt(call.str("paymentFrequentType"));
        order.fromDate = call.str("fromDate");
        order.toDate = call.str("toDate");
        order.paymentFrequentInterval = period(order);
        return null;
    }

    private Object disable(Call call) {
        account(call, call.str("accountNo"), call.str("accountPin"), true);
        call.customer().standingOrders.remove(order(call, call.str("traceNo")));
        return null;
    }

    /** How many orders and how much the account's PIN may still order today; the request names the account. */
    private Object limitation(Call call) {
        Bank.Account account = account(call, call.str("amount"), null, false);
        long held = call.customer().standingOrders.stream().filter(o -> o.srcAccountNo.equals(account.number)).count();
        JsonObject json = new JsonObject();
        json.addProperty("accPinMaxCount", MAX_ORDERS);
        json.addProperty("accPinCountRemain", MAX_ORDERS - held);
        json.addProperty("accPinDailyMaxAmount", TransferArea.PER_TRANSFER);
        json.addProperty("trnAccPinMaxAmount", TransferArea.PER_TRANSFER);
        json.addProperty("tokenMaxCount", MAX_ORDERS);
        json.addProperty("tokenCountRemain", MAX_ORDERS - held);
        json.addProperty("tokenDailyMaxAmount", TransferArea.DAILY);
        json.addProperty("trnTokenMaxAmount", TransferArea.DAILY);
        json.addProperty("loanSOMaxAmount", TransferArea.PER_TRANSFER);
        json.addProperty("dailyLoanSOAmountRemain", TransferArea.PER_TRANSFER);
        return json;
    }

    private static Bank.Loan loan(Call call, String number) {
        for (Bank.Customer customer : call.bank.customers) {
            for (Bank.Loan loan : customer.loans) {
                if (loan.number.equals(number)) {
                    return loan;
                }
            }
        }
        throw new BankError("loan.not.found");
    }

    /**
     * The loan's installments from next month on: owner, installment, the count left, first and last
     * date; the confirm code the order is then given with goes to the customer by SMS.
     */
    private Object loanFirst(Call call) {
        Bank.Loan loan = loan(call, call.str("loanNo"));
        int left = loan.count - loan.paidCount;
        LocalDate start = LocalDate.now().plusMonths(1);
        JsonObject json = new JsonObject();
        json.addProperty("title", TransferArea.holder(call.bank, TransferArea.anyAccount(call.bank, loan.account)).name);
        json.addProperty("subtitle", String.valueOf(loan.installment));
        json.addProperty("count", left);
        json.addProperty("total", 3);
        json.addProperty("code", Bank.persianDate(start).replace("/", ""));
        json.addProperty("label", Bank.persianDate(start.plusMonths(left - 1)).replace("/", ""));
        call.session.data.put("loanStandingOrder", json.deepCopy());
        String code = call.bank.digits(6);
        call.session.data.put("loanStandingOrderCode", code);
        call.bank.sendCode(call.customer().mobile, "\u0631\u0645\u0632 " + code);
        return json;
    }

    private Object loanFinal(Call call) {
        JsonObject looked = (JsonObject) call.session.data.get("loanStandingOrder");
        Bank.Loan loan = loan(call, call.str("destAccountNo"));
        if (looked == null) {
            throw new BankError("invalid.state");
        }
        Bank.Account from = account(call, call.str("srcAccountNo"), null, false);
        if (!call.session.data.get("loanStandingOrderCode").equals(call.str("srcAccountPin"))) {
            throw new BankError("confirm.code.invalid");
        }
        int count = Integer.parseInt(call.str("count"));
        if (count <= 0 || count > looked.get("count").getAsInt()) {
            throw new BankError("standing.order.count.invalid");
        }
        call.session.data.remove("loanStandingOrder");
        Bank.StandingOrder order = new Bank.StandingOrder();
        order.uuID = call.bank.digits(10);
        order.title = call.str("title");
        order.amount = String.valueOf(loan.installment);
        order.srcAccountNo = from.number;
        order.destAccountNo = loan.number;
        order.fromDate = looked.get("code").getAsString();
        order.toDate = looked.get("label").getAsString();
        order.count = count;
        order.interval = 1;
        order.paymentFrequentType = 3;
        order.transactionType = LOAN;
        order.paymentFrequentInterval = period(order);
        call.customer().standingOrders.add(order);
        JsonObject json = new JsonObject();
        json.addProperty("code", order.uuID);
        json.addProperty("name", order.title);
        json.addProperty("value", order.amount);
        return json;
    }
}
