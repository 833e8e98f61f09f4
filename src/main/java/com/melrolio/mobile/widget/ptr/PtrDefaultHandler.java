package com.melrolio.mobile.widget.ptr;

/**
 * The served ultra-ptr default handler (checkContentCanBePulledDown), under this package's name.
 */
public abstract class PtrDefaultHandler extends in.srain.cube.views.ptr.PtrDefaultHandler {
}
