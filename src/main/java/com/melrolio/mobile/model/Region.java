package com.melrolio.mobile.model;

import java.io.Serializable;

/**
 * A province, city or county picked as part of an address.
 */
public class Region implements Serializable {
    /**
     * Both fields are Serializable types, so default Java serialization covers the object.
     */
    private int region_id;
    private String local_name;

    public int getRegion_id() {
        return region_id;
    }

    public String getLocal_name() {
        return local_name;
    }
}
