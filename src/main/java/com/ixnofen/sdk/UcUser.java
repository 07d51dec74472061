/*
 * User adapter that starts UC init as soon as it is constructed, using JZSDK's config. It then
 * hands login, account switch, exit and real-name checks to the UcSDK singleton along with its
 * Activity.
 */
package com.ixnofen.sdk;

import android.app.Activity;

import com.ixnofen.sdk.utils.Arrays;

public class UcUser extends JZUserAdapter {

    private Activity context;
    
    /**
     * isSupportMethod matches exact strings from this list, so any other name reports false.
     */
    private String[] supportedMethods = {
            "login","switchLogin","isRealNameAuthentication","exit"
    };
    
    public UcUser(Activity context){
       this.context = context; 
       UcSDK.getInstance().initSDK(this.context,JZSDK.getInstance().getSDKParams());
    }
    @Override
    public void login() {
        UcSDK.getInstance().login(context);
    }

    @Override
    public void exit() {
        UcSDK.getInstance().exit(context);
    }

    public void switchLogin() {
        UcSDK.getInstance().switchLogin(context);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
         return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void isVerified() {
        UcSDK.getInstance().isVerified(context);
    }

}
