package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's Sayad (Pichak) e-cheque area: the owner inquiry of a cheque by its
 * 16-digit Sayad id, answered from the cheque sheets in the bank state and the owner's rejected
 * cheques.
 */
class PichakArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/cheque/sayyad/inquiry", this::ownerInquiry);
    }

    /** The cheque's account IBAN and its owner with the number of the owner's rejected cheques. */
    private Object ownerInquiry(Call call) {
        call.customer();
        String id = call.str("trackingNumber");
        for (Bank.Customer owner : call.bank.customers) {
            for (Bank.ChequeBook book : owner.chequeBooks) {
                if (book.sayadIds.contains(id)) {
                    int rejected = 0;
                    for (Bank.ChequeBook each : owner.chequeBooks) {
                        for (Bank.Cheque cheque : each.cheques.values()) {
                            rejected += "chq.rejected".equals(cheque.status) ? 1 : 0;
                        }
                    }
                    JsonObject person = new JsonObject();
                    person.addProperty("chequeOwnerName", owner.name);
                    person.addProperty("rejectedCount", String.valueOf(rejected));
                    JsonArray owners = new JsonArray();
                    owners.add(person);
                    JsonObject json = new JsonObject();
                    json.addProperty("iban", owner.account(book.account).iban);
                    json.addProperty("sayyadId", id);
                    json.add("chequeOwnerInfo", owners);
                    return json;
                }
            }
        }
        throw new BankError("sayad.id.not.found");
    }
}
