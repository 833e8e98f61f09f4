package com.melrolio.mobile.model;

/**
 * Latest system message, the typed result of serviceMsg!getLastesMsg.do.
 */
public class LastMessage {
}
