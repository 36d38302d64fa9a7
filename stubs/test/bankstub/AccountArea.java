package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's accounts area: the account summary (REST and SMS), computed from
 * the accounts and balances in the bank state.
 */
class AccountArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/account/summary", this::summary);
        server.sms("ACCOUNT_SUMMARY", this::smsSummary);
    }

    /** One account as AccountSummaryRespParams. */
    static JsonObject summary(Bank.Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        json.addProperty("accountCode", account.code);
        json.addProperty("effectiveBalance", String.valueOf(account.balance));
        json.addProperty("availableBalance", String.valueOf(account.available()));
        json.addProperty("balanceTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        json.addProperty("iban", account.iban);
        json.addProperty("showInList", account.showInList ? "1" : "0");
        json.addProperty("tmp", account.joint ? "1" : "0");
        json.addProperty("status", account.status);
        return json;
    }

    /**
     * The accounts as the SMS replies list them, 19 characters each: number (13), code (1),
     * default account (1), shown in list (1), status (2), joint (1).
     */
    static String smsList(Bank.Customer customer) {
        StringBuilder list = new StringBuilder();
        for (Bank.Account account : customer.accounts) {
            list.append(account.number).append(account.code.charAt(0)).append(account.primary ? '1' : '0')
                    .append(account.showInList ? '1' : '0').append(account.status).append(account.joint ? '1' : '0');
        }
        return list.toString();
    }

    private Object summary(Call call) {
        JsonArray list = new JsonArray();
        for (Bank.Account account : call.customer().accounts) {
            list.add(summary(account));
        }
        return list;
    }

    private Object smsSummary(Call call) {
        Bank.Customer customer = call.customer();
        if (!customer.smsRegistered) {
            throw new BankError("user.not.registered");
        }
        if (customer.accounts.isEmpty()) {
            throw new BankError("acc.no.info");
        }
        return "ok|" + smsList(customer);
    }
}
