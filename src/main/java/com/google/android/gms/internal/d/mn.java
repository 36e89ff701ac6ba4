/*
 * Abstract base whose clone() returns b(), so subclasses define copying through b() instead of
 * Object.clone.
 */
package com.google.android.gms.internal.d;

public abstract class mn<MessageType extends mo<MessageType, BuilderType>, BuilderType extends mn<MessageType, BuilderType>> implements pf {
    public abstract mn b();

    @Override
    public Object clone() {
        return b();
    }
}
