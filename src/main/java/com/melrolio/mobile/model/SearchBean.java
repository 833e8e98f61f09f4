package com.melrolio.mobile.model;

/**
 * A search suggestion matching the typed text.
 */
public class SearchBean {
}
