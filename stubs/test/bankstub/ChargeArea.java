package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's SIM charge area: the amounts each operator sells, buying a PIN
 * charge or a direct top-up (from an account with its PIN or a card with its PIN2; the amount
 * leaves that account), and the customer's charge report (last five, or of one Persian date).
 */
class ChargeArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/charge/amounts", this::amounts);
        server.post("/rest/service/charge/purchase", call -> buy(call, false));
        server.post("/rest/service/charge/topup", call -> buy(call, true));
        server.post("/rest/service/charge/simChargeReport", this::report);
        server.sms("CHARGE_PURCHASE_TOPUP", this::smsTopUp);
        server.sms("CHARGE_PURCHASE_ACCOUNT", this::smsAccountCharge);
        server.sms("CHARGE_PURCHASE_CARD", this::smsCardCharge);
    }

    /** SMS PIN charge from an account: its alias (the sender's registered phone stands for its PIN), operator, amount. */
    private Object smsAccountCharge(Call call) {
        String alias = call.field(0);
        Bank.Account account = AccountArea.own(call, alias.length() == 2 ? alias.substring(1) : alias);
        buy(call, false, null, call.field(1), call.field(2), account.code, account.pin, null, null);
        return "ok|" + smsCharge(call.bank);
    }

    /** SMS PIN charge by card: card, operator, amount, PIN2; the reply adds the card's bank (its first six digits) and first six digits. */
    private Object smsCardCharge(Call call) {
        String card = call.field(0).replace("-", "");
        buy(call, false, null, call.field(1), call.field(2), null, null, card, call.field(3));
        return "ok|" + smsCharge(call.bank) + "|" + card.substring(0, 6) + card.substring(0, 6);
    }

    /** The amount of each PIN charge category the SMS reply names (the app's strings cat_1 to cat_4). */
    private static final List<Long> CATEGORIES = java.util.Arrays.asList(10000L, 20000L, 50000L, 100000L);

    /**
     * A PIN charge as the SMS reply gives it: operator, the amount's category, the date (MMdd) and
     * the trace number's last six digits packed as SmsGateway.pack does, the serial, then 'p' and the
     * charge PIN.
     */
    private static String smsCharge(Bank bank) {
        Bank.Charge charge = bank.charges.get(bank.charges.size() - 1);
        return charge.operator + (CATEGORIES.indexOf(charge.amount) + 1)
                + SmsGateway.pack(charge.date.replace("/", "").substring(4) + charge.trace.substring(charge.trace.length() - 6))
                + charge.serial + "p" + charge.pin;
    }

    /** SMS top-up: card, amount, PIN2, mobile, operator; the reply: the mobile, the amount, the trace number. */
    private Object smsTopUp(Call call) {
        buy(call, true, call.field(3), call.field(4), call.field(1), null, null, call.field(0), call.field(2));
        Bank.Charge charge = call.bank.charges.get(call.bank.charges.size() - 1);
        return "ok|" + charge.mobile + "|" + charge.amount + "|" + charge.trace;
    }

    private Object amounts(Call call) {
        call.customer();
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, List<String>> operator : call.bank.chargeAmounts.entrySet()) {
            JsonArray list = new JsonArray();
            for (String amount : operator.getValue()) {
                JsonObject item = new JsonObject();
                item.addProperty("amount", amount);
                list.add(item);
            }
            reply.add(operator.getKey(), list);
        }
        return reply;
    }

    /**
     * Refuses an amount the operator doesn't sell: MCI (OperatorType 0) sells its MCI list, and its
     * MCI_TCC list as top-ups; MTN (2) and RTL (3) sell their lists, and top-ups of any amount.
     */
    private static void checkAmount(Bank bank, String simType, String amount, boolean topUp) {
        String key = "0".equals(simType) ? (topUp ? "MCI_TCC" : "MCI") : "2".equals(simType) ? "MTN" : "3".equals(simType) ? "RTL" : null;
        List<String> amounts = key == null ? null : bank.chargeAmounts.get(key);
        boolean free = topUp && !"0".equals(simType) && amount != null && amount.matches("[1-9]\\d*");
        if (amounts == null || !(free || amounts.contains(amount))) {
            throw new BankError("charge.amount.invalid");
        }
    }

    private Object buy(Call call, boolean topUp) {
        return buy(call, topUp, call.str("mobileToCharge"), call.str("simType"), call.str("amount"), call.str("accountCode"),
                call.str("accountPin"), call.str("cardNo"), call.str("cardPin2"));
    }

    private Object buy(Call call, boolean topUp, String mobile, String simType, String amountText, String accountCode, String pin,
                       String cardNo, String pin2) {
        Bank.Customer customer = call.customer();
        if (topUp && (mobile == null || !mobile.matches("09\\d{9}"))) {
            throw new BankError("charge.mobile.invalid");
        }
        checkAmount(call.bank, simType, amountText, topUp);
        long amount = Long.parseLong(amountText);
        Bank.Account account = call.bank.pay(customer, accountCode, pin, cardNo, pin2, amount);
        Date now = new Date();
        Bank.Charge charge = new Bank.Charge();
        charge.customerNo = customer.customerNo;
        charge.mobile = mobile;
        charge.operator = simType;
        charge.amount = amount;
        charge.topUp = topUp;
        charge.pin = topUp ? null : call.bank.digits(16);
        charge.serial = topUp ? null : call.bank.digits(12);
        charge.pan = cardNo != null && !cardNo.isEmpty() ? cardNo : account.number;
        charge.trace = call.bank.digits(8);
        charge.date = Bank.today();
        charge.time = new SimpleDateFormat("HH:mm:ss").format(now);
        call.bank.charges.add(charge);
        Map<String, String> operation = call.bank.record(customer, "CHARGE", topUp ? "CPT" : cardNo != null && !cardNo.isEmpty() ? "CPC" : "CPA",
                charge.pan, mobile, amount, charge.trace);
        operation.put("mobileNo", mobile);
        operation.put("motileToCharge", mobile);
        operation.put("simType", charge.operator);
        operation.put("chargePin", charge.pin);
        operation.put("chargeSerialNo", charge.serial);
        operation.put("chargeAmount", String.valueOf(amount));
        operation.put("topup", topUp ? "1" : "0");
        call.bank.history.add("charge " + mobile + " " + amount + " from " + account.number + " trace " + charge.trace);
        JsonObject reply = new JsonObject();
        reply.addProperty("chargePin", charge.pin);
        reply.addProperty("chargeSerial", charge.serial);
        reply.addProperty("cardNo", cardNo);
        reply.addProperty("accountCode", accountCode);
        reply.addProperty("amount", String.valueOf(amount));
        reply.addProperty("simType", charge.operator);
        reply.addProperty("mobileToCharge", mobile);
        reply.addProperty("traceNo", charge.trace);
        reply.addProperty("date", charge.date);
        reply.addProperty("time", charge.time);
        return reply;
    }

    /** chargeType 1: the last five charges, newest first; else those of chargeDate (yyyyMMdd, Persian). */
    private Object report(Call call) {
        Bank.Customer customer = call.customer();
        boolean last5 = "1".equals(call.str("chargeType"));
        String date = call.str("chargeDate");
        List<Bank.Charge> found = new ArrayList<>();
        for (int i = call.bank.charges.size() - 1; i >= 0; i--) {
            Bank.Charge charge = call.bank.charges.get(i);
            if (charge.customerNo.equals(customer.customerNo)
                    && (last5 ? found.size() < 5 : charge.date.replace("/", "").equals(date))) {
                found.add(charge);
            }
        }
        JsonArray list = new JsonArray();
        for (Bank.Charge charge : found) {
            JsonObject item = new JsonObject();
            item.addProperty("chargeSerialNo", charge.serial);
            item.addProperty("chargeAmount", charge.amount);
            item.addProperty("chargedMobileNo", charge.mobile);
            item.addProperty("chargePin", charge.pin);
            item.addProperty("logDate", charge.date);
            item.addProperty("logTime", charge.time);
            item.addProperty("pan", charge.pan);
            item.addProperty("topup", charge.topUp ? "1" : "0");
            item.addProperty("traceNo", charge.trace);
            item.addProperty("operatorCode", charge.operator);
            list.add(item);
        }
        return list;
    }
}
