package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's profile area: account settings (default account, accounts shown,
 * mobile transfer permission), e-mail, password, login name and mobile number (each new name or
 * number confirmed by a code sent by SMS), the customer's own transfer limits and disabling the
 * financial services with a card's PIN2 or an account's PIN.
 */
class SettingsArea implements BankServer.Area {

    private static final String SERVICE = "/rest/service";

    @Override
    public void register(BankServer server) {
        server.post(SERVICE + "/user/profile/update", this::profile);
        server.post(SERVICE + "/tmp", this::mobilePermission);
        server.post(SERVICE + "/user/email/update", this::email);
        server.post(SERVICE + "/change/password", this::password);
        server.post(SERVICE + "/change/lgnn1", call -> sendCode(call, "loginName", call.str("newLoginName")));
        server.post(SERVICE + "/change/lgnn2", this::loginName);
        server.post(SERVICE + "/mobile/change/first", call -> sendCode(call, "mobile", call.str("newMobile")));
        server.post(SERVICE + "/mobile/change/final", this::mobile);
        server.post(SERVICE + "/FT/Types", this::ftTypes);
        server.post(SERVICE + "/FT/UserMaxAmount", this::ftMaxAmount);
        server.post(SERVICE + "/disable/financial", this::disableFinancial);
        server.sms("CHANGE_ACCOUNT_SETTING", this::smsAccountSetting);
        server.sms("ACCOUNT_MOBILE_TRANSFER_PERMISSION", this::smsMobilePermission);
        server.sms("DISABLE_FINANCIAL_SERVICES", this::smsDisableFinancial);
        server.sms("CHANGE_CARD_SETTING", this::smsCardOrder);
    }

    /** The customer's cards in the order of these numbers, which must name each of them. */
    private static void orderCards(Call call, java.util.List<String> numbers) {
        Bank.Customer customer = call.customer();
        java.util.List<Bank.Card> ordered = new java.util.ArrayList<>();
        for (String number : numbers) {
            for (Bank.Card card : customer.cards) {
                if (card.number.equals(number)) {
                    ordered.add(card);
                }
            }
        }
        if (ordered.size() != customer.cards.size()) {
            throw new BankError("card.not.found");
        }
        customer.cards = ordered;
        call.bank.history.add("cards ordered " + customer.customerNo);
    }

    /** By SMS: the card numbers, 16 digits each, in their new order; the answer is the cards in that order. */
    private Object smsCardOrder(Call call) {
        String numbers = call.field(0);
        java.util.List<String> order = new java.util.ArrayList<>();
        for (int i = 0; i + 16 <= numbers.length(); i += 16) {
            order.add(numbers.substring(i, i + 16));
        }
        orderCards(call, order);
        return "ok|" + numbers;
    }

    /** The account an SMS names by its alias: a letter for the number's first digits, then the account's code. */
    private static Bank.Account smsAccount(Call call, String alias) {
        if (!call.customer().smsRegistered) {
            throw new BankError("user.not.registered");
        }
        return AccountArea.own(call, alias.length() == 2 ? alias.substring(1) : alias);
    }

    /**
     * By SMS: the default account's alias, then each account in its order as its alias (2), shown in
     * lists (1) and status (2). The answer is the account list, in that order.
     */
    private Object smsAccountSetting(Call call) {
        Bank.Account primary = smsAccount(call, call.field(0));
        String accounts = call.field(1);
        java.util.List<Bank.Account> ordered = new java.util.ArrayList<>();
        for (int i = 0; i + 5 <= accounts.length(); i += 5) {
            Bank.Account account = smsAccount(call, accounts.substring(i, i + 2));
            account.showInList = accounts.charAt(i + 2) == '1';
            ordered.add(account);
        }
        for (Bank.Account account : call.customer().accounts) {
            account.primary = account == primary;
        }
        orderAccounts(call.customer(), ordered);
        call.bank.history.add("profile " + call.customer().customerNo + " default " + primary.number);
        return "ok|" + AccountArea.smsList(call.customer());
    }

    /** By SMS: each account as its alias (2) and whether transfers from it may be ordered by mobile (1). */
    private Object smsMobilePermission(Call call) {
        String accounts = call.field(0);
        for (int i = 0; i + 3 <= accounts.length(); i += 3) {
            smsAccount(call, accounts.substring(i, i + 2)).mobileTransfer = accounts.charAt(i + 2) == '1';
        }
        return "ok|" + AccountArea.smsList(call.customer());
    }

