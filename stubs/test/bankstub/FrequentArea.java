package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's saved destinations (frequently used items): list by type, add,
 * edit, remove, and the app's offline items sent in one batch.
 */
class FrequentArea implements BankServer.Area {

    private static final String TYPES = "ACCOUNT|MOBILE|CARD|BILL|LOAN|LOAN_IBAN|IBAN";

    @Override
    public void register(BankServer server) {
        server.get("/rest/service/frequent/get/{type}", this::list);
        server.post("/rest/service/frequent/add", call -> item(add(call.customer(), call.body, call.bank)));
        server.post("/rest/service/frequent/update", this::update);
        server.post("/rest/service/frequent/remove", call -> {
            call.customer().frequent.remove(find(call.customer(), call.str("id")));
            return null;
        });
        server.post("/rest/service/frequent/sync/all", this::sync);
    }

    private Object list(Call call) {
        JsonArray list = new JsonArray();
        for (Bank.Frequent item : call.customer().frequent) {
            if (call.str("type").equals("ALL") || call.str("type").equals(item.type)) {
                list.add(item(item));
            }
        }
        return list;
    }

    private static Bank.Frequent add(Bank.Customer customer, JsonObject body, Bank bank) {
        Bank.Frequent item = new Bank.Frequent();
        fill(item, body);
        item.id = bank.digits(10);
        customer.frequent.add(item);
        return item;
    }

    private Object update(Call call) {
        fill(find(call.customer(), call.str("id")), call.body);
        return null;
    }

    /** Each offline item is added; the reply is the whole list. */
    private Object sync(Call call) {
        Bank.Customer customer = call.customer();
        JsonElement items = call.body == null ? null : call.body.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                add(customer, item.getAsJsonObject(), call.bank);
            }
        }
        JsonArray list = new JsonArray();
        for (Bank.Frequent item : customer.frequent) {
            list.add(item(item));
        }
        return list;
    }

    private static void fill(Bank.Frequent item, JsonObject body) {
        String name = str(body, "itemName");
        String value = str(body, "itemValue");
        String type = str(body, "itemType");
        if (name == null || name.isBlank() || value == null || value.isBlank() || type == null || !type.matches(TYPES)) {
            throw new BankError("frequent.invalid");
        }
        item.name = name;
        item.value = value;
        item.type = type;
    }

    private static Bank.Frequent find(Bank.Customer customer, String id) {
        for (Bank.Frequent item : customer.frequent) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new BankError("frequent.not.found");
    }

    private static JsonObject item(Bank.Frequent item) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("itemName", item.name);
        json.addProperty("itemType", item.type);
        json.addProperty("itemValue", item.value);
        return json;
    }

    private static String str(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
