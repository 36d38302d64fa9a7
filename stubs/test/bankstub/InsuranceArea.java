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
        Bank.Customer customer = call.customer();
        Bank.Insurer insurer = null;
        for (Bank.Insurer candidate : call.bank.insurers) {
            if (candidate.type.equals(call.str("insuranceType"))) {
                insurer = candidate;
            }
        }
        if (insurer == null) {
            throw new BankError("insurance.type.invalid");
        }
        String insuranceId = call.str("insuranceId");
        if (insuranceId == null || !insuranceId.matches("\\d{6,20}")) {
            throw new BankError("insurance.id.invalid");
        }
        long amount;
        try {
            amount = Long.parseLong(call.str("amount"));
        } catch (NumberFormatException e) {
            throw new BankError("insurance.amount.invalid");
        }
        if (amount <= 0) {
            throw new BankError("insurance.amount.invalid");
        }
        Bank.Account account = call.bank.pay(customer, call.str("accountCode"), call.str("accountPin"), null, null, amount);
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
        reply.addProperty("srcAccountCode", account.code);
        reply.addProperty("srcAccountNo", account.number);
        reply.addProperty("traceNo", trace);
        reply.addProperty("transferDate", Bank.persianDate(java.time.LocalDate.now()));
        reply.addProperty("transferTime", new SimpleDateFormat("HH:mm:ss").format(now));
        return reply;
    }
}