    /** By SMS: the account's PIN and alias, or the card's PIN2 and number. */
    private Object smsDisableFinancial(Call call) {
        Bank.Customer customer = call.customer();
        String source = call.field(1);
        if (source.length() == 16) {
            call.bank.pay(customer, null, null, source, call.field(0), 0);
        } else {
            call.bank.pay(customer, smsAccount(call, source).code, call.field(0), null, null, 0);
        }
        customer.financialServicesDisabled = true;
        call.bank.history.add("financial services disabled " + customer.customerNo);
        return "ok|";
    }

    /**
     * The default account, the accounts shown in lists, their order (as the app sends them) and
     * whether the total balance shows; or the order of the cards, from the card numbers it sends.
     */
    private Object profile(Call call) {
        Bank.Customer customer = call.customer();
        if (call.body != null && call.body.has("cards") && call.body.get("cards").isJsonArray()) {
            java.util.List<String> numbers = new java.util.ArrayList<>();
            for (JsonElement number : call.body.getAsJsonArray("cards")) {
                numbers.add(number.getAsString());
            }
            orderCards(call, numbers);
            return userInfo(customer);
        }
        Bank.Account primary = customer.account(String.valueOf(call.str("defaultAccount")));
        if (primary == null) {
            throw new BankError("account.not.found");
        }
        for (Bank.Account account : customer.accounts) {
            account.primary = account == primary;
        }
        java.util.List<Bank.Account> ordered = new java.util.ArrayList<>();
        for (JsonElement item : accounts(call)) {
            Bank.Account account = customer.account(item.getAsJsonObject().get("accountNo").getAsString());
            if (account != null && item.getAsJsonObject().has("showInList")) {
                account.showInList = !"0".equals(item.getAsJsonObject().get("showInList").getAsString());
            }
            if (account != null) {
                ordered.add(account);
            }
        }
        orderAccounts(customer, ordered);
        if (call.str("showTotalBalance") != null) {
            customer.showTotalBalance = call.str("showTotalBalance");
        }
        call.bank.history.add("profile " + customer.customerNo + " default " + primary.number);
        return userInfo(customer);
    }

    /** The customer's accounts in this order (an account named twice at its first place), then those it leaves out. */
    private static void orderAccounts(Bank.Customer customer, java.util.List<Bank.Account> order) {
        java.util.List<Bank.Account> ordered = new java.util.ArrayList<>();
        order.addAll(customer.accounts);
        for (Bank.Account account : order) {
            if (!ordered.contains(account)) {
                ordered.add(account);
            }
        }
        customer.accounts = ordered;
    }

    /** Each account's "tmp" flag says whether transfers from it may be ordered from the mobile app. */
    private Object mobilePermission(Call call) {
        Bank.Customer customer = call.customer();
        for (JsonElement item : accounts(call)) {
            Bank.Account account = customer.account(item.getAsJsonObject().get("accountNo").getAsString());
            if (account == null) {
                throw new BankError("account.not.found");
            }
            account.mobileTransfer = "1".equals(item.getAsJsonObject().get("tmp").getAsString());
        }
        return userInfo(customer);
    }

