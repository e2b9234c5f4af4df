/*
 * Selects the gateway host pair for the current environment mode and republishes it in
 * ParamsWrapper under the generic keys ms_host and ms_host_pure. The per-environment values are
 * themselves read from ParamsWrapper, so the config files must be parsed before initHost runs.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.core.env.MsEnvClient;

/**
 * <p>host工具类</p>
 */
public class MsHost {

    //线上接口
    private static final String ONLINE = "https://online.gateway.example/public-gateway";

    private static final String TEST = "http://dev.gateway.example:10030/test-public-gateway";

    private static final String SANDBOX = "http://sandbox.gateway.example:80/public-gateway";

    private static final String DEVELOP = "http://dev.gateway.example:10030/dev-public-gateway";

    private static final String ONLINE_PURE = "https://online.gateway.example";

    private static final String TEST_PURE = "http://dev.gateway.example:10030";

    private static final String SANDBOX_PURE = "http://sandbox.gateway.example:80";

    private static final String DEVELOP_PURE = "http://dev.gateway.example:10030";

    public static void initHost() {
        String host = "";
        String pureHost = "";
        // Modes 0 to 3 pick the online, test, sandbox and develop keys, and any other mode falls
        // back to online. For example, mode 2 copies ms_host_sandbox into ms_host.
        switch (MsEnvClient.getInstance().getEnvMode()) {
            case 0:
                host = (String) ParamsWrapper.get().getParam("ms_host_online");
                pureHost = (String) ParamsWrapper.get().getParam("ms_host_online_pure");
                break;
            case 1:
                host = (String) ParamsWrapper.get().getParam("ms_host_test");
                pureHost = (String) ParamsWrapper.get().getParam("ms_host_test_pure");
                break;
            case 2:
                host = (String) ParamsWrapper.get().getParam("ms_host_sandbox");
                pureHost = (String) ParamsWrapper.get().getParam("ms_host_sandbox_pure");
                break;
            case 3:
                host = (String) ParamsWrapper.get().getParam("ms_host_develop");
                pureHost = (String) ParamsWrapper.get().getParam("ms_host_develop_pure");
                break;
            default:
                host = (String) ParamsWrapper.get().getParam("ms_host_online");
                pureHost = (String) ParamsWrapper.get().getParam("ms_host_online_pure");
                break;
        }
        // A missing key makes getParam return null, and put rejects null, so ms_host then keeps
        // any earlier value or stays absent.
        ParamsWrapper.get().put("ms_host", host);
        ParamsWrapper.get().put("ms_host_pure", pureHost);
    }
}
