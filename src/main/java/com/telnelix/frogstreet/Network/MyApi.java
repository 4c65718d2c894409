/*
 * Builds every request the app sends to its one API endpoint, as static blocking calls. Each
 * method first puts its own fields into a map and turns them into JSON with MyContext.ParamToJson.
 * It then clears the map and refills it: D holds that JSON text, C, M and A hold fixed strings
 * chosen per method, and U gets a fresh random UUID. The map returned by MyContext.Sign is posted
 * with WebClient.post, and the ReturnData is returned unchanged, so callers must check getStatus
 * themselves.
 */
package com.telnelix.frogstreet.Network;

import com.telnelix.frogstreet.MyContext;

import java.util.HashMap;
import java.util.UUID;

public final class MyApi
{
    /**
     * The name and password go into the JSON inside D exactly as passed, with no trimming or
     * checks.
     */
    public static ReturnData userLogin(String user, String pass)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Name", user);
        params.put("Password", pass);

        String strData = MyContext.ParamToJson(params);
        // Clearing before reuse keeps the inner fields out of the outer map, so they are sent and
        // signed only as part of the D text.
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "Login");
        // A new random UUID on every call makes two otherwise identical requests differ.
        params.put("U", UUID.randomUUID());

        // The map Sign returns replaces params, and that returned map is what gets posted, not the
        // one built above.
        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData userRegister(String user, String nick, String pass)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Name", user);
        params.put("Nick", nick);
        params.put("Password", pass);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "Register");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Unlike most methods, this one and freeGameUser send no D entry; only C, M, A and U go to
     * Sign.
     */
    public static ReturnData currentFreeGame()
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("C", "Mobile");
        params.put("M", "FreeGame");
        params.put("A", "CurrentFreeGame");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData freeGameUser()
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("C", "Mobile");
        params.put("M", "FreeGame");
        params.put("A", "FreeGameUser");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * page is sent as given, with no range check, so paging rules are left to the server.
     */
    public static ReturnData freeGameUserLog(String token, int page)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("Page", page);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "FreeGame");
        params.put("A", "FreeGameUserLog");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Token, page and type all go inside D; type is forwarded unchanged from the caller.
     */
    public static ReturnData moneyLog(String token, int type, int page)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("Page", page);
        params.put("Type", type);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "MoneyLog");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData bonusLog(String token, int page)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("Page", page);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "BonusLog");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * gameNum is sent as GameNum next to the token, with no validation here.
     */
    public static ReturnData joinFreeGame(String token, int gameNum)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("GameNum", gameNum);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "FreeGame");
        params.put("A", "JoinFreeGame");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * SelfFragment.onResume calls this with the cached token, and on Success parses the data as a
     * User to replace MyContext.U.
     */
    public static ReturnData userUpdate(String token)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", token);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "Update");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Needs no token, so it can run before anyone is logged in; only the channel string is sent.
     */
    public static ReturnData appConfig(String channel)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Channel", channel);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "AppConfig");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Product listing needs no token; only the page goes inside D.
     */
    public static ReturnData productList(int page)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Page", page);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "Product");
        params.put("A", "ProductList");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * This and productExchangeList both use the action ExchangeLog. This one sends M as User with
     * a token and page, while productExchangeList sends M as Product with only a ProductID.
     */
    public static ReturnData exchangeLog(String token, int page)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("Page", page);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "ExchangeLog");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData productExchangeList(int productID)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("ProductID", productID);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "Product");
        params.put("A", "ExchangeLog");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Token, product ID, count and the free-form data string all travel together inside D; num is
     * not checked against zero or negative values here.
     */
    public static ReturnData productExchange(String token, int productID, int num, String data)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("ProductID", productID);
        params.put("Data", data);
        params.put("Number", num);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "Product");
        params.put("A", "ExchangeProduct");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * The ID is sent under the key TimeFreeMoneyGameID.
     */
    public static ReturnData joinTimeFreeMoneyGame(String token, int id)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("TimeFreeMoneyGameID", id);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "JoinTimeFreeMoneyGame");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * Like getTimeFreeMoneyGame, shareNum and shareApp, only the token goes inside D, and the
     * methods differ only in the A value.
     */
    public static ReturnData getAlipayGame(String token)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "AlipayGame");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData getTimeFreeMoneyGame(String token)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "TimeFreeMoneyGame");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * The app's version name and code and its channel are sent with the feedback text, so every
     * report carries its build details.
     */
    public static ReturnData feedBack(String token, String content, String versionName, int versionCode, String channel)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);
        params.put("Content", content);
        params.put("VersionName", versionName);
        params.put("VersionCode", versionCode);
        params.put("Channel", channel);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "FeedBack");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * shareNum and shareApp build identical envelopes except for the A value.
     */
    public static ReturnData shareNum(String token)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "ShareNum");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    public static ReturnData shareApp(String token)
    {
        HashMap<String, Object> params = new HashMap<>();

        params.put("Token", token);

        String strData = MyContext.ParamToJson(params);
        params.clear();

        params.put("D", strData);
        params.put("C", "Mobile");
        params.put("M", "User");
        params.put("A", "ShareApp");
        params.put("U", UUID.randomUUID());

        params = MyContext.Sign(params);
        return WebClient.post("http://www.app-server.example/FrogStreet/Api.php", params);
    }

    /**
     * 获取服务器时间，返回本地用户系统时间和服务器时间差（服务器时间-本地用户系统时间）
     * 
     * @return 时间差（毫秒），请求失败时返回0
     */
    public static long getServerTime()
    {
        // The clock is read before the request so the round-trip time can be measured.
        long stime = System.currentTimeMillis();

        // This is a plain GET with null params; it is neither signed nor wrapped in D, C, M, A or
        // U like the other calls.
        ReturnData rd = WebClient.get("http://www.app-server.example/FrogStreet/ServerTime.php", null);

        // 请求往返耗时的一半（毫秒）
        stime = (System.currentTimeMillis() - stime) / 2L;

        // The reply is whole seconds. Half the round trip is added, on the assumption that the
        // reply is about that old. Example: with a 200 ms round trip stime is 100; for a reply of
        // 1005, checked at local time 1,000,200 ms, the result is 1,005,000 + 100 − 1,000,200 =
        // 4,900 ms, so the server is about 4.9 s ahead. A failure also returns 0, which looks the
        // same as no offset, and non-numeric data makes parseLong throw NumberFormatException.
        return rd.getStatus() == ReturnDataType.Success ? Long.parseLong(rd.getData()) * 1000L + stime - System.currentTimeMillis() : 0L;
    }
}
