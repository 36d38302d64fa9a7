package bankstub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's back office: the one bank state in memory that the REST server stand-in
 * (BankServer) and the SMS gateway stand-in (SmsGateway) share. Seeded from bank.json; every
 * answer of the stand-in is computed from it. Areas add their own fields and lists here.
 */
public class Bank {

    public static final Path SEED = Paths.get("stubs/test/bankstub/bank.json");

    public String bankName;
    public String bin;
    public String latestVersion;
    public String versionLink;
    /** The keys payment request QR codes are encrypted with (AES key and IV, 16 characters each). */
    public String qrKey;
    public String qrIv;
    public int sessionMinutes;
    public int maxLoginFailures;
    public String serviceNumber;
    public String shortServiceNumber;
    /** The number a card's one-time second PIN comes from (one of the app's PIN2 service numbers). */
    public String pin2Number;
    public int smsPort;
    /** CardServiceType constant name to its three-character code, as the app sends it. */
    public Map<String, String> smsCodes;
    /** Error code to the text sent with it as respMessage. */
    public Map<String, String> messages = new HashMap<>();
    public List<CodeTitle> babat = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    /** Loans of other banks that take installments by Paya; the loan products the bank's calculator offers. */
    public List<InterbankLoan> interbankLoans = new ArrayList<>();
    public com.google.gson.JsonArray loanOffers = new com.google.gson.JsonArray();
    /** What was done, newest last: one line per completed operation. */
    public List<String> history = new ArrayList<>();
    /** SMS the bank sent and the phone has not received yet (tests read it while the server's threads add to it). */
    public List<Sms> outbox = new java.util.concurrent.CopyOnWriteArrayList<>();
    public List<GiftCard> giftCards = new ArrayList<>();
    public List<FamilyCard> familyCards = new ArrayList<>();
    /** Fee of a new virtual card, taken from the account it draws on (rials). */
    public long virtualCardFee;
    /** Bills the bank collects (utility, phone, special): paid once, by bill id and payment id. */
    public List<Bill> bills = new ArrayList<>();
    /** SIM charge amounts each operator sells, by the operator's key in the amounts reply (MCI, MTN...). */
    public Map<String, List<String>> chargeAmounts = new HashMap<>();
    /** SIM charges bought, oldest first. */
    public List<Charge> charges = new ArrayList<>();
    /** Insurers that take premiums: their type code, name and the account premiums go to. */
    public List<Insurer> insurers = new ArrayList<>();

    /** Exchange rates the bank quotes, by currency code (USD...): reference, purchase and sale rate in rials. */
    public List<Rate> rates = new ArrayList<>();
    /** Sayad (Pichak) e-cheques registered on the bank's cheque sheets, by their 16-digit Sayad id. */
    public List<SayadCheque> sayadCheques = new ArrayList<>();
    /** Reasons a receiver may give for not accepting a Sayad cheque. */
    public List<String> chequeDiscardReasons = new ArrayList<>();
    /** Transfer types a customer may set his own limits for, with the bank's limits (rials). */
    public List<FtType> ftTypes = new ArrayList<>();

    /** Online account opening: the reasons a customer may give, and the types the bank opens with the deposit each takes from the source account. */
    public List<CodeTitle> openingReasons = new ArrayList<>();
    public List<OpeningType> openingTypes = new ArrayList<>();

    public static class OpeningType {
        public String code;
        public String title;
        public long deposit;
        public List<CodeTitle> subTypes = new ArrayList<>();
    }

    public static class Rate {
        public String currency;
        public long reference;
        public long purchase;
        public long sale;
    }

    public static class FtType {
        public String id;
        public String title;
        public long dailyMaxAmount;
        public long perTransactionMaxAmount;
    }

    /** A saved destination (account, card, IBAN, bill, loan...): its name, number and FrequentlyUsedType code. */
    public static class Frequent {
        public String id;
        public String name;
        public String value;
        public String type;
    }

    private final transient SecureRandom random = new SecureRandom();

    public static class CodeTitle {
        public String code;
        public String title;
    }

    public static class News {
        public String messageId;
        public String message;
        /** Customer number of the only reader; null for everyone. */
        public String userNo;
        public List<Map<String, String>> links = new ArrayList<>();
    }

