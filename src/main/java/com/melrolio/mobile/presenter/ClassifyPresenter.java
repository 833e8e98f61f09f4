/*
 * Presenter for a classify view; it adds no view callbacks or requests of its own.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;

public class ClassifyPresenter extends BasePresenter<ClassifyPresenter.ClassifyView> {

    public interface ClassifyView extends BaseView {

    }
}
