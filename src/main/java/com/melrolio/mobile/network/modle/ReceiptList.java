/*
 * Wraps one list of Receipt; the field has package access, so same-package classes can reach it
 * without the accessors.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Receipt;

import java.util.List;

public class ReceiptList {
    List<Receipt> invoiceList;

    public List<Receipt> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<Receipt> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
