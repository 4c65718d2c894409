/*
 * Downloads one image in the background through MyContext.downFile and, back on the main thread,
 * shows the file at the returned path in the given ImageView. When downFile returns null, the
 * load_img drawable is shown instead. Only the first string passed to execute is used; the stored
 * context is never read.
 */
package com.telnelix.frogstreet.Model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.R;

public class DownloadImageTask extends AsyncTask<String, Integer, String>
{
    private Context context;
    private ImageView img;

    public DownloadImageTask(Context context, ImageView img)
    {
        this.context = context;
        this.img = img;
    }

    // 显示图片，下载失败时显示默认图片
    @Override
    protected void onPostExecute(String result)
    {
        if (result == null)
            img.setImageResource(R.drawable.load_img);
        else
            img.setImageBitmap(BitmapFactory.decodeFile(result));
    }

    /**
     * 下载图片
     * 
     * @param zipUrl 下载路径
     * @return 返回图片地址
     */
    @Override
    protected String doInBackground(String... zipUrl)
    {
        return MyContext.downFile(zipUrl[0]);
    }
}
