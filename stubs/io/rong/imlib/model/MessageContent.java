// Stand-in for RongCloud IMLib's MessageContent.
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
