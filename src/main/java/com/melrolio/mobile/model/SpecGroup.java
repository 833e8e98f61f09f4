/*
 * Holds one spec's name and values plus two pieces of screen state: the selected value and the ids
 * of values to show as unavailable. Name and value list are read-only, while selection and
 * disabled set are replaced through setters.
 */
package com.melrolio.mobile.model;

import java.util.List;
import java.util.Set;

/**
 * A spec (such as size) and its values. currentSelectValue and disableSpecValueId are set by the
 * goods screen.
 */
public class SpecGroup {
    private String spec_name;
    private List<SpecValue> valueList;
    private SpecValue currentSelectValue;
    private Set<Integer> disableSpecValueId;

    public String getSpec_name() {
        return spec_name;
    }

    public List<SpecValue> getValueList() {
        return valueList;
    }

    public SpecValue getCurrentSelectValue() {
        return currentSelectValue;
    }

    public void setCurrentSelectValue(SpecValue currentSelectValue) {
        this.currentSelectValue = currentSelectValue;
    }

    public Set<Integer> getDisableSpecValueId() {
        return disableSpecValueId;
    }

    public void setDisableSpecValueId(Set<Integer> disableSpecValueId) {
        this.disableSpecValueId = disableSpecValueId;
    }
}
