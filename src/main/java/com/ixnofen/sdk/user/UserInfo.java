package com.ixnofen.sdk.user;

/** The platform server's answer to a login check. */
public class UserInfo {

    private String userid;

    public String getUserid() {
        return userid;
    }
}
