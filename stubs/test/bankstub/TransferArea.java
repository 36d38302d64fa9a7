package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's money transfer area: two-step transfers (card to card, account to
 * account, card or mobile, IBAN by PAYA, SATNA or POL), the POL status inquiry, the account and
 * card transfer limits, batch transfers to accounts or IBANs (each item checked, then the batch's
 * one-time code by SMS, then the money moved) and the keys of payment request QR codes, computed
 * from the bank state.
 * The first step checks source, destination and balance and keeps the order in the session; the
 * final step checks the PIN and moves the money. By SMS the same two steps (TA1/TA2 account to
 * account, TC1/TC2 account to card, TM1/TM2 account to mobile, TK1/TK2 card to card, TP1/TP2 Paya,
 * TSF to an own account in one step) answer in the layouts app.sms.TransferStepHandler reads.
 */
class TransferArea implements BankServer.Area {

    /** The most one transfer to another customer may move, and the daily total of each account. */
    static final long PER_TRANSFER = 500_000_000L;
    static final long DAILY = 1_000_000_000L;
    /** The CardServiceType code of each transfer type's final step, as the history gives it. */
    static final Map<String, String> FT_TYPES = Map.of("SELF", "TSF", "ACCOUNT_TO_ACCOUNT", "TA2", "ACCOUNT_TO_CARD", "TC2",
            "ACCOUNT_TO_MOBILE", "TM2", "CARD_TO_CARD", "TK2", "PAYA", "TP2", "SATNA", "TST", "POL", "TPL");

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/transfer/first", this::first);
        server.post("/rest/service/transfer/first/v2", this::first);
        server.post("/rest/service/transfer/final", this::finalStep);
        server.post("/rest/service/transfer/final/v2", this::finalStep);
        server.post("/rest/service/pol/enquiry", this::polEnquiry);
        server.post("/rest/service/account/limits", this::accountLimits);
        server.post("/rest/service/account/limits/v2", this::accountLimits);
        server.post("/rest/service/card/limits", this::cardLimits);
        server.post("/rest/service/exchange", this::exchange);
        server.post("/rest/service/transfer/batchacc/check", call -> batchCheck(call, false));
        server.post("/rest/service/sheba/ownername", call -> batchCheck(call, true));
        server.post("/rest/service/transfer/batchacc/first", call -> batchFirst(call, "fundTransferList", "ftListResponse", false));
        server.post("/rest/service/transfer/batchpaya/first", call -> batchFirst(call, "payaList", "payaListResponse", true));
        server.post("/rest/service/transfer/batchacc/final", call -> batchFinal(call, "ftListResponse", false));
        server.post("/rest/service/transfer/batchpaya/final", call -> batchFinal(call, "payaListResponse", true));
        for (String type : new String[] {"ACCOUNT_TO_ACCOUNT", "ACCOUNT_TO_CARD", "ACCOUNT_TO_MOBILE", "CARD_TO_CARD", "PAYA"}) {
            server.sms("TRANSFER_" + type + "_STEP_ONE", call -> smsStepOne(call, type));
            server.sms("TRANSFER_" + type + "_STEP_TWO", call -> smsStepTwo(call, type));
        }
        server.sms("TRANSFER_SELF", this::smsSelf);
    }

    /** SMS orders after their first step, by customer number and order id (the mobile transfer's by customer alone, as its second step names none): type, source, destination as given, amount. */
    private final Map<String, String[]> smsOrders = new java.util.HashMap<>();

    /**
     * SMS first step: the source (an account's alias, a letter and its code, or the card), the
     * destination (account, card, mobile or the IBAN's 24 digits) and the amount, checked as the
     * Internet first step checks them. The answer carries the destination's owner and the order's
     * id, which the second step sends back.
     */
    private Object smsStepOne(Call call, String type) {
        Bank.Customer customer = call.customer();
        String source = call.field(0);
        String dest = call.field(1);
        Bank.Card card = type.startsWith("CARD") ? call.bank.card(source) : null;
        if (type.startsWith("CARD") && (card == null || call.bank.owner(card) != customer)) {
            throw new BankError("card.not.found");
        }
        Bank.Account from = card != null ? customer.account(card.account) : AccountArea.own(call, source.length() == 2 ? source.substring(1) : source);
        Bank.Account to = smsDestination(call.bank, type, dest);
        if (from == to) {
            throw new BankError("same.src.dest");
        }
        long amount = amount(call.field(2), from);
        String kind = type.equals("PAYA") && amount > PER_TRANSFER ? "SATNA" : type;
        allowed(call, card != null ? null : from, kind, amount);
        if (holder(call.bank, to) != customer && amount > PER_TRANSFER && !kind.equals("SATNA")) {
            throw new BankError("transfer.limit.exceeded");
        }
        String id = call.bank.digits(8);
        smsOrders.put(customer.customerNo + ":" + (type.equals("ACCOUNT_TO_MOBILE") ? "TM" : id),
                new String[] {kind, card != null ? card.number : from.number, dest, String.valueOf(amount)});
        String name = InsuranceArea.hex(holder(call.bank, to).name);
        switch (type) {
            case "ACCOUNT_TO_ACCOUNT":
                return "ok|" + source.charAt(0) + InsuranceArea.hex(source.substring(1) + to.number + amount) + "|" + name + "|0|0|-|" + id;
            case "ACCOUNT_TO_CARD":
                return "ok|" + source.charAt(0) + InsuranceArea.hex(source.substring(1) + from.number + dest + amount) + "|" + name + "|0|0|-|" + id;
            case "ACCOUNT_TO_MOBILE":
                return "ok|" + source + "|" + InsuranceArea.hex(dest) + "|" + InsuranceArea.hex(String.valueOf(amount)) + "|" + name + "|"
                        + InsuranceArea.hex(to.number) + "|0|-|" + InsuranceArea.hex(id);
            case "CARD_TO_CARD":
                return "ok|" + InsuranceArea.hex(String.valueOf(amount)) + "|" + name + "|" + InsuranceArea.hex(source) + "|" + InsuranceArea.hex(dest)
                        + "|" + source + "|" + id;
            default:
                return "ok|" + source + "|" + InsuranceArea.hex(from.number) + "|" + InsuranceArea.hex("IR" + dest)
                        + "|" + InsuranceArea.hex(String.valueOf(amount)) + "|" + name + "|-|0|0|" + id;
        }
    }

    /** The account an SMS transfer pays into: of the account, the card's, the mobile's owner's primary one, or of the IBAN. */
    private static Bank.Account smsDestination(Bank bank, String type, String dest) {
        Bank.Account to;
        if (type.endsWith("CARD")) {
            Bank.Card card = bank.card(dest);
            to = card == null ? null : anyAccount(bank, card.account);
        } else if (type.endsWith("MOBILE")) {
            Bank.Customer owner = bank.customerByMobile(dest);
            to = owner == null ? null : owner.primaryAccount();
        } else {
            to = anyAccount(bank, type.equals("PAYA") ? "IR" + dest : dest);
        }
        if (to == null) {
            throw new BankError(type.endsWith("CARD") ? "card.not.found" : type.endsWith("MOBILE") ? "mobile.not.found" : "dest.account.not.found");
        }
        return to;
    }

    /**
     * SMS second step of an order the first step kept: its id (the last field, after "{"), the
     * amount, the account's PIN (or the card's PIN2, CVV2 and expiry); the mobile transfer names the
     * receiving account of the mobile's owner. The money moves as by Internet; the answer carries
     * the source, destination, date, the trace number's last digits and the amount, the owner's
     * name and the babat code and text the app sent (the text without its padding).
     */
    private Object smsStepTwo(Call call, String type) {
        Bank.Customer customer = call.customer();
        int last = call.fields.size() - 1;
        boolean mobile = type.equals("ACCOUNT_TO_MOBILE");
        String key = customer.customerNo + ":" + (mobile ? "TM" : call.field(last).substring(1));
        String[] order = smsOrders.get(key);
        int amountField = type.equals("ACCOUNT_TO_CARD") ? 4 : type.equals("CARD_TO_CARD") || type.equals("PAYA") ? 2 : 3;
        if (order == null || !order[3].equals(call.field(amountField))) {
            throw new BankError("invalid.state");
        }
        Bank.Card card = type.startsWith("CARD") ? call.bank.card(order[1]) : null;
        Bank.Account from = anyAccount(call.bank, card != null ? card.account : order[1]);
        Bank.Account to = smsDestination(call.bank, type, order[2]);
        if (mobile) {
            Bank.Account chosen = anyAccount(call.bank, call.field(2));
            if (chosen == null || holder(call.bank, chosen) != holder(call.bank, to)) {
                throw new BankError("dest.account.not.found");
            }
            to = chosen;
        }
        if (card != null) {
            checkCard(card, call.field(3), call.field(4), call.field(5));
        } else if (!call.field(type.equals("PAYA") ? 4 : 0).equals(from.pin)) {
            throw new BankError("account.pin.invalid");
        }
        long amount = amount(order[3], from);
        allowed(call, card != null ? null : from, order[0], amount);
        smsOrders.remove(key);
        String trace = move(call, order[0], card != null ? card.number : from.number, type.endsWith("CARD") ? order[2] : null, from, to, amount);
        String date = Bank.today().replace("/", "");
        String name = InsuranceArea.hex(holder(call.bank, to).name);
        int babat = mobile ? last - 1 : last - 2;
        String tail = card != null ? null : "|" + trace + "|" + name + "|" + call.field(babat) + "|" + description(call.field(babat + 1));
        switch (type) {
            case "ACCOUNT_TO_ACCOUNT":
                return "ok|" + InsuranceArea.hex(from.number + to.number + date + trace.substring(8) + amount) + tail;
            case "ACCOUNT_TO_CARD":
                return "ok|" + InsuranceArea.hex(from.number + order[2] + date + trace.substring(8) + amount) + tail;
            case "ACCOUNT_TO_MOBILE":
                return "ok|" + InsuranceArea.hex(from.number + to.number + date + trace.substring(8) + order[2] + amount) + tail;
            case "CARD_TO_CARD":
                return "ok|" + card.number + "|" + amount + "|" + Bank.today() + "|" + InsuranceArea.hex(String.valueOf(amount))
                        + "|" + InsuranceArea.hex(trace) + "|" + name;
            default:
                return "ok|" + InsuranceArea.hex(order[2] + trace.substring(6) + amount) + tail;
        }
    }

    /**
     * SMS transfer to one of the customer's own accounts, in one step (the app's first step sends
     * nothing): alias, destination account, amount, then the babat code and text. It asks no PIN,
     * as the app's form has none: the sender's registered phone stands for it.
     */
    private Object smsSelf(Call call) {
        String alias = call.field(0);
        Bank.Account from = AccountArea.own(call, alias.length() == 2 ? alias.substring(1) : alias);
        Bank.Account to = AccountArea.own(call, call.field(1));
        if (from == to) {
            throw new BankError("same.src.dest");
        }
        long amount = amount(call.field(2), from);
        allowed(call, from, "SELF", amount);
        String trace = move(call, "SELF", from.number, null, from, to, amount);
        int last = call.fields.size() - 1;
        return "ok|" + InsuranceArea.hex(from.number + to.number + Bank.today().replace("/", "") + trace.substring(8) + amount)
                + "|" + trace + "|" + call.field(last - 1) + "|" + description(call.field(last));
    }

    /**
     * The babat text an SMS sent, in hex and padded with '-' to 25 characters (in front by the
     * transfers, behind by the loan payments), as the answer gives it back: in hex, unpadded (no text
     * as a space, as an SMS field is never empty).
     */
    static String description(String sent) {
        String text = new String(java.util.HexFormat.of().parseHex(sent), java.nio.charset.StandardCharsets.UTF_8).replaceAll("^-+|-+$", "");
        return InsuranceArea.hex(text.isEmpty() ? " " : text);
    }

    /** The customer's own account by its code or number. */
    private static Bank.Account ownAccount(Bank.Customer customer, String codeOrNumber) {
        for (Bank.Account account : customer.accounts) {
            if (account.alias().equals(codeOrNumber) || account.number.equals(codeOrNumber)) {
                return account;
            }
        }
        throw new BankError("account.not.found");
    }

    /** A batch item's destination account (by number, or by IBAN with or without its country code for PAYA batches), not the source itself. */
    private static Bank.Account batchDestination(Bank bank, String number, Bank.Account from) {
        Bank.Account to = number == null ? null : anyAccount(bank, number);
        to = to != null || number == null ? to : anyAccount(bank, "IR" + number);
        if (to == null) {
            throw new BankError("dest.account.not.found");
        }
        if (to == from) {
            throw new BankError("same.src.dest");
        }
        return to;
    }

    /** One item checked before it joins a batch list: the customer's source covers the amount, the destination is known; names its owner. */
    private Object batchCheck(Call call, boolean iban) {
        Bank.Account from = ownAccount(call.customer(), call.str("source"));
        Bank.Account to = batchDestination(call.bank, call.str("destination"), from);
        allowed(call, from, iban ? "PAYA" : "ACCOUNT_TO_ACCOUNT", amount(call.str("amount"), from));
        JsonObject json = new JsonObject();
        json.addProperty("source", from.number);
        json.addProperty("destination", iban ? to.iban.substring(2) : to.number);
        json.addProperty("amount", call.str("amount"));
        String[] name = holder(call.bank, to).name.split(" ", 2);
        json.addProperty("destName", holder(call.bank, to).name);
        json.addProperty("destFirstName", name[0]);
        json.addProperty("destLastName", name.length > 1 ? name[1] : "");
        return json;
    }

    /** Checks each item of a batch (each source covering its items' sum); the first refusal's code, or null. */
    private static String checkBatch(Call call, JsonArray items, boolean iban) {
        Map<Bank.Account, Long> sums = new java.util.HashMap<>();
        String refusal = null;
        for (com.google.gson.JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            try {
                Bank.Account from = ownAccount(call.customer(), item.get("srcAccountNo").getAsString());
                batchDestination(call.bank, item.get(iban ? "destIBAN" : "destAccountNo").getAsString(), from);
                long amount = amount(item.get("amount").getAsString(), from);
                if (sums.merge(from, amount, Long::sum) > from.available()) {
                    throw new BankError("balance.insufficient");
                }
                allowed(call, from, iban ? "PAYA" : "ACCOUNT_TO_ACCOUNT", amount);
            } catch (BankError | NullPointerException e) {
                String code = e instanceof BankError ? ((BankError) e).code : "amount.invalid";
                item.addProperty(iban ? "reference" : "note", code);
                refusal = refusal == null ? code : refusal;
            }
        }
        return refusal;
    }

    /** A batch's first step: every item checked; when all pass, the batch is kept and its one-time code sent by SMS. */
    private Object batchFirst(Call call, String list, String reply, boolean iban) {
        Bank.Customer customer = call.customer();
        JsonArray items = call.body.getAsJsonArray(list).deepCopy();
        boolean error = checkBatch(call, items, iban) != null;
        JsonObject json = new JsonObject();
        json.addProperty("hasError", error ? "1" : "0");
        json.addProperty(iban ? "payerName" : "srcName", customer.name);
        json.add(reply, items);
        if (!error) {
            String batchId = call.bank.digits(10);
            String code = call.bank.digits(6);
            call.session.data.put("transferBatch", batchId);
            call.session.data.put("transferBatchCode", code);
            call.session.data.put("transferBatchItems", items);
            call.bank.sendCode(customer.mobile, "\u0631\u0645\u0632 " + code + " \u0627\u0646\u062a\u0642\u0627\u0644 \u06af\u0631\u0648\u0647\u06cc");
            json.addProperty("batchId", batchId);
            json.addProperty("authTypes", "SMS");
        }
        return json;
    }

    /** A batch's final step: the one-time code checked, then each item of the kept batch moves its money. */
    private Object batchFinal(Call call, String reply, boolean iban) {
        String batchId = call.str("batchId");
        if (batchId == null || !batchId.equals(call.session.data.get("transferBatch"))) {
            throw new BankError("batch.not.found");
        }
        if (!call.session.data.get("transferBatchCode").equals(call.str("smsPin"))) {
            throw new BankError("confirm.code.invalid");
        }
        JsonArray items = (JsonArray) call.session.data.get("transferBatchItems");
        String refusal = checkBatch(call, items, iban);
        if (refusal != null) {
            throw new BankError(refusal);
        }
        call.session.data.remove("transferBatch");
        for (com.google.gson.JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            Bank.Account from = ownAccount(call.customer(), item.get("srcAccountNo").getAsString());
            Bank.Account to = batchDestination(call.bank, item.get(iban ? "destIBAN" : "destAccountNo").getAsString(), from);
            move(call, iban ? "PAYA" : "ACCOUNT_TO_ACCOUNT", from.number, null, from, to, amount(item.get("amount").getAsString(), from));
        }
        JsonObject json = new JsonObject();
        json.addProperty("batchId", batchId);
        json.addProperty("hasError", "0");
        json.addProperty(iban ? "payerName" : "srcName", call.customer().name);
        json.add(reply, items);
        return json;
    }

    /** The bank's keys that payment request QR codes are encrypted with, for a logged-in customer. */
    private Object exchange(Call call) {
        call.customer();
        if (!"QR_IV_KEY".equals(call.str("exchangeType"))) {
            throw new BankError("exchange.type.invalid");
        }
        JsonObject keys = new JsonObject();
        keys.addProperty("QR_KEY", call.bank.qrKey);
        keys.addProperty("QR_IV", call.bank.qrIv);
        JsonObject json = new JsonObject();
        json.add("responseParamsHashMap", keys);
        return json;
    }

    /** An account of any customer by number or IBAN; null when the bank has none. */
    static Bank.Account anyAccount(Bank bank, String number) {
        for (Bank.Customer customer : bank.customers) {
            for (Bank.Account account : customer.accounts) {
                if (account.number.equals(number) || account.iban.equalsIgnoreCase(number)) {
                    return account;
                }
            }
        }
        return null;
    }

    static Bank.Customer holder(Bank bank, Bank.Account account) {
        for (Bank.Customer customer : bank.customers) {
            if (customer.accounts.contains(account)) {
                return customer;
            }
        }
        return null;
    }

    /** The customer's account a transfer is paid from: the card's account, or the account of the given code. */
    static Bank.Account source(Call call, String type) {
        Bank.Customer customer = call.customer();
        if (type.startsWith("CARD")) {
            String cardNo = call.str("srcCardNo");
            for (Bank.Card card : customer.cards) {
                if (card.number.equals(cardNo)) {
                    return customer.account(card.account);
                }
            }
            throw new BankError("card.not.found");
        }
        return ownAccount(customer, call.str("srcAccountCode"));
    }

    /** The amount in rials ("7000000" or "7000000.00") that the account's available balance covers; refuses what it lacks. */
    static long amount(String text, Bank.Account from) {
        long amount;
        try {
            amount = new java.math.BigDecimal(text).longValueExact();
        } catch (NumberFormatException | NullPointerException | ArithmeticException e) {
            throw new BankError("amount.invalid");
        }
        if (amount <= 0) {
            throw new BankError("amount.invalid");
        }
        if (amount > from.available()) {
            throw new BankError("balance.insufficient");
        }
        return amount;
    }

    /** The account that receives the money, by the destination field the transfer type names. */
    private static Bank.Account destination(Call call, String type) {
        Bank bank = call.bank;
        if (type.endsWith("CARD")) {
            Bank.Card card = bank.card(call.str("destCardNo"));
            if (card == null) {
                throw new BankError("card.not.found");
            }
            return anyAccount(bank, card.account);
        }
        if (type.endsWith("MOBILE")) {
            Bank.Customer customer = bank.customerByMobile(call.str("destMobileNo"));
            if (customer == null) {
                throw new BankError("mobile.not.found");
            }
            return customer.primaryAccount();
        }
        String number = type.equals("PAYA") || type.equals("SATNA") || type.equals("POL") ? call.str("destIBAN")
                : call.str("destAccountNo");
        Bank.Account account = number == null ? null : anyAccount(bank, number);
        if (account == null) {
            throw new BankError("dest.account.not.found");
        }
        return account;
    }

    private Object first(Call call) {
        String type = call.str("transferType");
        if (type == null || type.isEmpty()) {
            throw new BankError("transfer.type.invalid");
        }
        Bank.Account from = source(call, type);
        Bank.Account to = destination(call, type);
        if (from == to) {
            throw new BankError("same.src.dest");
        }
        long amount = amount(call.str("amount"), from);
        allowed(call, type.startsWith("CARD") ? null : from, type, amount);
        // SATNA, for large sums, has a daily limit alone (the limit list gives no per-transfer SATNA limit).
        if (holder(call.bank, to) != call.customer() && amount > PER_TRANSFER && !"SATNA".equals(type)) {
            throw new BankError("transfer.limit.exceeded");
        }
        JsonObject order = call.body.deepCopy();
        order.addProperty("srcAccountNo", from.number);
        order.addProperty("toAccount", to.number);
        call.session.data.put("transfer", order);
        JsonObject json = response(call, order, from, to);
        json.addProperty("authType", call.str("authType"));
        return json;
    }

    /**
     * Refuses what the customer's settings forbid: any transfer once the financial services are
     * turned off, one from an account whose mobile transfer permission is off (from: null for a
     * card), and one above the customer's own limits for its transfer type (within the bank, or
     * Paya), per transfer or with what was moved so today. Checked at both steps, as the settings
     * may change between them.
     */
    static void allowed(Call call, Bank.Account from, String type, long amount) {
        Bank.Customer customer = call.customer();
        Bank.checkServices(customer);
        if (from != null && !from.mobileTransfer) {
            throw new BankError("account.mobile.transfer.denied");
        }
        String ftType = type.equals("PAYA") ? "2" : type.equals("SATNA") || type.equals("POL") ? null : "1";
        long[] own = ftType == null ? null : customer.ftLimits.get(ftType);
        if (own == null) {
            return;
        }
        long today = ftType.equals("2") ? movedToday(call.bank, customer, null, "PAYA") : movedToday(call.bank, customer, null, "OWN", "OTHER");
        if (amount > own[1] || today + amount > own[0]) {
            throw new BankError("ft.own.limit.exceeded");
        }
    }

    private static JsonObject response(Call call, JsonObject order, Bank.Account from, Bank.Account to) {
        JsonObject json = new JsonObject();
        for (String name : new String[] {"amount", "destAccountNo", "destCardNo", "destIBAN", "destMobileNo", "srcCardNo",
                "srcAccountCode", "settlementId", "paymentId", "babat", "langId"}) {
            if (order.has(name)) {
                json.add(name, order.get(name));
            }
        }
        json.addProperty("ttype", order.get("transferType").getAsString());
        json.addProperty("srcAccountNo", from.number);
        json.addProperty("destinationName", holder(call.bank, to).name);
        if (order.get("transferType").getAsString().endsWith("MOBILE")) {
            JsonArray accounts = new JsonArray();
            accounts.add(to.number);
            json.add("destAccountNos", accounts);
        }
        return json;
    }

    /** Checks the PIN the order's token type asks for: the card's PIN2 with its CVV2 and expiry, or the account's PIN. */
    private static void checkPin(Call call, JsonObject order, Bank.Account from) {
        String type = order.get("transferType").getAsString();
        if (type.startsWith("CARD")) {
            checkCard(call.bank.card(order.get("srcCardNo").getAsString()), call.str("cardPin2"), call.str("cvv2"), call.str("expDate"));
        } else if (from.pin == null || !from.pin.equals(call.str("accountPin"))) {
            throw new BankError("account.pin.invalid");
        }
    }

    /** A card's second PIN (or the one-time one), CVV2 and expiry (its month, or year and month) as the app sends them. */
    private static void checkCard(Bank.Card card, String pin2, String cvv2, String expiry) {
        if (!card.pin2Matches(pin2)) {
            throw new BankError("card.pin2.mismatched");
        }
        if (!card.cvv2.equals(cvv2)) {
            throw new BankError("card.data.mismatched");
        }
        if (card.expiry != null && !card.expiry.replace("/", "").endsWith(String.valueOf(expiry).replace("/", ""))) {
            throw new BankError("card.expDate.invalid");
        }
    }

    /**
     * Moves the amount, writes it to the bank's history and the customer's operations (paid from src, an account or
     * card, to the card typed, the account or, by Paya, Satna or POL, its IBAN); the trace number.
     */
    private static String move(Call call, String type, String src, String card, Bank.Account from, Bank.Account to, long amount) {
        from.balance -= amount;
        to.balance += amount;
        String trace = call.bank.digits(12);
        call.bank.history.add(type + " " + from.number + " " + to.number + " " + amount + " " + trace);
        boolean iban = type.equals("PAYA") || type.equals("SATNA") || type.equals("POL");
        call.bank.record(call.customer(), "TRANSFER", FT_TYPES.get(type), src, iban ? to.iban : card != null ? card : to.number, amount, trace)
                .put("destName", holder(call.bank, to).name);
        return trace;
    }

    private Object finalStep(Call call) {
        JsonObject order = (JsonObject) call.session.data.get("transfer");
        if (order == null || !order.get("amount").getAsString().equals(call.str("amount"))
                || !order.get("transferType").getAsString().equalsIgnoreCase(call.str("transferType"))) {
            throw new BankError("invalid.state");
        }
        Bank.Account from = anyAccount(call.bank, order.get("srcAccountNo").getAsString());
        Bank.Account to = anyAccount(call.bank, order.get("toAccount").getAsString());
        checkPin(call, order, from);
        long amount = amount(order.get("amount").getAsString(), from);
        String type = order.get("transferType").getAsString();
        allowed(call, type.startsWith("CARD") ? null : from, type, amount);
        call.session.data.remove("transfer");
        Date now = new Date();
        String trace = move(call, order.get("transferType").getAsString(),
                order.has("srcCardNo") ? order.get("srcCardNo").getAsString() : from.number,
                type.endsWith("CARD") ? order.get("destCardNo").getAsString() : null, from, to, amount);
        JsonObject json = response(call, order, from, to);
        // the reason is chosen on step two: the final request's (by the bank's name for it), not the step-one order's
        babatTitle(call, json);
        json.addProperty("traceNo", trace);
        json.addProperty("transferDate", Bank.today());
        json.addProperty("transferTime", new SimpleDateFormat("HH:mm:ss").format(now));
        if ("POL".equals(order.get("transferType").getAsString())) {
            // A POL transfer settles later: the app asks its status once, after a second.
            json.addProperty("investTryCount", 1);
            JsonArray intervals = new JsonArray();
            intervals.add(1);
            json.add("investIntervals", intervals);
        }
        return json;
    }

    /** Puts the bank's title for the reason (babat) code the request sent into the answer; none for a code the bank has not. */
    static void babatTitle(Call call, JsonObject json) {
        for (Bank.CodeTitle babat : call.bank.babat) {
            if (babat.code.equals(call.str("babat"))) {
                json.addProperty("babat", babat.title);
            }
        }
    }

    /** The status of the customer's POL transfer by its trace number: settled (ACCP) once the final step moved it. */
    private Object polEnquiry(Call call) {
        for (Map<String, String> operation : call.customer().operations) {
            if ("TPL".equals(operation.get("ftType")) && operation.get("traceNo").equals(call.str("investKey"))) {
                Bank.Account from = anyAccount(call.bank, operation.get("src"));
                from = from != null ? from : anyAccount(call.bank, call.bank.card(operation.get("src")).account);
                Bank.Account to = anyAccount(call.bank, operation.get("dest"));
                JsonObject json = new JsonObject();
                json.addProperty("status", "ACCP");
                json.addProperty("amount", operation.get("amount"));
                json.addProperty("traceNo", operation.get("traceNo"));
                json.addProperty("dateTime", operation.get("logDate") + " " + operation.get("logTime"));
                json.addProperty("srcAccountNo", from.number);
                json.addProperty("srcIBAN", from.iban);
                json.addProperty("srcName", call.customer().name);
                json.addProperty("destIBAN", to.iban);
                json.addProperty("destName", holder(call.bank, to).name);
                return json;
            }
        }
        throw new BankError("pol.not.found");
    }

    /**
     * What the customer moved today, from his recorded transfers: of the kinds given (OWN to his own
     * accounts, OTHER to other customers of the bank, PAYA, SATNA, POL; none given: all), from the
     * account (its cards' transfers too; null: from any).
     */
    private static long movedToday(Bank bank, Bank.Customer customer, String account, String... kinds) {
        long sum = 0;
        String today = Bank.today().replace("/", "");
        for (Map<String, String> operation : customer.operations) {
            if (!"TRANSFER".equals(operation.get("command")) || !today.equals(operation.get("logDate"))) {
                continue;
            }
            String code = operation.get("ftType");
            Bank.Card card = bank.card(operation.get("src"));
            Bank.Card toCard = bank.card(operation.get("dest"));
            Bank.Account to = anyAccount(bank, toCard != null ? toCard.account : operation.get("dest"));
            String type = "TP2".equals(code) ? "PAYA" : "TST".equals(code) ? "SATNA" : "TPL".equals(code) ? "POL"
                    : holder(bank, to) == customer ? "OWN" : "OTHER";
            if ((account == null || account.equals(card != null ? card.account : operation.get("src")))
                    && (kinds.length == 0 || Arrays.asList(kinds).contains(type))) {
                sum += Long.parseLong(operation.get("amount"));
            }
        }
        return sum;
    }

    private Object accountLimits(Call call) {
        JsonArray list = new JsonArray();
        for (Bank.Account account : call.customer().accounts) {
            if (call.str("accountNo") != null && !call.str("accountNo").isEmpty() && !call.str("accountNo").equals(account.number)) {
                continue;
            }
            java.util.function.Function<String, String> remaining = kind -> String.valueOf(
                    Math.max(0, DAILY - movedToday(call.bank, call.customer(), account.number, kind)));
            JsonObject json = new JsonObject();
            json.addProperty("accountNo", account.number);
            json.addProperty("maxTransferToOwn", String.valueOf(DAILY));
            json.addProperty("remTransferToOwn", remaining.apply("OWN"));
            // no per-transfer limit to one's own accounts or by SATNA: "-1", a limit the app's list leaves out
            json.addProperty("perTransferToOwn", "-1");
            json.addProperty("perSatnaTransfer", "-1");
            json.addProperty("maxTransferToOther", String.valueOf(DAILY));
            json.addProperty("perTransferToOther", String.valueOf(PER_TRANSFER));
            json.addProperty("remTransferToOther", remaining.apply("OTHER"));
            json.addProperty("maxPayaTransfer", String.valueOf(DAILY));
            json.addProperty("perPayaTransfer", String.valueOf(PER_TRANSFER));
            json.addProperty("remPayaTransfer", remaining.apply("PAYA"));
            json.addProperty("maxSatnaTransfer", String.valueOf(DAILY));
            json.addProperty("remSatnaTransfer", remaining.apply("SATNA"));
            json.addProperty("maxFtAmountOfCustomer", String.valueOf(DAILY));
            // the customer's own total: all he moved today, from any account
            json.addProperty("remFtAmountOfCustomer", String.valueOf(Math.max(0, DAILY - movedToday(call.bank, call.customer(), null))));
            list.add(json);
        }
        return list;
    }

    private Object cardLimits(Call call) {
        for (Bank.Card card : call.customer().cards) {
            if (card.number.equals(call.str("cardNo"))) {
                JsonObject json = new JsonObject();
                json.addProperty("cardNo", card.number);
                json.addProperty("shetabTransferLimit", String.valueOf(DAILY));
                json.addProperty("localTransferLimit", String.valueOf(DAILY));
                return json;
            }
        }
        throw new BankError("card.not.found");
    }
}
