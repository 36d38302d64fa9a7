package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's accounts area: the account summary (REST and SMS), balance,
 * statement (a page at a time, by date range; as a PDF file), account PIN (forgotten: by card and
 * PIN2; changed: by the old PIN), total balance per currency and IBAN with owner, computed from the
 * accounts, balances and statements in the bank state.
 */
class AccountArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/account/summary", this::summary);
        server.sms("ACCOUNT_SUMMARY", this::smsSummary);
        server.sms("ACCOUNT_BALANCE", this::smsBalance);
        server.sms("ACCOUNT_INVOICE", this::smsStatement);
        server.sms("CHANGE_ACCOUNT_PIN", this::smsChangePin);
        server.sms("GET_ACCOUNT_PIN", this::smsForgottenPin);
        server.post("/rest/service/account/balance", call -> summary(own(call, call.str("accountNo"))));
        server.post("/rest/service/account/statement/web", this::statement);
        server.post("/rest/service/account/statement/full", this::fullStatement);
        server.get("/report/receipts", this::statementFile);
        server.post("/rest/service/account/pin", this::forgottenPin);
        server.post("/rest/service/account/changepin", this::changePin);
        server.post("/rest/service/account/total/balance", this::totalBalance);
        server.post("/rest/public/service/iban", this::iban);
    }

    /** Statement lines a page holds. */
    static final int PAGE = 10;

    /** The logged-in customer's account by number or code; account.not.found otherwise. */
    static Bank.Account own(Call call, String numberOrCode) {
        for (Bank.Account account : call.customer().accounts) {
            if (account.number.equals(numberOrCode) || account.code.equals(numberOrCode) || account.alias().equals(numberOrCode)) {
                return account;
            }
        }
        throw new BankError("account.not.found");
    }

    /** The account's statement lines from one date to another (yyyyMMdd or yyyy/MM/dd; empty: no bound). */
    static List<Bank.Transaction> lines(Bank.Account account, String from, String to) {
        String start = from == null ? "" : from.replace("/", "");
        String end = to == null || to.isEmpty() ? "99999999" : to.replace("/", "");
        List<Bank.Transaction> lines = new ArrayList<>();
        for (Bank.Transaction line : account.transactions) {
            if (line.date.compareTo(start) >= 0 && line.date.compareTo(end) <= 0) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * One page of the statement (AccountStatementRespParams, also read as ExtraAccInvoiceRespParams):
     * termIdSeqNo is where the page starts, and comes back as where the next one would.
     */
    private Object statement(Call call) {
        Bank.Account account = own(call, call.str("accountCode"));
        List<Bank.Transaction> lines = lines(account, call.str("fromDate"), call.str("toDate"));
        String startText = call.str("termIdSeqNo");
        int start = startText == null || startText.isEmpty() ? 0 : Integer.parseInt(startText);
        int end = Math.min(lines.size(), start + PAGE);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            Bank.Transaction line = lines.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("recNo", String.valueOf(i + 1));
            json.addProperty("branchNO", line.branch);
            json.addProperty("tranAmtCredit", String.valueOf(Math.max(line.amount, 0)));
            json.addProperty("tranAmtDebit", String.valueOf(Math.max(-line.amount, 0)));
            json.addProperty("balance", String.valueOf(line.balance));
            json.addProperty("balanceSign", line.balance < 0 ? "-" : "+");
            json.addProperty("date", line.date);
            json.addProperty("time", line.time);
            json.addProperty("origineKey", account.number + "-" + (i + 1));
            json.addProperty("info", line.description);
            json.addProperty("tranDesc", "");
            list.add(json);
        }
        Bank.Customer customer = call.customer();
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        json.addProperty("accTypeCode", account.code);
        json.addProperty("shabaCode", account.iban);
        json.addProperty("custFirstName", customer.name.split(" ")[0]);
        json.addProperty("custLastName", customer.name.substring(customer.name.indexOf(' ') + 1));
        json.addProperty("chargeAmount", String.valueOf(account.balance));
        json.addProperty("termIdSeqNo", String.valueOf(end));
        json.addProperty("thereIsMore", end < lines.size());
        json.addProperty("totalCount", end);
        json.addProperty("transSize", end - start);
        json.add("accTransactionList", list);
        return json;
    }

    /** The whole statement as DorbeLorRespParams, newest first. */
    private Object fullStatement(Call call) {
        Bank.Account account = own(call, call.str("accountNo") != null ? call.str("accountNo") : call.str("accountCode"));
        JsonArray list = new JsonArray();
        for (int i = account.transactions.size() - 1; i >= 0; i--) {
            Bank.Transaction line = account.transactions.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("txnAmount", String.valueOf(line.amount));
            json.addProperty("txnBranchCode", line.branch);
            json.addProperty("txnDate", line.date);
            json.addProperty("txnDesc", line.description);
            json.addProperty("txnDescCode", "");
            json.addProperty("txnNumber", String.valueOf(i + 1));
            list.add(json);
        }
        return list;
    }

    /** The last totalCount statement lines as a one-page PDF: a file, not the envelope. */
    private Object statementFile(Call call) {
        Bank.Account account = own(call, call.str("accountNo"));
        if (!"PDF".equalsIgnoreCase(call.str("reportFormat"))) {
            throw new BankError("report.format.invalid");
        }
        List<Bank.Transaction> lines = account.transactions;
        int count = Math.min(lines.size(), Integer.parseInt(call.str("totalCount")));
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL (Statement of " + account.number + ") Tj");
        for (Bank.Transaction line : lines.subList(lines.size() - count, lines.size())) {
            text.append(" T* (").append(line.date).append(' ').append(line.time).append(' ').append(line.amount)
                    .append(' ').append(line.balance).append(' ').append(line.description.replaceAll("[()\\\\]", "")).append(") Tj");
        }
        text.append(" ET");
        return new BankServer.Raw("application/pdf", pdf(text.toString()));
    }

    /** A PDF of one A4 page drawing the given content stream in Helvetica. */
    static byte[] pdf(String content) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A forgotten account PIN: told for the account of one of the customer's cards, after its PIN2. */
    private Object forgottenPin(Call call) {
        Bank.Account account = own(call, call.str("accountNo"));
        Bank.Card card = call.bank.card(String.valueOf(call.str("cardNo")));
        if (card == null || call.bank.owner(card) != call.customer() || !card.account.equals(account.number)) {
            throw new BankError("card.not.found");
        }
        if (!card.pin2Matches(call.str("cardPin2"))) {
            throw new BankError("card.pin2.mismatched");
        }
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        json.addProperty("accountPin", account.pin);
        return json;
    }

    /** A new account PIN in place of the old one, which must be right. */
    private Object changePin(Call call) {
        Bank.Account account = own(call, call.str("accountCode"));
        if (account.pin == null || !account.pin.equals(call.str("oldAccountPin"))) {
            throw new BankError("account.pin.invalid");
        }
        account.pin = call.str("newAccountPin");
        call.bank.history.add("account pin " + account.number);
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        return json;
    }

    /** The given accounts' balances added up per currency (the code in the number, as the app reads it). */
    private Object totalBalance(Call call) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (com.google.gson.JsonElement item : call.body.getAsJsonArray("accounts")) {
            Bank.Account account = own(call, item.getAsJsonObject().get("accountNo").getAsString());
            String currency = account.number.substring(10, 12);
            JsonObject group = groups.get(currency);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("currency", currency);
                group.addProperty("effectiveTotalBalance", "0");
                group.addProperty("availableTotalBalance", "0");
                group.add("accounts", new JsonArray());
                groups.put(currency, group);
            }
            group.getAsJsonArray("accounts").add(summary(account));
            group.addProperty("effectiveTotalBalance", String.valueOf(group.get("effectiveTotalBalance").getAsLong() + account.balance));
            group.addProperty("availableTotalBalance", String.valueOf(group.get("availableTotalBalance").getAsLong() + account.available()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        return list;
    }

    /** The IBAN and owner of any account of the bank, by account number or by a card (cardNo). */
    private Object iban(Call call) {
        String number = call.str("accountNo");
        if (call.str("cardNo") != null) {
            Bank.Card card = call.bank.card(call.str("cardNo"));
            if (card == null) {
                throw new BankError("card.not.found");
            }
            number = card.account;
        }
        for (Bank.Customer customer : call.bank.customers) {
            Bank.Account account = customer.account(String.valueOf(number));
            if (account != null) {
                JsonObject json = new JsonObject();
                json.addProperty("iban", account.iban);
                json.addProperty("accountNo", account.number);
                json.addProperty("accountOwnerName", customer.name);
                return json;
            }
        }
        throw new BankError("dest.account.not.found");
    }

    /** One account as AccountSummaryRespParams. */
    static JsonObject summary(Bank.Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        json.addProperty("accountCode", account.alias());
        json.addProperty("effectiveBalance", String.valueOf(account.balance));
        json.addProperty("availableBalance", String.valueOf(account.available()));
        json.addProperty("balanceTime", Bank.today() + new SimpleDateFormat(" HH:mm:ss").format(new Date()));
        json.addProperty("iban", account.iban);
        json.addProperty("showInList", account.showInList ? "1" : "0");
        json.addProperty("tmp", account.mobileTransfer ? "1" : "0");
        json.addProperty("status", account.status);
        return json;
    }

    /**
     * The accounts as the SMS replies list them, 19 characters each: number (13), code (1),
     * default account (1), shown in list (1), status (2), mobile transfer permitted (1).
     */
    static String smsList(Bank.Customer customer) {
        StringBuilder list = new StringBuilder();
        for (Bank.Account account : customer.accounts) {
            list.append(account.number).append(account.code.charAt(0)).append(account.primary ? '1' : '0')
                    .append(account.showInList ? '1' : '0').append(account.status).append(account.mobileTransfer ? '1' : '0');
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

    /**
     * The sender's account whose PIN the SMS gives right: the first field the PIN, the last the
     * account (its alias: a letter for the number's first digits, then the account's code, as the
     * app reads the account list).
     */
    private static Bank.Account smsAccount(Call call) {
        Bank.Customer customer = call.customer();
        if (!customer.smsRegistered) {
            throw new BankError("user.not.registered");
        }
        Bank.Account account = smsOwn(call, call.field(call.fields.size() - 1));
        if (account.pin == null || !account.pin.equals(call.field(0))) {
            throw new BankError("account.pin.invalid");
        }
        return account;
    }

    private static Bank.Account smsOwn(Call call, String alias) {
        return own(call, alias.length() == 2 ? alias.substring(1) : alias);
    }

    /**
     * A forgotten account PIN by SMS: fields card, its PIN2, account. The answer names the account
     * (the app's receipt shows no PIN); the PIN goes to the owner's phone as a text SMS.
     */
    private Object smsForgottenPin(Call call) {
        Bank.Customer customer = call.customer();
        if (!customer.smsRegistered) {
            throw new BankError("user.not.registered");
        }
        Bank.Account account = smsOwn(call, call.field(2));
        Bank.Card card = call.bank.card(call.field(0));
        if (card == null || call.bank.owner(card) != customer || !card.account.equals(account.number)) {
            throw new BankError("card.not.found");
        }
        if (!card.pin2Matches(call.field(1))) {
            throw new BankError("card.pin2.mismatched");
        }
        call.bank.sendCode(customer.mobile, "Account PIN " + account.pin);
        return "ok|" + account.number;
    }

    /** The balance by SMS: number (13), date (8), branch (6); then the effective and the available balance, signed. */
    private Object smsBalance(Call call) {
        Bank.Account account = smsAccount(call);
        return "ok|" + account.number + Bank.today().replace("/", "") + "00"
                + account.number.substring(0, 4) + "|" + (account.balance < 0 ? "" : "+") + account.balance
                + "|" + (account.available() < 0 ? "" : "+") + account.available();
    }

    /**
     * The last five statement lines by SMS: the account, then each line as its code (DEP or WDR),
     * month and day, amount and sign, then the balance's month and day with the account's currency
     * code, and the balance.
     */
    private Object smsStatement(Call call) {
        Bank.Account account = smsAccount(call);
        StringBuilder reply = new StringBuilder("ok|" + account.number);
        List<Bank.Transaction> lines = account.transactions;
        for (Bank.Transaction line : lines.subList(Math.max(0, lines.size() - 5), lines.size())) {
            reply.append('|').append(line.amount < 0 ? "WDR" : "DEP").append(line.date, 4, 8).append(Math.abs(line.amount))
                    .append(line.amount < 0 ? '-' : '+');
        }
        String today = Bank.today().replace("/", "");
        return reply.append('|').append(today, 4, 8).append(account.number, 10, 12).append('|').append(account.balance).toString();
    }

    /** A new account PIN by SMS: fields old PIN, new PIN, its confirmation, account; the answer's extras are the new PIN and the account number. */
    private Object smsChangePin(Call call) {
        Bank.Account account = smsAccount(call);
        if (!call.field(1).matches("\\d{4}") || !call.field(1).equals(call.field(2))) {
            throw new BankError("account.pin.invalid");
        }
        account.pin = call.field(1);
        call.bank.history.add("account pin " + account.number);
        return "ok~" + account.pin + "~" + account.number + "|";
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
