/*
 * Holds one process-wide router built by init, which must run before getInstance returns anything
 * other than null. Three collections are filled once during init and only read afterward: every
 * created entry, the @Route providers keyed by path, and the sorted interceptors. build parses a
 * Uri into a Postcard; navigation then either invokes the route at once or hands it to a
 * per-request InterceptorChain, whose last step is the same invoke.
 */
package com.ms.sdk.base.router.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.service.PathReplaceService;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 路由: 初始化时创建注册表中的提供者和拦截器并调用 load, 把 "/sdk/provider/method" 分发到
 * ARouter$$Contact$$&lt;Provider&gt;. 异步请求先按优先级经过拦截器, 找不到路由时交给 DegradeService.
 */
public final class ARouter {
    private static final String TAG = "MS-SDK:ARouter";
    /**
     * Prefix of the dispatcher class name: a provider class AliPayH5Provider is served by
     * ARouter$$Contact$$AliPayH5Provider in the routes package.
     */
    private static final String CONTACT_PREFIX = "com.ms.sdk.base.router.routes.ARouter$$Contact$$";

    /**
     * 注册表: 不在构建中的类被跳过
     */
    private static final String[] REGISTRY = {
            "com.ms.sdk.core.logic.MsGlobalDegrade",
            "com.ms.sdk.base.router.sdk.PathReplaceServiceImpl",
            "com.ms.sdk.core.provider.DataProvider",
            "com.ms.sdk.plugin.onlineconfig.OnlineConfigProvider",
            "com.ms.sdk.plugin.protocol.MsProtocolProvider",
            "com.ms.sdk.plugin.oaid.OaidProvider",
            "com.ms.sdk.plugin.channel.MsChannelProxyProvider",
            "com.ms.sdk.plugin.adtrack.MsAdProvider",
            "com.ms.sdk.plugin.mdata.MsMdataProvider",
            "com.ms.sdk.plugin.login.LoginProvider",
            "com.ms.sdk.plugin.login.LoginInterceptor",
            "com.ms.sdk.plugin.login.ledou.MsLoginProvider",
            "com.ms.sdk.plugin.login.ledou.ui.MsLoginUIProvider",
            "com.ms.sdk.plugin.login.wechat.MsWechatLoginProvider",
            "com.ms.sdk.plugin.login.qq.MsQQLoginProvider",
            "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginProvider",
            "com.ms.sdk.plugin.payment.PayProvider",
            "com.ms.sdk.plugin.payment.PayInterceptor",
            "com.ms.sdk.plugin.payment.ledou.MsPayProvider",
            "com.ms.sdk.plugin.payment.ledou.alipay.h5.AliPayH5Provider",
            "com.ms.sdk.plugin.policy.MsPolicyProvider",
            "com.ms.sdk.plugin.update.UpdateProvider",
            "com.calbedex.v2.DlogPluginProvider",
    };

    private static volatile ARouter instance;
    private static boolean debuggable;

    private final HashMap<String, IProvider> providers = new HashMap<>();
    /**
     * Every created entry in registry order, interceptors included; navigation(Class) scans this
     * list.
     */
    private final List<IProvider> services = new ArrayList<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();

    private ARouter() {
    }

