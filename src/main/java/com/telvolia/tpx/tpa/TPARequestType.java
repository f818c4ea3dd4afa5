/*
 * Direction of a request: TPA moves the requester to the target, TPAHERE moves the target to the
 * requester.
 */
package com.telvolia.tpx.tpa;

public enum TPARequestType {
    TPA,
    TPAHERE
}
