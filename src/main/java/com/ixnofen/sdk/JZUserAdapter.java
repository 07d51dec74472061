/*
 * Abstract contract with no state or code; subclasses supply all four behaviours.
 */
package com.ixnofen.sdk;

public abstract class JZUserAdapter {

    public abstract void login();

    public abstract void exit();

    public abstract boolean isSupportMethod(String methodName);

    public abstract void isVerified();
}
