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
 * number, someone else's), computed from the loans and balances in the bank state.
 */
class LoanArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/loan/summary", this::summary);
        server.post("/rest/service/loan/info", this::info);
        server.post("/rest/service/loan/pay/final", this::pay);
        server.post("/rest/service/loan/transaction", this::transactions);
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

    /** A loan of any customer by its number; the payment of someone else's loan names it so. */
    private static Bank.Loan loan(Call call, String number) {
        call.customer();
        for (Bank.Customer customer : call.bank.customers) {
            for (Bank.Loan loan : customer.loans) {
                if (loan.number.equals(number)) {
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
        Bank.Loan loan = loan(call, call.str("loanId"));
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
        json.addProperty("tedadAghsatMoavaghe", String.valueOf(loan.count - loan.paidCount));
        json.addProperty("marhalei", "false");
        json.addProperty("isAnnualFee", "false");
        json.addProperty("isOthersLoan", String.valueOf(owner(call, loan) != call.customer()));
        return json;
    }

    /** Takes the amount from the account after its PIN and lowers the loan's remaining debt by it. */
    private Object pay(Call call) {
        Bank.Loan loan = loan(call, call.str("loanId"));
        long amount;
        try {
            amount = Long.parseLong(call.str("amount"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BankError("loan.amount.invalid");
        }
        if (amount <= 0 || amount > loan.remaining) {
            throw new BankError("loan.amount.invalid");
        }
        Bank.Account account = call.bank.pay(call.customer(), call.str("accountCode"), call.str("accountPin"), null, null, amount);
        loan.remaining -= amount;
        loan.paidCount += amount >= loan.installment ? 1 : 0;
        Date now = new Date();
        Bank.LoanPayment payment = new Bank.LoanPayment();
        payment.amount = amount;
        payment.date = new SimpleDateFormat("yyyy/MM/dd").format(now);
        payment.time = new SimpleDateFormat("HH:mm:ss").format(now);
        payment.trace = call.bank.digits(6);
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
        json.addProperty("babat", call.str("babat"));
        return json;
    }

    /** The loan's payments, oldest first. */
    private Object transactions(Call call) {
        Bank.Loan loan = loan(call, call.str("loanNo"));
        JsonArray list = new JsonArray();
        for (Bank.LoanPayment payment : loan.payments) {
            JsonObject json = new JsonObject();
            json.addProperty("amount", String.valueOf(payment.amount));
            json.addProperty("paymentDate", payment.date);
            json.addProperty("paymentTime", payment.time);
            json.addProperty("branchCode", "0125");
            json.addProperty("paymentTerminal", "MB");
            json.addProperty("description", payment.trace);
            json.addProperty("trnStatus", "OK");
            list.add(json);
        }
        return list;
    }
}
