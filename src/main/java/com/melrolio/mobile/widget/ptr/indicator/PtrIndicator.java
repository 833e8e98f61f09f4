package com.melrolio.mobile.widget.ptr.indicator;

/**
 * The served ultra-ptr indicator, under this package's name.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
