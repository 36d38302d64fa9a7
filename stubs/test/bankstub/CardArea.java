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
 * state. Each card service asks for the card's second PIN; a blocked card answers none.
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

    /** The customer's own active card of the request, after its second PIN. */
    private static Bank.Card card(Call call) {
        Bank.Customer customer = call.customer();
        String number = call.str("cardNo") == null ? "" : call.str("cardNo").replace("-", "");
        Bank.Card card = call.bank.card(number);
        if (card == null || call.bank.owner(card) != customer) {
            throw new BankError("card.not.found");
        }
        if (!card.pin2.equals(call.str("cardPin2"))) {
            throw new BankError("card.pin2.mismatched");
        }
        if (!"ACTIVE".equals(card.status)) {
            throw new BankError("card.inactive");
        }
        return card;
    }

    private static JsonObject balance(String cardNo, long balance) {
        Date now = new Date();
        JsonObject json = new JsonObject();
        json.addProperty("cardNo", cardNo);
        json.addProperty("date", new SimpleDateFormat("yyyy/MM/dd").format(now));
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

    /** A gift card's balance, by its number and PIN; any customer may ask. */
    private Object giftBalance(Call call) {
        call.customer();
        String number = call.str("cardNo") == null ? "" : call.str("cardNo").replace("-", "");
        for (Bank.GiftCard gift : call.bank.giftCards) {
            if (gift.number.equals(number)) {
                if (!gift.pin2.equals(call.str("cardPin2"))) {
                    throw new BankError("card.pin2.mismatched");
                }
                return balance(gift.number, gift.balance);
            }
        }
        throw new BankError("card.not.found");
    }
}
