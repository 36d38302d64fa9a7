package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's cards area: the card summary, a card's balance, statement,
 * attached accounts and lost-card block, and a gift card's balance, from the cards in the bank
 * state. Each card service asks for the card's second PIN (or the one-time one the PIN form's OTP
 * button brings); a blocked card answers none.
 */
class CardArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/card/summary", this::summary);
        server.post("/rest/service/card/balance", this::balance);
        server.post("/rest/service/card/statement", this::statement);
        server.post("/rest/service/card/accounts", this::accounts);
        server.post("/rest/service/card/lost", this::lost);
        server.post("/rest/service/card/gift/balance", this::giftBalance);
        server.post("/rest/service/card/otpRequest", this::cardOtp);
        server.post("/rest/service/card/setOrChange/Pin2Step1", this::pin2Step1);
        server.post("/rest/service/card/setOrChange/Pin2ResendOtp", this::pin2Resend);
        server.post("/rest/service/card/setOrChange/Pin2Step2", this::pin2Step2);
        server.post("/rest/service/card/pin2DisableStep1", this::pin2DisableStep1);
        server.post("/rest/service/card/pin2DisableStep2", this::pin2DisableStep2);
        server.post("/rest/service/manage/dynamic/pin", this::dynamicPin);
        server.post("/rest/service/transfer/wpa", this::atmTicket);
        server.post("/rest/service/wpa/list", this::tickets);
        server.post("/rest/service/wpa/resend", this::resendTicket);
        server.post("/rest/service/card/familyCards/withdrawalLimits", this::familyLimit);
        server.post("/rest/service/account/linkAccountToCard", this::link);
        server.post("/rest/service/account/unlinkAccountToCard", this::unlink);
        server.post("/rest/service/reqOtpSms", this::otp);
        server.post("/rest/service/resendOtpSms", this::otpResend);
        server.post("/rest/service/giftCard/issuance", this::giftIssue);
        server.post("/rest/service/giftCard/reissueStep1", this::giftReissueStep1);
        server.post("/rest/service/giftCard/reissueResendOtp", this::giftReissueResend);
        server.post("/rest/service/giftCard/reissueStep2", this::giftReissueStep2);
        server.post("/rest/service/virtualCard/issuanceStep1", this::virtualStep1);
        server.post("/rest/service/virtualCard/issuanceStep2", this::virtualStep2);
        server.post("/rest/service/virtualCard/extend", this::virtualExtend);
        server.sms("CARD_SUMMARY", this::smsSummary);
        server.sms("CARD_BALANCE", this::smsBalance);
        server.sms("GIFT_CARD_BALANCE", this::smsGiftBalance);
        server.sms("CARD_BLOCK", this::smsBlock);
        server.sms("CARD_INVOICE", this::smsStatement);
        server.sms("CARD_ATTACHED_ACCOUNTS", this::smsAccounts);
        server.sms("FAMILY_CARD_AMOUNTS", this::smsFamilyLimit);
        server.sms("ATM_WITHDRAWAL_PERMISSION", this::smsAtmTicket);
        server.sms("CARD_ATM_TICKETLIST", this::smsTickets);
        server.sms("GET_CARD_IBAN", this::smsIban);
        server.sms("HARIM", this::smsOtp);
    }

    /** A cardless ATM ticket by SMS: fields card, second PIN, amount and mobile. */
    private Object smsAtmTicket(Call call) {
        Bank.Card card = smsCard(call);
        Bank.Ticket ticket = ticket(call, card, Long.parseLong(call.field(2)), call.field(3));
        return "ok|" + card.number + "|" + card.number.substring(10) + ticket.id + "|" + ticket.expireDate.replace("/", "")
                + "|" + ticket.amount + "|" + ticket.date;
    }

    /**
     * The tickets by SMS (fields CAL and the card), each as "id,card mobile ticket expiry resend amount+";
     * or a ticket's code sent again (fields CAR and the ticket id), answered a.sms.
     */
    private Object smsTickets(Call call) {
        if ("CAR".equals(call.field(0))) {
            resend(call, call.field(1));
            return "a.sms|";
        }
        Bank.Card card = call.bank.card(call.field(1));
        if (card == null || call.bank.owner(card) != call.customer()) {
            throw new BankError("card.not.found");
        }
        StringBuilder reply = new StringBuilder("ok");
        for (Bank.Ticket ticket : card.tickets) {
            reply.append('|').append(ticket.id).append(',').append(card.number).append(ticket.mobile).append(ticket.id)
                    .append(ticket.expireDate.replace("/", "")).append('1').append(ticket.amount).append('+');
        }
        return reply.toString();
    }

    /** A card's IBAN by SMS: the card, the IBAN without IR and the account number. */
    private Object smsIban(Call call) {
        Bank.Card card = call.bank.card(call.field(0));
        if (card == null || call.bank.owner(card) != call.customer()) {
            throw new BankError("card.not.found");
        }
        return "ok|" + card.number + "|" + call.customer().account(card.account).iban.substring(2) + "|" + card.account;
    }

    /** The sender's active card of fields card number and second PIN. */
    private static Bank.Card smsCard(Call call) {
        Bank.Card card = call.bank.card(call.field(0));
        if (card == null || call.bank.owner(card) != call.customer()) {
            throw new BankError("card.not.found");
        }
        if (!card.pin2Matches(call.field(1))) {
            throw new BankError("card.pin2.mismatched");
        }
        if (!"ACTIVE".equals(card.status)) {
            throw new BankError("card.inactive");
        }
        return card;
    }

    /** Blocks a lost card by SMS; the answer names the card. */
    private Object smsBlock(Call call) {
        Bank.Card card = smsCard(call);
        card.status = "WARM";
        call.bank.history.add("card lost " + card.number);
        return "ok|" + card.number;
    }

    /**
     * The card's statement by SMS: the balance, each line as its code (5 characters), date
     * (yyyyMMdd), amount and sign, then the balance again and the currency.
     */
    private Object smsStatement(Call call) {
        Bank.Card card = smsCard(call);
        long balance = call.customer().account(card.account).available();
        StringBuilder reply = new StringBuilder("ok|" + balance);
        for (Bank.CardTxn txn : card.statement) {
            reply.append('|').append(String.format("%-5s", txn.code)).append(txn.date.replace("/", "")).append(txn.amount).append('-');
        }
        return reply.append('|').append(balance).append("|IRR").toString();
    }

    /** The card and the accounts it draws on by SMS: its own account first. */
    private Object smsAccounts(Call call) {
        Bank.Card card = smsCard(call);
        StringBuilder reply = new StringBuilder("ok|" + card.number + "|" + card.account);
        for (String account : card.linked) {
            reply.append('|').append(account);
        }
        return reply.toString();
    }

    /** A family card's limit by SMS: fields parent account, child card, LimitType code, then LimitPeriod code and amount. */
    private Object smsFamilyLimit(Call call) {
        Bank.FamilyCard family = family(call, call.field(0), call.field(1));
        family.limitType = call.field(2);
        family.period = call.field(3).isEmpty() ? null : call.field(3);
        family.amount = call.field(4).isEmpty() ? 0 : Long.parseLong(call.field(4));
        return "ok|" + family.number + "|" + trace(call, "family card limit " + family.number).get("traceNo").getAsString();
    }

    /** The family card that draws on the customer's account. */
    private static Bank.FamilyCard family(Call call, String parentAccount, String childCard) {
        Bank.Account account = call.customer().account(String.valueOf(parentAccount));
        if (account == null) {
            throw new BankError("account.not.found");
        }
        for (Bank.FamilyCard family : call.bank.familyCards) {
            if (family.number.equals(childCard) && family.parentAccount.equals(account.number)) {
                return family;
            }
        }
        throw new BankError("family.card.not.found");
    }

    /** The sender's cards by SMS: number, type and status digit (CardStatus' SMS codes) each. */
    private Object smsSummary(Call call) {
        StringBuilder reply = new StringBuilder("ok");
        for (Bank.Card card : call.customer().cards) {
            reply.append('|').append(card.number).append(card.type).append("WARM".equals(card.status) ? '6' : '0');
        }
        return reply.toString();
    }

    /** A balance by SMS: the card's last four digits, date, time and account tail, then the balance. */
    private static String smsBalance(String number, String account, long balance) {
        return "ok|" + number.substring(12) + Bank.today().replace("/", "") + new SimpleDateFormat("HHmmss").format(new Date())
                + account.substring(account.length() - 6) + "|+" + balance;
    }

    /** A card's balance by SMS: fields card number and second PIN. */
    private Object smsBalance(Call call) {
        Bank.Card card = smsCard(call);
        return smsBalance(card.number, card.account, call.customer().account(card.account).available());
    }

    /** A gift card's balance by SMS: fields card number and PIN. */
    private Object smsGiftBalance(Call call) {
        call.customer();
        Bank.GiftCard gift = giftCard(call.bank, call.field(0));
        if (gift == null) {
            throw new BankError("card.not.found");
        }
        if (!gift.pin2Matches(call.field(1))) {
            throw new BankError("card.pin2.mismatched");
        }
        return smsBalance(gift.number, gift.number, gift.balance);
    }

    /** One card as CardSummaryRespParams. */
    static JsonObject summary(Bank.Card card) {
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        json.addProperty("cardStatus", card.status);
        json.addProperty("cardType", card.type);
        json.addProperty("accountNo", card.account);
        return json;
    }

    private Object summary(Call call) {
        JsonArray list = new JsonArray();
        for (Bank.Card card : call.customer().cards) {
            list.add(summary(card));
        }
        return list;
    }

    /** The customer's own active card of the request, after its second PIN (or the one-time one). */
    private static Bank.Card card(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        if (!card.pin2Matches(call.str("cardPin2"))) {
            throw new BankError("card.pin2.mismatched");
        }
        return card;
    }

    /** The customer's own active card named by the given field; no PIN asked. */
    private static Bank.Card ownCard(Call call, String field) {
        Bank.Customer customer = call.customer();
        String number = call.str(field) == null ? "" : call.str(field).replace("-", "");
        Bank.Card card = call.bank.card(number);
        if (card == null || call.bank.owner(card) != customer) {
            throw new BankError("card.not.found");
        }
        if (!"ACTIVE".equals(card.status)) {
            throw new BankError("card.inactive");
        }
        return card;
    }

    /** Sends a new confirm code by SMS to the customer and keeps it in the session under the key. */
    private static void sendCode(Call call, String key, Object pending) {
        String code = call.bank.digits(6);
        call.session.data.put(key, pending);
        call.session.data.put(key + "Code", code);
        call.bank.sendCode(call.customer().mobile, "\u0631\u0645\u0632 " + code);
    }

    /** What was kept under the key, once the request's confirmCode matches the code sent for it. */
    private static Object confirmed(Call call, String key) {
        Object pending = call.session.data.get(key);
        if (pending == null) {
            throw new BankError("invalid.state");
        }
        if (!call.session.data.get(key + "Code").equals(call.str("confirmCode"))) {
            throw new BankError("confirm.code.invalid");
        }
        call.session.data.remove(key);
        call.session.data.remove(key + "Code");
        return pending;
    }

    /** A captcha is good for one try (LoginArea draws it under GET /captcha). */
    private static void checkCaptcha(Call call) {
        String expected = call.session.captcha;
        call.session.captcha = null;
        if (expected == null || !expected.equals(call.str("captcha"))) {
            throw new BankError("captcha.invalid");
        }
    }

    private static JsonObject trace(Call call, String what) {
        String trace = call.bank.digits(12);
        call.bank.history.add(what + " " + trace);
        JsonObject json = new JsonObject();
        json.addProperty("traceNo", trace);
        return json;
    }

    /** Setting a new second PIN, step one: the new PIN is kept and a confirm code goes out by SMS. */
    private Object pin2Step1(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        String pin2 = call.str("cardNewPin2");
        if (pin2 == null || !pin2.matches("\\d{5,12}")) {
            throw new BankError("card.pin2.invalid");
        }
        sendCode(call, "pin2:" + card.number, pin2);
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        return json;
    }

    /** A new confirm code for the pending second PIN, after the captcha. */
    private Object pin2Resend(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        checkCaptcha(call);
        Object pending = call.session.data.get("pin2:" + card.number);
        if (pending == null) {
            throw new BankError("invalid.state");
        }
        sendCode(call, "pin2:" + card.number, pending);
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        return json;
    }

    /** Step two: the confirm code sets the card's new second PIN. */
    private Object pin2Step2(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        card.pin2 = (String) confirmed(call, "pin2:" + card.number);
        JsonObject json = trace(call, "card pin2 set " + card.number);
        json.addProperty("cardNo", card.number);
        return json;
    }

    /** Turning off the static second PIN, step one: a token for the card. */
    private Object pin2DisableStep1(Call call) {
        Bank.Card card = ownCard(call, "srcCardNo");
        String token = call.bank.digits(16);
        call.session.data.put("pin2Disable", card.number + ":" + token);
        JsonObject json = new JsonObject();
        json.addProperty("srcCardToken", token);
        return json;
    }

    /** Step two: the token of step one's card, its second PIN, CVV2 and expiry (yymm) turn the static second PIN off. */
    private Object pin2DisableStep2(Call call) {
        String pending = String.valueOf(call.session.data.remove("pin2Disable"));
        if (!pending.endsWith(":" + call.str("srcCardToken"))) {
            throw new BankError("invalid.state");
        }
        Bank.Card card = call.bank.card(pending.substring(0, pending.indexOf(':')));
        checkCard(card, call.str("cardPin2"), call.str("cvv2"), call.str("expDate"));
        card.pin2 = "";
        JsonObject json = trace(call, "card pin2 disabled " + card.number);
        json.addProperty("srcCardToken", call.str("srcCardToken"));
        return json;
    }

    /** Checks the card's CVV2 and its expiry as yymm (and its second PIN when given). */
    private static void checkCard(Bank.Card card, String pin2, String cvv2, String expDate) {
        if (pin2 != null && !card.pin2.equals(pin2)) {
            throw new BankError("card.pin2.mismatched");
        }
        if (!card.cvv2.equals(cvv2) || !card.expiry.replace("/", "").substring(2).equals(expDate)) {
            throw new BankError("card.data.mismatched");
        }
    }

    /** Turns the dynamic PIN of a PIN type on or off for a channel, after the CVV2 and expiry. */
    private Object dynamicPin(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        checkCard(card, null, call.str("cvv2"), call.str("expDate"));
        String key = call.str("pinType") + call.str("channelType");
        card.dynamicPin.put(key, call.str("action"));
        JsonObject json = trace(call, "card dynamic pin " + key + "=" + call.str("action") + " " + card.number);
        json.addProperty("cardNo", card.number);
        json.addProperty("pinType", call.str("pinType"));
        json.addProperty("action", call.str("action"));
        json.addProperty("channelType", call.str("channelType"));
        json.addProperty("expirationDate", card.expiry);
        json.addProperty("pinFirstPart", "1".equals(call.str("action")) ? call.bank.digits(3) : "");
        return json;
    }

    /**
     * A cardless ATM withdrawal ticket: its amount is held on the card's account and its code goes
     * by SMS to the mobile number given.
     */
    private Object atmTicket(Call call) {
        Bank.Card card = card(call);
        Bank.Ticket ticket = ticket(call, card, Long.parseLong(call.str("amount")), call.str("mobileNo"));
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        json.addProperty("amount", String.valueOf(ticket.amount));
        json.addProperty("wireTrnTicket", ticket.id);
        json.addProperty("expireDate", ticket.expireDate);
        json.addProperty("createDate", ticket.date);
        return json;
    }

    /** A new ticket on the card: the amount is held on its account and the code goes by SMS to the mobile. */
    private static Bank.Ticket ticket(Call call, Bank.Card card, long amount, String mobile) {
        Bank.Account account = call.customer().account(card.account);
        if (amount <= 0) {
            throw new BankError("amount.invalid");
        }
        if (account.available() < amount) {
            throw new BankError("balance.insufficient");
        }
        account.blocked += amount;
        Bank.Ticket ticket = new Bank.Ticket();
        ticket.id = call.bank.digits(13);
        ticket.code = call.bank.digits(6);
        ticket.amount = amount;
        ticket.mobile = mobile;
        ticket.date = Bank.today();
        ticket.time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        ticket.expireDate = Bank.persianDate(java.time.LocalDate.now().plusDays(1));
        card.tickets.add(ticket);
        call.bank.sendCode(ticket.mobile, "\u0631\u0645\u0632 " + ticket.code);
        call.bank.history.add("atm ticket " + card.number + " " + amount);
        return ticket;
    }

    /** The customer's ticket of the id, its code sent again to its mobile. */
    private static void resend(Call call, String id) {
        for (Bank.Card card : call.customer().cards) {
            for (Bank.Ticket ticket : card.tickets) {
                if (ticket.id.equals(id)) {
                    call.bank.sendCode(ticket.mobile, "\u0631\u0645\u0632 " + ticket.code);
                    return;
                }
            }
        }
        throw new BankError("ticket.not.found");
    }

    /** The card's withdrawal tickets. */
    private Object tickets(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        JsonArray list = new JsonArray();
        for (Bank.Ticket ticket : card.tickets) {
            JsonObject item = new JsonObject();
            item.addProperty("id", ticket.id);
            item.addProperty("cardNo", card.number);
            item.addProperty("amount", String.valueOf(ticket.amount));
            item.addProperty("logDate", ticket.date);
            item.addProperty("logTime", ticket.time);
            item.addProperty("wireTrnExpireDate", ticket.expireDate);
            item.addProperty("wireTrnTicket", ticket.id);
            item.addProperty("destMobileNo", ticket.mobile);
            item.addProperty("resend", true);
            list.add(item);
        }
        return list;
    }

    /** Sends a ticket's code again to its mobile number; the app sends the ticket id as mobileNumber. */
    private Object resendTicket(Call call) {
        resend(call, call.str("mobileNumber"));
        return new JsonObject();
    }

    /** Sets the withdrawal limit of a family card that draws on one of the customer's accounts. */
    private Object familyLimit(Call call) {
        Bank.FamilyCard family = family(call, call.str("parentAccNo"), call.str("childCardNo"));
        family.limitType = call.str("isUnlimited");
        family.amount = call.str("amount") == null ? 0 : Long.parseLong(call.str("amount"));
        family.period = call.str("periodTime");
        JsonObject json = trace(call, "family card limit " + family.number);
        json.addProperty("childCardNo", family.number);
        return json;
    }

    /** Links one of the customer's accounts to a card, as its default account (Y) or besides it. */
    private Object link(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        Bank.Account account = call.customer().account(String.valueOf(call.str("accountNo")));
        if (account == null) {
            throw new BankError("account.not.found");
        }
        card.linked.remove(account.number);
        if ("Y".equals(call.str("accountToCardLinkType"))) {
            card.linked.add(card.account);
            card.account = account.number;
        } else if (!account.number.equals(card.account)) {
            card.linked.add(account.number);
        }
        return trace(call, "card link " + card.number + " " + account.number);
    }

    /** Unlinks an account from a card; the card's default account stays. */
    private Object unlink(Call call) {
        Bank.Card card = ownCard(call, "cardNo");
        if (!card.linked.remove(String.valueOf(call.str("accountNo")))) {
            throw new BankError("card.account.not.linked");
        }
        return trace(call, "card unlink " + card.number + " " + call.str("accountNo"));
    }

    private static JsonObject balance(String cardNo, long balance) {
        Date now = new Date();
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", cardNo);
        json.addProperty("date", Bank.today());
        json.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(now));
        json.addProperty("balance", String.valueOf(balance));
        return json;
    }

    private Object balance(Call call) {
        Bank.Card card = card(call);
        return balance(card.number, call.customer().account(card.account).available());
    }

    /** The card's transactions, newest last, and the balance of its account. */
    private Object statement(Call call) {
        Bank.Card card = card(call);
        JsonObject json = balance(card.number, call.customer().account(card.account).available());
        JsonArray txns = new JsonArray();
        for (Bank.CardTxn txn : card.statement) {
            JsonObject item = new JsonObject();
            item.addProperty("txnCode", txn.code);
            item.addProperty("txnAmount", String.valueOf(txn.amount));
            item.addProperty("txnDate", txn.date);
            txns.add(item);
        }
        json.add("txns", txns);
        return json;
    }

    /** The account the card draws on first and every account linked to it. */
    private Object accounts(Call call) {
        Bank.Card card = card(call);
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        json.addProperty("defaultAccount", card.account);
        JsonArray accounts = new JsonArray();
        accounts.add(card.account);
        for (String account : card.linked) {
            accounts.add(account);
        }
        json.add("accounts", accounts);
        return json;
    }

    /** Blocks a lost card: it stays in the summary as lost (WARM) and serves nothing more. */
    private Object lost(Call call) {
        Bank.Card card = card(call);
        card.status = "WARM";
        call.bank.history.add("card lost " + card.number);
        return new JsonObject();
    }

    /**
     * A one-time second PIN for one of the customer's cards or a gift card (the PIN forms' OTP button),
     * sent by SMS from the bank's PIN2 number, where the app reads it into the PIN2 field; the payment
     * or card service that follows takes it once in place of the card's PIN2.
     */
    private Object cardOtp(Call call) {
        Bank.Card gift = giftCard(call.bank, String.valueOf(call.str("cardNo")).replace("-", ""));
        Bank.Card card = sendOtp(call, gift != null ? gift : ownCard(call, "cardNo"));
        JsonObject json = trace(call, "card otp " + card.number);
        json.addProperty("cardNo", card.number);
        json.addProperty("expirationDate", Bank.today().replace("/", ""));
        json.addProperty("expirationTime", otpExpiry());
        json.add("activationMethods", new JsonArray());
        return json;
    }

    /**
     * The one-time second PIN by SMS (fields card, the service's transaction type and, for a bill, its
     * amount and kind), as cardOtp serves it; the reply names the card, trace number, date and expiry time.
     */
    private Object smsOtp(Call call) {
        Bank.Card card = giftCard(call.bank, call.field(0));
        if (card == null) {
            card = call.bank.card(call.field(0));
            if (card == null || call.bank.owner(card) != call.customer()) {
                throw new BankError("card.not.found");
            }
            if (!"ACTIVE".equals(card.status)) {
                throw new BankError("card.inactive");
            }
        }
        sendOtp(call, card);
        return "ok|" + card.number + "|" + trace(call, "card otp " + card.number).get("traceNo").getAsString() + "|"
                + Bank.today().replace("/", "") + "|" + otpExpiry();
    }

    /** A new one-time second PIN for the card, sent by SMS from the bank's PIN2 number to the customer's mobile. */
    private static Bank.Card sendOtp(Call call, Bank.Card card) {
        card.otp = call.bank.digits(6);
        call.bank.outbox.add(new Bank.Sms(call.bank.pin2Number, call.customer().mobile,
                "\u0631\u0645\u0632 \u067e\u0648\u06cc\u0627 " + card.otp + " \u06a9\u0627\u0631\u062a " + card.number.substring(12), 0));
        return card;
    }

    private static String otpExpiry() {
        return java.time.LocalTime.now().plusMinutes(2).format(java.time.format.DateTimeFormatter.ofPattern("HHmmss"));
    }

    /** A gift card's balance, by its number and PIN; any customer may ask. */
    private Object giftBalance(Call call) {
        call.customer();
        String number = call.str("cardNo") == null ? "" : call.str("cardNo").replace("-", "");
        for (Bank.GiftCard gift : call.bank.giftCards) {
            if (gift.number.equals(number)) {
                if (!gift.pin2Matches(call.str("cardPin2"))) {
                    throw new BankError("card.pin2.mismatched");
                }
                return balance(gift.number, gift.balance);
            }
        }
        throw new BankError("card.not.found");
    }
    /** A one-time code by SMS for a service (its serviceType, e.g. OGI for a gift card issuance). */
    private Object otp(Call call) {
        sendCode(call, "otp:" + call.str("serviceType"), Boolean.TRUE);
        return null;
    }

    /** The service's code again, after the captcha. */
    private Object otpResend(Call call) {
        checkCaptcha(call);
        return otp(call);
    }

    /** A new card number of the bank: its BIN, random digits and the Luhn check digit. */
    private static String newCardNumber(Bank bank) {
        String number;
        do {
            number = bank.bin + bank.digits(9);
            int sum = 0;
            for (int i = 0; i < 15; i++) {
                int digit = number.charAt(14 - i) - '0';
                if (i % 2 == 0) {
                    digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
                }
                sum += digit;
            }
            number += (10 - sum % 10) % 10;
        } while (bank.card(number) != null || giftCard(bank, number) != null);
        return number;
    }

    /** An expiry (yyyy/MM of the Persian calendar) the given years from now. */
    private static String expiry(int years) {
        String today = Bank.today();
        return (Integer.parseInt(today.substring(0, 4)) + years) + today.substring(4, 7);
    }

    private static Bank.GiftCard giftCard(Bank bank, String number) {
        for (Bank.GiftCard gift : bank.giftCards) {
            if (gift.number.equals(number)) {
                return gift;
            }
        }
        return null;
    }

    /** A new gift card with the given balance, as CardIssuanceResponse (expiry yyyyMM, date yyyyMMdd and time HHmmss, as its receipt reads them). */
    private static JsonObject issue(Call call, long balance) {
        Bank.GiftCard gift = new Bank.GiftCard();
        gift.number = newCardNumber(call.bank);
        gift.pin2 = call.bank.digits(5);
        gift.cvv2 = call.bank.digits(4);
        gift.expiry = expiry(3);
        gift.balance = balance;
        call.bank.giftCards.add(gift);
        JsonObject json = trace(call, "gift card issued " + gift.number);
        json.addProperty("cardNo", gift.number);
        json.addProperty("cvv2", gift.cvv2);
        json.addProperty("expDate", gift.expiry.replace("/", ""));
        json.addProperty("pin2", gift.pin2);
        json.addProperty("date", Bank.today().replace("/", ""));
        json.addProperty("time", new SimpleDateFormat("HHmmss").format(new Date()));
        return json;
    }

    /** A new (empty) gift card, after the code sent for OGI. */
    private Object giftIssue(Call call) {
        call.customer();
        confirmed(call, "otp:OGI");
        return issue(call, 0);
    }

    /** Re-issue of a gift card, step one: a confirm code goes by SMS for the old card. */
    private Object giftReissueStep1(Call call) {
        call.customer();
        String old = String.valueOf(call.str("oldCardNo")).replace("-", "");
        if (giftCard(call.bank, old) == null) {
            throw new BankError("card.not.found");
        }
        sendCode(call, "reissue", old);
        JsonObject json = new JsonObject();
        json.addProperty("oldCardNo", old);
        return json;
    }

    private Object giftReissueResend(Call call) {
        checkCaptcha(call);
        return giftReissueStep1(call);
    }

    /** Step two: the old gift card is replaced by a new one that carries its balance. */
    private Object giftReissueStep2(Call call) {
        String old = (String) confirmed(call, "reissue");
        if (!old.equals(String.valueOf(call.str("oldCardNo")).replace("-", ""))) {
            throw new BankError("invalid.state");
        }
        Bank.GiftCard gift = giftCard(call.bank, old);
        call.bank.giftCards.remove(gift);
        return issue(call, gift.balance);
    }

    /** The customer's account of the request after its PIN. */
    private static Bank.Account account(Call call) {
        Bank.Account account = call.customer().account(String.valueOf(call.str("accountNo")));
        if (account == null) {
            throw new BankError("account.not.found");
        }
        if (account.pin == null || !account.pin.equals(call.str("accountPin"))) {
            throw new BankError("account.pin.invalid");
        }
        return account;
    }

    /** A virtual card as its receipts read it (the expiry as yyyyMM). */
    private static JsonObject virtual(Bank.Card card) {
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", card.number);
        json.addProperty("cvv2", card.cvv2);
        json.addProperty("expDate", card.expiry.replace("/", ""));
        json.addProperty("accountNo", card.account);
        return json;
    }

    /** Virtual card issuance, step one: the account and its PIN; the answer names the fee. */
    private Object virtualStep1(Call call) {
        Bank.Account account = account(call);
        call.session.data.put("virtualCard", account.number);
        JsonObject json = new JsonObject();
        json.addProperty("accountNo", account.number);
        json.addProperty("customerNo", call.customer().customerNo);
        json.addProperty("feeAmount", String.valueOf(call.bank.virtualCardFee));
        json.addProperty("feeMsg", "");
        return json;
    }

    /** Step two: the fee leaves the account and a new virtual card on it joins the customer's cards. */
    private Object virtualStep2(Call call) {
        Bank.Customer customer = call.customer();
        Bank.Account account = customer.account(String.valueOf(call.str("accountNo")));
        if (account == null || !account.number.equals(call.session.data.remove("virtualCard"))) {
            throw new BankError("invalid.state");
        }
        if (account.available() < call.bank.virtualCardFee) {
            throw new BankError("balance.insufficient");
        }
        account.balance -= call.bank.virtualCardFee;
        Bank.Card card = new Bank.Card();
        card.number = newCardNumber(call.bank);
        card.pin2 = "";
        card.cvv2 = call.bank.digits(4);
        card.expiry = expiry(1);
        card.account = account.number;
        card.status = "ACTIVE";
        card.type = "176";
        customer.cards.add(card);
        call.bank.history.add("virtual card issued " + card.number + " fee " + call.bank.virtualCardFee);
        JsonObject json = virtual(card);
        json.addProperty("customerNo", customer.customerNo);
        json.addProperty("feeAmount", String.valueOf(call.bank.virtualCardFee));
        json.addProperty("feeMsg", "The card's fee was taken from the account.");
        return json;
    }

    /** Extends the virtual card of the account (after its PIN) by a year and shows it. */
    private Object virtualExtend(Call call) {
        Bank.Account account = account(call);
        for (Bank.Card card : call.customer().cards) {
            if ("176".equals(card.type) && card.account.equals(account.number)) {
                card.expiry = expiry(1);
                call.bank.history.add("virtual card extended " + card.number);
                return virtual(card);
            }
        }
        throw new BankError("virtual.card.not.found");
    }
}
