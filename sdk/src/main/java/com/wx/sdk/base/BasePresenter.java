/*
 * Holds the view a presenter reports to: setView attaches it, and detachView drops the reference.
 */
package com.wx.sdk.base;

public abstract class BasePresenter<V extends LoginView> {
    private V view;


    public V getView() {
        return this.view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }
}
