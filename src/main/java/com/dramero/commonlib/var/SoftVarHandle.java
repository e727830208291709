/*
 * Lazily built value held by a soft reference. It is cleared under memory pressure and rebuilt on
 * the next get.
 */
package com.dramero.commonlib.var;

import android.support.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public abstract class SoftVarHandle<T> extends ReferenceVarHandle<T> {

    @NonNull
    @Override
    protected Reference<T> buildVarRef(T t) {
        return new SoftReference<>(t);
    }
}
