/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.melrolio.mobile.network.modle;

public class ClassifyInfo {
}
