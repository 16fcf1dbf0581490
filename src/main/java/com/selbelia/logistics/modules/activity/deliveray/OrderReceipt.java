/*
 * Plain request body for confirming an order's receipt: the order id, the list of uploaded receipt
 * file strings and a free-text remark, filled in by the receipt presenter before it is sent.
 */
package com.selbelia.logistics.modules.activity.deliveray;

import java.util.List;

public class OrderReceipt {
    private String orderId;
    private List<String> receiptFile;
    private String receiptRemark;

    public List<String> getReceiptFile() {
        return receiptFile;
    }

    public void setReceiptFile(List<String> receiptFile) {
        this.receiptFile = receiptFile;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public void setReceiptRemark(String receiptRemark) {
        this.receiptRemark = receiptRemark;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