    private Object email(Call call) {
        String email = call.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BankError("email.invalid");
        }
        call.customer().email = email;
        return null;
    }

    private Object password(Call call) {
        Bank.Customer customer = call.customer();
        if (!customer.password.equals(call.str("currentPassword"))) {
            throw new BankError("password.current.invalid");
        }
        String password = call.str("newPassword");
        if (password == null || password.length() < 8 || password.equals(customer.password)) {
            throw new BankError("password.invalid");
        }
        customer.password = password;
        return null;
    }

    /** Step one of a change: keeps the new value in the session and sends a code by SMS to the phone it concerns. */
    private Object sendCode(Call call, String what, String value) {
        Bank.Customer customer = call.customer();
        String mobile = customer.mobile;
        if (what.equals("mobile")) {
            if (value == null || !value.matches("09\\d{9}")) {
                throw new BankError("mobile.invalid");
            }
            mobile = value;
        } else if (value == null || value.isBlank()) {
            throw new BankError("register.data.invalid");
        } else if (call.bank.customerByUsername(value) != null) {
            throw new BankError("username.duplicate");
        }
        String code = call.bank.digits(6);
        call.session.data.put(what, value);
        call.session.data.put(what + "Code", code);
        call.bank.sendCode(mobile, code);
        return null;
    }

    /** Step two: the code sent in step one; the value it was sent for. */
    private static String confirmed(Call call, String what) {
        Object value = call.session.data.get(what);
        if (value == null) {
            throw new BankError("invalid.state");
        }
        if (!call.session.data.get(what + "Code").equals(call.str("confirmCode"))) {
            throw new BankError("confirm.code.invalid");
        }
        call.session.data.remove(what);
        return (String) value;
    }

    private Object loginName(Call call) {
        call.customer().username = confirmed(call, "loginName");
        return null;
    }

    private Object mobile(Call call) {
        Bank.Customer customer = call.customer();
        customer.mobile = confirmed(call, "mobile");
        JsonObject json = new JsonObject();
        json.addProperty("mobileNo", customer.mobile);
        return json;
    }

    /** The transfer types with the customer's own limits, or the bank's where he set none. */
    private Object ftTypes(Call call) {
        Bank.Customer customer = call.customer();
        JsonArray list = new JsonArray();
        for (Bank.FtType type : call.bank.ftTypes) {
            long[] own = customer.ftLimits.get(type.id);
            JsonObject item = new JsonObject();
            item.addProperty("id", type.id);
            item.addProperty("title", type.title);
            item.addProperty("dailyMaxAmount", String.valueOf(own != null ? own[0] : type.dailyMaxAmount));
            item.addProperty("perTransactionMaxAmount", String.valueOf(own != null ? own[1] : type.perTransactionMaxAmount));
            list.add(item);
        }
        return list;
    }

    /** Sets the customer's own limits for a transfer type: above zero, at most the bank's. */
    private Object ftMaxAmount(Call call) {
        Bank.Customer customer = call.customer();
        Bank.FtType type = null;
        for (Bank.FtType candidate : call.bank.ftTypes) {
            if (candidate.id.equals(call.str("ftType"))) {
                type = candidate;
            }
        }
        if (type == null) {
            throw new BankError("ft.type.invalid");
        }
        long daily;
        long perTransfer;
        try {
            daily = Long.parseLong(call.str("dailyMaxAmount"));
            perTransfer = Long.parseLong(call.str("perTransactionMaxAmount"));
        } catch (NumberFormatException e) {
            throw new BankError("ft.amount.invalid");
        }
        if (daily <= 0 || perTransfer <= 0 || daily > type.dailyMaxAmount || perTransfer > type.perTransactionMaxAmount
                || perTransfer > daily) {
            throw new BankError("ft.amount.invalid");
        }
        customer.ftLimits.put(type.id, new long[] {daily, perTransfer});
        return null;
    }

    /** Checks the card's PIN2 (or the account's PIN) and turns the customer's financial services off. */
    private Object disableFinancial(Call call) {
        Bank.Customer customer = call.customer();
        call.bank.pay(customer, call.str("accountCode"), call.str("accountPin"), call.str("cardNo"), call.str("cardPin2"), 0);
        customer.financialServicesDisabled = true;
        call.bank.history.add("financial services disabled " + customer.customerNo);
        return null;
    }

    private static JsonArray accounts(Call call) {
        return call.body != null && call.body.has("accounts") && call.body.get("accounts").isJsonArray()
                ? call.body.getAsJsonArray("accounts") : new JsonArray();
    }

    /** The customer as UserInfoRespParams. */
    static JsonObject userInfo(Bank.Customer customer) {
        JsonObject user = new JsonObject();
        JsonArray accounts = new JsonArray();
        for (Bank.Account account : customer.accounts) {
            accounts.add(AccountArea.summary(account));
        }
        user.add("accounts", accounts);
        user.addProperty("lang", customer.lang);
        user.addProperty("username", customer.username);
        user.addProperty("email", customer.email);
        user.addProperty("customerName", customer.name);
        user.addProperty("customerNo", customer.customerNo);
        user.addProperty("mobileNo", customer.mobile);
        Bank.Account primary = customer.primaryAccount();
        user.addProperty("defaultAccount", primary == null ? null : primary.number);
        user.addProperty("defaultAccountCode", primary == null ? null : primary.alias());
        user.addProperty("showTotalBalance", customer.showTotalBalance);
        return user;
    }
}
