/*
 * Makes the calls Unity's scripts make on the game activity and checks where each one lands.
 * Logout, the exit query and the logout query answer Unity. Role data goes to the channel's
 * GameInfo with a key chosen by dataType. Calls this channel leaves empty still reach the
 * installed U8User plugin, and TalkingData events are logged.
 */
package com.telvador.ylqstmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.jalsaro.QUser;

import com.u8.sdk.plugin.U8User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class UnityCallsTest extends GameHarness {
    /**
     * %s is the dataType that picks the GameInfo key.
     */
    private static final String ROLE = "{\"dataType\":\"%s\",\"serverID\":\"12\",\"serverName\":\"S12\","
            + "\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevel\":\"7\"}";

    @Test
    public void logOutTellsTheChannelAndUnity() {
        activity.LogOut();
        ShadowLooper.idleMainLooper();
        assertTrue(logs("MCApiFactory").contains("logout"));
        // Logout sends Unity two messages: LogOutCallBack with 1 and OnLogOutCallback with 退出.
        assertEquals(List.of("1"), unity("LogOutCallBack"));
        assertEquals(List.of("退出"), unity("OnLogOutCallback"));
    }

    @Test
    public void queriesAnswerWhatThisChannelSupports() {
        activity.IsThereAnExit();
        activity.isSupportLogOut();
        ShadowLooper.idleMainLooper();
        // This channel reports no exit dialog (0) and support for logout (1).
        assertEquals(List.of("0"), unity("IsThereAnExitSDKCallback"));
        assertEquals(List.of("1"), unity("isSupportLogOutCallBack"));
    }

    @Test
    public void roleDataReachesTheChannelWithItsKey() {
        // Unparseable JSON posts nothing, so the four valid calls give all four posts.
        activity.EnterGame("{\"dataType\":\"1\",");
        ShadowLooper.idleMainLooper();
        for (String type : new String[] {"1", "2", "3", "4"}) {
            activity.EnterGame(String.format(ROLE, type));
            ShadowLooper.idleMainLooper();
        }
        List<String> posts = logs("GameInfo");
        assertEquals(4, posts.size());
        // Type 1 posts key 1 with an empty value. Type 2 posts key 3 with a 13-digit value, and
        // type 3 posts key 2, so those two swap.
        assertEquals("post key=1 role=r1 server=12 name=Hero level=7 value=", posts.get(0));
        assertTrue(posts.get(1).matches("post key=3 .* value=\\d{13}"));
        assertTrue(posts.get(2).startsWith("post key=2 role=r1"));
        assertTrue(posts.get(3).startsWith("post key=4 role=r1"));

        game.pause().stop().destroy();
        // Destroy posts key 5 with the last role sent, so the activity keeps the role data from
        // EnterGame.
        assertEquals("post key=5 role=r1 server=12 name=Hero level=7 value=", logs("GameInfo").get(4));
    }

    @Test
    public void callsThatThisChannelLeavesEmptyStillReachItsPlugin() {
        List<String> calls = new ArrayList<>();
        // The QUser overrides only record each call. The order below maps the activity's calls to
        // plugin methods: LoginU8("wx") goes to loginCustom, startFloat to startFloating,
        // createRole to changeRoleName and levelUp to changePlayerLevel.
        U8User.getInstance().setPlugin(new QUser(activity) {
            @Override public void loginCustom(String type) { calls.add("loginCustom " + type); }
            @Override public void switchLogin() { calls.add("switchLogin"); }
            @Override public void exit() { calls.add("exit"); }
            @Override public void startFloating() { calls.add("startFloating"); }
            @Override public void stopFloating() { calls.add("stopFloating"); }
            @Override public void changeRoleName(String name) { calls.add("changeRoleName " + name); }
            @Override public void changePlayerLevel(String level) { calls.add("changePlayerLevel " + level); }
            @Override public void queryAntiAddiction() { calls.add("queryAntiAddiction"); }
        });
        activity.LoginU8("wx");
        activity.switchLogin();
        activity.exit();
        activity.startFloat();
        activity.stopFloat();
        activity.createRole("Hero");
        activity.levelUp("8");
        activity.queryAntiAddiction();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loginCustom wx", "switchLogin", "exit", "startFloating", "stopFloating",
                "changeRoleName Hero", "changePlayerLevel 8", "queryAntiAddiction"), calls);
    }

    @Test
    public void talkingDataGetsEachEvent() {
        // The logged init shows the configured app id and the channel 6281; g1 does not appear.
        // Every event is logged without idling the looper.
        activity.onTdInit("g1", "6281");
        activity.onTdLogin("a1");
        activity.onTdRegister("a1");
        activity.onTdPay("o1", "p1", "600", "CNY", "alipay");
        activity.onTdCreateRole("a1");
        assertEquals(List.of("init YOUR_TALKINGDATA_APP_ID channel 6281", "login a1", "register a1",
                "pay o1 p1 600 CNY alipay", "create role a1"), logs("TalkingData"));
    }
}
