/*
 * Sends form requests over HttpURLConnection and turns every outcome into a ReturnData. post and
 * get differ only in where request puts the query built by encode: in the UTF-8 body, or after "?"
 * in the URL. The reply body is read whole and handed to ReturnData.formatJSON. A timeout becomes
 * TimeOut and any other failure becomes Exception, so callers never see a thrown exception.
 */
package com.telnelix.frogstreet.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class WebClient
{
    /**
     * Milliseconds, used for both the connect and the read timeout, so one call can wait up to
     * about 30 s.
     */
    private static final int TIMEOUT = 15000;

    /** POST提交，参数以UTF-8表单编码 */
    public static ReturnData post(String url, HashMap<String, Object> params)
    {
        return request(url, params, true);
    }

    /** GET请求，参数附加在地址后 */
    public static ReturnData get(String url, HashMap<String, Object> params)
    {
        return request(url, params, false);
    }

    private static ReturnData request(String url, HashMap<String, Object> params, boolean post)
    {
        HttpURLConnection connection = null;
        try
        {
            String query = encode(params);
            // An empty query adds nothing, so a GET without params goes to the URL exactly as
            // given.
            if (!post && query.length() > 0)
                url += "?" + query;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (post)
            {
                // The encoded form is already percent-encoded ASCII, so its UTF-8 bytes match its
                // characters one for one.
                byte[] body = query.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = connection.getOutputStream();
                os.write(body);
                os.close();
            }
            // For an HTTP error status this throws, so such replies end in the Exception branch
            // and never reach formatJSON.
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1)
                bos.write(buf, 0, len);
            is.close();
            // The body is decoded only once it is complete, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is not broken.
            return ReturnData.formatJSON(bos.toString("UTF-8"));
        }
        catch (SocketTimeoutException e)
        {
            // This catch must precede the general one, since SocketTimeoutException is itself an
            // Exception; both connect and read timeouts land here.
            return new ReturnData(ReturnDataType.TimeOut, "连接超时，请稍后再试", e);
        }
        catch (Exception e)
        {
            return new ReturnData(ReturnDataType.Exception, "网络连接失败", e);
        }
        finally
        {
            // Runs on every path, including the returns from inside the catches.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Builds key=value pairs joined by '&', with each side URL-encoded in UTF-8. For {a=1, b="x
     * y"} it gives a=1&b=x+y, in whatever order the HashMap yields. Null params give an empty
     * string, and a null value becomes the text null.
     */
    private static String encode(HashMap<String, Object> params) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        if (params != null)
        {
            for (Map.Entry<String, Object> entry : params.entrySet())
            {
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
