package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's transaction history: the operations the customer did (the
 * records Bank.record keeps where money moves), newest first, all of them or those of one kind
 * (transfer, bill, charge, facility, insurance), from the {from}th to the {to}th, counted from 1
 * (the dashboard's page asks /history/all/1/10, the history screen's next page 11 to 20).
 */
class HistoryArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        for (String kind : new String[] {"all", "transfer", "bill", "charge", "facility", "insurance"}) {
            server.get("/rest/service/history/" + kind + "/{from}/{to}", call -> list(call, kind.toUpperCase()));
        }
    }

    private Object list(Call call, String kind) {
        Bank.Customer customer = call.customer();
        int from;
        int to;
        try {
            from = Integer.parseInt(call.str("from"));
            to = Integer.parseInt(call.str("to"));
        } catch (NumberFormatException e) {
            throw new BankError("history.range.invalid");
        }
        if (from < 1 || to < from) {
            throw new BankError("history.range.invalid");
        }
        JsonArray page = new JsonArray();
        int index = 0;
        for (int i = customer.operations.size() - 1; i >= 0; i--) {
            Map<String, String> operation = customer.operations.get(i);
            // a special bill (SPBILL) is a bill too
            if (kind.equals("ALL") || operation.get("command").contains(kind)) {
                index++;
                if (index >= from && index <= to) {
                    JsonObject item = new JsonObject();
                    operation.forEach(item::addProperty);
                    page.add(item);
                }
            }
        }
        return page;
    }
}
