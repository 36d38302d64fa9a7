/*
 * Holds a transaction in a form Android can pass between components. Most fields mirror
 * TransactionRecord, and it adds a count, an extra note and an arbitrary extraData object. An
 * instance can be built empty and filled through setters, copied from a TransactionRecord, or
 * rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor follow one fixed
 * order of eighteen values, so a field added to one must go in at the same position in the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.BillInfoRespParams;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.PaymentType2;

public class TransactionSummary implements Parcelable, IModelConverter<BillInfoRespParams> {

    private String reference;
    private String valueDate;
    private String fee;
    private String memo;
    private BillType kind;
    private String merchantName;
    private String amountValue;
    private String currency;
    private String balanceText;
    private String channel;
    private String bankCode;
    private String sourceName;
    private String targetName;
    private PaymentType2 status;
    private String limit;

    /**
     * Defaults to 0; only setCount and the Parcel constructor set it.
     */
    private int count;
    private String extraNote;
    /**
     * Must be null or a Parcelable when writeToParcel runs, because it is cast to Parcelable
     * there; any other type throws ClassCastException.
     */
    private Object extraData;


    public TransactionSummary() {

    }


    // Fields are restored from the parcel in the order writeToParcel writes them.
    protected TransactionSummary(Parcel in) {
        this.reference = in.readString();
        this.merchantName = in.readString();
        this.sourceName = in.readString();
        this.targetName = in.readString();
        this.valueDate = in.readString();
        this.memo = in.readString();
        this.amountValue = in.readString();
        this.currency = in.readString();
        this.balanceText = in.readString();
        this.fee = in.readString();
        this.limit = in.readString();
        this.bankCode = in.readString();
        this.channel = in.readString();
        this.kind = (BillType) in.readSerializable();
        this.status = (PaymentType2) in.readSerializable();
        this.count = in.readInt();
        this.extraNote = in.readString();
        // Uses this class's loader to locate the stored Parcelable's class; it returns null when
        // null was written.
        this.extraData = in.readParcelable(TransactionSummary.class.getClassLoader());
    }


    /**
     * count, extraNote and extraData are not taken from the record, and neither are its category,
     * description or extraData string, so they keep their defaults.
     */
    public TransactionSummary(TransactionRecord modelSource) {
        // A null source leaves every field at its default, the same as the empty constructor.
        if (modelSource == null) return;
        this.reference = modelSource.getReference();
        this.merchantName = modelSource.getMerchantName();
        this.sourceName = modelSource.getSourceName();
        this.targetName = modelSource.getTargetName();
        this.valueDate = modelSource.getValueDate();
        this.memo = modelSource.getMemo();
        this.amountValue = modelSource.getAmountValue();
        this.currency = modelSource.getCurrency();
        this.balanceText = modelSource.getBalanceText();
        this.fee = modelSource.getFee();
        this.limit = modelSource.getLimit();
        this.bankCode = modelSource.getBankCode();
        this.channel = modelSource.getChannel();
        // kind and status are copied here as well.
        this.kind = modelSource.getKind();
        this.status = modelSource.getStatus();
    }


    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setStatus(PaymentType2 status) {
        this.status = status;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getFee() {
        return fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemo() {
        return memo;
    }

    public BillType getKind() {
        return kind;
    }

    public String getLimit() {
        return limit;
    }

    public String getReference() {
        return reference;
    }

    public String getValueDate() {
        return valueDate;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public Object getExtraData() {
        return extraData;
    }

    public int getCount() {
        return count;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setKind(BillType kind) {
        this.kind = kind;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reference);
        dest.writeString(this.merchantName);
        dest.writeString(this.sourceName);
        dest.writeString(this.targetName);
        dest.writeString(this.valueDate);
        dest.writeString(this.memo);
        dest.writeString(this.amountValue);
        dest.writeString(this.currency);
        dest.writeString(this.balanceText);
        dest.writeString(this.fee);
        dest.writeString(this.limit);
        dest.writeString(this.bankCode);
        dest.writeString(this.channel);
        // The enums are written as Serializable objects and cast back to BillType and PaymentType2
        // when read, so these two calls must keep this order.
        dest.writeSerializable(this.kind);
        dest.writeSerializable(this.status);
        dest.writeInt(this.count);
        dest.writeString(this.extraNote);
        // Passes on the caller's flags so the nested object is written with the same write
        // options.
        dest.writeParcelable((Parcelable) this.extraData, flags);
    }

    /**
     * Framework entry point for unparcelling. createFromParcel hands the parcel to the protected
     * constructor, and newArray allocates an empty typed array of the requested size.
     */
    public static final Creator<TransactionSummary> CREATOR = new Creator<TransactionSummary>() {
        @Override
        public TransactionSummary createFromParcel(Parcel source) {
            return new TransactionSummary(source);
        }

        @Override
        public TransactionSummary[] newArray(int size) {
            return new TransactionSummary[size];
        }
    };
}
