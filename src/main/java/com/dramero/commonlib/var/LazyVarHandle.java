package com.dramero.commonlib.var;

/**
 * Builds the value on the first get and holds it strongly until destructor.
 */
public abstract class LazyVarHandle<T> extends VarHandle<T> {

    private volatile T mValue;

    @Override
    protected T onConstructor() {
        mValue = constructor();
        return mValue;
    }

    @Override
    protected T peek() {
        return mValue;
    }

    @Override
    public synchronized void destructor() {
        super.destructor();
        mValue = null;
    }
}
