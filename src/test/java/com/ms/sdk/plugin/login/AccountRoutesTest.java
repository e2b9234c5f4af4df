/*
 * Exercises the account routes against StubServer, started once for the class: phone codes, phone,
 * guest and password login, phone binding, passwords, real-name checks and the login getters.
 * Every call goes through StartTest.action and answers an array: slot 0 is the code (0 on
 * success), slot 1 a message, slot 2 the data, such as an MSLDAccount. The server returns each SMS
 * code in slot 2, so code() can feed it straight into the next route. Tests use their own phone
 * numbers because the SDK and server keep accounts between tests. LoginCoreTest and LoginPanelTest
 * reuse the static helpers.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Builds the params from alternating key and value. With no pairs, the route still gets an
     * empty map rather than null.
     */
    static Object[] call(MainActivity activity, String route, String... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return StartTest.action(activity, route, map);
    }

    /**
     * Fails the test unless the request answered 0, then returns the code the server put in slot
     * 2.
     */
    static String code(MainActivity activity, String phone) {
        Object[] sent = call(activity, "directAccount/getVerificationCode", "phoneNumber", phone);
        assertEquals(0, sent[0]);
        return (String) sent[2];
    }

    /**
     * Signs in a phone account in two steps, fetching a fresh code and then logging in with it,
     * and returns the account from slot 2.
     */
    static MSLDAccount phoneUser(MainActivity activity, String phone) {
        Object[] result = call(activity, "directAccount/phoneLogin", "phoneNumber", phone, "verficationCode", code(activity, phone));
        assertEquals(0, result[0]);
        return (MSLDAccount) result[2];
    }

    @Test
    public void phoneLoginNeedsTheCodeTheServerSent() {
        MainActivity activity = StartTest.start();
        // Logs out first so the test starts without a session.
        call(activity, "directAccount/logout");
        String code = code(activity, "13800000001");
        // Picks a wrong code that can never equal the sent one: 000000, unless that is the real
        // code, in which case 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Object[] refused = call(activity, "directAccount/phoneLogin", "phoneNumber", "13800000001", "verficationCode", wrong);
        // A wrong code answers 2013 with the code's message and no account.
        assertEquals(2013, refused[0]);
        assertEquals("验证码错误", refused[1]);
        assertNull(refused[2]);
        // Checking the code does not use it up: the same code still signs in on the next line.
        assertEquals(0, call(activity, "directAccount/checkVerifyCode", "phoneNumber", "13800000001", "verficationCode", code)[0]);
        Object[] signedIn = call(activity, "directAccount/phoneLogin", "phoneNumber", "13800000001", "verficationCode", code);
        assertEquals(0, signedIn[0]);
        MSLDAccount account = (MSLDAccount) signedIn[2];
        assertEquals("13800000001", account.phoneNumber);
        assertEquals("Hphone", account.loginType);
        assertEquals(account.playerId, MSLDSDK.syncAction(activity, "login/getPlayerId", null));
    }

    static MSLDAccount guest(MainActivity activity) {
        Object[] result = call(activity, "directAccount/guestLogin");
        assertEquals(0, result[0]);
        return (MSLDAccount) result[2];
    }

    static MSLDAccount account(MainActivity activity) {
        return (MSLDAccount) MSLDSDK.syncAction(activity, "login/getMSLDAccount", null);
    }

    @Test
    public void bindChangeAndQueryThePhone() {
        MainActivity activity = StartTest.start();
        // Starts as a guest so that the bind turns a guest into a phone account, which
        // isGuestLogin then reports.
        String playerId = guest(activity).playerId;
        assertEquals(true, MSLDSDK.syncAction(activity, "login/isGuestLogin", null));
        String phone = "13900000001";
        assertEquals(0, call(activity, "directAccount/bindPhone", "phoneNumber", phone,
                "verficationCode", code(activity, phone))[0]);
        // the account is refreshed from the server (message 4104) before the answer
        assertEquals(phone, account(activity).phoneNumber);
        assertEquals(false, MSLDSDK.syncAction(activity, "login/isGuestLogin", null));
        // The bind query writes playerId as a bare number inside its JSON string, hence the
        // unquoted match.
        assertTrue(((String) call(activity, "directAccount/queryPhoneBindAccount", "phoneNumber", phone)[2])
                .contains("\"playerId\":" + playerId));

        String newPhone = "13700000001";
        // changeBindPhone takes a code for the old number and one for the new, and both are
        // fetched before the call.
        String oldCode = code(activity, phone);
        String newCode = code(activity, newPhone);
        assertEquals(0, call(activity, "directAccount/changeBindPhone", "phoneOld", phone, "verficationCodeOld", oldCode,
                "phoneNew", newPhone, "verficationCodeNew", newCode)[0]);
        assertEquals(newPhone, account(activity).phoneNumber);
        // After the change the old number is bound to no account, which the query shows as
        // playerId 0.
        assertTrue(((String) call(activity, "directAccount/queryPhoneBindAccount", "phoneNumber", phone)[2])
                .contains("\"playerId\":0"));
    }

    @Test
    public void setChangeAndResetThePassword() {
        MainActivity activity = StartTest.start();
        String phone = "13600000001";
        String playerId = phoneUser(activity, phone).playerId;
        // The password makes the account reachable by name: first with the playerId as user name,
        // later with the phone number.
        assertEquals(0, call(activity, "directAccount/setPassWord", "passWord", "first-pw")[0]);
        assertEquals(true, account(activity).passwordSetted);
        Object[] login = call(activity, "directAccount/userNameLogin", "userName", playerId, "passWord", "first-pw");
        assertEquals(playerId, ((MSLDAccount) login[2]).playerId);
        assertEquals("Huser", MSLDSDK.syncAction(activity, "login/getLoginType", null));

        // the code's own rule: 6 to 20 characters
        Object[] tooShort = call(activity, "directAccount/changePassWord", "oldPassWord", "first-pw", "newPassWord", "123");
        assertEquals(-11005, tooShort[0]);
        assertEquals("密码长度为6-20位", tooShort[1]);
        assertEquals(0, call(activity, "directAccount/changePassWord", "oldPassWord", "first-pw", "newPassWord", "second-pw")[0]);
        // After the change, the old password is refused with 2002, while the new one signs in with
        // the phone number as user name.
        assertEquals(2002, call(activity, "directAccount/userNameLogin", "userName", phone, "passWord", "first-pw")[0]);
        assertEquals(0, call(activity, "directAccount/userNameLogin", "userName", phone, "passWord", "second-pw")[0]);

        // Reset needs only the SMS code and the new password, not the old one.
        assertEquals(0, call(activity, "directAccount/resetPassWord", "phoneNumber", phone,
                "verficationCode", code(activity, phone), "newPassWord", "third-pw")[0]);
        assertEquals(0, call(activity, "directAccount/userNameLogin", "userName", phone, "passWord", "third-pw")[0]);
    }

    @Test
    public void realNameAuthentication() {
        MainActivity activity = StartTest.start();
        phoneUser(activity, "13500000001");
        // A missing realName is refused with -11005 and a message naming the field, the same code
        // the short-password check gives.
        Object[] noName = call(activity, "directAccount/authentication", "identificationNumber", "110105200001011238");
        assertEquals(-11005, noName[0]);
        assertEquals("realName can't be null", noName[1]);
        // An ID that differs from the accepted one only in its last digit is refused with 2005 and
        // leaves realNameStatus at 1.
        Object[] badId = call(activity, "directAccount/authentication", "realName", "张三", "identificationNumber", "110105200001011230");
        assertEquals(2005, badId[0]);
        assertEquals(1, ((java.util.Map) call(activity, "directAccount/realNameInfo")[2]).get("realNameStatus"));

        Object[] done = call(activity, "directAccount/authentication", "realName", "张三", "identificationNumber", "110105200001011238");
        assertEquals("实名认证完成", done[1]);
        assertEquals(true, MSLDSDK.syncAction(activity, "login/getCertification", null));
        assertEquals(false, MSLDSDK.syncAction(activity, "login/isMinor", null));
        java.util.Map info = (java.util.Map) call(activity, "directAccount/realNameInfo")[2];
        // Status 3 follows a passed check for an adult, and the age the info reports equals the
        // account's own.
        assertEquals(3, info.get("realNameStatus"));
        assertEquals(account(activity).age, info.get("age"));

        // A second phone user with another ID comes back as a minor, and realNameInfo then reports
        // status 2.
        phoneUser(activity, "13500000002");
        call(activity, "directAccount/authentication", "realName", "李四", "identificationNumber", "110105201501011239");
        assertEquals(true, MSLDSDK.syncAction(activity, "login/isMinor", null));
        assertEquals(2, ((java.util.Map) call(activity, "directAccount/realNameInfo")[2]).get("realNameStatus"));
    }

    @Test
    public void theLoginGettersAnswerForTheSignedInAccount() {
        MainActivity activity = StartTest.start();
        MSLDAccount account = phoneUser(activity, "13300000001");
        assertEquals(true, MSLDSDK.syncAction(activity, "login/isLogined", null));
        assertEquals(account.playerId, account(activity).playerId);
        assertEquals(account.playerId, MSLDSDK.syncAction(activity, "login/getPlayerId", null));
        assertEquals(account.openId, MSLDSDK.syncAction(activity, "login/getOpenId", null));
        // The openId and the access token are 32 characters long. Before any real-name check, the
        // age is 0 and certification is false.
        assertEquals(32, account.openId.length());
        assertEquals(false, MSLDSDK.syncAction(activity, "login/isGuestLogin", null));
        assertEquals(false, MSLDSDK.syncAction(activity, "login/getCertification", null));
        assertEquals((Object) 0, MSLDSDK.syncAction(activity, "login/getAge", null));
        assertEquals("Hphone", MSLDSDK.syncAction(activity, "login/getLoginType", null));
        assertEquals("Bearer", MSLDSDK.syncAction(activity, "login/getTokenType", null));
        assertEquals(32, ((String) MSLDSDK.syncAction(activity, "login/getAccessToken", null)).length());
        // The account string quotes playerId as a string, unlike the bind query above.
        assertTrue(((String) MSLDSDK.syncAction(activity, "login/getMSLDAccountString", null))
                .contains("\"playerId\":\"" + account.playerId + "\""));

        Object[] players = call(activity, "login/getPlayerIdList");
        assertEquals(0, players[0]);
        assertTrue(((String) players[2]).contains("\"playerId\":\"" + account.playerId + "\""));
        Object[] place = call(activity, "directAccount/getRegionLocation");
        assertEquals(0, place[0]);
        assertTrue(((String) place[2]).contains("\"ip\":\"127.0.0.1\""));
        assertEquals(0, call(activity, "directAccount/getRegionLocation", "type", "registered")[0]);
    }
}
