/*
 * Payment adapter that sends every pay request to the UcSDK singleton, using the Activity given at
 * construction. It reports every method name as supported and supplies no order extension.
 */
package com.ixnofen.sdk;

import android.app.Activity;

public class UcPay implements IPay
{
    private Activity context;
   
    public  UcPay(Activity context){
        this.context = context;
    }
    
    @Override
    public void pay(PayParams data) {
        UcSDK.getInstance().pay(context, data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public String getOrderExtension() {
        return null;
    }

}
