/*
 * Wraps a single Address behind a getter and setter; the address stays null until the setter
 * assigns it.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Address;

public class DefaultAddress {
    private Address defaultAddress;

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
