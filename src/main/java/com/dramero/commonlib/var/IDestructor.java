/*
 * Contract for an object that can be told to release what it holds.
 */
package com.dramero.commonlib.var;

public interface IDestructor {

    void destructor();
}
