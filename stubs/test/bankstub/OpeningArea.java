package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's online account opening: the types, sub-types and reasons the bank
 * offers, each type's contract as a PDF, step one (the choices checked, a code sent by SMS, sent
 * again after a captcha) and step two (the code checked, a new account of the customer's opened
 * with the type's deposit moved to it from the source account).
 */
class OpeningArea implements BankServer.Area {

    /** Weights of the first twelve digits of an account number; the thirteenth is their check digit (mod 11). */
    private static final int[] WEIGHTS = {47, 43, 41, 37, 31, 29, 23, 19, 17, 13, 7, 5};

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/accountOpening", this::config);
        server.get("/rest/service/accountOpening/contract", this::contract);
        server.post("/rest/service/account/openingStep1", this::stepOne);
        server.post("/rest/service/account/openingResendOtp", this::resend);
        server.post("/rest/service/account/openingStep2", this::stepTwo);
    }

    private Object config(Call call) {
        call.customer();
        JsonArray reasons = new JsonArray();
        for (Bank.CodeTitle reason : call.bank.openingReasons) {
            JsonObject json = new JsonObject();
            json.addProperty("code", reason.code);
            json.addProperty("description", reason.title);
            reasons.add(json);
        }
        JsonArray types = new JsonArray();
        for (Bank.OpeningType type : call.bank.openingTypes) {
            JsonObject json = new JsonObject();
            json.addProperty("code", type.code);
            json.addProperty("title", type.title);
            json.add("accSubTypes", BankServer.GSON.toJsonTree(type.subTypes));
            types.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("accOpeningReasons", reasons);
        json.add("accTypes", types);
        return json;
    }

    private static Bank.OpeningType type(Call call, String code) {
        for (Bank.OpeningType type : call.bank.openingTypes) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        throw new BankError("opening.type.invalid");
    }

    private Object contract(Call call) {
        Bank.OpeningType type = type(call, call.str("accType"));
        return new BankServer.Raw("application/pdf", AccountArea.pdf("BT /F1 12 Tf 40 800 Td 16 TL (Contract: " + type.title
                + ") Tj T* (Customer: " + call.customer().name + ") Tj T* (Opening deposit: " + type.deposit + " rials) Tj ET"));
    }

    /** Step one: the choices (in ChequeDetails' fields) checked and kept in the session; a code goes out by SMS. */
    private Object stepOne(Call call) {
        Bank.Customer customer = call.customer();
        Bank.OpeningType type = type(call, call.str("branchCode"));
        boolean subType = false;
        for (Bank.CodeTitle candidate : type.subTypes) {
            subType |= candidate.code.equals(call.str("issueDate"));
        }
        boolean reason = false;
        for (Bank.CodeTitle candidate : call.bank.openingReasons) {
            reason |= candidate.code.equals(call.str("payee"));
        }
        if (!subType || !reason || !String.valueOf(call.str("amount")).matches("0[012]")) {
            throw new BankError("opening.type.invalid");
        }
        Bank.Account source = AccountArea.own(call, call.str("reason"));
        deposit(call.bank, source, type, call.str("amount"));
        JsonObject opening = new JsonObject();
        opening.addProperty("traceNo", call.bank.digits(8));
        opening.addProperty("accType", type.code);
        opening.addProperty("accSubType", call.str("issueDate"));
        opening.addProperty("currencyCode", call.str("amount"));
        opening.addProperty("shortName", call.str("serial"));
        opening.addProperty("reason", call.str("payee"));
        opening.addProperty("feeAccountNo", source.number);
        opening.addProperty("langCode", call.str("dueDate"));
        opening.addProperty("passbookFlag", "y".equals(call.str("status")));
        opening.addProperty("customerNo", customer.customerNo);
        opening.addProperty("customerName", customer.name);
        call.session.data.put("opening", opening);
        sendCode(call, customer);
        return opening;
    }

    /**
     * The type's deposit is in rials and comes from a rial account (the app offers no other source;
     * the currency is the code in the number, as the app reads it). An account opened in another
     * currency gets it at the bank's sale rate, in whole units, and the source pays those units'
     * rials. The rials paid and the amount the new account gets.
     */
    private static long[] deposit(Bank bank, Bank.Account source, Bank.OpeningType type, String currency) {
        if (!source.number.substring(10, 12).equals("00")) {
            throw new BankError("opening.source.currency");
        }
        long[] deposit = {type.deposit, type.deposit};
        for (Bank.Rate rate : bank.rates) {
            if (rate.currency.equals(java.util.Map.of("01", "USD", "02", "EUR").get(currency))) {
                deposit[1] = type.deposit / rate.sale;
                deposit[0] = deposit[1] * rate.sale;
            }
        }
        if (source.available() < deposit[0]) {
            throw new BankError("balance.insufficient");
        }
        return deposit;
    }

    private static void sendCode(Call call, Bank.Customer customer) {
        String code = call.bank.digits(6);
        call.session.data.put("openingCode", code);
        call.bank.sendCode(customer.mobile, "\u0631\u0645\u0632 " + code + " \u0627\u0641\u062a\u062a\u0627\u062d \u062d\u0633\u0627\u0628");
    }

    private static JsonObject pending(Call call) {
        JsonObject opening = (JsonObject) call.session.data.get("opening");
        if (opening == null) {
            throw new BankError("invalid.state");
        }
        return opening;
    }

    /** A new code for the opening under way, after the captcha (the token) is answered right; a captcha is good for one try. */
    private Object resend(Call call) {
        JsonObject opening = pending(call);
        String captcha = call.session.captcha;
        call.session.captcha = null;
        if (captcha == null || !captcha.equals(call.str("token"))) {
            throw new BankError("captcha.invalid");
        }
        sendCode(call, call.customer());
        return opening;
    }

    /** Step two: the code of the opening under way (its trace number in notes, the code in memo); the account is opened and funded. */
    private Object stepTwo(Call call) {
        Bank.Customer customer = call.customer();
        JsonObject opening = pending(call);
        if (!opening.get("traceNo").getAsString().equals(call.str("notes"))
                || !String.valueOf(call.session.data.get("openingCode")).equals(call.str("memo"))) {
            throw new BankError("opening.code.invalid");
        }
        Bank.OpeningType type = type(call, opening.get("accType").getAsString());
        Bank.Account source = AccountArea.own(call, opening.get("feeAccountNo").getAsString());
        long[] deposit = deposit(call.bank, source, type, opening.get("currencyCode").getAsString());
        Bank.Account account = new Bank.Account();
        account.number = newNumber(call.bank, source.number.substring(0, 4), opening.get("currencyCode").getAsString());
        account.code = String.valueOf(customer.accounts.size() + 1);
        account.iban = "IR" + String.format("%02d", 98 - new BigInteger("017000000" + account.number + "182700").mod(BigInteger.valueOf(97)).intValue())
                + "017000000" + account.number;
        account.status = "02";
        account.showInList = true;
        source.balance -= deposit[0];
        account.balance = deposit[1];
        customer.accounts.add(account);
        call.session.data.remove("opening");
        call.session.data.remove("openingCode");
        call.bank.history.add("account opened " + account.number + " type " + type.code + " with " + deposit[1] + " for " + deposit[0] + " from " + source.number);
        JsonObject reply = opening.deepCopy();
        reply.addProperty("openedAccNo", account.number);
        return reply;
    }

    /** An account number no account of the bank has: branch, six digits, currency, check digit. */
    private static String newNumber(Bank bank, String branch, String currency) {
        while (true) {
            String number = branch + bank.digits(6) + currency;
            int sum = 0;
            for (int i = 0; i < WEIGHTS.length; i++) {
                sum += (number.charAt(i) - '0') * WEIGHTS[i];
            }
            int remainder = sum % 11;
            boolean taken = false;
            for (Bank.Customer owner : bank.customers) {
                taken |= owner.account(number + (remainder == 0 ? 0 : 11 - remainder)) != null;
            }
            if (remainder != 1 && !taken) {
                return number + (remainder == 0 ? 0 : 11 - remainder);
            }
        }
    }
}
