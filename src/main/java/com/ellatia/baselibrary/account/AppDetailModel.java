/*
 * Serializable holder for an app's id, secret, open id, package name and cid, with a getter and
 * setter per field and a toString that renders the non-null fields as a JSON object string.
 */
package com.ellatia.baselibrary.account;

import java.io.Serializable;

import org.json.JSONObject;

public class AppDetailModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible;
     * changing it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 4455286381186290802L;

    private String app_id;
    private String app_secret;
    private String open_id;
    private String pkg_name;
    private String cid;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getCid() {
        return cid;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    @Override
    public String toString() {
        // putOpt skips any pair whose value is null, so a model with only app_id set prints as a
        // one-key object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("app_id", this.app_id);
            jsonObject.putOpt("app_secret", this.app_secret);
            jsonObject.putOpt("open_id", this.open_id);
            jsonObject.putOpt("pkg_name", this.pkg_name);
            jsonObject.putOpt("cid", this.cid);
        } catch (Exception e) {
            return null;
        }

        return jsonObject.toString();
    }
}
