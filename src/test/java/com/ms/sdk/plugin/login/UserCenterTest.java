/*
 * Walks the user-centre screens under Robolectric against a stub server, tapping views by id,
 * typing text and waiting for toasts through LoginUiTest's helpers. Each test starts the activity
 * again, signs in a guest or a phone user, opens account/userCenter, then checks the outcome on
 * the server through AccountRoutesTest.account or a username login. The steps depend on their name
 * order: b expects the phone a bound, and g stops the stub server, so it has to stay last.
 */
package com.ms.sdk.plugin.login;

import static com.ms.sdk.plugin.login.LoginUiTest.onScreen;
import static com.ms.sdk.plugin.login.LoginUiTest.open;
import static com.ms.sdk.plugin.login.LoginUiTest.tap;
import static com.ms.sdk.plugin.login.LoginUiTest.text;
import static com.ms.sdk.plugin.login.LoginUiTest.toast;
import static com.ms.sdk.plugin.login.LoginUiTest.type;
import static com.ms.sdk.plugin.login.LoginUiTest.typeSms;
import static com.ms.sdk.plugin.login.LoginUiTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AccountArea;
import stubserver.StubServer;
import testutil.Loop;

/** account/userCenter and what it opens; the steps run in name order on one device, the guest of the first step kept. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started only once for the class, so what the server records, such as the phone bound in
        // a_, carries into the later steps.
        StubServer.start();
    }

    @Test
    public void a_showsTheGuestAndBindsAPhone() {
        MainActivity activity = StartTest.start();
        MSLDAccount guest = AccountRoutesTest.guest(activity);
        open(activity, "account/userCenter");
        // Both rows are built from the guest's player id, one with a nickname prefix and one with
        // an ID label.
        assertEquals("玩家" + guest.playerId, text("tv_nick_name"));
        assertEquals("玩家ID：" + guest.playerId, text("tv_user_name"));
        assertEquals(View.VISIBLE, view("rl_bind_hint").getVisibility());
        tap("rl_bind_phone");
        assertFalse(onScreen("tv_nick_name"));
        type("ms_et_phone", "13300000001");
        tap("ms_btn_phone_next");
        typeSms("13300000001");
        toast("手机号绑定成功");
        // Reading the account back from the SDK confirms the bind reached the account, not just
        // that a toast appeared.
        assertEquals("13300000001", AccountRoutesTest.account(activity).phoneNumber);
    }

    @Test
    public void b_changesTheBoundPhoneAfterProvingTheOldOne() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.guest(activity);
        open(activity, "account/userCenter");
        // The bound number is shown masked, keeping the first three and last four digits:
        // 13300000001 becomes 133****0001.
        assertEquals("133****0001", text("tv_phone_info"));
        tap("rl_bind_phone");
        assertEquals("133****0001", text("ms_tv_phone_number"));
        tap("ms_btn_change_phone");
        tap("ms_btn_get_verification");
        // a wrong code: the server's message, the field emptied, the step kept
        view("ms_et_verification");
        // The code sent to the old phone is read from the stub server's record for that number,
        // and a different one is typed, 1111 when the real code is 0000 and 0000 otherwise, so the
        // entry is wrong in every case.
        Loop.until(() -> AccountArea.sms("13300000001") != null);
        type("ms_et_verification", AccountArea.sms("13300000001").equals("0000") ? "1111" : "0000");
        toast("验证码错误");
        assertEquals("", text("ms_et_verification"));
        typeSms("13300000001");
        type("ms_et_phone", "13300000002");
        tap("ms_btn_next");
        typeSms("13300000002");
        toast("手机号更换成功");
        assertEquals("13300000002", AccountRoutesTest.account(activity).phoneNumber);
    }

    @Test
    public void c_setsThenChangesThePassword() {
        MainActivity activity = StartTest.start();
        MSLDAccount player = AccountRoutesTest.phoneUser(activity, "13300000003");
        open(activity, "account/userCenter");
        assertEquals("设置密码", text("tv_set_password"));
        tap("rl_set_password");
        type("ms_et_set_pwd_first", "abc12345");
        type("ms_et_set_pwd_second", "abc1234x");
        tap("ms_btn_set_pwd");
        // The mismatched second entry is refused, and only that field is typed again while the
        // first keeps its value.
        toast("两次输入的密码不一致");
        type("ms_et_set_pwd_second", "abc12345");
        tap("ms_btn_set_pwd");
        toast("密码设置成功");

        open(activity, "account/userCenter");
        // Once a password exists the row turns into the change option, so this half takes the
        // change path, which needs the old password.
        assertEquals("修改密码", text("tv_set_password"));
        tap("rl_set_password");
        type("ms_et_change_pwd_old", "abc12345");
        type("ms_et_change_pwd_first", "abc12345");
        type("ms_et_change_pwd_second", "abc12345");
        tap("ms_btn_change_pwd");
        // Reusing the old password as the new one is refused before the real change is made.
        toast("新密码不能与原密码相同");
        type("ms_et_change_pwd_first", "xyz98765");
        type("ms_et_change_pwd_second", "xyz98765");
        tap("ms_btn_change_pwd");
        toast("密码修改成功");
        // Signing in with the player id as user name and the new password shows the change reached
        // the server.
        assertEquals(0, AccountRoutesTest.call(activity, "directAccount/userNameLogin", "userName", player.playerId,
                "passWord", "xyz98765")[0]);
    }

    @Test
    public void d_certifiesTheRealNameThenShowsIt() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.phoneUser(activity, "13300000004");
        open(activity, "account/userCenter");
        assertEquals(View.VISIBLE, view("iv_authentication_tips").getVisibility());
        tap("rl_authentication");
        type("tv_authentication_real_name", "赵六");
        // The number is typed with a lowercase x and later shown with an uppercase X, as the check
        // below expects.
        type("tv_authentication_id_card", "11010519900101007x");
        tap("btn_authentication_start");
        toast("实名认证完成");
        assertTrue(AccountRoutesTest.account(activity).realNameVerified);

        open(activity, "account/userCenter");
        // Once verified, the tip icon is hidden and tapping the row shows the recorded name and
        // number instead of the form.
        assertEquals(View.GONE, view("iv_authentication_tips").getVisibility());
        tap("rl_authentication");
        assertEquals("赵六", text("ms_sdk_login_tv_realname"));
        assertEquals("11010519900101007X", text("ms_sdk_login_tv_idcard"));
        tap("ms_sdk_login_tv_close");
        assertFalse(onScreen("ms_sdk_login_tv_realname"));
    }

    @Test
    public void e_showsTheHelpPageAndLogsOut() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.phoneUser(activity, "13300000005");
        open(activity, "account/userCenter");
        tap("rl_help");
        WebView help = (WebView) view("ms_web_help");
        // The help page is loaded as data into the WebView, so its last loadDataWithBaseURL is
        // awaited before the content is checked.
        Loop.until(() -> shadowOf(help).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("帮助中心"));
        tap("ib_banner_back");
        assertFalse(onScreen("ms_web_help"));

        tap("rl_switch_account");
        assertEquals("切换帐号", text("ms_tv_confirm_title"));
        tap("ms_btn_confirm");
        // Logout is confirmed by the isLogined route turning false, and only then is the centre
        // expected to be gone.
        Loop.until(() -> Boolean.FALSE.equals(MSLDSDK.syncAction(activity, "login/isLogined", null)));
        assertFalse(onScreen("tv_nick_name"));
    }

    @Test
    public void f_turnsTheGuestIntoAnAccountWithAPassword() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.guest(activity);
        open(activity, "account/userCenter");
        tap("rl_create_visitor");
        assertEquals("游客升级", text("ms_tv_confirm_title"));
        tap("ms_btn_confirm");
        // The generated name and password are read off the dialog and later used for a username
        // login, proving the upgrade created that account on the server.
        String name = text("ms_tv_create_visitor_name");
        String password = text("ms_tv_create_visitor_password");
        tap("ms_btn_create_visitor_copy");
        toast("已复制帐号和密码");
        tap("ms_ibtn_create_visitor_close");
        assertEquals(0, AccountRoutesTest.call(activity, "directAccount/userNameLogin", "userName", name,
                "passWord", password)[0]);
    }

    @Test
    public void g_aCodeThatCouldNotBeSentCanBeAskedForAgain() {
        MainActivity activity = StartTest.start();
        AccountRoutesTest.phoneUser(activity, "13300000005");
        open(activity, "account/userCenter");
        tap("rl_bind_phone");
        tap("ms_btn_change_phone");
        tap("ms_btn_get_verification");
        view("ms_et_verification");
        // Advancing the main looper by 61 seconds runs out the send countdown, after which the
        // send view offers a resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text("ms_tv_verification_send"));
        // the network gone: the resend fails, and is offered again when its countdown ends
        StubServer.stop();
        tap("ms_tv_verification_send");
        toast("网络异常");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text("ms_tv_verification_send"));
        // back on the bound phone's step, a failed request keeps that step on screen
        tap("ms_ibtn_verification_back");
        // Clearing the recorded toasts keeps the earlier identical network-error toast from
        // satisfying the next check.
        ShadowToast.reset();
        tap("ms_btn_get_verification");
        toast("网络异常");
        assertTrue(onScreen("ms_btn_get_verification"));
    }
}
