/*
 * Read-only access to a value that the implementation supplies on demand.
 */
package com.dramero.commonlib.var;

public interface IVarHandle<T> {

    T get();
}
