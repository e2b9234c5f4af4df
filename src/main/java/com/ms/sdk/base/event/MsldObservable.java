/*
 * Wraps android.database.Observable in a private subclass so that subclasses can read the
 * registered listeners through getObservers, while other callers can only register and unregister.
 * register ignores a listener that is already present and unregister ignores one that is absent,
 * which keeps Observable from throwing in those cases.
 */
package com.ms.sdk.base.event;

import android.database.Observable;

import java.util.ArrayList;

/**
 *      < 监听容器,讲观察列表与观察方法分割，且能受保护地访问观察列表 >
 */
public abstract class MsldObservable<T> {

    private _Observable mObservers = new _Observable();

    protected MsldObservable() {
    }


    /**
     *    注册监听
     */
    public void register(T listener) {
        if(null == mObservers || mObservers.getObservers().contains(listener)) {
            return;
        }
        mObservers.registerObserver(listener);
    }


    /**
     *    解注册监听
     * @param listener
     */
    public void unregister(T listener) {
        if(null == mObservers || !mObservers.getObservers().contains(listener)) {
            return;
        }
        mObservers.unregisterObserver(listener);
    }

    /**
     *    解注册所有监听
     */
    public void unregisterAll() {
        mObservers.unregisterAll();
    }

    protected ArrayList<T> getObservers() {
        return mObservers.getObservers();
    }

    private class _Observable extends Observable<T> {

        protected ArrayList<T> getObservers() {
            // Resolves to the list inherited from Observable, not the outer field of the same
            // name, and hands back the live list itself.
            return mObservers;
        }
    }
}