    public static class Customer {
        public String customerNo;
        public String name;
        public String nationalCode;
        public String mobile;
        public String username;
        public String password;
        public String email;
        public String lang;
        public String clientKey;
        public int loginFailures;
        /** The customer's phone is registered for SMS banking. */
        public boolean smsRegistered;
        public List<String> devices = new ArrayList<>();
        public List<Account> accounts = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Loan> loans = new ArrayList<>();
        public List<ChequeBook> chequeBooks = new ArrayList<>();
        /** Saved destinations; the customer's own limits per transfer type id, {daily, per transfer}. */
        public List<Frequent> frequent = new ArrayList<>();
        public Map<String, long[]> ftLimits = new HashMap<>();
        public boolean financialServicesDisabled;
        /** The profile's choice to show the total balance ("1") or not ("0"). */
        public String showTotalBalance = "1";
        public List<AssignedCheque> assignedCheques = new ArrayList<>();
        public List<ChequebookOrder> chequebookOrders = new ArrayList<>();
        /** What the customer did that moved money, oldest first: one record each, under the history reply's names. */
        public List<Map<String, String>> operations = new ArrayList<>();
        /** Periodic transfers the bank runs from the customer's accounts (transactionType 5: a loan's installments). */
        public List<StandingOrder> standingOrders = new ArrayList<>();

        public Account account(String number) {
            for (Account account : accounts) {
                if (account.number.equals(number)) {
                    return account;
                }
            }
            return null;
        }

        public Account primaryAccount() {
            for (Account account : accounts) {
                if (account.primary) {
                    return account;
                }
            }
            return accounts.isEmpty() ? null : accounts.get(0);
        }
    }

    public static class Account {
        public String number;
        public String code;
        public String iban;
        public long balance;
        public long blocked;
        public String status;
        public boolean primary;
        public boolean showInList;
        public boolean joint;
        /** The account's PIN, asked for each payment from it. */
        public String pin;
        /** Transfers from the account may be ordered from the mobile app. */
        public boolean mobileTransfer = true;

        /** The account's statement, oldest first: what came in and went out, with the balance after. */
        public List<Transaction> transactions = new ArrayList<>();

        public long available() {
            return balance - blocked;
        }

        /**
         * The account's code as the app reads it, which the Internet answers give: the letter the app puts before
         * the code an SMS gives (AccountNumberUtils: j for a number starting 01, k 02, p 03, b 04, g 08), then the code.
         */
        public String alias() {
            return Map.of("01", "j", "02", "k", "03", "p", "04", "b", "08", "g").getOrDefault(number.substring(0, 2), "") + code;
        }
    }

    /** One line of an account's statement: date yyyyMMdd and time HHmmss (Persian calendar), amount in or out. */
    public static class Transaction {
        public String date;
        public String time;
        public long amount;
        public long balance;
        public String description;
        public String branch;
    }

    public static class Card {
        public String number;
        public String pin2;
        public String account;
        public String status;
        public String type;
        public String expiry;
        /** Accounts linked to the card besides its own account. */
        public List<String> linked = new ArrayList<>();
        public List<CardTxn> statement = new ArrayList<>();
        public String cvv2;
        /** Dynamic PIN (OTP) state by PIN type and channel ("2S"...), "1" on and "0" off. */
        public Map<String, String> dynamicPin = new HashMap<>();
        /** Cardless ATM withdrawal tickets taken on the card, oldest first. */
        public List<Ticket> tickets = new ArrayList<>();
        /** The one-time second PIN last sent for the card by SMS; the payment that follows takes it once. */
        public transient String otp;

        /** The card's PIN2, or its one-time PIN2, which is used up by this payment. */
        public boolean pin2Matches(String given) {
            if (otp != null && otp.equals(given)) {
                otp = null;
                return true;
            }
            return pin2.equals(given);
        }
    }

    /** A cardless ATM withdrawal ticket: its amount is held on the card's account until it is cashed. */
    public static class Ticket {
        public String id;
        public String code;
        public long amount;
        public String mobile;
        public String date;
        public String time;
        public String expireDate;
    }

    /**
     * A family card: a child's card that draws on a parent's account, with the withdrawal limit the
     * parent set (LimitType code, amount and LimitPeriod code).
     */
    public static class FamilyCard {
        public String number;
        public String parentAccount;
        public String limitType;
        public long amount;
        public String period;
    }

    /** One line of a card's statement: its transaction code, amount and date. */
    public static class CardTxn {
        public String code;
        public long amount;
        public String date;
    }

    /** A gift card: bought for an amount, spent with its PIN2 (or a one-time one) by whoever holds it; no account. */
    public static class GiftCard extends Card {
        public long balance;
    }

