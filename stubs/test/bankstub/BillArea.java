package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's bill area: bill enquiry and payment (from an account with its
 * PIN or a card with its PIN2, over the Internet or by SMS), special bills (card only), and batch
 * bills (checked first, then paid with a one-time code sent by SMS). A paid bill is marked paid and
 * its amount leaves the paying account.
 */
class BillArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/bill/enquiry", call -> bill(call, false));
        server.post("/rest/service/bill/pay", call -> bill(call, true));
        server.post("/rest/service/special/bill/enquiry", call -> special(call, false));
        server.post("/rest/service/special/bill/pay", call -> special(call, true));
        server.post("/rest/service/batch/bill/first", this::batchFirst);
        server.post("/rest/service/batch/bill/final", this::batchFinal);
        server.sms("BILL_PAYMENT_ACCOUNT_STEP_ONE", this::smsEnquiry);
        server.sms("BILL_PAYMENT_ACCOUNT_STEP_TWO", this::smsPay);
        server.sms("BILL_PAYMENT_CARD_STEP_ONE", call -> smsCard(call, false));
        server.sms("BILL_PAYMENT_CARD_STEP_TWO", call -> smsCard(call, true));
        server.sms("SPECIAL_BILL_PAYMENT_STEP_ONE", call -> smsSpecial(call, false));
        server.sms("SPECIAL_BILL_PAYMENT_STEP_TWO", call -> smsSpecial(call, true));
    }

    /**
     * SMS special bills, by card (its registered phone stands for its PIN2): card, bill id, payment id
     * (and the reference code when paid). The enquiry's reply: card, ids, amount, late fine, reference
     * code, the card account's balance; the payment's: amount, date and time, trace, ids, card (first
     * six and last four digits), payment token, late fine, status, organization, reference code, balance.
     */
    private Object smsSpecial(Call call, boolean pay) {
        String cardNo = call.field(0);
        Bank.Card card = senderCard(call);
        Bank.Bill bill = unpaid(call.bank, call.field(1), call.field(2), true);
        Bank.Account account = call.customer().account(card.account);
        String token = bill.billId + bill.paymentId;
        if (!pay) {
            return "ok|" + cardNo + "|" + bill.billId + "|" + bill.paymentId + "|" + bill.amount + "|0|" + token + "|" + account.balance;
        }
        call.bank.pay(call.customer(), null, null, cardNo, card.pin2, bill.amount);
        JsonObject paid = new JsonObject();
        settle(call, bill, account, cardNo, paid);
        return "ok|" + bill.amount + "|" + Bank.today().replace("/", "")
                + paid.get("time").getAsString().replace(":", "") + "|" + paid.get("traceNo").getAsString() + "|" + bill.billId
                + "|" + bill.paymentId + "|" + cardNo.substring(0, 6) + cardNo.substring(12) + "|" + token + "|0|0|"
                + bill.organization + "|" + token + "|" + account.balance;
    }

    /** The sender's card of the SMS's first field. */
    private static Bank.Card senderCard(Call call) {
        Bank.Card card = call.bank.card(call.field(0));
        if (card == null || call.bank.owner(card) != call.customer()) {
            throw new BankError("card.not.found");
        }
        return card;
    }

    /**
     * SMS: the account (a letter, then its code), bill id, payment id. The reply's extras are the bill's
     * type and amount; its fields the account's number (the app shows it and finds the account by it,
     * and sends it back at step two), bill id, payment id.
     */
    private Object smsEnquiry(Call call) {
        String alias = call.field(0);
        Bank.Account account = AccountArea.own(call, alias.length() == 2 ? alias.substring(1) : alias);
        Bank.Bill bill = unpaid(call.bank, call.field(1), call.field(2), false);
        return enquiry(bill, account.number);
    }

    /** An SMS enquiry's reply: the bill's type and amount as extras, then the source, bill id and payment id. */
    private static String enquiry(Bank.Bill bill, String source) {
        return "ok~" + bill.type + "~" + bill.amount + "|" + source + "|" + bill.billId + "|" + bill.paymentId;
    }

    /**
     * SMS: pays the bill from the account step one named by its number; the sender's registered phone
     * stands for the account PIN, which the SMS does not carry. The reply: type, amount, date and
     * trace, bill id, payment id, time, the account's balance.
     */
    private Object smsPay(Call call) {
        Bank.Account account = AccountArea.own(call, call.field(0));
        Bank.Bill bill = unpaid(call.bank, call.field(1), call.field(2), false);
        call.bank.pay(call.customer(), account.code, account.pin, null, null, bill.amount);
        JsonObject paid = new JsonObject();
        settle(call, bill, account, null, paid);
        return "ok|" + bill.type.substring(1) + "|" + bill.amount + "|" + Bank.today().replace("/", "")
                + paid.get("traceNo").getAsString() + "|" + bill.billId + "|" + bill.paymentId + "|" + paid.get("time").getAsString()
                + "|" + account.balance;
    }

    /**
     * SMS bills by card: card, bill id, payment id (and its PIN2, or the one-time one, when paid). The
     * enquiry's reply is step one's from an account with the card in the account's place; the
     * payment's: type, amount, date and trace, bill id, payment id, card (first six and last four
     * digits), time, the card account's balance.
     */
    private Object smsCard(Call call, boolean pay) {
        String cardNo = senderCard(call).number;
        Bank.Bill bill = unpaid(call.bank, call.field(1), call.field(2), false);
        if (!pay) {
            return enquiry(bill, cardNo);
        }
        Bank.Account account = call.bank.pay(call.customer(), null, null, cardNo, call.field(3), bill.amount);
        JsonObject paid = new JsonObject();
        settle(call, bill, account, cardNo, paid);
        return "ok|" + bill.type + "|" + bill.amount + "|" + Bank.today().replace("/", "") + paid.get("traceNo").getAsString()
                + "|" + bill.billId + "|" + bill.paymentId + "|" + cardNo.substring(0, 6) + cardNo.substring(12) + "|"
                + paid.get("time").getAsString() + "|" + account.balance;
    }

    /** The unpaid bill of these ids; special bills only when special. */
    static Bank.Bill unpaid(Bank bank, String billId, String paymentId, boolean special) {
        Bank.Bill bill = bank.bill(billId, paymentId);
        if (bill == null || special != "SPC".equals(bill.type)) {
            throw new BankError("bill.not.found");
        }
        if (bill.paid) {
            throw new BankError("bill.paid");
        }
        return bill;
    }

    /** Pays the bill from the account (by the card, when one is given); the receipt's date, time and trace number. */
    static void settle(Call call, Bank.Bill bill, Bank.Account account, String cardNo, JsonObject reply) {
        Date now = new Date();
        String trace = call.bank.digits(8);
        bill.paid = true;
        Map<String, String> operation = call.bank.record(call.customer(), "SPC".equals(bill.type) ? "SPBILL" : "BILL",
                cardNo == null || cardNo.isEmpty() ? "BA2" : "BC2", cardNo == null || cardNo.isEmpty() ? account.number : cardNo,
                bill.billId, bill.amount, trace);
        operation.put("billId", bill.billId);
        operation.put("paymentId", bill.paymentId);
        operation.put("billType", bill.type);
        operation.put("organizationName", bill.organization);
        call.bank.history.add("bill " + bill.billId + " " + bill.paymentId + " " + bill.amount + " from " + account.number + " trace " + trace);
        reply.addProperty("date", Bank.today());
        reply.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(now));
        reply.addProperty("traceNo", trace);
    }

    private Object bill(Call call, boolean pay) {
        Bank.Customer customer = call.customer();
        Bank.Bill bill = unpaid(call.bank, call.str("billId"), call.str("paymentId"), false);
        String cardNo = call.str("cardNo");
        boolean card = cardNo != null && !cardNo.isEmpty();
        JsonObject reply = new JsonObject();
        reply.addProperty("billId", bill.billId);
        reply.addProperty("paymentId", bill.paymentId);
        reply.addProperty("amount", String.valueOf(bill.amount));
        reply.addProperty("billType", bill.type);
        reply.addProperty("srcOwnerName", customer.name);
        Bank.Account account;
        if (pay) {
            account = call.bank.pay(customer, call.str("accountCode"), call.str("accountPin"), cardNo, call.str("cardPin2"), bill.amount);
            settle(call, bill, account, cardNo, reply);
        } else {
            account = null;
            for (Bank.Account candidate : customer.accounts) {
                if (candidate.alias().equals(call.str("accountCode"))) {
                    account = candidate;
                }
            }
            if (!card && account == null) {
                throw new BankError("account.not.found");
            }
        }
        reply.addProperty("src", card ? cardNo.replace("-", "") : account.number);
        reply.addProperty("srcCode", card ? null : account.alias());
        return reply;
    }

    private Object special(Call call, boolean pay) {
        Bank.Customer customer = call.customer();
        Bank.Bill bill = unpaid(call.bank, call.str("billId"), call.str("paymentId"), true);
        String cardNo = call.str("cardNo");
        JsonObject reply = new JsonObject();
        reply.addProperty("billId", bill.billId);
        reply.addProperty("paymentId", bill.paymentId);
        reply.addProperty("amount", String.valueOf(bill.amount));
        reply.addProperty("src", cardNo);
        reply.addProperty("serviceName", bill.organization);
        reply.addProperty("organizationName", bill.organization);
        reply.addProperty("paymentToken", bill.billId + bill.paymentId);
        if (pay) {
            settle(call, bill, call.bank.pay(customer, null, null, cardNo == null ? "" : cardNo, call.str("cardPin2"), bill.amount), cardNo, reply);
        } else if (cardNo == null || call.bank.card(cardNo.replace("-", "")) == null) {
            throw new BankError("card.not.found");
        }
        return reply;
    }

    /** One bill of a batch as BillInfoRespParams, with its own result code. */
    private static JsonObject batchItem(JsonObject item, String respCode) {
        JsonObject json = item.deepCopy();
        json.addProperty("resultCode", respCode == null ? 0 : 1);
        json.addProperty("respCode", respCode);
        return json;
    }

    /** Checks each bill of the batch; when all are payable, sends a one-time code and keeps the batch. */
    private Object batchFirst(Call call) {
        Bank.Customer customer = call.customer();
        Bank.checkServices(customer);
        JsonArray list = new JsonArray();
        boolean error = false;
        for (JsonElement element : call.body.getAsJsonArray("bills")) {
            JsonObject item = element.getAsJsonObject();
            String code = null;
            try {
                Bank.Bill bill = unpaid(call.bank, str(item, "billId"), str(item, "paymentId"), false);
                item.addProperty("amount", String.valueOf(bill.amount));
                item.addProperty("billType", bill.type);
            } catch (BankError e) {
                code = e.code;
            }
            error |= code != null;
            list.add(batchItem(item, code));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("hasError", error ? "1" : "0");
        reply.add("billInfoList", list);
        if (!error) {
            String batchId = call.bank.digits(10);
            String code = call.bank.digits(6);
            call.session.data.put("billBatch", batchId);
            call.session.data.put("billBatchCode", code);
            call.bank.sendCode(customer.mobile, "\u0631\u0645\u0632 " + code + " \u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0648\u0636");
            reply.addProperty("batchId", batchId);
        }
        return reply;
    }

    /** Pays each bill of the checked batch from its account, after the one-time code. */
    private Object batchFinal(Call call) {
        Bank.Customer customer = call.customer();
        String batchId = call.str("batchId");
        if (batchId == null || !batchId.equals(call.session.data.get("billBatch"))) {
            throw new BankError("batch.not.found");
        }
        if (!call.session.data.get("billBatchCode").equals(call.str("pinOrToken"))) {
            throw new BankError("confirm.code.invalid");
        }
        call.session.data.remove("billBatch");
        JsonArray list = new JsonArray();
        for (JsonElement element : call.body.getAsJsonArray("bills")) {
            JsonObject item = element.getAsJsonObject();
            String code = null;
            try {
                Bank.Bill bill = unpaid(call.bank, str(item, "billId"), str(item, "paymentId"), false);
                Bank.Account account = customer.account(accountNumber(customer, str(item, "accountCode")));
                if (account == null) {
                    throw new BankError("account.not.found");
                }
                if (account.available() < bill.amount) {
                    throw new BankError("balance.insufficient");
                }
                account.balance -= bill.amount;
                settle(call, bill, account, null, item);
                item.addProperty("src", account.number);
                item.addProperty("srcOwnerName", customer.name);
            } catch (BankError e) {
                code = e.code;
            }
            list.add(batchItem(item, code));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("hasError", "0");
        reply.addProperty("batchId", batchId);
        reply.add("billInfoList", list);
        reply.addProperty("srcName", customer.name);
        return reply;
    }

    private static String accountNumber(Bank.Customer customer, String code) {
        for (Bank.Account account : customer.accounts) {
            if (account.alias().equals(code) || account.number.equals(code)) {
                return account.number;
            }
        }
        return null;
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
