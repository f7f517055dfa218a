/*
 * Keeps one shared config entity fed from two sources. One is a JSON string cached in
 * DeviceInfoStore under sp_solmera_config, read lazily on first access. The other is a network
 * fetch that replaces both the in-memory entity and the cache. Getters return null until either
 * source has produced a config. fetchConfig sends device and app details as parameters, then posts
 * parsing to the HandlerUtils handler. The parser URL-decodes and decrypts the data field and
 * walks features, solmera_config, config and common. Any failure along that path leaves the
 * previous config and cache as they were.
 */
package com.ellatia.baselibrary.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ellatia.baselibrary.bean.AppSetting;
import com.ellatia.baselibrary.deviceInfo.DeviceIds;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.entity.SolmeRaConfigEntity;
import com.ellatia.baselibrary.entity.MtlConfigEntity;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.network.ServerSetting;
import com.ellatia.baselibrary.util.AppUtils;
import com.ellatia.baselibrary.util.EncryptUtils;
import com.norvarel.framework.core.util.GsonUtils;
import com.ellatia.baselibrary.util.HandlerUtils;
import com.norvarel.framework.core.util.JsonUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc: 魔豆配置,中台的公共配置接口
 */
public class SolmeraConfigManager {

  private volatile static SolmeraConfigManager instance;

  private MtlConfigEntity config;

  private SolmeraConfigManager(){

  }

  public static SolmeraConfigManager getInstance(){
    if(instance == null){
      synchronized (SolmeraConfigManager.class){
        if (instance == null){
          instance = new SolmeraConfigManager();
        }
      }
    }
    return instance;
  }

  /** 获取魔豆配置 */
  private MtlConfigEntity getConfig() {
    // When the cache is empty or unreadable, config stays null, so each later call retries the
    // load.
    if (config == null) {
      loadCachedConfig();
    }
    return config;
  }

  /** 获取魔豆广告配置 */
  public SolmeRaConfigEntity getAdSolmeraConfig() {
    MtlConfigEntity entity = getConfig();
    return entity == null ? null : entity.getAdSolmeRaConfig();
  }

  /** 获取应用设置 */
  public AppSetting getAppSetting() {
    MtlConfigEntity entity = getConfig();
    return entity == null ? null : entity.getAppSetting();
  }

  /** 加载缓存的配置信息 */
  private void loadCachedConfig() {
    try {
      if (config != null) {
        return;
      }
      String content = DeviceInfoStore.getString("sp_solmera_config", "");
      if (!TextUtils.isEmpty(content)) {
        // Parsing into a JSONObject first means malformed text throws here and is printed instead
        // of reaching the entity parser.
        JSONObject jsonObject = new JSONObject(content);
        String json = jsonObject.toString();
        config = JsonUtils.fromJson(json, MtlConfigEntity.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 拉取魔豆配置
   */
  public void fetchConfig(Context context) {
    // DeviceIds fields are read at call time, so a fetch before they are filled sends whatever
    // they hold then.
    Map<String, Object> params =
            new RequestParams.MapBuilder<String, Object>()
                    .put("", "android")
                    .put("tkid", DeviceIds.innoInfo)
                    .put("version", Integer.valueOf(AppUtils.getVersionCode(context)))
                    .put("version_name", AppUtils.getVersionName(context))
                    .put("", DeviceIds.extraParam)
                    .put("caller", context.getPackageName())
                    .put("name", "solmera_config")
                    .put("tuid", DeviceIds.tuid)
                    .put("mobile_brand", Build.BRAND)
                    .build();

    String url = ServerSetting.url("https://config-service.example/v1/getConfig");
    HttpClient.getInstance().get(String.class, url, params, new ResponseCallback<String>() {

      @Override
      public void onResponse(int code, String message, String response, String data) {
        super.onResponse(code, message, response, data);
        // Parsing runs on the HandlerUtils handler rather than inside the callback, so the config
        // field is written from that handler's thread.
        HandlerUtils.getHandler().post(() -> parseConfig(response));
      }

      private void parseConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
          JSONObject jsonObject;
          try {
            jsonObject = new JSONObject(json);
            // The status comes from the body's own code field, not the callback's code argument;
            // anything but 0 is ignored.
            if (jsonObject.optInt("code") != 0) {
              return;
            }
            JSONObject resultObj = null;
            String configStr = jsonObject.optString("data");
            if (!TextUtils.isEmpty(configStr)) {
              try {
                // The data string is URL-decoded before decryption; if either step or the JSON
                // parse fails, resultObj stays null and nothing changes.
                resultObj = new JSONObject(EncryptUtils.decrypt("", URLDecoder.decode(configStr)));
              } catch (Exception e2) {
                e2.printStackTrace();
              }
            }
            if (resultObj == null) {
              return;
            }

            // optJSONObject returns null for a missing or non-object member, so a gap at any level
            // ends parsing silently.
            JSONObject features = resultObj.optJSONObject("features");
            if (features != null) {
              JSONObject featureObj = features.optJSONObject("solmera_config");
              if (featureObj != null) {
                JSONObject solmeraConfig = featureObj.optJSONObject("config");
                if (solmeraConfig != null) {
                  JSONObject commonConfig = solmeraConfig.optJSONObject("common");
                  if (commonConfig != null) {
                    // Only the common object is kept, both as the entity and as the cached string
                    // that loadCachedConfig reads on the next start.
                    config = GsonUtils.getGson().fromJson(commonConfig.toString(), MtlConfigEntity.class);
                    DeviceInfoStore.putString("sp_solmera_config", commonConfig.toString());
                  }
                }
              }
            }

          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    });
  }
}
