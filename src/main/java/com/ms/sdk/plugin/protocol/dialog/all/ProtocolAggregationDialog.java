/*
 * Tabbed page that shows one of three agreement documents as HTML in a WebView. beginTask stores
 * the task, whose code is the tab to open, builds the views, shows the window at full size and
 * starts a ProtocolAggregationPresenter, which fetches that tab's document and passes its HTML to
 * setProtocol. Tab clicks ask the presenter for the chosen document and restyle the tabs at once,
 * without waiting for the load. The close button reports result -13005 "back" to the callback
 * registered under "agreement" and dismisses only this page, leaving the page that opened it in
 * place.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.PConsts;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.protocol.dialog.helper.PluginResultBean;

/**
 * 协议管理页面(包括协议服务、隐私政策、运营商协议)
 * 使用WebView展示
 */
public class ProtocolAggregationDialog extends BaseDialog<NormalTask> implements
        IProtocolAggregationContract.ProtocolAggregationView,View.OnClickListener {

    private static final String TAG = "ProtocolAggregationDialog";
    private Context context;
    private NormalTask mTask;
    private IProtocolAggregationContract.ProtocolAggregationPresenter protocolAggregationPresenter;



    private TextView tabUserText;
    private TextView tabPrivaterText;
    private TextView tabOperatorText;

    private View tabUserIndicator;
    private View tabPrivaterIndicator;
    private View tabOperatorIndicator;

    /**
     * Package-private, unlike the other fields; set in initView and used by setProtocol and
     * initWeb.
     */
    WebView webView;

    public ProtocolAggregationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        // mTask must be set before initView, which reads its code to pick the highlighted tab.
        mTask = task;
        initView();
        show();
        // The presenter's constructor registers it through setPresenter, which the tab clicks rely
        // on; start then loads the tab given by the task code.
        new ProtocolAggregationPresenter(this, task.getCode()).start();
    }

    @Override
    public void setProtocol(String content) {
        // With a null base URL the HTML is loaded from the string alone, so relative paths inside
        // it have no site to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置布局文件
        setContentView(ResourceToolsUtils.getLayout(PConsts.ViewId.DIALOG_PROTOCOL_AGGREGATION_NAME));
        //设置点击事件
        findViewById(ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")).setOnClickListener(this);

        // 获取webview
        webView=(WebView) findViewById(ResourceToolsUtils.getid("ms_wb_protocol_aggregation"));

        // Clicks are taken on the whole tab layouts, while the text and indicator views below are
        // only restyled.
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_one")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_two")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_three")).setOnClickListener(this);
        tabUserText=(TextView) findViewById(ResourceToolsUtils.getid("ms_tab_text_one"));
        tabPrivaterText=(TextView) findViewById(ResourceToolsUtils.getid("ms_tab_text_two"));
        tabOperatorText=(TextView) findViewById(ResourceToolsUtils.getid("ms_tab_text_three"));

        tabUserIndicator=findViewById(ResourceToolsUtils.getid("ms_tab_indicator_one"));
        tabPrivaterIndicator=findViewById(ResourceToolsUtils.getid("ms_tab_indicator_two"));
        tabOperatorIndicator=findViewById(ResourceToolsUtils.getid("ms_tab_indicator_three"));

        // All three labels get fake bold, so their weight stays equal and selection shows only
        // through colour and the indicator.
        tabUserText.getPaint().setFakeBoldText(true);
        tabPrivaterText.getPaint().setFakeBoldText(true);
        tabOperatorText.getPaint().setFakeBoldText(true);
        // 选择指定界面
        setTabStyle(mTask.getCode());

        // 初始化webview
        initWeb();
    }

    /**
     * 初始化webView
     */
    private void initWeb(){
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so scripts inside the loaded agreement HTML can run.
        settings.setJavaScriptEnabled(true);
        // 设置是否支持 viewport 属性
        settings.setUseWideViewPort(true);
        // 是否以概览模式加载页面：缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        //设置控制缩放
        settings.setSupportZoom(true);
        //设置出现缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, before going to the
        // network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MSLog.d(TAG,"开始加载");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MSLog.d(TAG,"加载结束");
                // The 200 ms delay lets the new document lay out before scrolling, so a tab switch
                // starts the next document at the top rather than at the previous scroll position.
                webView.postDelayed(() -> webView.scrollTo(0, 0), 200);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MSLog.d(TAG,"Url："+ url);
                // Every followed link is loaded inside this WebView, and returning true tells the
                // system it has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MSLog.d(TAG,"newProgress："+ newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MSLog.d(TAG,"标题："+ title);
            }
        });

    }

    /**
     * Resets every tab to grey with its indicator hidden, then highlights one; setTabStyle(2)
     * leaves tabs 1 and 3 grey and makes tab 2 blue with its indicator shown. A tag outside 1 to 3
     * leaves every tab unselected.
     */
    private void setTabStyle(int tag){
        tabUserIndicator.setVisibility(View.GONE);
        tabPrivaterIndicator.setVisibility(View.GONE);
        tabOperatorIndicator.setVisibility(View.GONE);

        tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));
        tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));
        tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));

        if(tag == 1){
            tabUserIndicator.setVisibility(View.VISIBLE);
            tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        }else if(tag == 2){
            tabPrivaterIndicator.setVisibility(View.VISIBLE);
            tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        }else if(tag == 3){
            tabOperatorIndicator.setVisibility(View.VISIBLE);
            tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // Close reports the result before dismissing; the tab branches each fetch a document and
        // then restyle the tabs.
        if (resId == ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")) {
            // 关闭退出当前弹窗操作
            OneTimeResultCallbackMap.get("agreement").onFinish(new PluginResultBean(-13005,"back",null));
            dismiss();
        } else if(resId == ResourceToolsUtils.getid("ms_tab_layout_one")){
            // The fetch is asynchronous, so the tab is restyled at once while the old document
            // stays visible until setProtocol runs.
            protocolAggregationPresenter.seletProtocol(1);
            setTabStyle(1);
        } else if(resId == ResourceToolsUtils.getid("ms_tab_layout_two")){
            protocolAggregationPresenter.seletProtocol(2);
            setTabStyle(2);
        }else if(resId == ResourceToolsUtils.getid("ms_tab_layout_three")){
            protocolAggregationPresenter.seletProtocol(3);
            setTabStyle(3);
        }
    }
    @Override
    public void show() {
        super.show();
        // The value 28 is passed below as raw pixel positions to setTop, setBottom, setLeft and
        // setRight on the decor view, not as dp or padding.
        int padding = 28;
        WindowManager.LayoutParams param = getWindow().getAttributes();
        // Window attributes are changed after super.show, when the window exists; the centred,
        // full-size layout takes effect at the setAttributes call at the end.
        param.gravity = Gravity.CENTER;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setBottom(padding);
        getWindow().getDecorView().setTop(padding);
        getWindow().getDecorView().setLeft(padding);
        getWindow().getDecorView().setRight(padding);

        getWindow().setAttributes(param);
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 初始化presenter
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(IProtocolAggregationContract.ProtocolAggregationPresenter presenter) {
        // Stores the presenter used by the tab clicks; this is called from the presenter's
        // constructor.
        protocolAggregationPresenter = presenter;
    }


}
