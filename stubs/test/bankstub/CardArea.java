package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's cards area: the card summary, from the cards in the bank state.
 */
class CardArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/card/summary", this::summary);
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
}