    /**
     * Later calls return early; the lock stops two threads from both building a router.
     */
    public static synchronized void init(Application application) {
        if (instance != null) {
            return;
        }
        ARouter router = new ARouter();
        for (String className : REGISTRY) {
            Class<?> clazz;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A class missing from this build is skipped, so the same registry serves builds
                // that contain different sets of classes.
                MSLog.d(TAG, "not in this build: " + className);
                continue;
            }
            IProvider provider;
            try {
                provider = (IProvider) clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // A class that is present but cannot be created through its no-argument
                // constructor stops initialization.
                throw new IllegalStateException("ARouter::Init::can not create " + className, e);
            }
            Route route = clazz.getAnnotation(Route.class);
            // An interceptor is kept out of providers even when it carries @Route, so it can never
            // be a route target.
            if (provider instanceof IInterceptor) {
                router.interceptors.add((IInterceptor) provider);
            } else if (route != null) {
                router.providers.put(route.path().replaceFirst("^/", ""), provider);
            }
            // Every created object, interceptor or not, is registered as a service and later
            // loaded.
            router.services.add(provider);
        }
        // Ascending priority: an interceptor with priority 1 processes before one with priority 5;
        // equal priorities keep registry order because the sort is stable.
        Collections.sort(router.interceptors, (a, b) -> Integer.compare(priority(a), priority(b)));
        // Published before load runs, so a provider's load can already reach the router through
        // getInstance.
        instance = router;
        for (IProvider provider : router.services) {
            provider.load(application);
        }
    }

    private static int priority(IInterceptor interceptor) {
        return interceptor.getClass().getAnnotation(Interceptor.class).priority();
    }

    public static void openLog() {
        debuggable = true;
    }

    public static void openDebug() {
        debuggable = true;
    }

    /**
     * @return null 表示还没有初始化
     */
    public static ARouter getInstance() {
        return instance;
    }

    /**
     * The method name is the third path segment: "/sdk/login/autoLogin" yields "autoLogin"; fewer
     * than three segments give an empty name.
     */
    public Postcard build(Context context, MethodType type, Uri uri, SDKRouterCallBack callBack) {
        // Replacement happens before parsing, so the rewritten Uri decides both provider and
        // method.
        PathReplaceService replaceService = navigation(PathReplaceService.class);
        if (replaceService != null) {
            uri = replaceService.forUri(uri);
        }
        List<String> segments = uri.getPathSegments();
        String methodName = segments.size() > 2 ? segments.get(2) : "";
        return new Postcard(context, type, uri, uri.getPath(), "", methodName, callBack);
    }

    public Postcard build(Context context, MethodType type, Uri uri) {
        return build(context, type, uri, null);
    }

    /**
     * @return 实现了该类型的第一个服务
     */
    public <T> T navigation(Class<? extends T> service) {
        for (IProvider provider : services) {
            if (service.isInstance(provider)) {
                return (T) provider;
            }
        }
        return null;
    }

    /**
     * 同步请求直接调用并返回结果, 不经过拦截器; 异步请求先经过拦截器
     */
    public Object navigation(Postcard postcard) {
        if (postcard.getMethodType() == MethodType.SYNCHRONIZED) {
            return invoke(postcard);
        }
        // A new chain per request keeps each request's interceptor position separate; any result
        // comes through the callback, so null is returned here.
        new InterceptorChain().onContinue(postcard);
        return null;
    }

    private Object invoke(Postcard postcard) {
        List<String> segments = postcard.getSdkUrl().getPathSegments();
        // For "/sdk/login/autoLogin" the provider key is "login"; an unknown key or a path with a
        // single segment leaves provider null.
        IProvider provider = segments.size() > 1 ? providers.get(segments.get(1)) : null;
        IMethodContact contact = null;
        if (provider != null) {
            try {
                // A fresh dispatcher instance is created reflectively on every call, named after
                // the provider's simple class name.
                contact = (IMethodContact) Class.forName(CONTACT_PREFIX + provider.getClass().getSimpleName())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // A missing dispatcher is logged and then handled like an unknown route below;
                // other reflection failures are rethrown.
                MSLog.e(TAG, "no contact for " + provider.getClass().getName());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (contact == null) {
            // Only asynchronous requests reach DegradeService; a synchronous request with no route
            // just returns null.
            if (postcard.getMethodType() == MethodType.ASYNCHRONOUS) {
                navigation(DegradeService.class).onLost(postcard.getmActivityContext(), postcard);
            }
            return null;
        }
        if (debuggable) {
            MSLog.d(TAG, "navigation: " + postcard.getModulePath());
        }
        // buildUri carries the parameters as left by the interceptors, so the dispatcher sees the
        // final values.
        return contact.contact(postcard.getmActivityContext(), provider, postcard.getMethodName(), postcard.buildUri(),
                postcard.getSdkRouterCallBack());
    }

    /**
     * 依次执行拦截器, 最后一个之后调用路由方法
     */
    private class InterceptorChain implements InterceptorCallback {
        /**
         * Position of the next interceptor; it is advanced before process runs, so a re-entrant
         * onContinue moves on to the following one.
         */
        private int index;

        @Override
        public void onContinue(Postcard postcard) {
            // A null Postcard ends the chain without invoking the route.
            if (postcard == null) {
                return;
            }
            if (index < interceptors.size()) {
                interceptors.get(index++).process(postcard, this);
            } else {
                // Reached once every interceptor has continued; with no interceptors this runs at
                // once.
                invoke(postcard);
            }
        }

        @Override
        public void onInterrupt(Throwable exception) {
            // Only logs: the route method is not invoked and the request's callback is not called
            // from here.
            MSLog.w(TAG, "interrupted: " + exception);
        }
    }
}
