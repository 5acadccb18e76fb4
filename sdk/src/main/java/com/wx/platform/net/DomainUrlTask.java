/*
 * Downloads a text file over HTTP on a background thread, saves it as domain_url.txt in the app's
 * private files directory, reads it back and hands the text to a DomainCallback on the main
 * thread. fetch stores the context, URL and callback in fields before starting the task, and the
 * background step reads those fields, so fetch is the entry point. Any failure leaves an empty
 * result, which deliverResult turns into onFailure. The callback is dropped after one delivery.
 */
package com.wx.platform.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * 域名文件下载活读取
 */
public class DomainUrlTask extends AsyncTask<String, Void, String> {

  /**
   * Set by fetch and cleared after delivery, so each task reports at most once.
   */
  private DomainCallback callback;
  private String url;
  private Context context;

  @Override
  protected String doInBackground(String... urls) {
    return downloadDomainUrl(urls);
  }

  /**
   * AsyncTask allows only one execute per instance, so each fetch needs a new DomainUrlTask, as
   * fetchDomainUrl creates.
   */
  public void fetch(final Context context, final String url, final DomainCallback callback) {
    this.context = context;
    this.callback = callback;
    this.url = url;
    this.execute(url);
  }

  /**
   * Uses the url field, not the urls argument. Returns the saved file's text only on HTTP 200 with
   * no exception; a non-200 code, a bad URL or any I/O error leaves env empty.
   */
  protected String downloadDomainUrl(String... urls){

    HttpURLConnection urlConnection = null;
    InputStream inputStream = null;
    String env = "";

    try {
      URL mURL = new URL( url );
      urlConnection = (HttpURLConnection) mURL.openConnection();
      // Five-second limits on connect and read keep the background thread from hanging on an
      // unreachable host.
      urlConnection.setConnectTimeout(5000);
      urlConnection.setReadTimeout(5000);//设置超时读时间
      urlConnection.connect();
      int responseCode = urlConnection.getResponseCode();
      if (HttpURLConnection.HTTP_OK == responseCode) {

        inputStream = urlConnection.getInputStream();

        byte[] buffer = new byte[1024];
        OutputStream fos = null;
        try {
          // MODE_PRIVATE replaces any earlier domain_url.txt, so the file holds only the latest
          // download.
          fos = context.openFileOutput("domain_url.txt", Context.MODE_PRIVATE);

          int length = 0;
          while ( (length = inputStream.read(buffer)) != -1 ) {

            fos.write(buffer, 0, length);
          }
          fos.close();

          inputStream.close();

          // The text is read back from the file rather than kept from the download; readStream
          // joins lines without separators, so two lines a and b yield ab.
          File fileDir = new File(getFilesDirPath(context), "domain_url.txt");
          if ( fileDir.exists() ) {
            env = readStream(context.openFileInput("domain_url.txt"));
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }catch(IllegalArgumentException e){
      e.printStackTrace();
    }

    return env;
  }

  @Override
  protected void onPostExecute(String s) {
    deliverResult(s);
  }


  /**
   * Success needs a callback, a task not cancelled and non-empty text; otherwise onFailure runs if
   * a callback exists.
   */
  protected void deliverResult(String result) {
    super.onPostExecute(result);
    if (null != callback && !isCancelled() && !TextUtils.isEmpty( result)) {
      callback.onSuccess(result);
    } else if (null != callback) {
      callback.onFailure();
    }
    callback = null;
  }

  private String getFilesDirPath(Context context){
    return context.getFilesDir().getPath();
  }

  /**
   * Drops line breaks while concatenating; an I/O error mid-read returns whatever was read so far,
   * and the stream is closed in the finally block.
   */
  private static String readStream(InputStream stream) {
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    StringBuilder stringBuilder = new StringBuilder();
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        stringBuilder.append( line );
      }
    } catch (IOException e) {
      e.printStackTrace();
    }finally {
      try {
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return stringBuilder.toString();
  }
}
