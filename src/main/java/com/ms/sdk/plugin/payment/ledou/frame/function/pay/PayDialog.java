/*
 * Shows a modal dialog that lists the available payment channels, lets the user pick one and hands
 * the choice to the pay presenter. Selection state lives in the shared ChargeMethod objects: a row
 * tap clears isSelcet on every entry and sets it on the tapped one, and the pay button reads the
 * choice back from PaymentListAdapter. Pressing pay forwards that identifier to the presenter's
 * next and dismisses the dialog. The close icon opens an ExitDialog whose cancel dismisses and
 * calls the presenter's cancel. iPresenter is assigned only through setPresenter, so both paths
 * rely on the presenter having called it.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.exit.ExitDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;
import com.ms.sdk.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PayDialog extends Dialog implements IPayContract.IPayView, View.OnClickListener {

    private Activity activity;
    private String TAG = "PayDialog";
    private ArrayList<ChargeMethod> supportList;
    private IPayContract.IPayPresenter iPresenter;
    private TextView textViewName;
    private TextView textViewPhone;
    private Map<String, Object> mapParams;
    private Button button;
    private PaymentListAdapter paymentListAdapter;
    private ListView listView;
    private HashMap<String, String> payMethodAndImageMap = new HashMap<>();
    private ImageView close;
    private ExitDialog exitDialog;

    /**
     * context must be an Activity, because the cast below throws otherwise; mapParams must hold
     * String values under "subject" and "pay_price".
     */
    public PayDialog(Context context, ArrayList<ChargeMethod> supportList, Map<String, Object> mapParams, PluginResultHandler pluginResultHandler) {
        super(context, ResourceToolsUtils.getStyle("MsSdkPayStyleLoginDialog"));
        setCancelable(false);

        PayPresenter porgressDialogPresenter = new PayPresenter(this);
        // initView runs last because it needs supportList, mapParams and the icon map set before
        // it.
        porgressDialogPresenter.start(pluginResultHandler);
        activity = (Activity) context;
        this.supportList = supportList;
        this.mapParams = mapParams;
        initpayMethodAndImageMap();
        initView();
    }

    private void initView() {
        // The layout is found by name at runtime, so it must exist under that name in the app's
        // package.
        int payDialogID = activity.getResources().getIdentifier("ms_sdk_payment_ledou_dialog_pay", "layout", getContext().getPackageName());
        setContentView(payDialogID);
        button = (Button) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_bt"));
        close = (ImageView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_close"));
        listView = (ListView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_lv"));

        textViewName = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_tv_product_name"));
        textViewPhone = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_tv_hotline"));
        textViewPhone.setOnClickListener(this);
        String emali = ResourseId.getString("ms_sdk_login_ledou_tv_hotline");
        // When the hotline text has the shape of an email address, the dial link is hidden and the
        // email view is shown instead. That shape is letters, digits or CJK characters, then "@",
        // then a domain with at least one dot.
        if(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$",emali)){
            textViewPhone.setVisibility(View.GONE);
            View viewById = findViewById(ResourseId.getId(getContext().getPackageName(), "ms_pay_tv_hotline_email"));
            viewById.setVisibility(View.VISIBLE);
        }

        textViewName.setText((String) mapParams.get("subject"));
        // The price is appended straight after the label text with no separator or formatting.
        button.setText(ResourseId.getString("ms_sdk_payment_ledou_btn_pay") + (String) mapParams.get("pay_price"));
        button.setOnClickListener(this);
        close.setOnClickListener(this);
        // Used only in the log line of the click handler.
        final int size = supportList.size();

        paymentListAdapter = new PaymentListAdapter(activity,
                supportList, payMethodAndImageMap);
        listView.setAdapter(paymentListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MSLog.d(TAG, "listView position: " + position + "  size:" + size);
                // After a tap exactly one entry is selected; position indexes supportList directly
                // because the adapter sorted this same ArrayList in place, so row order and list
                // order agree.
                for (ChargeMethod chargeMethod : supportList) {
                    chargeMethod.isSelcet = false;
                }
                supportList.get(position).isSelcet = true;
                paymentListAdapter.notifyDataSetChanged();
            }

        });
    }


    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tips) {
        Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public Context getByContext() {

        return activity;
    }

    @Override
    public void clickNext() {

    }

    @Override
    public void setPresenter(IPayContract.IPayPresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (button.getId() == id) {

            // Ignores taps within 1500 ms of the last accepted one, so taps at 0 ms and 1000 ms
            // fire once and a tap at 1600 ms fires again; lastClickTime is static, so the window
            // spans all PayDialog instances.
            if (isFastClick(1500)) {
                return;
            }

            // getSelectidentifier returns "" when nothing is selected, and that empty string is
            // still passed to next.
            String selectidentifier = paymentListAdapter.getSelectidentifier();
            MSLog.d(TAG, "拉起支付:" + selectidentifier);
            this.iPresenter.next(selectidentifier);
            this.dismiss();
        }

        if (textViewPhone.getId() == id) {
            PhoneUtils.dial("400-555-0100");
        }

        if (close.getId() == id) {
            showExitDialog();
        }
    }

    @JHPayReport(eventId = "mssdk_jhpay_exit")
    private void showExitDialog() {
        exitDialog = new ExitDialog(getContext());
        exitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExitOK() {
                // Choosing to continue leaves the pay dialog open; the choice is only logged.
                MSLog.d(TAG, "继续");
            }

            @Override
            public void onExitCancel() {
                MSLog.d(TAG, "取消");
                // Cancel dismisses the pay dialog first, then tells the presenter the payment was
                // abandoned.
                PayDialog.this.dismiss();
                iPresenter.cancel();
            }
        });
        exitDialog.show();
    }

    private void initpayMethodAndImageMap() {
        // Keys are payIdentify values and values are drawable names that PaymentListAdapter
        // resolves later; an identifier missing here looks up a null name there.
        payMethodAndImageMap.put("wxPay_H5", "ms_sdk_payment_ledou_ic_wxpay");
        payMethodAndImageMap.put("aliPay_H5", "ms_sdk_payment_ledou_ic_alipay");
        payMethodAndImageMap.put("wxPay_APP", "ms_sdk_payment_ledou_ic_wxpay");
    }

    private static long lastClickTime;

    /**
     * The first call always passes, because lastClickTime starts at 0.
     */
    public boolean isFastClick(long notes) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < notes) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
