/*
 * Feeds the payment channel ListView and also decides the initial selection and the row order. The
 * constructor marks entries in place: the stored last_method_id if there is one, otherwise
 * wxPay_H5 when there are several channels, otherwise every entry. It then sorts the caller's list
 * so selected entries come first. getView draws each row from the shared ChargeMethod objects
 * through a holder kept in the row's tag. getSelectidentifier scans for the first selected entry,
 * so selection changes PayDialog makes to the same list show here after notifyDataSetChanged.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

    private static final String TAG = "PaymentListAdapter";
    private List<ChargeMethod> adapterPayList = null;
    /**
     * Holder for the row being bound; getView reassigns it on every call, so it carries no state
     * between rows.
     */
    private PaymentItem item;
    private Context context;
    private HashMap<String, String> payMethodAndImageMap;


    public PaymentListAdapter(Context context, ArrayList<ChargeMethod> adapterPayList,
                              HashMap<String, String> payMethodAndImageMap) {
        this.adapterPayList = adapterPayList;
        this.context = context;
        this.payMethodAndImageMap = payMethodAndImageMap;

        String lastPayIdentify = BasicConfig.getString("last_method_id");
        MSLog.d(TAG, "lastPayIdentify : " +  lastPayIdentify);
        // For example, last_method_id "aliPay_H5" selects only that entry; if no entry matches,
        // none is selected. Every payIdentify must be non-null or equals throws.
        if(null != lastPayIdentify && !lastPayIdentify.equals("")) {
            for (ChargeMethod chargeMethod : adapterPayList) {
                if(chargeMethod.payIdentify.equals(lastPayIdentify)){
                    chargeMethod.isSelcet = true;
                } else {
                    chargeMethod.isSelcet = false;
                }
            }
        } else if(adapterPayList.size() > 1) {
            for (ChargeMethod chargeMethod : adapterPayList) {
                if(chargeMethod.payIdentify.equals("wxPay_H5")){
                    chargeMethod.isSelcet = true;
                } else {
                    chargeMethod.isSelcet = false;
                }
            }
        } else {
            // A single channel is selected outright, and an empty list makes this loop do nothing.
            for (ChargeMethod chargeMethod : adapterPayList) {
                chargeMethod.isSelcet = true;
            }
        }


        // Collections.sort is stable, so selected entries move to the front while the rest keep
        // their order; for example [wx, ali*, wxApp] becomes [ali*, wx, wxApp].
        Collections.sort(this.adapterPayList, new ComparatorValues());
    }

    @Override
    public int getCount() {
        return adapterPayList.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterPayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows inflate the item layout and cache their child views in the tag; recycled rows
        // reuse the cached holder.
        if (convertView == null) {
            item = new PaymentItem();
            int listviewID = ResourseId.getLayoutId(context.getPackageName(), "ms_sdk_payment_ledou_item_listview");
            convertView = View.inflate(context, listviewID, null);
            if (null != convertView) {
                item.payItem_icon = (ImageView) convertView.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_iv_icon"));
                item.payItem_name = (TextView) convertView.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_tv_name"));
                item.payItem_check_icon = (ImageView) convertView.findViewById(ResourseId.getId(context.getPackageName(), "ms_pay_iv_check"));
                convertView.setTag(item);
            }

        } else {
            item = (PaymentItem) convertView.getTag();
        }

        // The check mark uses the view's selected state, so the drawable's state list decides how
        // it looks.
        if (adapterPayList.get(position).isSelcet) {
            item.payItem_check_icon.setSelected(true);
        } else {
            item.payItem_check_icon.setSelected(false);
        }


        if (null != adapterPayList && adapterPayList.size() > 0) {
            try {

                ChargeMethod chargeMethod = adapterPayList.get(position);
                if (null != chargeMethod) {
                    // The icon name comes from payMethodAndImageMap, keyed by payIdentify; any
                    // exception here is printed and the row is returned as it stands.
                    item.payItem_icon.setImageResource(ResourseId.getMipmapId(context.getPackageName(), payMethodAndImageMap.get(chargeMethod.payIdentify)));
                    item.payItem_name.setText(chargeMethod.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            MSLog.d("PaymentListAdapter", "payment list view payList is null");
        }


        return convertView;
    }

    /**
     * Returns the first selected identifier in display order, or "" when none is selected.
     */
    public String getSelectidentifier() {
        String payIdentify = "";
        for (int i = 0; i < adapterPayList.size(); i++) {
            if (adapterPayList.get(i).isSelcet) {
                payIdentify = adapterPayList.get(i).payIdentify;
                break;
            }
        }
        return payIdentify;
    }

    public final class PaymentItem {
        public ImageView payItem_icon;
        public ImageView payItem_check_icon;
        public TextView payItem_name;

    }

    public class ComparatorValues implements Comparator<ChargeMethod> {

        @Override
        public int compare(ChargeMethod lhs, ChargeMethod rhs) {
            // Puts selected entries before unselected ones and treats two entries with the same
            // flag as equal; for example (true, false) gives -1, (false, true) gives 1 and (true,
            // true) gives 0.
            return lhs.isSelcet ^ rhs.isSelcet ? lhs.isSelcet ? -1 : 1 : 0;
        }

    }

}
