/*
 * Holds the data for one order. This covers status text, order and delivery dates, the order
 * number and tracking code, an urgency flag, customer name and code, shipping street and city, one
 * primary AuthenticationType item plus a list of them, price text and a note. Every value is a
 * plain property set one at a time with no validation. emptyText is the only field with a starting
 * value, and setEmptyText can replace it.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

import com.valvirix.mobilebank.model.enums.AuthenticationType;

public class OrderDetails implements Serializable {
    private String statusText;
    /**
     * Starts as "-" on every new instance; setEmptyText may change it, including to null.
     */
    private String emptyText = "-";

    private String orderNumber;
    private String orderDate;
    private String deliveryDate;
    private String trackingCode;
    /**
     * A primitive, so it defaults to false rather than null.
     */
    private boolean urgent;

    private String customerName;
    private String customerCode;

    private String shippingStreet;
    private String shippingCity;

    private AuthenticationType primaryItem;
    /**
     * Stored as the caller's list object, not a copy. primaryItem is set separately and is not
     * required to appear in this list.
     */
    private List<AuthenticationType> items;

    /**
     * Price kept as formatted text, so it must be parsed before any calculation.
     */
    private String priceText;
    private String note;

    public OrderDetails() {
    }

    public String getEmptyText() {
        return emptyText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setShippingStreet(String shippingStreet) {
        this.shippingStreet = shippingStreet;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public void setItems(List<AuthenticationType> items) {
        this.items = items;
    }

    public void setPrimaryItem(AuthenticationType primaryItem) {
        this.primaryItem = primaryItem;
    }

    public String getShippingStreet() {
        return shippingStreet;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List<AuthenticationType> getItems() {
        return items;
    }

    public AuthenticationType getPrimaryItem() {
        return primaryItem;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNote() {
        return note;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }
}
