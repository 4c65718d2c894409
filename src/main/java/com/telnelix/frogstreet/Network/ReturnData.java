/*
 * Holds one request outcome as a ReturnDataType, a data string and an optional exception, and logs
 * itself through TLog as soon as it is built: at error level for Exception and at info level
 * otherwise. formatJSON builds one from a server reply. For example, {"Status":0,"Data":"ok"}
 * gives Success with "ok", a reply without Status gives Exception, and text that is not JSON gives
 * Exception with a fixed failure message.
 */
package com.telnelix.frogstreet.Network;

import com.telnelix.frogstreet.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnData
{
    /** 返回结果状态 */
    private ReturnDataType status;

    /** 返回结果数据 */
    private String data;

    // 异常
    private Exception e;

    public ReturnDataType getStatus()
    {
        return status;
    }

    public String getData()
    {
        return data;
    }

    public ReturnData(ReturnDataType status, String data)
    {
        this(status, data, null);
    }

    public ReturnData(ReturnDataType status, String data, Exception e)
    {
        this.status = status;
        this.data = data;
        this.e = e;

        if (status == ReturnDataType.Exception)
            TLog.e(toString());
        else
            TLog.i(toString());
    }

    public static ReturnData formatJSON(String result)
    {
        ReturnData returnData;
        try
        {
            JSONObject json = new JSONObject(result);

            ReturnDataType status = ReturnDataType.Exception;
            String data = "";

            if (json.has("Status"))
                status = ReturnDataType.values()[json.getInt("Status")];

            if (json.has("Data"))
                data = json.getString("Data");

            returnData = new ReturnData(status, data);
        }
        catch (JSONException e)
        {
            returnData = new ReturnData(ReturnDataType.Exception, "解析失败", e);
        }

        return returnData;
    }

    @Override
    public String toString()
    {
        // The exception part is included only when one was stored; this string is exactly what the
        // constructor logs.
        return e != null ? String.format("{\"Status\":\"%s\",\"Data\":\"%s\",\"Exception\":\"%s\"}", status, data, e.toString()) : String.format("{\"Status\":\"%s\",\"Data\":\"%s\"}", status, data);
    }
}
