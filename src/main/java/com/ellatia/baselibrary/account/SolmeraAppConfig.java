/*
 * Serializable holder for an app id, secret, open id, package name and an extra string; only
 * appId, extra and pkgName have setters here, and toString renders the fields as one JSON object.
 */
package com.ellatia.baselibrary.account;

import java.io.Serializable;

import org.json.JSONObject;

public class SolmeraAppConfig implements Serializable {
    private static final long serialVersionUID = 4455286381186290802L;
    private String appId;
    private String appSecret;
    private String openId;
    private String extra;
    private String pkgName;

    public SolmeraAppConfig() {
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        JSONObject arg = new JSONObject();

        try {
            // putOpt skips null values, so unset fields are left out of the JSON rather than
            // written as null.
            arg.putOpt("app_id", this.appId);
            arg.putOpt("app_secret", this.appSecret);
            arg.putOpt("open_id", this.openId);
            arg.putOpt("pkg_name", this.pkgName);
            arg.putOpt("", this.extra);
        } catch (Exception e) {
            // Any JSON error makes toString return null instead of a partial string.
            return null;
        }

        return arg.toString();
    }
}
