package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's insurance area: the insurers that take premiums, and paying a
 * premium from an account with its PIN, which moves the amount to the insurer's account.
 */
class InsuranceArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/insurance/list", this::list);
        server.post("/rest/service/transfer/insurancePayout", this::pay);
        server.sms("INSURANCE_LIST", this::smsList);
        server.sms("INSURANCE_PAYMENT", this::smsPay);
    }

    /** Text fields of SMS replies travel as the hex of their UTF-8 bytes. */
    static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** SMS: the insurers as "type,name" parts. */
    private Object smsList(Call call) {
        call.customer();
        StringBuilder reply = new StringBuilder("ok");
        for (Bank.Insurer insurer : call.bank.insurers) {
            reply.append('|').append(insurer.type).append(',').append(hex(insurer.name));
        }
        return reply.toString();
    }

    /**
     * SMS: account PIN, account (a letter, then its code), amount, insurer, insurance id; the reply holds the account,
     * the date, the insurer's four-digit code and the trace number, then the amount and the insurer.
     */
    private Object smsPay(Call call) {
        String alias = call.field(1);
        JsonObject paid = premium(call, call.field(3), call.field(4), call.field(2), alias.length() == 2 ? alias.substring(1) : alias,
                call.field(0));
        return "ok|" + paid.get("srcAccountNo").getAsString() + paid.get("transferDate").getAsString().replace("/", "")
                + String.format("%4s", call.field(3)).replace(' ', '0') + paid.get("traceNo").getAsString()
                + "|" + hex(paid.get("amount").getAsString()) + "|" + paid.get("destinationName").getAsString();
    }

    private Object list(Call call) {
        call.customer();
        JsonArray list = new JsonArray();
        for (Bank.Insurer insurer : call.bank.insurers) {
            JsonObject item = new JsonObject();
            item.addProperty("insuranceType", insurer.type);
            item.addProperty("insuranceName", insurer.name);
            list.add(item);
        }
        return list;
    }

    private Object pay(Call call) {
        return premium(call, call.str("insuranceType"), call.str("insuranceId"), call.str("amount"), call.str("accountCode"),
                call.str("accountPin"));
    }

    private JsonObject premium(Call call, String type, String insuranceId, String amountText, String accountCode, String pin) {
        Bank.Customer customer = call.customer();
        Bank.Insurer insurer = null;
        for (Bank.Insurer candidate : call.bank.insurers) {
            if (candidate.type.equals(type)) {
                insurer = candidate;
            }
        }
        if (insurer == null) {
            throw new BankError("insurance.type.invalid");
        }
        if (insuranceId == null || !insuranceId.matches("\\d{6,20}")) {
            throw new BankError("insurance.id.invalid");
        }
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            throw new BankError("insurance.amount.invalid");
        }
        if (amount <= 0) {
            throw new BankError("insurance.amount.invalid");
        }
        Bank.Account account = call.bank.pay(customer, accountCode, pin, null, null, amount);
        Date now = new Date();
        String trace = call.bank.digits(8);
        call.bank.history.add("insurance " + insurer.type + " " + insuranceId + " " + amount + " from " + account.number + " to " + insurer.account + " trace " + trace);
        Map<String, String> operation = call.bank.record(customer, "INSURANCE", "INP", account.number, insurer.account, amount, trace);
        operation.put("insuranceId", insuranceId);
        operation.put("destName", insurer.name);
        JsonObject reply = new JsonObject();
        reply.addProperty("amount", String.valueOf(amount));
        reply.addProperty("destAccountNo", insurer.account);
        reply.addProperty("destinationName", insurer.name);
        reply.addProperty("insuranceId", insuranceId);
        reply.addProperty("srcAccountCode", account.alias());
        reply.addProperty("srcAccountNo", account.number);
        reply.addProperty("traceNo", trace);
        reply.addProperty("transferDate", Bank.today());
        reply.addProperty("transferTime", new SimpleDateFormat("HH:mm:ss").format(now));
        return reply;
    }
}
