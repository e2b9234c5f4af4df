/*
 * Binds a list of saved accounts to the rows of the switch-account drop-down. getView fills each
 * row from one DatabaseUserBean and sends a row tap or a delete-icon tap to the presenter with
 * that row's player id, so the presenter decides what selecting and deleting do. The adapter keeps
 * the list reference it was given and does not copy it, so after the presenter changes the list
 * the owner must refresh the adapter for the rows to follow.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;

import java.util.ArrayList;

/**
 * 切换帐号下拉列表: 每行显示手机号 (无手机号时为玩家 ID) 和上次登录时间; 点行选中该帐号, 点行尾图标删除该帐号.
 */
public class SwitchAccountAdapter extends BaseAdapter {

    private Context mContext;
    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;
    private ArrayList<DatabaseUserBean> mUsers;

    public SwitchAccountAdapter(Context context, ISwitchAccountContract.ISwitchAccountPresenter presenter, ArrayList<DatabaseUserBean> users) {
        mContext = context;
        mPresenter = presenter;
        mUsers = users;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty drop-down instead of failing.
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when ListView offers one; otherwise it inflates a fresh row
        // without attaching it, as adapters must.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_item_account"), parent, false);
        DatabaseUserBean user = mUsers.get(position);
        String phone = user.getPhone();
        ImageView icon = view.findViewById(ResourceToolsUtils.getid("ms_item_iv_icon"));
        // An empty or null phone selects the person icon and the player-id label; otherwise the
        // row gets the phone icon and the formatted number.
        icon.setImageResource(ResourceToolsUtils.getMipmap(TextUtils.isEmpty(phone)
                ? "ms_sdk_login_ledou_ui_ic_login_man" : "ms_sdk_login_ledou_ui_ic_login_iphone"));
        TextView tvPhone = view.findViewById(ResourceToolsUtils.getid("ms_item_tv_phone"));
        tvPhone.setText(TextUtils.isEmpty(phone)
                ? mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_player_id_prefix")) + user.getPlayerId()
                : PhoneNumberFormatUtil.format(phone));
        TextView tvTime = view.findViewById(ResourceToolsUtils.getid("ms_item_tv_recent_time"));
        tvTime.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_last_login_time_prefix"))
                + TimeFormatUtil.millis2String(user.getLastLoginTime()));
        ImageView delete = view.findViewById(ResourceToolsUtils.getid("ms_item_iv_down"));
        String playerId = user.getPlayerId();
        // Listeners are set again on every bind, so a recycled row always acts on the player id
        // captured here and not on the account it showed before.
        view.setOnClickListener(v -> mPresenter.selectAccount(playerId));
        delete.setOnClickListener(v -> mPresenter.deleteAccount(playerId));
        return view;
    }
}
