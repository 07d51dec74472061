/*
 * Outcome-only callback for data reports: success or fail, with no payload.
 */
package com.jzsdk.da;

public interface HCallBack {

    void success();

    void fail();
}
