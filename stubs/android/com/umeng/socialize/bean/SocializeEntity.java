package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's SocializeEntity: the service (by descriptor) an outcome came from.
 */
public class SocializeEntity {

    private final String mDescriptor;

    public SocializeEntity(String descriptor) {
        mDescriptor = descriptor;
    }
}
