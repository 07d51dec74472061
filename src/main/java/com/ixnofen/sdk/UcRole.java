/*
 * Role reporting adapter. submitGameRoleInfo first sends the role to UCGameSdk through submit,
 * then reports the same role through DataOperate, keyed by the logged-in user's id; the report's
 * callback only logs. Only submitGameRoleInfo is listed as supported, and debug writes to Logcat
 * only when ISDEBUG is true.
 */
package com.ixnofen.sdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.ixnofen.sdk.utils.Arrays;
import com.dramevia.login.IxnoFenLoginImp;
import com.jzsdk.da.DataOperate;
import com.jzsdk.da.HCallBack;

public class UcRole implements IRold
{
    private Activity context;
    
    /**
     * isSupportMethod matches exact names against this list, so any other name reports false.
     */
    private String[] supportedMethods = {
            "submitGameRoleInfo"
    };
    static final private boolean ISDEBUG=true;
    static final private String TAG="UcRole";
    public void debug(String info){
        if (ISDEBUG) {
            Log.d(TAG, info);
        }
    }
    public UcRole(Activity context){
        this.context = context;
    }
    
    @Override
    public boolean isSupportMethod(String methodName) {
       
        return Arrays.contain(supportedMethods, methodName);
    }

    @SuppressWarnings("unused")
    @Override
    public void submitGameRoleInfo(RoleInfo roleInfo) {
       // submit catches its own exceptions, so the DataOperate report below still runs when
       // UCGameSdk is not initialized. getUserid is called directly on the result of getUserInfo,
       // so a logged-in user is expected here.
       submit(roleInfo);
       DataOperate.getInstance(context).reportRoleInfo(IxnoFenLoginImp.getUserInfo(context).getUserid(),roleInfo,new HCallBack() {
        
        @Override
        public void success() {
            debug("reportRoleInfo success");
        }
        
        @Override
        public void fail() {
          debug("reportRoleInfo fail");
        }
    });
    }
    
   void submit(RoleInfo roleInfo){
       cn.gundam.sdk.shell.param.SDKParams params = new cn.gundam.sdk.shell.param.SDKParams();
        params.put("roleId", roleInfo.getGameRoleID());
        params.put("roleName", roleInfo.getGameRoleName());
        params.put("roleLevel", roleInfo.getGameRoleLevel());
        params.put("roleCTime", roleInfo.getRoleCreateTime());
        params.put("zoneId", roleInfo.getServerID());
        params.put("zoneName", roleInfo.getServerName());
        // Not-initialized and missing-activity failures are only printed, and nothing is reported
        // back to the caller.
        try {
            UCGameSdk.defaultSdk().submitRoleData(context, params);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
   }
}
