/*
 * Lazily creates a value on the first get and keeps serving it while peek still finds it;
 * subclasses decide how the value is stored and released.
 */
package com.dramero.commonlib.var;

import android.support.annotation.Nullable;

public abstract class VarHandle<T> implements IDestructor, IVarHandle<T> {

    /**
     * 构建数据容器
     *
     * @return 数据
     */
    protected abstract T constructor();

    @Nullable
    protected abstract T peek();

    @Override
    public final T get() {
        T t = peek();
        if (t != null) return t;

        // A second peek under the lock makes sure that only one of several racing threads runs
        // onConstructor.
        synchronized (this) {
            t = peek();
            if (t != null) return t;

            t = onConstructor();
            if (t == null) throw new NullPointerException("call onConstructor return null.");

            notifyAll();
            return t;
        }
    }

    protected abstract T onConstructor();

    @Override
    public synchronized void destructor() {
    }
}
