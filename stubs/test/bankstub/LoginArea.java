package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's login and registration area: captcha, registration, login with a
 * one-time code, device confirm, logout, user info, version info, news and the forgotten password's
 * three steps (REST), and registration and login by SMS. Confirm and one-time codes go out as SMS
 * from the short service number.
 */
class LoginArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/captcha", this::captcha);
        server.post("/rest/public/service/prefinalize", this::preFinalize);
        server.post("/rest/public/service/confirm", this::confirm);
        server.post("/rest/public/service/finalize", this::finalizeRegistration);
        server.post("/loginStepOne", this::password);
        server.post("/loginFinalStep", call -> call.params.containsKey("smsPin") ? oneTimeCode(call) : password(call));
        server.post("/rest/public/service/loginregister", this::loginRegister);
        server.post("/rest/public/service/loginconfirm", this::loginConfirm);
        server.post("/logout", this::logout);
        server.get("/rest/service/info", this::info);
        server.post("/rest/public/service/versionInfo", this::versionInfo);
        server.post("/rest/public/service/get/news", this::news);
        server.post("/rest/public/service/reset/first", this::resetFirst);
        server.post("/rest/public/service/reset/step2BSI", this::resetStep2Bsi);
        server.post("/rest/public/service/reset/finalBSI", this::resetFinalBsi);
        server.sms("REGISTER", this::smsRegister);
        server.sms("LOGIN", this::smsLogin);
    }

    private Object captcha(Call call) throws IOException {
        String code = call.bank.digits(5);
        call.session.captcha = code;
        call.server.lastCaptcha = code;
        return new BankServer.Raw("image/png", Captcha.png(code));
    }

    /** A captcha is good for one try. */
    private static void checkCaptcha(Call call) {
        String expected = call.session.captcha;
        call.session.captcha = null;
        if (expected == null || !expected.equals(call.str("captcha"))) {
            throw new BankError("captcha.invalid");
        }
    }

    /** The card's owner when the card, its PIN2 and the national code match. */
    private static Bank.Customer cardOwner(Bank bank, String cardNo, String pin2, String nationalCode) {
        Bank.Card card = bank.card(cardNo);
        if (card == null) {
            throw new BankError("card.not.found");
        }
        if (!card.pin2.equals(pin2)) {
            throw new BankError("card.pin2.mismatched");
        }
        Bank.Customer owner = bank.owner(card);
        if (!owner.nationalCode.equals(nationalCode)) {
            throw new BankError("nationalCode.mismatch");
        }
        return owner;
    }

    /** Checks a password; too many failures lock it. */
    private static void checkPassword(Bank bank, Bank.Customer customer, String password) {
        if (customer == null) {
            throw new BankError("login.failed");
        }
        if (customer.loginFailures >= bank.maxLoginFailures) {
            throw new BankError("password.locked");
        }
        if (customer.password == null || !customer.password.equals(password)) {
            customer.loginFailures++;
            throw new BankError(customer.loginFailures >= bank.maxLoginFailures ? "password.locked" : "login.failed");
        }
        customer.loginFailures = 0;
    }

    /** Sends a new six-digit code by SMS and keeps it in the session under the given step. */
    private static void sendCode(Call call, String step, Bank.Customer customer, String purpose) {
        String code = call.bank.digits(6);
        call.session.data.put(step, customer);
        call.session.data.put(step + "Code", code);
        call.bank.sendCode(customer.mobile, "\u0631\u0645\u0632 " + code + " " + purpose);
    }

    /** The customer of a step whose code the request gives right. */
    private static Bank.Customer checkCode(Call call, String step, String given) {
        Bank.Customer customer = (Bank.Customer) call.session.data.get(step);
        if (customer == null) {
            throw new BankError("invalid.state");
        }
        if (!call.session.data.get(step + "Code").equals(given)) {
            throw new BankError("confirm.code.invalid");
        }
        call.session.data.remove(step);
        call.session.data.remove(step + "Code");
        return customer;
    }

    private static JsonObject language(Bank.Customer customer) {
        JsonObject json = new JsonObject();
        json.addProperty("language", customer.lang);
        return json;
    }

    private Object preFinalize(Call call) {
        checkCaptcha(call);
        Bank.Customer owner = cardOwner(call.bank, call.str("cardNo"), call.str("cardPin2"), call.str("nationalCode"));
        String mobile = call.str("mobileNo");
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(owner.mobile)) {
            throw new BankError("mobile.mismatch");
        }
        sendCode(call, "register", owner, "\u062b\u0628\u062a \u0646\u0627\u0645");
        return null;
    }

    private Object confirm(Call call) {
        call.session.data.put("registered", checkCode(call, "register", call.str("confirmCode")));
        return null;
    }

    private Object finalizeRegistration(Call call) {
        Bank.Customer customer = (Bank.Customer) call.session.data.get("registered");
        if (customer == null) {
            throw new BankError("invalid.state");
        }
        String loginName = call.str("loginName");
        String password = call.str("password");
        if (loginName == null || loginName.isEmpty() || password == null || password.isEmpty()) {
            throw new BankError("register.data.invalid");
        }
        Bank.Customer other = call.bank.customerByUsername(loginName);
        if (other != null && other != customer) {
            throw new BankError("username.duplicate");
        }
        call.session.data.remove("registered");
        customer.username = loginName;
        customer.password = password;
        customer.loginFailures = 0;
        if (call.str("email") != null) {
            customer.email = call.str("email");
        }
        if (call.str("lang") != null && !call.str("lang").isEmpty()) {
            customer.lang = call.str("lang");
        }
        if (call.str("deviceInfo") != null) {
            customer.devices.add(call.str("deviceInfo"));
        }
        call.bank.history.add("register " + customer.customerNo + " " + loginName);
        return language(customer);
    }

    /** Login step one: the password; a one-time code goes out by SMS (respCode "a"). */
    private Object password(Call call) {
        Bank.Customer customer = call.bank.customerByUsername(call.str("username"));
        checkPassword(call.bank, customer, call.str("password"));
        sendCode(call, "login", customer, "\u0648\u0631\u0648\u062f");
        return null;
    }

    /** Login final step: the one-time code opens the session. */
    private Object oneTimeCode(Call call) {
        Bank.Customer pending = (Bank.Customer) call.session.data.get("login");
        if (pending != null && !pending.username.equals(call.str("username"))) {
            throw new BankError("invalid.state");
        }
        Bank.Customer customer = checkCode(call, "login", call.str("smsPin"));
        call.session.user = customer;
        call.bank.history.add("login " + customer.customerNo);
        return language(customer);
    }

    /** Device registration: the password, then a confirm code by SMS. */
    private Object loginRegister(Call call) {
        Bank.Customer customer = call.bank.customerByUsername(call.str("loginName"));
        checkPassword(call.bank, customer, call.str("password"));
        call.session.data.put("deviceInfo", call.str("deviceInfo"));
        sendCode(call, "device", customer, "\u062a\u0627\u06cc\u06cc\u062f \u062f\u0633\u062a\u06af\u0627\u0647");
        return null;
    }

    private Object loginConfirm(Call call) {
        Bank.Customer customer = checkCode(call, "device", call.str("confirmCode"));
        customer.devices.add(String.valueOf(call.session.data.remove("deviceInfo")));
        call.bank.history.add("device " + customer.customerNo);
        return language(customer);
    }

    private Object logout(Call call) {
        if (call.session.user != null) {
            call.bank.history.add("logout " + call.session.user.customerNo);
        }
        call.session.user = null;
        return null;
    }

    private Object info(Call call) {
        Bank.Customer customer = call.customer();
        Bank bank = call.bank;
        Date now = new Date();
        JsonObject json = new JsonObject();
        json.addProperty("bank", bank.bankName);
        json.addProperty("bin", bank.bin);
        json.addProperty("clientLatestVersion", bank.latestVersion);
        json.addProperty("clientLatestVersionLink", bank.versionLink);
        json.addProperty("date", Bank.today());
        json.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(now));
        JsonArray babat = new JsonArray();
        for (Bank.CodeTitle item : bank.babat) {
            babat.add(BankServer.GSON.toJsonTree(item));
        }
        json.add("babatList", babat);
        json.add("pichakBabatList", babat);
        JsonObject user = SettingsArea.userInfo(customer);
        JsonArray cards = new JsonArray();
        for (Bank.Card card : customer.cards) {
            cards.add(CardArea.summary(card));
        }
        user.add("cardList", cards);
        user.addProperty("clientKey", customer.clientKey);
        // The ways a transfer may be confirmed (TokenType codes): the account PIN or card PIN2 alone.
        for (String tokens : new String[] {"accTrnTokens", "payaTrnTokens", "satnaTrnTokens"}) {
            JsonArray codes = new JsonArray();
            codes.add("11");
            user.add(tokens, codes);
        }
        json.add("userInfo", user);
        return json;
    }

    private Object versionInfo(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("versionHoma", call.bank.latestVersion);
        json.addProperty("downloadVersionLink", call.bank.versionLink);
        return json;
    }

    private Object news(Call call) {
        String userNo = call.str("userNo");
        Bank.Customer reader = call.bank.customerByUsername(userNo);
        JsonArray list = new JsonArray();
        for (Bank.News news : call.bank.news) {
            if (news.userNo == null || news.userNo.equals(userNo) || reader != null && news.userNo.equals(reader.customerNo)) {
                list.add(BankServer.GSON.toJsonTree(news));
            }
        }
        return list;
    }

    /** Forgotten user name or password, step one: the captcha and the user name or mobile; a code goes out by SMS. */
    private Object resetFirst(Call call) {
        checkCaptcha(call);
        String loginName = call.str("loginName");
        Bank.Customer customer = loginName != null && !loginName.isEmpty() ? call.bank.customerByUsername(loginName)
                : call.bank.customerByMobile(call.str("mobileNo"));
        if (customer == null) {
            throw new BankError("user.not.found");
        }
        sendCode(call, "reset", customer, "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc");
        return null;
    }

    /** Step two: the code, one of the customer's accounts and a card's last four digits and PIN2; the new password follows in step three. */
    private Object resetStep2Bsi(Call call) {
        Bank.Customer customer = checkCode(call, "reset", call.str("confirmCode"));
        if (customer.account(call.str("accountNo")) == null) {
            throw new BankError("account.not.found");
        }
        Bank.Card card = null;
        for (Bank.Card each : customer.cards) {
            if (call.str("cardLast4") != null && each.number.endsWith(call.str("cardLast4"))) {
                card = each;
            }
        }
        if (card == null || !card.pin2.equals(call.str("cardPin2"))) {
            throw new BankError("card.pin2.mismatched");
        }
        call.session.data.put("resetChecked", customer);
        return null;
    }

    /** Step three: the new password of the customer checked in step two. */
    private Object resetFinalBsi(Call call) {
        Bank.Customer customer = (Bank.Customer) call.session.data.remove("resetChecked");
        if (customer == null) {
            throw new BankError("invalid.state");
        }
        String password = call.str("newPassword");
        if (password != null && !password.isEmpty()) {
            customer.password = password;
        }
        customer.loginFailures = 0;
        call.bank.history.add("reset " + customer.customerNo);
        JsonObject json = new JsonObject();
        json.addProperty("loginName", customer.username);
        json.addProperty("mobileNo", customer.mobile);
        json.addProperty("instanceNo", call.bank.digits(8));
        return json;
    }

    /** SMS registration: card, PIN2, national code; the phone must be the owner's. */
    private Object smsRegister(Call call) {
        Bank.Customer owner = cardOwner(call.bank, call.field(0), call.field(1), call.field(2));
        if (call.sender != owner) {
            throw new BankError("mobile.mismatch");
        }
        owner.smsRegistered = true;
        call.bank.history.add("sms register " + owner.customerNo);
        return "ok|" + owner.clientKey + "|" + AccountArea.smsList(owner) + "|" + owner.mobile + "|"
                + owner.customerNo + "|" + owner.name;
    }

    /** SMS login: user name and password of the phone's owner. */
    private Object smsLogin(Call call) {
        Bank.Customer customer = call.sender;
        if (customer == null || !customer.smsRegistered) {
            throw new BankError("user.not.registered");
        }
        if (!call.field(0).equals(customer.username)) {
            throw new BankError("login.failed");
        }
        checkPassword(call.bank, customer, call.field(1));
        call.bank.history.add("sms login " + customer.customerNo);
        return "ok|" + customer.clientKey;
    }
}
