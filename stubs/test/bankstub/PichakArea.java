package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/**
 * Stand-in for the bank server's Sayad (Pichak) e-cheque area, from the bank state: the owner
 * inquiry of a sheet by its 16-digit Sayad id; a confirm code sent by SMS (registration step one);
 * receivers' names looked up by national code; a cheque registered on a sheet of the customer's
 * cheque books with its receivers; a holder's accept or refusal; a transfer by a holder who
 * accepted, to new receivers; the cheque and transfer inquiries of its drawer or holders; and the
 * reasons a receiver may give for a refusal.
 */
class PichakArea implements BankServer.Area {

    private static final String PICHAK = "/rest/service/cheque/Pichak";

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/cheque/sayyad/inquiry", this::ownerInquiry);
        server.get("/rest/service/cheque/discardReason", this::discardReasons);
        server.post(PICHAK + "/registrationStep1", this::sendCode);
        server.post(PICHAK + "/ReceiversNameInquiry", this::receivers);
        server.post(PICHAK + "/registrationStep2", this::register);
        server.post(PICHAK + "/confirm", this::confirm);
        server.post(PICHAK + "/transfer", this::transfer);
        server.post(PICHAK + "/inquiry", call -> inquiry(call, false));
        server.post(PICHAK + "/transfer/inquiry", call -> inquiry(call, true));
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

    private Object discardReasons(Call call) {
        call.customer();
        JsonArray list = new JsonArray();
        for (String reason : call.bank.chequeDiscardReasons) {
            JsonObject json = new JsonObject();
            json.addProperty("label", reason);
            list.add(json);
        }
        return list;
    }

    /** Sends the customer's mobile a code that the next register, accept or transfer must carry. */
    private Object sendCode(Call call) {
        Bank.Customer customer = call.customer();
        String code = call.bank.digits(6);
        call.session.data.put("pichakCode", code);
        call.bank.sendCode(customer.mobile, code);
        return null;
    }

    private static void checkCode(Call call) {
        if (!call.str("confirmCode").equals(call.session.data.get("pichakCode"))) {
            throw new BankError("confirm.code.invalid");
        }
        call.session.data.remove("pichakCode");
    }

    /** Each receiver with the name of the customer of its national code, or a result that says none is known. */
    private Object receivers(Call call) {
        call.customer();
        JsonArray list = new JsonArray();
        for (JsonElement each : call.body.getAsJsonArray("receiversId")) {
            JsonObject receiver = each.getAsJsonObject();
            Bank.Customer person = person(call.bank, receiver.get("idType").getAsInt(), receiver.get("idCode").getAsString());
            receiver.addProperty("receiverName", person == null ? "" : person.name);
            receiver.addProperty("inquiryResult", person == null ? call.bank.messages.get("sayad.receiver.unknown") : "OK");
            list.add(receiver);
        }
        JsonObject json = new JsonObject();
        json.add("receiversList", list);
        return json;
    }

    private static Bank.Customer person(Bank bank, int idType, String idCode) {
        for (Bank.Customer customer : bank.customers) {
            if (idType == 1 && customer.nationalCode.equals(idCode)) {
                return customer;
            }
        }
        return null;
    }

    /** Registers the cheque on a sheet of the customer's books (Sayad id, serial and account agree), to known receivers. */
    private Object register(Call call) {
        Bank.Customer customer = call.customer();
        checkCode(call);
        String id = call.str("belnotixID");
        Bank.ChequeBook book = null;
        for (Bank.ChequeBook each : customer.chequeBooks) {
            if (each.sayadIds.contains(id)) {
                book = each;
            }
        }
        if (book == null || !ChequeArea.serial(book, book.sayadIds.indexOf(id)).equals(call.str("serialNo"))
                || !book.account.equals(call.str("fromAccount"))) {
            throw new BankError("sayad.sheet.mismatch");
        }
        if (cheque(call.bank, id) != null) {
            throw new BankError("sayad.registered");
        }
        Bank.SayadCheque cheque = new Bank.SayadCheque();
        cheque.sayadId = id;
        cheque.serial = call.str("serialNo");
        cheque.series = call.str("seriesNo");
        cheque.drawer = customer.customerNo;
        cheque.fromIban = customer.account(book.account).iban;
        cheque.amount = rials(call.str("amount"));
        cheque.dueDate = call.str("dueDate");
        cheque.description = call.str("description");
        cheque.reason = call.str("reason");
        cheque.branchCode = call.str("branchCode");
        cheque.holders.addAll(nextHolders(call));
        call.bank.sayadCheques.add(cheque);
        call.bank.history.add("sayad " + id + " registered " + cheque.amount);
        return null;
    }

    /** An amount in whole rials ("12000000.00" is 12000000). */
    private static String rials(String amount) {
        try {
            return new BigDecimal(amount).setScale(0).toPlainString();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new BankError("amount.invalid");
        }
    }

    /** The receivers of the request, as the cheque's next holders, each yet to accept it. */
    private static java.util.List<Bank.Holder> nextHolders(Call call) {
        java.util.List<Bank.Holder> holders = new java.util.ArrayList<>();
        for (JsonElement each : call.body.getAsJsonArray("receivers")) {
            Bank.Holder holder = new Bank.Holder();
            holder.idType = each.getAsJsonObject().get("idType").getAsInt();
            holder.idCode = each.getAsJsonObject().get("idCode").getAsString();
            Bank.Customer person = person(call.bank, holder.idType, holder.idCode);
            if (person == null) {
                throw new BankError("sayad.receivers.empty");
            }
            holder.name = person.name;
            holders.add(holder);
        }
        if (holders.isEmpty()) {
            throw new BankError("sayad.receivers.empty");
        }
        return holders;
    }

