package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's loans area: the customer's loans, a loan's details and
 * payments, and paying an installment from an account (the customer's own loan or, by its
 * number, someone else's), computed from the loans and balances in the bank state; a loan of
 * another bank paid by Paya to its IBAN in two steps; an account's loan payment limits and the loan
 * products of the calculator.
 */
class LoanArea implements BankServer.Area {

    /** Most that may be paid to a loan at once and in a day (rials): of this bank (a day's from each account), of another bank. */
    static final long PER_LOCAL = 500_000_000L;
    static final long DAILY_LOCAL = 1_000_000_000L;
    static final long PER_INTERBANK = 200_000_000L;
    static final long DAILY_INTERBANK = 500_000_000L;

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/loan/summary", this::summary);
        server.post("/rest/service/loan/info", this::info);
        server.post("/rest/service/loan/pay/final", this::pay);
        server.post("/rest/service/loan/transaction", this::transactions);
        server.post("/rest/service/loan/paya/step1", call -> paya(call, false));
        server.post("/rest/service/loan/paya/step2", call -> paya(call, true));
        server.post("/rest/service/tashilat/limits", this::limits);
        server.sms("LOAN_SUMMARY", this::smsSummary);
        server.sms("LOAN_DETAILS", this::smsDetails);
        server.sms("LOAN_PAYMENT", this::smsPay);
        server.sms("INTERBANK_LOAN_PAYMENT_STEP_ONE", call -> smsPaya(call, false));
        server.sms("INTERBANK_LOAN_PAYMENT_STEP_TWO", call -> smsPaya(call, true));
        server.get("/rest/service/loans", call -> {
            call.customer();
            return call.bank.loanOffers;
        });
    }

    /** SMS: each loan as the hex of its UTF-8 text: the number zero-filled to 13 digits, the owner's role code (001), the branch. */
    private Object smsSummary(Call call) {
        StringBuilder reply = new StringBuilder("ok");
        for (Bank.Loan loan : call.customer().loans) {
            reply.append('|').append(InsuranceArea.hex(digits(loan.number, 13) + "0010125"));
        }
        return reply.toString();
    }

    private static String digits(String value, int width) {
        return String.format("%" + width + "s", value).replace(' ', '0');
    }

    /** The customer's account an SMS names by its alias (a letter, then its code) after its PIN. */
    private static Bank.Account smsAccount(Call call, String alias, String pin) {
        Bank.Account account = AccountArea.own(call, alias.length() == 2 ? alias.substring(1) : alias);
        if (account.pin == null || !account.pin.equals(pin)) {
            throw new BankError("account.pin.invalid");
        }
        return account;
    }

    /**
     * SMS: loan number (zero-filled to 13), account alias, account PIN. The reply: whether the
     * borrower's name shows (1 when not the customer's loan); the number with the installment, the
     * first unpaid installment's due date, the delayed installments and the debt; the borrower's
     * name, reversed, in hex; the last due date; the installment count, the paid count, the debt
     * with fines due now and what was paid: the figures of the Internet details.
     */
    private Object smsDetails(Call call) {
        smsAccount(call, call.field(1), call.field(2));
        JsonObject details = details(call, loan(call, call.field(0)));
        java.util.function.Function<String, String> field = name -> details.get(name).getAsString();
        return "ok|" + (Boolean.parseBoolean(field.apply("isOthersLoan")) ? "1" : "0") + "|00" + digits(field.apply("loanId"), 13)
                + digits(field.apply("currentGhest"), 15) + field.apply("tarikhSarresid").replace("/", "")
                + digits(field.apply("tedadAghsatMoavaghe"), 4) + digits(field.apply("ghabelePardakht"), 15)
                + "|" + InsuranceArea.hex(new StringBuilder(field.apply("customerName")).reverse().toString())
                + "|" + field.apply("lastInstalmentDate").replace("/", "") + "|" + digits(field.apply("instalmentsNO"), 4)
                + digits(field.apply("paidNO"), 4) + digits(field.apply("delayedInstalment"), 15) + field.apply("paidAmount");
    }

    /**
     * SMS: account alias, loan number, account PIN, amount, payable amount, babat code and text.
     * Pays as the Internet payment does; the reply: the loan, trace and amount in hex, the status,
     * the account, date and time in hex, the babat code and text.
     */
    private Object smsPay(Call call) {
        Bank.Account account = smsAccount(call, call.field(0), call.field(2));
        JsonObject paid = payment(call, call.field(1), call.field(3), account.code, call.field(2));
        return "ok|" + InsuranceArea.hex(digits(call.field(1), 13) + paid.get("traceNo").getAsString() + paid.get("amount").getAsString())
                + "|0|" + InsuranceArea.hex(account.number + paid.get("paymentDate").getAsString().replace("/", "")
                + paid.get("paymentTime").getAsString().replace(":", "")) + "|" + call.field(5) + "|" + TransferArea.description(call.field(6));
    }

    /** What the customer paid to loans today, of this bank (LPY) or of others (IL2); from the account (null: from any). */
    private static long paidToday(Bank.Customer customer, String ftType, String account) {
        long sum = 0;
        String today = Bank.today().replace("/", "");
        for (java.util.Map<String, String> operation : customer.operations) {
            if (ftType.equals(operation.get("ftType")) && today.equals(operation.get("logDate"))
                    && (account == null || account.equals(operation.get("src")))) {
                sum += Long.parseLong(operation.get("amount"));
            }
        }
        return sum;
    }

    /**
     * The loan payment limits of the account the request names; "-1" where none applies, as for payments to other
     * banks' loans from an account that may not transfer from the mobile app.
     */
    private Object limits(Call call) {
        Bank.Customer customer = call.customer();
        Bank.Account account = AccountArea.own(call, call.str("accountNo"));
        JsonObject json = new JsonObject();
        json.addProperty("perTashilatLocalAmount", String.valueOf(PER_LOCAL));
        json.addProperty("maxTashilatLocalAmount", String.valueOf(DAILY_LOCAL));
        json.addProperty("perTashilatBeyneBankiAmount", account.mobileTransfer ? String.valueOf(PER_INTERBANK) : "-1");
        json.addProperty("maxTashilatBeyneBankiAmount", account.mobileTransfer ? String.valueOf(DAILY_INTERBANK) : "-1");
        json.addProperty("maxFtAmountOfCustomer", String.valueOf(DAILY_LOCAL));
        json.addProperty("remFtAmountOfCustomer", String.valueOf(DAILY_LOCAL - paidToday(customer, "LPY", account.number)));
        return json;
    }

    /**
     * Paya to another bank's loan: step one checks the IBAN, the source account and the amount
     * and names the borrower; step two, for the same order, takes the amount after the account
     * PIN and lowers that loan's debt.
     */
    private Object paya(Call call, boolean confirm) {
        JsonObject json = paya(call, confirm, call.str("destIBAN"), call.str("amount"), call.str("srcAccountCode"),
                call.str("accountPin"), call.session.data);
        if (confirm) {
            json.addProperty("settlementId", call.str("settlementId"));
            TransferArea.babatTitle(call, json);
        }
        return json;
    }

    /** The Paya steps for an order in the given state (the session's, or the SMS orders of the customer). */
    private JsonObject paya(Call call, boolean confirm, String iban, String amountText, String source, String pin,
                            java.util.Map<String, Object> state) {
        Bank.Customer customer = call.customer();
        Bank.InterbankLoan loan = null;
        for (Bank.InterbankLoan candidate : call.bank.interbankLoans) {
            if (candidate.iban.equals(iban)) {
                loan = candidate;
            }
        }
        if (loan == null) {
            throw new BankError("loan.iban.not.found");
        }
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException | NullPointerException e) {
            throw new BankError("loan.amount.invalid");
        }
        if (amount <= 0 || amount > loan.remaining) {
            throw new BankError("loan.amount.invalid");
        }
        if (amount > PER_INTERBANK || paidToday(customer, "IL2", null) + amount > DAILY_INTERBANK) {
            throw new BankError("loan.limit.exceeded");
        }
        String order = loan.iban + " " + amount + " " + source;
        JsonObject json = new JsonObject();
        json.addProperty("srcAccountCode", source);
        json.addProperty("amount", String.valueOf(amount));
        json.addProperty("destIBAN", loan.iban);
        json.addProperty("destinationName", loan.name);
        if (!confirm) {
            Bank.Account account = AccountArea.own(call, source);
            if (account.available() < amount) {
                throw new BankError("balance.insufficient");
            }
            state.put("loanPaya", order);
            return json;
        }
        if (!order.equals(state.get("loanPaya"))) {
            throw new BankError("invalid.state");
        }
        Bank.Account account = call.bank.pay(customer, source, pin, null, null, amount);
        state.remove("loanPaya");
        loan.remaining -= amount;
        Date now = new Date();
        String trace = call.bank.digits(6);
        call.bank.history.add("loan paya " + loan.iban + " " + amount + " from " + account.number + " trace " + trace);
        call.bank.record(customer, "FACILITY", "IL2", account.number, loan.iban, amount, trace).put("destName", loan.name);
        json.addProperty("traceNo", trace);
        json.addProperty("transferDate", Bank.today());
        json.addProperty("transferTime", new SimpleDateFormat("HH:mm:ss").format(now));
        return json;
    }

    /** Paya orders started by SMS, by customer number (an SMS has no session). */
    private final java.util.Map<String, java.util.Map<String, Object>> smsOrders = new java.util.HashMap<>();

    /**
     * SMS Paya to another bank's loan. Step one: account alias, the IBAN's 24 digits, amount,
     * settlement id; the reply: the alias, the date, the IBAN, the amount, the borrower, the
     * settlement id, not urgent. Step two: the same with the account PIN, then the babat code and
     * text; the reply: the IBAN's digits, the trace number and the amount in hex, the babat.
     */
    private Object smsPaya(Call call, boolean confirm) {
        String alias = call.field(0);
        String iban = call.field(1).startsWith("IR") ? call.field(1) : "IR" + call.field(1);
        JsonObject json = paya(call, confirm, iban, call.field(2), alias.length() == 2 ? alias.substring(1) : alias,
                confirm ? call.field(4) : null, smsOrders.computeIfAbsent(call.customer().customerNo, no -> new java.util.HashMap<>()));
        if (!confirm) {
            return "ok|" + alias + "|" + InsuranceArea.hex(Bank.today()) + "|" + InsuranceArea.hex(iban)
                    + "|" + InsuranceArea.hex(call.field(2)) + "|" + InsuranceArea.hex(json.get("destinationName").getAsString()) + "|" + call.field(3) + "|0|-";
        }
        return "ok|" + InsuranceArea.hex(iban.substring(2) + json.get("traceNo").getAsString() + call.field(2)) + "|"
                + call.field(call.fields.size() - 2) + "|" + TransferArea.description(call.field(call.fields.size() - 1));
    }

    private Object summary(Call call) {
        JsonArray list = new JsonArray();
        for (Bank.Loan loan : call.customer().loans) {
            JsonObject json = new JsonObject();
            json.addProperty("branchCode", "0125");
            json.addProperty("customerRole", "001");
            json.addProperty("loanId", loan.number);
            list.add(json);
        }
        return list;
    }

    /** A loan of any customer by its number (an SMS gives it zero-filled to 13 digits); the payment of someone else's loan names it so. */
    private static Bank.Loan loan(Call call, String number) {
        call.customer();
        for (Bank.Customer customer : call.bank.customers) {
            for (Bank.Loan loan : customer.loans) {
                if (loan.number.equals(number) || digits(loan.number, 13).equals(number)) {
                    return loan;
                }
            }
        }
        throw new BankError("loan.not.found");
    }

    private static Bank.Customer owner(Call call, Bank.Loan loan) {
        for (Bank.Customer customer : call.bank.customers) {
            if (customer.loans.contains(loan)) {
                return customer;
            }
        }
        return null;
    }

    /** The installment due now is one installment, or what is left when that is less. */
    private static long due(Bank.Loan loan) {
        return Math.min(loan.installment, loan.remaining);
    }

    private Object info(Call call) {
        return details(call, loan(call, call.str("loanId")));
    }

    /** A loan's details, which the Internet answer gives as they are and the SMS answer in its layout. */
    private static JsonObject details(Call call, Bank.Loan loan) {
        JsonObject json = new JsonObject();
        json.addProperty("loanId", loan.number);
        json.addProperty("branchCode", "0125");
        json.addProperty("customerName", owner(call, loan).name);
        json.addProperty("facilityOwnerAccountNO", loan.account);
        json.addProperty("currentGhest", String.valueOf(loan.installment));
        json.addProperty("delayedInstalment", String.valueOf(due(loan)));
        json.addProperty("ghabelePardakht", String.valueOf(loan.remaining));
        json.addProperty("paidAmount", String.valueOf(loan.amount - loan.remaining));
        json.addProperty("instalmentsNO", String.valueOf(loan.count));
        json.addProperty("paidNO", String.valueOf(loan.paidCount));
        // the first unpaid installment falls due today, and is the one delayed; the last one a month per installment after it
        json.addProperty("tedadAghsatMoavaghe", String.valueOf(loan.remaining > 0 ? 1 : 0));
        json.addProperty("tarikhSarresid", Bank.today());
        json.addProperty("lastInstalmentDate", Bank.persianDate(java.time.LocalDate.now().plusMonths(Math.max(0, loan.count - loan.paidCount - 1))));
        json.addProperty("marhalei", "false");
        json.addProperty("isAnnualFee", "false");
        json.addProperty("isOthersLoan", String.valueOf(owner(call, loan) != call.customer()));
        return json;
    }

    /** Takes the amount from the account after its PIN and lowers the loan's remaining debt by it. */
    private Object pay(Call call) {
        JsonObject json = payment(call, call.str("loanId"), call.str("amount"), call.str("accountCode"), call.str("accountPin"));
        TransferArea.babatTitle(call, json);
        return json;
    }

    private JsonObject payment(Call call, String loanId, String amountText, String accountCode, String pin) {
        Bank.Loan loan = loan(call, loanId);
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException | NullPointerException e) {
            throw new BankError("loan.amount.invalid");
        }
        if (amount <= 0 || amount > loan.remaining) {
            throw new BankError("loan.amount.invalid");
        }
        if (amount > PER_LOCAL || paidToday(call.customer(), "LPY", AccountArea.own(call, accountCode).number) + amount > DAILY_LOCAL) {
            throw new BankError("loan.limit.exceeded");
        }
        Bank.Account account = call.bank.pay(call.customer(), accountCode, pin, null, null, amount);
        loan.remaining -= amount;
        loan.paidCount += amount >= loan.installment ? 1 : 0;
        Date now = new Date();
        Bank.LoanPayment payment = new Bank.LoanPayment();
        payment.amount = amount;
        payment.date = Bank.today();
        payment.time = new SimpleDateFormat("HH:mm:ss").format(now);
        payment.trace = call.bank.digits(6);
        payment.branch = account.number.substring(0, 4);
        payment.terminal = "03";
        loan.payments.add(payment);
        call.bank.history.add("loan paid " + loan.number + " " + amount + " from " + account.number);
        call.bank.record(call.customer(), "FACILITY", "LPY", account.number, loan.number, amount, payment.trace)
                .put("destName", owner(call, loan).name);
        JsonObject json = new JsonObject();
        json.addProperty("loanId", loan.number);
        json.addProperty("accountNo", account.number);
        json.addProperty("amount", String.valueOf(amount));
        json.addProperty("loanOwnerName", owner(call, loan).name);
        json.addProperty("paymentDate", payment.date);
        json.addProperty("paymentTime", payment.time);
        json.addProperty("traceNo", payment.trace);
        return json;
    }

    /** The loan's payments, oldest first; each one normal (LoanStatus 0), as no payment is returned. */
    private Object transactions(Call call) {
        Bank.Loan loan = loan(call, call.str("loanNo"));
        JsonArray list = new JsonArray();
        for (Bank.LoanPayment payment : loan.payments) {
            JsonObject json = new JsonObject();
            json.addProperty("amount", String.valueOf(payment.amount));
            json.addProperty("paymentDate", payment.date);
            json.addProperty("paymentTime", payment.time);
            json.addProperty("branchCode", payment.branch);
            json.addProperty("paymentTerminal", payment.terminal);
            json.addProperty("description", payment.trace);
            json.addProperty("trnStatus", "0");
            list.add(json);
        }
        return list;
    }
}
