/*
 * Fills a new instance of a bean class from a Uri's query parameters. A map from name to
 * TYPE_INTEGER or TYPE_STRING says which parameters to read and which same-named fields to set.
 * Callers configure it through Builder and then call start. start runs checkDataMap, which rejects
 * a missing uri or map and any present integer parameter that does not parse. Only then does
 * parseDataMap create and populate the bean. Each failure is reported through onFail to the
 * optional callback, and start returns null.
 */
package com.calbedex.v2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calbedex.v2.itf.DlogParaseDataCallBack;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * @Description 将Uri参数转换为bean
 */
public class Uri2BeanObject<T> {

    private final static String TAG = "d5g-Uri2BeanObject";
    /**
     * Codes used as paramType values. A field whose code is neither of these is left unset, even
     * when its parameter is present.
     */
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_STRING = 2;

    private Uri uri;
    private Class<T> beanClass;
    /**
     * 本次请求的方法名称
     */
    private String methodName;
    private DlogParaseDataCallBack paraseDataCallBack;
    /**
     * 必填校验需要使用到上下文
     */
    private Context context;
    /**
     * Each key is both a query-parameter name and the name of a field declared directly on
     * beanClass.
     */
    private HashMap<String, Integer> paramType;

    protected Uri2BeanObject(Builder<T> builder) {
        this.uri = builder.uri;
        this.beanClass = builder.beanClass;
        this.methodName=builder.methodName;
        this.context=builder.context;
        this.paraseDataCallBack = builder.paraseDataCallBack;
        this.paramType = builder.paramType;
    }

    public static class Builder<T> {

        protected Uri uri;
        protected String methodName;
        /**
         * A raw Class, so whether the bean type matches T is not checked when the builder is
         * created.
         */
        protected Class beanClass;
        protected Context context;
        protected DlogParaseDataCallBack paraseDataCallBack;

        protected HashMap<String, Integer> paramType;

        public Builder(Uri uri, Class beanClass,String methodName) {
            this.uri = uri;
            this.beanClass = beanClass;
            this.methodName=methodName;
        }


        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        public Builder<T> paraseDataCallBack(DlogParaseDataCallBack paraseDataCallBack) {
            this.paraseDataCallBack = paraseDataCallBack;
            return this;
        }

        public Builder<T> paramType(HashMap<String, Integer> paramType) {
            this.paramType = paramType;
            return this;
        }

        public Uri2BeanObject<T> build() {
            return new Uri2BeanObject<>(this);
        }
    }


    /**
     * Validation runs fully before any bean is created, so a bad integer parameter fails before a
     * missing required one is noticed.
     */
    public T start() {

        if (!checkDataMap()) {
            return null;
        }

        return parseDataMap();
    }


    /**
     * @Description 解析数据
     */
    private T parseDataMap() {

        if (beanClass == null) {
            onFail(paraseDataCallBack, "插件内部错误,beanClass为null");
            return null;
        }
        T t;
        try {
            // newInstance needs an accessible no-argument constructor; otherwise it throws, and
            // the catch blocks below report the failure.
            t = beanClass.newInstance();

            // HashMap order is unspecified, so when several required parameters are missing, which
            // one is reported first is not fixed. getDeclaredField does not see inherited fields,
            // so a key naming a superclass field fails with NoSuchFieldException.
            for (String childrenParam : paramType.keySet()) {
                //获取到子类的自定义变量
                Field field = beanClass.getDeclaredField(childrenParam);
                //禁用权限检测
                field.setAccessible(true);
                //变量类型
                int fieldType = paramType.get(childrenParam);

                String param = uri.getQueryParameter(childrenParam);
                //子类需要的参数为空
                if (param == null) {
                    // A missing optional parameter leaves the field at whatever value the
                    // constructor gave it.
                    Log.w(TAG, "parseDataMap: " + childrenParam + "为空...");
                    //校验是否必填
                    if (ParamCheck.checkIsMust(context, methodName, childrenParam)) {
                        onFail(paraseDataCallBack, "parseDataMap: " + childrenParam + "为必填值，不能为空，此请求已停止...");
                        return null;
                    }
                } else {
                    if (fieldType == TYPE_INTEGER) {
                        // The parse already succeeded in checkDataMap; for example, level=12
                        // stores 12. An Integer set on a String field throws
                        // IllegalArgumentException, which is caught below.
                        field.set(t, Integer.valueOf(param));
                    } else if (fieldType == TYPE_STRING) {
                        field.set(t, param);
                    }
                }
            }
            return t;
        } catch (InstantiationException e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        } catch (ClassCastException e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onFail(paraseDataCallBack, "插件内部错误," + e.getMessage());
        }
        return null;
    }


    /**
     * @Description 校验数据
     */
    private boolean checkDataMap() {
        if (uri == null) {
            onFail(paraseDataCallBack, "传入uri为null");
            return false;
        }

        if (paramType == null) {
            onFail(paraseDataCallBack, "插件内部错误,paramType为null");
            return false;
        }

        // Absent parameters are skipped here; whether they are required is decided later in
        // parseDataMap. For example, a=7 passes, while a=7.5 or a=3000000000 fail because
        // Integer.valueOf rejects decimals and values outside the int range.
        for (String key : paramType.keySet()) {

            if (uri.getQueryParameter(key) == null) {
                continue;
            }
            //数字转换失败
            String param = uri.getQueryParameter(key);
            if (paramType.get(key) == TYPE_INTEGER) {
                try {
                    //只做测试使用，不用接收数据
                    Integer.valueOf(param);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    onFail(paraseDataCallBack, "传入的参数" + key + "无法转换成Dlog需要的int类型");
                    return false;
                }
            }
        }
        return true;
    }


    public void test(T t){

    }

    /**
     * @Description 失败并返回数据
     */
    private static synchronized void onFail(DlogParaseDataCallBack dlogParaseDataCallBack, Object data) {

        try {
            Log.e(TAG, (String) data);
            // The error is logged before this call. A null callback throws NullPointerException
            // here, which is caught and logged as a warning, so the callback is optional.
            dlogParaseDataCallBack.onFail(-1, (String) data, new Object());
        }  catch (NullPointerException e) {
            Log.w(TAG, "warn: " + "并未传入sdkRouterCallBack,如不关注调用结果，请忽略此警告");
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
