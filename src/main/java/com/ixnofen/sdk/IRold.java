/*
 * A channel's hook for passing the game's role information to the channel.
 */
package com.ixnofen.sdk;

public interface IRold {

    boolean isSupportMethod(String methodName);

    void submitGameRoleInfo(RoleInfo roleInfo);
}