    /** A bill: its type code (BillType; "SPC" for a special bill), amount and whether it is paid. */
    public static class Bill {
        public String billId;
        public String paymentId;
        public String type;
        public long amount;
        public String organization;
        public boolean paid;
    }

    /** One SIM charge bought: a PIN charge has a PIN and serial, a top-up goes straight to the number. */
    public static class Charge {
        public String customerNo;
        public String mobile;
        public String operator;
        public long amount;
        public boolean topUp;
        public String pin;
        public String serial;
        public String pan;
        public String trace;
        public String date;
        public String time;
    }

    public static class Insurer {
        public String type;
        public String name;
        public String account;
    }

    public static class Loan {
        public String number;
        public String account;
        public long amount;
        public long remaining;
        public long installment;
        public int paidCount;
        public int count;
        public List<LoanPayment> payments = new ArrayList<>();
    }

    /** A standing order as the app's StandingOrder names its fields; uuID is the bank's trace number. */
    public static class StandingOrder {
        public String uuID;
        public String title;
        public String amount;
        public String srcAccountNo;
        public String destAccountNo;
        public String fromDate;
        public String toDate;
        public int count;
        public int interval;
        public int paymentFrequentType;
        public int transactionType;
        public String paymentFrequentInterval;
        public String description;
    }

    /** A loan of another bank, paid by Paya to its IBAN: the borrower's name and the debt left (rials). */
    public static class InterbankLoan {
        public String iban;
        public String name;
        public long remaining;
    }

    /**
     * One payment made to a loan, with its trace number, the branch of the account it came from and
     * the channel it came by (PaymentTerminal code: 03 the mobile bank).
     */
    public static class LoanPayment {
        public long amount;
        public String date;
        public String time;
        public String trace;
        public String branch;
        public String terminal;
    }

    public static class ChequeBook {
        public String account;
        public String number;
        public String registerDate;
        public String branchCode;
        public String firstSerial;
        public int count;
        public List<String> used = new ArrayList<>();
        /** The 16-digit Sayad id of each sheet, in serial order, as printed in the sheet's QR code. */
        public List<String> sayadIds = new ArrayList<>();
        /** Serial to the state of a cheque that has one; a used serial without one is passed. */
        public Map<String, Cheque> cheques = new HashMap<>();
    }

    /** One cheque of a book: ChequeStatus code, amount and due date (yyyy/MM/dd) as the owner set them. */
    public static class Cheque {
        public String status;
        public String amount;
        public String dueDate;
        public String acceptAmount;
        public String acceptDate;
    }

    /** A cheque written to the customer and paid into one of the customer's accounts (cydaNex report). */
    public static class AssignedCheque {
        public String account;
        public String status;
        public String serial;
        public String seri;
        public String bankCode;
        public String branchCode;
        public String branchNumber;
        public String dueDate;
        public long amount;
        public String returnReason;
    }

    /**
     * A Sayad e-cheque: the sheet's data as the drawer registered it (due date yyyyMMdd, amount in
     * rials, reason a PichakBabat code), its ChequeState code and who holds it now.
     */
    public static class SayadCheque {
        public String sayadId;
        public String serial;
        public String series;
        public String drawer;
        public String fromIban;
        public String amount;
        public String dueDate;
        public String description;
        public String reason;
        public String branchCode;
        public int status = 1;
        public String transferDescription;
        public List<Holder> holders = new ArrayList<>();
    }

    /**
     * A holder (receiver) of a Sayad cheque by id type and code; accept is a ChequeAcceptStatus code
     * (0 none yet, 1 refused, 2 accepted); one who handed the cheque on stays in its history.
     */
    public static class Holder {
        public int idType;
        public String idCode;
        public String name;
        public int accept;
        public String lastActionDate;
        public boolean handedOn;
    }

    /** A chequebook ordered through the app: its 20-digit trace number and approval state (Y, N or blank). */
    public static class ChequebookOrder {
        public String traceNo;
        public String account;
        public int sheets;
        public int books;
        public String approvalFlag = " ";
        public String approvalDescription;
        public String approvalDate;
        public String approvalTime;
        public String approvalUser;
    }

    /** One SMS between the bank and the phone; port is 0 for a text SMS. */
    public static class Sms {
        public final String from;
        public final String to;
        public final String body;
        public final int port;

        public Sms(String from, String to, String body, int port) {
            this.from = from;
            this.to = to;
            this.body = body;
            this.port = port;
        }
    }

