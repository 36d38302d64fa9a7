package bankstub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;

/** Stand-in for the bank server's currency rates: the rates the bank quotes, by currency code, by REST or SMS. */
class InfoArea implements BankServer.Area {

    @Override
    public void register(BankServer server) {
        server.post("/rest/service/currency", this::rate);
        server.sms("CURRENCY_RATE", this::smsRate);
    }

    /**
     * By SMS: the currency code, then nine six-digit fields packed two digits to a character: the
     * reference, purchase and sale rates, each followed by its time (HHmmss) and date (yyMMdd), as
     * the app's receipt reads them (CurrencyRateReceiptFragment.formatRateTime).
     */
    private Object smsRate(Call call) {
        call.customer();
        for (Bank.Rate rate : call.bank.rates) {
            if (rate.currency.equalsIgnoreCase(call.field(0))) {
                String when = new SimpleDateFormat("HHmmss").format(new Date());
                when += Bank.today().replace("/", "").substring(2);
                String fields = String.format("%06d", rate.reference) + when + String.format("%06d", rate.purchase) + when
                        + String.format("%06d", rate.sale) + when;
                return "ok|" + rate.currency + "|" + SmsGateway.pack(fields);
            }
        }
        throw new BankError("currency.rate.not.found");
    }

    private Object rate(Call call) {
        call.customer();
        for (Bank.Rate rate : call.bank.rates) {
            if (rate.currency.equalsIgnoreCase(call.str("currencyCode"))) {
                String date = Bank.today();
                String time = new SimpleDateFormat("HH:mm").format(new Date());
                JsonObject json = new JsonObject();
                json.addProperty("currencyCode", rate.currency);
                json.addProperty("referenceRate", String.valueOf(rate.reference));
                json.addProperty("referenceRateDate", date);
                json.addProperty("referenceRateTime", time);
                json.addProperty("purchaseRate", String.valueOf(rate.purchase));
                json.addProperty("purchaseRateDate", date);
                json.addProperty("purchaseRateTime", time);
                json.addProperty("saleRate", String.valueOf(rate.sale));
                json.addProperty("saleRateDate", date);
                json.addProperty("saleRateTime", time);
                return json;
            }
        }
        throw new BankError("currency.rate.not.found");
    }
}
