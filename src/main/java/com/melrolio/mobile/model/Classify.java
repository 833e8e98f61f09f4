package com.melrolio.mobile.model;

/**
 * 分类
 */

public class Classify {
}
