package app.model;

import java.io.Serializable;

/**
 * One item of an IBAN batch transfer, as BatchTransferIbanRespParams fills it.
 */
public class BatchIbanAccountResult implements Serializable {

    private String id;
    private String source;
    private String destination;
    private String amount;
    private String settlementId;
    private String destFirstName;
    private String destLastName;
    private String babat;
    private String babatDesc;
    private String index;
    private String batchId;

    public BatchIbanAccountResult() {
    }

    public BatchIbanAccountResult(String id, String source, String destination, String amount, String destFirstName,
                                  String destLastName, String settlementId, String babat, String babatDesc, String reference) {
        setId(id);
        this.source = source;
        this.destination = destination;
        this.amount = amount;
        this.destFirstName = destFirstName;
        this.destLastName = destLastName;
        this.settlementId = settlementId;
        this.babat = babat;
        this.babatDesc = babatDesc;
    }

    /**
     * An item the server sent back: its schedule fields are not kept, the batch id is.
     */
    public BatchIbanAccountResult(String id, String source, String destination, String amount, String destFirstName,
                                  String destLastName, String settlementId, int attempts, String reference,
                                  java.util.List<String> recipients, String sourceAccount, String purpose,
                                  String currency, String babat, String babatDesc, String batchId) {
        this(id, source, destination, amount, destFirstName, destLastName, settlementId, babat, babatDesc, reference);
        this.batchId = batchId;
    }

    public String getDescription() {
        return settlementId;
    }

    public String getBatchId() {
        return batchId;
    }

    /**
     * The id is the item's index in the batch: the check request sends it and the reply brings it
     * back, so an edited item replaces the one with the same index.
     */
    public void setId(String id) {
        this.id = id;
        this.index = id;
    }

    public String getSourceAccount() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestinationIban() {
        return destination;
    }

    public String getDestIBAN() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public String getReceiverFirstName() {
        return destFirstName;
    }

    public void setDestFirstName(String destFirstName) {
        this.destFirstName = destFirstName;
    }

    public String getReceiverLastName() {
        return destLastName;
    }

    public void setDestLastName(String destLastName) {
        this.destLastName = destLastName;
    }

    public String getBabat() {
        return babat;
    }

    public void setBabat(String babat) {
        this.babat = babat;
    }

    public String getBabatDescription() {
        return babatDesc;
    }

    public void setBabatDesc(String babatDesc) {
        this.babatDesc = babatDesc;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
