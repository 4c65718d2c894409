/*
 * Checks MyApi and WebClient directly, without screens: the offset to the server's clock, the
 * rejection of params changed after signing, and the result when the connection can't be made.
 */
package com.telnelix.frogstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.Network.WebClient;

import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;

public class ApiRulesTest extends AppTestBase {
    @Test
    public void serverTimeIsTheOffsetToTheServersClock() {
        // The server's clock runs 120 s ahead, so the offset should be about 120000 ms; the 2000
        // ms margin covers request latency.
        server.settings.ClockSkewSeconds = 120;
        long offset = MyApi.getServerTime();
        assertTrue("offset " + offset, Math.abs(offset - 120000) < 2000);
    }

    @Test
    public void requestWithAWrongSignatureIsAFault() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("C", "Mobile");
        params.put("M", "FreeGame");
        params.put("A", "CurrentFreeGame");
        params.put("U", UUID.randomUUID());
        MyContext.Sign(params);
        // Changed after MyContext.Sign ran, so the signature no longer matches the params sent.
        params.put("A", "FreeGameUser");
        ReturnData rd = WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
        assertEquals(ReturnDataType.Fault, rd.getStatus());
        // A correctly signed call still succeeds afterwards.
        assertEquals(ReturnDataType.Success, MyApi.currentFreeGame().getStatus());
    }

    @Test
    public void unreachableServerGivesAnException() {
        // Points the proxy at port 1 so the connection fails. The failure is not a timeout, so
        // WebClient returns its Exception result with its failure text.
        System.setProperty("http.proxyPort", "1");
        ReturnData rd = MyApi.currentFreeGame();
        assertEquals(ReturnDataType.Exception, rd.getStatus());
        assertEquals("网络连接失败", rd.getData());
    }
}
