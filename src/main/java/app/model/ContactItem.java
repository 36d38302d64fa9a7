/*
 * Describes one entry in a list of contacts or transfer targets. It holds a title, subtitle, image
 * URL, category, detail, a TransferType2 kind and a code, along with optional display lines, an
 * extra string and an arbitrary payload. It is Parcelable so it can be passed between Android
 * components. writeToParcel and the private Parcel constructor must list the same fields in the
 * same order, and CREATOR links that constructor to the framework.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirix.mobilebank.model.enums.TransferType2;

public class ContactItem implements Parcelable {
    private String title;
    private String subtitle;
    private String imageUrl;
    private String category;
    private String detail;
    private TransferType2 kind;
    private String code;
    private String firstLine;
    private String secondLine;
    private String thirdLine;
    /**
     * Can be any object; it is not written to the parcel, so a copy rebuilt from a parcel has null
     * here.
     */
    private Object payload;
    private String extra;

    public ContactItem(String title, String subtitle, String imageUrl, String category, String detail, TransferType2 kind, String code) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.category = category;
        this.detail = detail;
        this.kind = kind;
        this.code = code;
    }

    public void setKind(TransferType2 kind) {
        this.kind = kind;
    }

    public String getCategory() {
        return category;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public ContactItem() {
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {


        return 0;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public String getDetail() {
        return detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public Object getPayload() {
        return payload;
    }

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Fills the same fields as the seven-argument constructor, and also sets extra and payload.
     */
    public ContactItem(String title, String subtitle, String imageUrl, String category, String detail, String code, int status, String extra, Object payload, TransferType2 kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.category = category;
        this.detail = detail;
        this.code = code;
        this.extra = extra;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only seven values: six strings plus the kind as a Serializable. The three display
        // lines, extra and payload are not sent, so they come back null after a round trip.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        dest.writeString(this.detail);
        dest.writeSerializable(this.kind);
        dest.writeString(this.code);
    }

    /**
     * Reads back in write order: title, subtitle, imageUrl, category, detail, kind, code.
     * Reordering either side would put values in the wrong fields or break the Serializable read.
     */
    private ContactItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.imageUrl = in.readString();
        this.category = in.readString();
        this.detail = in.readString();
        // The cast is needed because readSerializable returns a plain Serializable; a kind written
        // as null reads back as null.
        this.kind = (TransferType2) in.readSerializable();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<ContactItem> CREATOR = new Parcelable.Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

}
