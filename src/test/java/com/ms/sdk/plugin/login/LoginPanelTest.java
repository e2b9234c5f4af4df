/*
 * Drives the login panels as a player would, using helpers imported from LoginUiTest. These open a
 * route's panel, tap and type on views found by resource name, check toasts, and read the route's
 * answer from the AtomicReference that open returns. The reference stays empty until the route
 * answers, so a failed attempt leaves it null. Every closed or cancelled panel in these steps
 * answers -13001, and a successful sign-in answers 0 with an MSLDAccount in slot 2.
 */
package com.ms.sdk.plugin.login;

import static com.ms.sdk.plugin.login.LoginUiTest.answer;
import static com.ms.sdk.plugin.login.LoginUiTest.onScreen;
import static com.ms.sdk.plugin.login.LoginUiTest.open;
import static com.ms.sdk.plugin.login.LoginUiTest.tap;
import static com.ms.sdk.plugin.login.LoginUiTest.tapEntry;
import static com.ms.sdk.plugin.login.LoginUiTest.text;
import static com.ms.sdk.plugin.login.LoginUiTest.toast;
import static com.ms.sdk.plugin.login.LoginUiTest.type;
import static com.ms.sdk.plugin.login.LoginUiTest.typeSms;
import static com.ms.sdk.plugin.login.LoginUiTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.ConfigArea;
import stubserver.StubServer;

