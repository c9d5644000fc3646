/*
 * Drives the SDK manager as Unity's scripts would, then reads what Unity received, what was logged
 * and what QYTXApi recorded. It covers login's answers, the logout and exit callbacks, the order
 * that payNew builds, and the role reports.
 */
package com.alvitia.qyj3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.qytx.common.QYTXApi;
import com.qytx.model.LoginMessageinfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class QiYuSdkManagerTest extends SdkTestBase
{
    @Test
    public void loginAnswersUnityOnlyAfterInitAndWithAnAnswer() throws Exception
    {
        QYTXApi.loginResult = new LoginMessageinfo("success", "ok", "token1", "1700000000", "uid1", "sess1");
        manager.login(activity, activity, "");
        // Only the "resume" from the activity's start reached Unity; the login before init sent
        // nothing.
        assertEquals(Arrays.asList("resume"), logs("Unity"));

        grantAndInit();
        manager.login(activity, activity, "");
        QYTXApi.loginResult = new LoginMessageinfo("fail", "bad password", null, null, null, null);
        manager.login(activity, activity, "");
        QYTXApi.loginResult = null;
        // A null sign-in result is expected to send nothing, so three messages remain: the start's
        // resume, the success JSON and an empty callback for "fail".
        manager.login(activity, activity, "");

        List<String> unity = logs("Unity");
        assertEquals(3, unity.size());
        JSONObject login = new JSONObject(unity.get(1).substring("SdkManager.LoginSdkCallBack:".length()));
        // sdk_appid is expected as the number 0, while the other fields are copied as strings from
        // the sign-in result.
        assertEquals(0, login.getInt("sdk_appid"));
        assertEquals("uid1", login.getString("sdk_uid"));
        assertEquals("token1", login.getString("sdk_token"));
        assertEquals("1700000000", login.getString("sdk_time"));
        assertEquals("sess1", login.getString("sdk_sessid"));
        assertEquals("SdkManager.LoginSdkCallBack:", unity.get(2));
    }

    @Test
    public void switchAccountLogoutAndExitAnswerUnity()
    {
        grantAndInit();
        manager.switchAccount(activity, activity);
        manager.logout(activity, activity);
        manager.showExitDialog(activity, activity);

        assertEquals(Arrays.asList("resume", "SdkManager.LogoutSdkCallBack:", "SdkManager.LogoutSdkCallBack:",
                "SdkManager.SdkEitSuccessCallBack:"), logs("Unity"));
    }

    @Test
    public void payNewHandsTheOrderToBilling() throws Exception
    {
        grantAndInit();
        // QYTXApi answers a payment only once paid is set, and that answer is what logs "pay
        // callback:".
        QYTXApi.paid = true;
        manager.payNew(activity, activity, "{\"playerId\":\"r1\",\"playerName\":\"Ann\",\"playerLevel\":\"9\",\"serverId\":\"s2\","
                + "\"postAmount\":\"6\",\"exchange\":\"10\",\"productName\":\"60 gems\",\"orderId\":\"o42\",\"custom\":\"c7\"}");

        String callback = logs("UnityMainActivity").stream().filter(m -> m.startsWith("pay callback:")).findFirst().get();
        JSONObject order = new JSONObject(callback.substring("pay callback:".length()));
        // The product name "60 gems" is expected to arrive as " gems".
        assertEquals(" gems", order.getString("subject"));
        // With postAmount "6" and exchange "10" the amount stays "6".
        assertEquals("6", order.getString("amount"));
        assertEquals("o42", order.getString("billno"));
        assertEquals("c7", order.getString("extrainfo"));
        assertEquals("r1", order.getString("roleid"));
        assertEquals("Ann", order.getString("rolename"));
        assertEquals("9", order.getString("rolelevel"));
        assertEquals("s2", order.getString("serverid"));
    }

    @Test
    public void payNewRejectsABadAmountAndABodyThatIsNotJson()
    {
        grantAndInit();
        // postAmount "six" makes payNew throw NumberFormatException instead of handing on an
        // order.
        assertThrows(NumberFormatException.class,
                () -> manager.payNew(activity, activity, "{\"postAmount\":\"six\",\"exchange\":\"10\"}"));
        // A body that is not JSON raises nothing here, and neither this call nor the bad amount
        // before it gives billing an order.
        manager.payNew(activity, activity, "not json");
        assertNull(QYTXApi.order);
    }

    @Test
    public void roleReportsReachSetExtDataInSlotOrder()
    {
        grantAndInit();
        String role = "{\"playerId\":\"1\",\"playerName\":\"2\",\"playerLevel\":\"3\",\"serverId\":\"4\",\"serverName\":\"5\","
                + "\"diamond\":\"6\",\"vipLevel\":\"7\",\"partyName\":\"8\",\"roleCTime\":\"9\",\"roleUTime\":\"10\"}";
        manager.createRoleLogNew(activity, activity, role);
        // Each report hands setExtData its phase first and then the ten role values in the key
        // order of the role JSON; they are numbered 1 to 10 here so that a swapped slot shows.
        assertArrayEquals(new String[] { "createRole", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }, QYTXApi.extData);
        manager.roleLvUpgradeLogNew(activity, activity, role);
        assertArrayEquals(new String[] { "levelUp", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }, QYTXApi.extData);
        manager.enterSceneLogNew(activity, activity, role);
        assertArrayEquals(new String[] { "enterServer", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }, QYTXApi.extData);
    }

    @Test
    public void gameChannelIdComesFromTheManifest()
    {
        assertEquals("1", manager.getGameChannelId(activity));
    }
}
