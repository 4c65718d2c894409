/*
 * Tests the points game: which home panel shows for a running, drawing or closed round, the
 * participant list, the join screen's costs and checks, and the payout of a drawn round. Server
 * clock skew moves the round's phase. fetchCurrentGame stores the round in MyContext.CurrentFG,
 * which a newly opened MainActivity then shows.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telnelix.frogstreet.Activity.Home.FreeGameUserLogActivity;
import com.telnelix.frogstreet.Activity.Home.GameStartActivity;
import com.telnelix.frogstreet.Activity.Home.JoinFreeGameActivity;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Activity.Self.BonusLogActivity;
import com.telnelix.frogstreet.Network.MyApi;

import org.junit.Test;

public class FreeGameTest extends AppTestBase {
    /**
     * Exactly one of the wait, run and drawing panels must be visible.
     */
    private void assertPanel(MainActivity m, int shown) {
        for (int id : new int[]{R.id.Fragment_Home_Game_Wait, R.id.Fragment_Home_Game_Run, R.id.Fragment_Home_Game_Open})
            assertEquals(id == shown ? View.VISIBLE : View.GONE, m.findViewById(id).getVisibility());
    }

    @Test
    public void homePanelShowsRunningRoundOrWaitOrDrawing() {
        loginVillager();
        MainActivity m = open(MainActivity.class);
        assertPanel(m, R.id.Fragment_Home_Game_Run);
        // A running round shows about ten minutes left, so the minutes read 09 or 10 depending on
        // timing.
        assertTrue(text(m, R.id.Fragment_Home_Time).matches("00:(09|10):\\d\\d"));
        assertEquals("已有0人参与", text(m, R.id.Fragment_Home_GameNum));
        assertEquals("奖池金额50福币", text(m, R.id.Fragment_Home_Money));

        // A clock just past the round's length puts the round into drawing.
        server.settings.ClockSkewSeconds = server.settings.RoundSeconds + 1;
        fetchCurrentGame();
        assertPanel(open(MainActivity.class), R.id.Fragment_Home_Game_Open);

        // With the game closed, no round runs, so the wait panel shows.
        server.settings.FreeGameOpen = false;
        fetchCurrentGame();
        assertPanel(open(MainActivity.class), R.id.Fragment_Home_Game_Wait);
    }

    @Test
    public void drawingFallsBackToWaitWhenTheNextRoundCannotBeFetched() {
        fetchCurrentGame();
        server.settings.ClockSkewSeconds = server.settings.RoundSeconds + 1;
        fetchCurrentGame();
        // Changing the secret makes the app's signed requests fail, so the next round can't be
        // fetched and the screen must fall back from drawing to waiting.
        server.settings.Secret = "changed";
        MainActivity m = open(MainActivity.class);
        assertPanel(m, R.id.Fragment_Home_Game_Open);
        waitUntil(() -> m.findViewById(R.id.Fragment_Home_Game_Open).getVisibility() == View.GONE);
        assertPanel(m, R.id.Fragment_Home_Game_Wait);
    }

    @Test
    public void gameScreenListsParticipantsAndJoinNeedsLogin() {
        loginVillager();
        // Two entries placed through the API give the list one row with count 2.
        MyApi.joinFreeGame(MyContext.U.getToken(), 2);
        GameStartActivity g = open(GameStartActivity.class);
        ListView log = g.findViewById(R.id.Activity_Home_GameStart_Log);
        waitUntil(() -> log.getAdapter().getCount() == 1);
        assertEquals("老村长", text(row(log, 0), R.id.Item_FreeGameUser_Nick));
        assertEquals("参与2次", text(row(log, 0), R.id.Item_FreeGameUser_GameNum));
        g.findViewById(R.id.Activity_Home_GameStart_Join).performClick();
        openNext(g, JoinFreeGameActivity.class);

        // When logged out, join shows a prompt dialog instead of opening the join screen.
        MyContext.U = null;
        g.findViewById(R.id.Activity_Home_GameStart_Join).performClick();
        assertEquals("还没有登陆哦", dialog());
    }

    @Test
    public void joinChargesThePointsTheServerTookAndIsLogged() {
        loginVillager();
        JoinFreeGameActivity j = open(JoinFreeGameActivity.class);
        ((RadioButton) j.findViewById(R.id.Activity_Home_JoinFreeGame_Num5)).setChecked(true);
        // Entries cost 10 points each, so 5 entries need 50.
        assertEquals("所需积分：50", text(j, R.id.Activity_Home_JoinFreeGame_NeedMoney));
        j.findViewById(R.id.Activity_Home_JoinFreeGame_Join).performClick();
        // 500 minus 50 leaves 450.
        waitUntil(() -> text(j, R.id.Activity_Home_JoinFreeGame_MyMoney).equals("余额450积分"));
        assertEquals("提交成功", toast());

        ListView list = openLog(FreeGameUserLogActivity.class, 1);
        assertEquals("第1期福利", text(row(list, 0), R.id.Item_UserLog_GameTimes));
        assertEquals("参与5次，消耗50积分", text(row(list, 0), R.id.Item_UserLog_Data));
    }

    @Test
    public void tooFewPointsDisablesJoinAndAnEmptyLogSaysSo() {
        loginNewUser();
        JoinFreeGameActivity j = open(JoinFreeGameActivity.class);
        ((RadioButton) j.findViewById(R.id.Activity_Home_JoinFreeGame_Num20)).setChecked(true);
        Button join = j.findViewById(R.id.Activity_Home_JoinFreeGame_Join);
        assertFalse(join.isEnabled());
        assertEquals("积分不足", join.getText().toString());

        FreeGameUserLogActivity log = open(FreeGameUserLogActivity.class);
        waitUntil(() -> text(log, R.id.Activity_UserLog_Message).equals("没有记录"));
    }

    @Test
    public void drawnRoundPaysThePoolIntoTheBonusLog() {
        loginVillager();
        MyApi.joinFreeGame(MyContext.U.getToken(), 3);
        // Past both the round and the drawing time, the round is drawn; the villager is the only
        // entrant and receives the pool of 50.00 in the bonus log.
        server.settings.ClockSkewSeconds = server.settings.RoundSeconds + server.settings.DrawSeconds + 1;
        ListView list = openLog(BonusLogActivity.class, 1);
        assertEquals("福币：50.00", text(row(list, 0), R.id.Item_UserLog_GameTimes));
        assertEquals("获得1期福利特等奖", text(row(list, 0), R.id.Item_UserLog_Data));
    }
}