/**
 * account/login and account/guestLogin on one device: the steps run in name order, each finding what the ones
 * before left (consent given, accounts saved), as a player coming back would.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginPanelTest {

    @BeforeClass
    public static void server() throws Exception {
        // ConfigArea.set changes the config StubServer sends. It runs once, before the first step
        // opens a panel.
        StubServer.start();
        // the order of the login methods under the phone field: quick game, account, then "more"
        ConfigArea.set("idsLogin", "isDeviceLogin", "1");
        ConfigArea.set("idsLogin", "isAccountLogin", "2");
        ConfigArea.set("idsLogin", "isQQLogin", "3");
        ConfigArea.set("idsLogin", "isWeChatLogin", "4");
    }

    /** With saved accounts the switch panel comes first; "other account" leads to the phone panel. */
    static AtomicReference<Object[]> mainPanel(MainActivity activity) {
        // Here account/login shows the switch panel because earlier steps left saved accounts. The
        // view call confirms the phone field is shown before the reference is returned.
        AtomicReference<Object[]> result = open(activity, "account/login");
        tap("ms_btn_login_by_other_account");
        view("ms_et_phone_login");
        return result;
    }

    @Test
    public void a_freshProgramAsksConsentThenSignsInByPhone() {
        MainActivity activity = StartTest.start();
        AtomicReference<Object[]> result = open(activity, "account/login");
        // On a fresh program consent comes first, and only then does the phone panel take input.
        tap("ms_btn_protocol_yes");
        // an empty phone: the code's own message, and no code is sent
        tap("ms_btn_next");
        toast("请输入正确的手机号");
        assertFalse(onScreen("ms_et_verification"));
        type("ms_et_phone_login", "13200000001");
        tap("ms_btn_next");
        typeSms("13200000001");
        Object[] signedIn = answer(result);
        assertEquals(0, signedIn[0]);
        assertEquals("13200000001", ((MSLDAccount) signedIn[2]).phoneNumber);
        assertFalse(onScreen("ms_et_verification"));

        // no consent the second time: the saved account is offered at once; closing cancels
        result = open(activity, "account/login");
        // Saved phones are masked to their first three and last four digits: 13200000001 shows as
        // 132****0001.
        assertEquals("132****0001", text("ms_item_tv_phone"));
        tap("ms_ibtn_switch_close");
        assertEquals(-13001, answer(result)[0]);
    }

    @Test
    public void b_switchAccountListsTheSavedAccountsAndSignsInTheChosenOne() {
        MainActivity activity = StartTest.start();
        // Signing in 0001 again and then 0002 makes 0002 the most recent. The list still holds two
        // rows, since 0001 from step a is not listed twice.
        String first = AccountRoutesTest.phoneUser(activity, "13200000001").playerId;
        AccountRoutesTest.phoneUser(activity, "13200000002");
        AtomicReference<Object[]> result = open(activity, "account/login");
        // the most recent account is selected; the list holds every saved one
        assertEquals("132****0002", text("ms_item_tv_phone"));
        tap("ms_layout_selected_account");
        // The picker is the latest popup window Robolectric recorded. Its rows are built through
        // the adapter to find the 0001 row by its masked phone.
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter rows = list.getAdapter();
        View chosen = null;
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if ("132****0001".equals(((TextView) row.findViewById(ResourceToolsUtils.getid("ms_item_tv_phone"))).getText().toString())) {
                chosen = row;
            }
        }
        assertEquals(2, rows.getCount());
        chosen.performClick();
        assertEquals("132****0001", text("ms_item_tv_phone"));
        // Choosing the row only selects it; the sign-in happens on the switch login button.
        tap("ms_btn_switch_login");
        Object[] signedIn = answer(result);
        assertEquals(0, signedIn[0]);
        assertEquals(first, ((MSLDAccount) signedIn[2]).playerId);
    }

    @Test
    public void c_userNameEntryOpensAccountLogin() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.phoneUser(activity, "13200000001");
        // A password is set first so the account entry can sign in with the phone number as user
        // name.
        assertEquals(0, AccountRoutesTest.call(activity, "directAccount/setPassWord", "passWord", "pw-123456")[0]);
        AtomicReference<Object[]> result = mainPanel(activity);
        tapEntry("login_ll_other", "帐号登录");
        tap("ms_bt_account_login");
        toast("请输入帐号和密码");
        type("ms_et_account_name", "13200000001");
        type("ms_et_account_pwd", "wrong-pw");
        tap("ms_bt_account_login");
        toast("帐号或密码错误");
        // A wrong password only shows a toast. The route has not answered, so the reference is
        // still empty and the panel stays for another try.
        assertNull(result.get());
        type("ms_et_account_pwd", "pw-123456");
        tap("ms_bt_account_login");
        Object[] signedIn = answer(result);
        assertEquals(0, signedIn[0]);
        assertEquals("Huser", ((MSLDAccount) signedIn[2]).loginType);
        assertFalse(onScreen("ms_bt_account_login"));
    }

    @Test
    public void d_guestEntriesShowTheSafetyTipFirst() {
        MainActivity activity = StartTest.start();
        AtomicReference<Object[]> result = open(activity, "account/guestLogin");
        // account/guestLogin opens the safety tip straight away, and cancelling it answers -13001.
        tap("ms_btn_safe_cancel");
        assertEquals(-13001, answer(result)[0]);

        result = mainPanel(activity);
        // The quick game entry of the main panel shows the same tip instead of the phone panel,
        // and confirming it signs in a visitor.
        tapEntry("login_ll_other", "快速游戏");
        assertFalse(onScreen("ms_et_phone_login"));
        tap("ms_btn_safe_login");
        Object[] signedIn = answer(result);
        assertEquals(0, signedIn[0]);
        assertTrue(((MSLDAccount) signedIn[2]).isVisitor);
    }

    @Test
    public void e_moreWaysOpensTheOtherMethodsAndGoesBack() {
        MainActivity activity = StartTest.start();
        AtomicReference<Object[]> result = mainPanel(activity);
        tapEntry("login_ll_other", "更多方式");
        // The more-ways panel lists the entries that config placed after it. Back returns to the
        // main panel, whose close answers -13001.
        assertNotNull(LoginUiTest.labelled(view("login_gl_other"), "QQ登录"));
        assertNotNull(LoginUiTest.labelled(view("login_gl_other"), "微信登录"));
        tap("ms_img_login_back");
        tap("ms_img_login_close");
        assertEquals(-13001, answer(result)[0]);
    }

    @Test
    public void f_troubleResetsThePasswordWithTheBoundPhone() {
        MainActivity activity = StartTest.start();
        AtomicReference<Object[]> result = mainPanel(activity);
        tapEntry("login_ll_other", "帐号登录");
        tap("ms_tv_account_trouble");
        tap("ms_btn_help_resent");
        // A number bound to no account is stopped with a toast. 13200000001, bound since step a,
        // moves on to the code.
        type("ms_et_phone", "13299999999");
        tap("ms_btn_phone_next");
        toast("该手机号未绑定帐号");
        type("ms_et_phone", "13200000001");
        tap("ms_btn_phone_next");
        typeSms("13200000001");
        // Both password fields must match. After the success toast the flow ends on the account
        // login panel, where the new password signs in.
        type("ms_et_set_pwd_first", "new-pw-777");
        type("ms_et_set_pwd_second", "new-pw-777");
        tap("ms_btn_set_pwd");
        toast("密码设置成功");
        type("ms_et_account_name", "13200000001");
        type("ms_et_account_pwd", "new-pw-777");
        tap("ms_bt_account_login");
        assertEquals(0, answer(result)[0]);
    }

    @Test
    public void g_aSavedPhoneAccountTheServerForgotGoesToAccountLogin() throws Exception {
        MainActivity activity = StartTest.start();
        // 0003 is now the most recent saved account, so the switch panel offers it, and the server
        // restart makes its token unknown.
        AccountRoutesTest.phoneUser(activity, "13200000003");
        StubServer.stop();
        StubServer.start();
        AtomicReference<Object[]> result = open(activity, "account/login");
        tap("ms_btn_switch_login");
        // the caller hears of the dead token; the player is led to the password login of that account
        assertEquals(10130000, answer(result)[0]);
        toast("登录已失效，请重新登录");
        view("ms_et_account_name");
        assertFalse(onScreen("ms_btn_switch_login"));
    }
}
