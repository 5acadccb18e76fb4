/*
 * Keeps one process-wide wrapper around the "wxsdk" private preferences file, holding URLs and
 * flags under the key constants below. init must run with a non-null Context first: until then
 * every put is ignored, and getString and getBoolean return "" and false. init creates one editor,
 * which all writes reuse, each committing synchronously.
 */
package com.wx.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SpTools {
  public static final String URL_ADDRESS = "url_address";
  public static final String DATA_URL="data_url";
  public static final String PAY_URL="rg_url";
  public static final String CID_URL="cid";
  public static final String PLATFORM_URL="platform_url";
  public static final String INFANT_URL="fcm_url";
  public static final String GENERAL_URL="general_url";

  private SharedPreferences.Editor editor = null;
  private SharedPreferences sp = null;
  private static SpTools instance = null;

  public static SpTools getInstance() {
    if (instance == null) {
      synchronized (SpTools.class) {
        if (instance == null) {
          instance = new SpTools();
        }
      }
    }
    return instance;
  }

  private SpTools() {
  }

  public void init(Context mContext) {
    if (mContext != null) {
      sp = mContext.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
      editor = sp.edit();
    }
  }

  public void putString(String key, String val) {
    if (editor != null)
      editor.putString(key, val).commit();
  }

  /**
   * All entries are staged on the editor and written with a single commit.
   */
  public void putAll(Map<String, String> maps) {
    if (editor != null) {
      Set<Map.Entry<String, String>> entries = maps.entrySet();
      for (Map.Entry<String, String> entry : entries) {
        editor.putString(entry.getKey(), entry.getValue());
      }
      editor.commit();
    }
  }

  /**
   * val is unboxed, so a null value throws.
   */
  public void putBoolean(String key, Boolean val) {
    if (editor != null) {
      editor.putBoolean(key, val);
      editor.commit();
    }
  }

  public String getString(String key) {
    String url = "";
    if (sp != null) {
      url = sp.getString(key,"");
    }
    return url;
  }

  public Boolean getBoolean(String key) {
    Boolean isFirst = false;
    if (sp != null) {
      isFirst = sp.getBoolean(key, false);
    }
    return isFirst;
  }


}
