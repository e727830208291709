/*
 * Lazily built value held by a weak reference. It can be reclaimed once nothing else refers to it,
 * and is rebuilt on the next get.
 */
package com.dramero.commonlib.var;

import android.support.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakVarHandle<T> extends ReferenceVarHandle<T> {

    @NonNull
    @Override
    protected Reference<T> buildVarRef(T t) {
        return new WeakReference<>(t);
    }
}
