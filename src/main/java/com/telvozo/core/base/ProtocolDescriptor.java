/*
 * Abstract base whose subclasses describe a protocol as text through describe().
 */
package com.telvozo.core.base;

/** 协议描述器，子类通过描述器描述当前协议 */
public abstract class ProtocolDescriptor {

    public abstract String describe();

}
