/*
 * Runs runtime permission requests and routes their results back to callbacks by request code.
 * request stores a PermissionRequestBean per code and asks the system; the hosting activity must
 * pass its results to onRequestPermissionsResult. A result with empty arrays for a pending code is
 * cached as directly failed. A later result with an unknown code is matched against those cached
 * beans by their first permission, and unserved beans are asked again until each gets a callback.
 */
package com.ms.sdk.base.permission.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.SparseArray;

import com.ms.sdk.base.permission.request.callback.IPermissionCore;
import com.ms.sdk.base.permission.request.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 警告：action针对每个permission一次性请求的处理。谨慎修改。
 */

public class PermissionManager implements IPermissionCore {
    //单例
    private static PermissionManager mPermissionManager;
    private final String TAG = PermissionManager.class.getSimpleName();
    private SparseArray<PermissionRequestBean> mPermissionCallbackArray = new SparseArray<>();
    private ArrayList<PermissionRequestBean> mdirectlyFailReuqestBeanArray = new ArrayList<>();


    private PermissionManager() {
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public static IPermissionCore getInstance() {
        synchronized (PermissionManager.class) {
            if (mPermissionManager == null) {
                mPermissionManager = new PermissionManager();
            }
            return mPermissionManager;
        }
    }

    //requestCode是callback返回结果的依据，因为一个callback可以返回多个request的结果

    @Override
    public void request(Activity activity,int requestCode, PermissionCallback callback, String[] permisssions) {
        //把结果存起来
        if (mPermissionCallbackArray != null) {
            // A second request with the same code replaces the earlier bean and its callback.
            PermissionRequestBean permissionRequestBean = new PermissionRequestBean(requestCode, permisssions, callback);
            mPermissionCallbackArray.put(requestCode, permissionRequestBean);
        }

        // Below Android M, permissions are granted at install, so a zero-filled array (all
        // PERMISSION_GRANTED) is delivered at once without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int[] result = new int[permisssions.length];
            onRequestPermissionsResult(activity,requestCode, permisssions, result);
        } else {
            ActivityCompat.requestPermissions(activity, permisssions, requestCode);
        }
    }

