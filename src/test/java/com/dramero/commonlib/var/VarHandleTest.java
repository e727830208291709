/*
 * Checks three handle kinds that build their value on the first get through constructor(): a plain
 * lazy one, one on a soft reference and one on a weak reference. It also checks that a constructor
 * returning null makes get throw.
 */
package com.dramero.commonlib.var;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VarHandleTest {

    @Test
    public void handlesBuildOnDemandAndRebuildAfterRelease() throws Exception {
        VarHandle<Object> lazy = new LazyVarHandle<Object>() {
            @Override
            protected Object constructor() {
                return new Object();
            }
        };
        Object value = lazy.get();
        assertSame(value, lazy.get());
        lazy.destructor();
        // After destructor the cached value is dropped, so get builds a second, distinct object.
        assertNotSame(value, lazy.get());

        SoftVarHandle<Object> soft = new SoftVarHandle<Object>() {
            @Override
            protected Object constructor() {
                return new Object();
            }
        };
        value = soft.get();
        assertSame(value, soft.get());
        soft.destructor();
        // peek returns the held value without building one, so it gives null right after release.
        assertNull(soft.peek());
        assertNotSame(value, soft.get());

        // A weak value goes once nothing else holds it, and get builds a new one.
        WeakVarHandle<byte[]> weak = new WeakVarHandle<byte[]>() {
            @Override
            protected byte[] constructor() {
                return new byte[1024];
            }
        };
        // The result is not kept, so only the handle's weak reference points at the array. The
        // loop asks for collection up to 20 times, until peek sees the array gone.
        weak.get();
        for (int i = 0; i < 20 && weak.peek() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(weak.peek());
        assertNotNull(weak.get());

        VarHandle<Object> broken = new LazyVarHandle<Object>() {
            @Override
            protected Object constructor() {
                return null;
            }
        };
        try {
            broken.get();
            fail("null value accepted");
        } catch (NullPointerException expected) {
            // get never hands out null
        }
    }
}
