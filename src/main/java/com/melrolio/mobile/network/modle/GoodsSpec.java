/*
 * Carries an item's default image, product id, spec flag, spec groups and product list as one
 * object, with plain accessors except for two getters that adjust what they return.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Product;
import com.melrolio.mobile.model.SpecGroup;

import java.util.List;

public class GoodsSpec {

    private String defaultimg;

    private int productid;

    private int have_spec;

    private List<SpecGroup> specList;

    private List<Product> productList;

    public String getDefaultimg() {
        // Returns "" in place of null, while the field itself stays null.
        return defaultimg == null ? "" : defaultimg;
    }

    public void setDefaultimg(String defaultimg) {
        this.defaultimg = defaultimg;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    /**
     * Any nonzero value counts, so 2 or -1 give true and only 0 gives false; there is no getter
     * for the raw int.
     */
    public boolean hasSpec() {
        return have_spec != 0;
    }

    public void setHave_spec(int have_spec) {
        this.have_spec = have_spec;
    }

    public List<SpecGroup> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecGroup> specList) {
        this.specList = specList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }


}