    //remove ，remove 掉一次回调即可
    @Override
    public void remove(int requestCode) {
        if (mPermissionCallbackArray != null) {
            mPermissionCallbackArray.remove(requestCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {


        Log.i(TAG, "action ==> callbackDirectlyFailReuqestResult " + requestCode);
        // With no pending bean at all, the result is dropped, even if directly failed beans are
        // cached.
        if (mPermissionCallbackArray == null || mPermissionCallbackArray.size() == 0) {
            Log.i(TAG, "== onRequestPermissionsResult.return ==> requestCode:" + requestCode + ", permissions:" + permissions.toString() + ", grantResults:" + grantResults);
            return;
        }

        PermissionRequestBean requestBean = mPermissionCallbackArray.get(requestCode);

        //permission.result是不可靠地。有DirectlyFail的情况
        boolean containDirectlyFail = permissions.length == 0 || grantResults.length == 0;

        // Empty permission or result arrays mean the request produced no answer, so the bean is
        // cached for a retry rather than reported. The bean also stays in the pending array, so a
        // later non-empty result with the same code takes the second branch.
        if (requestBean != null && containDirectlyFail) {
            //缓存一下，而非callback
            Log.i(TAG, "== directlyFail ==>\u3000" + requestCode);
            cacheDirectlyFailReuqest(context, requestBean);
        } else if (requestBean != null) {
            //原来有回调。
            Log.i(TAG, "== requestPermissions Done:\u3000" + requestCode);
            callbackRequestPermissionsResult(context, permissions, grantResults, requestBean);
        } else {
            //其他的，normal的回调
            Log.i(TAG, "== callbackDirectlyFailReuqestResult:\u3000" + requestCode);
            // Only codes without a pending bean reach the directly-failed matching.
            callbackDirectlyFailReuqestResult(context, requestCode, permissions, grantResults);
        }

    }

    /**
     * 如果存在，有必要给每个request回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void callbackRequestPermissionsResult(Context context, String[] permissions, int[] grantResults, PermissionRequestBean requestBean) {

        // Below Android M, the rationale flag is set to true instead of asking the activity, so no
        // Activity cast happens there.
        boolean lessThanM = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        Log.d(TAG, "callbackRequestPermissionsResult: " + permissions.length);
        List<Permission> permissionArray = new ArrayList<>();

        // Keeps only results for permissions in this bean, in the order the system returned them;
        // grantResults is read at the same index, so it must be as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            for (int j = 0; j < requestBean.permisssions.length; j++) {

                if (requestBean.permisssions[j].equals(permissions[i])) {
                    boolean shouldShowRequestPermissionRationale = lessThanM ? true : ((Activity) context).shouldShowRequestPermissionRationale(permissions[i]);
                    permissionArray.add(Permission.builder(permissions[i], grantResults[i], shouldShowRequestPermissionRationale));
                }
            }
        }
        Permission[] permissionResults = new Permission[permissionArray.size()];
        for (int i = 0; i < permissionArray.size(); i++) {
            permissionResults[i] = permissionArray.get(i);
        }

        //回调一次remove一次
        mPermissionCallbackArray.remove(requestBean.requestCode);
        // The bean is removed and marked before the callback runs, so a callback that issues a new
        // request with the same code keeps its new bean.
        requestBean.isCallbacked = true;

        //返回一个
        requestBean.callback.permissionCallBack(context, permissionResults);
    }


    /**
     * 缓存多次的被拒绝的request
     */
    private void cacheDirectlyFailReuqest(Context context, PermissionRequestBean requestBean) {
        //每个都只存一次，当requestCode的首次更新为isCallbacked==true
        mdirectlyFailReuqestBeanArray.add(requestBean);
        // Beans stay in this list after being served; isCallbacked is what marks them done.
        Log.i(TAG, "mdirectlyFailReuqestBeanArray.count == " + mdirectlyFailReuqestBeanArray.size());
    }

    /**
     * 有必要给每个request回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void callbackDirectlyFailReuqestResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // There is nothing to match when no bean is cached or the result carries no permissions.
        if (mdirectlyFailReuqestBeanArray == null || mdirectlyFailReuqestBeanArray.size() == 0 || permissions.length == 0) {
            Log.i(TAG, "mdirectlyFailCallbackArray为空， 或permissions.legth==0");
            return;
        }

        try {
            //从重新申请之初的缓存集合里查找。条件为未回调过 (! isCallbacked)
            for (int i = mdirectlyFailReuqestBeanArray.size() - 1; i >= 0; i--) {
                // Walks newest first and skips beans already served. A bean matches when its first
                // permission appears anywhere in the returned list, and it then gets a one-element
                // result for that permission.
                PermissionRequestBean requestBean = mdirectlyFailReuqestBeanArray.get(i);

                if (requestBean.isCallbacked) {
                    continue;
                }

                //条件：与第一个permission一致
                for (int j = 0; j < permissions.length; j++) {
                    String permission = permissions[j];
                    if (requestBean.permisssions[0].equals(permission)) {
                        int result = grantResults[j];
                        Log.i(TAG, "callbackDirectlyFailReuqest ==> " + requestBean.requestCode + ", permission:" + permission);
                        boolean shouldShowRequestPermissionRationale = ((Activity) context).shouldShowRequestPermissionRationale(permissions[j]);
                        Permission[] permissionResult = new Permission[1];
                        permissionResult[0] = Permission.builder(permissions[j], result, shouldShowRequestPermissionRationale);

                        //回调一个request
                        requestBean.callback.permissionCallBack(context, permissionResult);
                        //缓存回调状态，避免多次回调
                        requestBean.isCallbacked = true;
                        Log.i(TAG, "bean.permisssions[0].equals(permission) ==> true " + permission);
                    } else {
                        Log.i(TAG, "bean.permisssions[0].equals(permission) ==> false " + permission);
                    }
                }
            }

            //如果未回调完成，继续申请
            if (mdirectlyFailReuqestBeanArray.size() > 0) {
                // The list is non-empty here, so any beans still unserved are requested again with
                // their own codes.
                repeatRequestPermission(context);
            }
        } catch (Exception e) {
            // Exceptions, including a context that is not an Activity, are only printed; beans
            // left after the failure get no callback in this pass.
            e.printStackTrace();
        }


    }

    /**
     * 反复动态申请权限，直至该requestCode回调为止。
     */
    private void repeatRequestPermission(Context context) {
        Log.i(TAG, "action ==> repeatRequestPermission " + mdirectlyFailReuqestBeanArray.size());

        try {
            Activity activity = (Activity) context;
            for (int i = mdirectlyFailReuqestBeanArray.size() - 1; i >= 0; i--) {
                PermissionRequestBean bean = mdirectlyFailReuqestBeanArray.get(i);

                if (bean.isCallbacked) {
                    Log.i(TAG, "isCallbacked " + bean.permisssions[0]);
                    continue;
                }

                Log.i(TAG, "repeatRequestPermission" + bean.permisssions[0]);
                // Re-issues each unserved bean's full permission array under its original code,
                // newest first; the answers return through onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) context, bean.permisssions, bean.requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
