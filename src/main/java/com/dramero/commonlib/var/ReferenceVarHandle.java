/*
 * Keeps the built value only through the reference made by buildVarRef, so the garbage collector
 * may reclaim it. Then peek reports null and VarHandle.get rebuilds the value via constructor.
 */
package com.dramero.commonlib.var;

import android.support.annotation.NonNull;

import java.lang.ref.Reference;

abstract class ReferenceVarHandle<T> extends VarHandle<T> {

    private Reference<T> mRef;

    @Override
    protected T onConstructor() {
        T t = constructor();
        mRef = buildVarRef(t);
        return t;
    }

    @Override
    protected T peek() {
        // local copy, destructor() may clear the field concurrently
        Reference<T> ref = mRef;
        if (ref != null) {
            T data = ref.get();
            if (data != null) return data;
        }

        return null;
    }

    @Override
    public synchronized void destructor() {
        super.destructor();
        // Dropping the reference makes the next get construct afresh.
        mRef = null;
    }

    @NonNull
    protected abstract Reference<T> buildVarRef(T t);
}
