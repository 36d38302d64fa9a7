/*
 * AddressBase with one extra free-text remark field and its getter and setter.
 */
package app.model;

public class ExtendedRecord extends AddressBase {

    private String remark;

    public ExtendedRecord() {}

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
