package com.melrolio.mobile.model;

/**
 * One value of a spec group.
 */
public class SpecValue {
    /**
     * The id that Product.specsvIds and SpecGroup.disableSpecValueId hold.
     */
    private int spec_value_id;
    private String spec_value;

    public int getSpec_value_id() {
        return spec_value_id;
    }

    public String getSpec_value() {
        return spec_value;
    }
}