    /** A holder who has not answered yet accepts the cheque (accept 1) or refuses it (0). */
    private Object confirm(Call call) {
        Bank.Customer customer = call.customer();
        Bank.SayadCheque cheque = visible(call, customer);
        Bank.Holder holder = holder(cheque, customer);
        if (holder == null || holder.accept != 0) {
            throw new BankError("sayad.not.awaiting");
        }
        checkCode(call);
        holder.accept = "1".equals(call.str("accept")) ? 2 : 1;
        holder.lastActionDate = call.str("acceptDate");
        call.bank.history.add("sayad " + cheque.sayadId + (holder.accept == 2 ? " accepted by " + customer.name
                : " refused by " + customer.name + " for " + call.str("acceptDescription")));
        return null;
    }

    /**
     * A holder who accepted the cheque hands it on to new receivers. The holders so far stay in its
     * history, handed on, the one who transferred it with the transfer's date as the last action.
     */
    private Object transfer(Call call) {
        Bank.Customer customer = call.customer();
        Bank.SayadCheque cheque = visible(call, customer);
        Bank.Holder holder = holder(cheque, customer);
        if (holder == null || holder.accept != 2) {
            throw new BankError("sayad.not.holder");
        }
        checkCode(call);
        java.util.List<Bank.Holder> next = nextHolders(call);
        for (Bank.Holder each : cheque.holders) {
            each.handedOn = true;
        }
        holder.lastActionDate = Bank.today().replace("/", "");
        cheque.holders.addAll(next);
        cheque.transferDescription = call.str("description");
        call.bank.history.add("sayad " + cheque.sayadId + " transferred by " + customer.name);
        return null;
    }

    /** The cheque as its drawer or a holder sees it: PichakLansaNexResponseParam, or with transfer its holders' answers. */
    private Object inquiry(Call call, boolean transfer) {
        Bank.SayadCheque cheque = visible(call, call.customer());
        JsonObject json = new JsonObject();
        json.addProperty(transfer ? "belnotixID" : "belnotixId", cheque.sayadId);
        json.addProperty("serialNo", cheque.serial);
        json.addProperty("seriesNo", cheque.series);
        json.addProperty(transfer ? "fromIBAN" : "fromIban", cheque.fromIban);
        json.addProperty("amount", cheque.amount);
        json.addProperty("dueDate", cheque.dueDate);
        json.addProperty("description", cheque.description);
        json.addProperty("reason", cheque.reason);
        json.addProperty("bankCode", cheque.fromIban.substring(4, 7));
        json.addProperty("branchCode", cheque.branchCode);
        json.addProperty("currency", "IRR");
        json.addProperty("chequeType", 1);
        json.addProperty("chequeMedia", 1);
        json.addProperty("chequeStatus", cheque.status);
        json.addProperty("blockStatus", 0);
        JsonArray holders = new JsonArray();
        for (Bank.Holder holder : cheque.holders) {
            JsonObject each = new JsonObject();
            each.addProperty("name", holder.name);
            each.addProperty("idCode", holder.idCode);
            each.addProperty(transfer ? "acceptTransfer" : "idType", transfer ? holder.accept : holder.idType);
            each.addProperty("lastActionDate", holder.lastActionDate);
            holders.add(each);
        }
        json.add("holders", holders);
        if (transfer) {
            json.addProperty("curTransferDescription", cheque.transferDescription);
        } else {
            JsonObject signer = new JsonObject();
            signer.addProperty("name", drawer(call.bank, cheque).name);
            signer.addProperty("legalStamp", 0);
            JsonArray signers = new JsonArray();
            signers.add(signer);
            json.add("signers", signers);
        }
        return json;
    }

    private static Bank.SayadCheque cheque(Bank bank, String id) {
        for (Bank.SayadCheque cheque : bank.sayadCheques) {
            if (cheque.sayadId.equals(id)) {
                return cheque;
            }
        }
        return null;
    }

    /** The cheque of the request's Sayad id when the customer drew it, holds it or held it. */
    private static Bank.SayadCheque visible(Call call, Bank.Customer customer) {
        Bank.SayadCheque cheque = cheque(call.bank, call.str("belnotixID"));
        boolean held = false;
        for (Bank.Holder holder : cheque == null ? new java.util.ArrayList<Bank.Holder>() : cheque.holders) {
            held |= holder.idType == 1 && holder.idCode.equals(customer.nationalCode);
        }
        if (cheque == null || (!cheque.drawer.equals(customer.customerNo) && !held)) {
            throw new BankError("sayad.id.not.found");
        }
        return cheque;
    }

    /** The customer among the cheque's current holders (not those who handed it on). */
    private static Bank.Holder holder(Bank.SayadCheque cheque, Bank.Customer customer) {
        for (Bank.Holder holder : cheque.holders) {
            if (!holder.handedOn && holder.idType == 1 && holder.idCode.equals(customer.nationalCode)) {
                return holder;
            }
        }
        return null;
    }

    private static Bank.Customer drawer(Bank bank, Bank.SayadCheque cheque) {
        for (Bank.Customer customer : bank.customers) {
            if (customer.customerNo.equals(cheque.drawer)) {
                return customer;
            }
        }
        throw new BankError("sayad.id.not.found");
    }
}
