/*
 * Describes one image slot. Built from a path, it is a normal image; built with true, it marks the
 * add-button slot and its path stays null.
 */
package com.melrolio.mobile.model.viewModel;

import java.io.Serializable;

public class ImgBean implements Serializable {
    private boolean isAddBut = false;
    private String path;

    public ImgBean(String path) {
        isAddBut = false;
        this.path = path;
    }

    public ImgBean(boolean isAddBut) {
        this.isAddBut = isAddBut;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAddBut() {
        return isAddBut;
    }

    public void setAddBut(boolean addBut) {
        isAddBut = addBut;
    }
}