    public static Bank load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Bank.class);
        }
    }

    public Customer customerByUsername(String username) {
        for (Customer customer : customers) {
            if (username != null && username.equals(customer.username)) {
                return customer;
            }
        }
        return null;
    }

    public Customer customerByMobile(String mobile) {
        for (Customer customer : customers) {
            if (mobile != null && mobile.equals(customer.mobile)) {
                return customer;
            }
        }
        return null;
    }

    public Card card(String number) {
        for (Customer customer : customers) {
            for (Card card : customer.cards) {
                if (card.number.equals(number)) {
                    return card;
                }
            }
        }
        return null;
    }

    public Customer owner(Card card) {
        for (Customer customer : customers) {
            if (customer.cards.contains(card)) {
                return customer;
            }
        }
        return null;
    }

    public Bill bill(String billId, String paymentId) {
        for (Bill bill : bills) {
            if (bill.billId.equals(billId) && bill.paymentId.equals(paymentId)) {
                return bill;
            }
        }
        return null;
    }

    /** Refuses every payment of a customer whose financial services are turned off (by Internet or SMS). */
    public static void checkServices(Customer customer) {
        if (customer.financialServicesDisabled) {
            throw new BankServer.BankError("financial.services.disabled");
        }
    }

    /**
     * Takes an amount from a customer's account after its PIN, or from the account behind one of
     * the customer's cards after the card's PIN2 (card given); refuses a wrong PIN or too little money.
     * A null account PIN is one the app's form does not ask for (bills, charges): the logged-in
     * session stands for the payer. A payment is refused once the financial services are off; an
     * amount of 0 only checks the PIN (as turning them off does).
     */
    public Account pay(Customer customer, String accountCode, String pin, String cardNo, String pin2, long amount) {
        if (amount > 0) {
            checkServices(customer);
        }
        Account account = null;
        if (cardNo != null && !cardNo.isEmpty()) {
            Card card = card(cardNo.replace("-", ""));
            if (card == null || owner(card) != customer) {
                throw new BankServer.BankError("card.not.found");
            }
            if (!card.pin2Matches(pin2)) {
                throw new BankServer.BankError("card.pin2.mismatched");
            }
            account = customer.account(card.account);
        } else {
            for (Account candidate : customer.accounts) {
                if (candidate.code.equals(accountCode) || candidate.alias().equals(accountCode) || candidate.number.equals(accountCode)) {
                    account = candidate;
                }
            }
            if (account == null) {
                throw new BankServer.BankError("account.not.found");
            }
            if (pin != null && !pin.equals(account.pin)) {
                throw new BankServer.BankError("account.pin.invalid");
            }
        }
        if (account.available() < amount) {
            throw new BankServer.BankError("balance.insufficient");
        }
        account.balance -= amount;
        return account;
    }

    /**
     * Adds an operation to the customer's history: its command (TRANSFER, BILL, CHARGE, FACILITY,
     * INSURANCE), CardServiceType code, source, destination, amount and trace number, dated now in
     * the Persian calendar; the caller adds the command's own fields to the record returned.
     */
    public Map<String, String> record(Customer customer, String command, String ftType, String src, String dest,
                                      long amount, String traceNo) {
        Map<String, String> operation = new HashMap<>();
        operation.put("id", String.valueOf(customer.operations.size() + 1));
        operation.put("command", command);
        operation.put("ftType", ftType);
        operation.put("src", src);
        operation.put("dest", dest);
        operation.put("amount", String.valueOf(amount));
        operation.put("traceNo", traceNo);
        operation.put("logDate", today().replace("/", ""));
        operation.put("logTime", java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HHmmss")));
        customer.operations.add(operation);
        return operation;
    }

    /** A date in the Persian (solar) calendar as yyyy/MM/dd, as the bank's reports give dates. */
    /** Today in the Persian calendar, yyyy/MM/dd. */
    public static String today() {
        return persianDate(java.time.LocalDate.now());
    }

    public static String persianDate(java.time.LocalDate date) {
        long days = date.toEpochDay() - java.time.LocalDate.of(1600, 1, 1).toEpochDay() - 79;
        long year = 979 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days >= 366) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long month = days < 186 ? days / 31 + 1 : (days - 186) / 30 + 7;
        long day = (days < 186 ? days % 31 : (days - 186) % 30) + 1;
        return String.format("%04d/%02d/%02d", year, month, day);
    }

    /** A random code of the given number of digits, e.g. a captcha or a one-time code. */
    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** Queues a text SMS from the short service number, as confirm and one-time codes go out. */
    public void sendCode(String mobile, String text) {
        outbox.add(new Sms(shortServiceNumber, mobile, text, 0));
    }
}
