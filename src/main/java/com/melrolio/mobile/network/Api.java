/*
 * Keeps one public static URL string; it is not final, so any code may reassign it.
 */
package com.melrolio.mobile.network;

public class Api {

  public static String ONLINES_API = "https://support.example/kchat/29150?from=%E5%9C%A8%E7%BA%BF%E6%94%AF%E6%8C%81";

}
