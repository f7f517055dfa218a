/*
 * Pairs a key with an IMultiAdObject and records when the ad object was stored. Both the
 * constructor and setCpcData stamp saveTime with System.currentTimeMillis(), and setSaveTime can
 * overwrite it. canUpdate starts true and changes only when set.
 */
package com.solmera.homepage.bean;

import com.elvenor.advlib.core.IMultiAdObject;

public class TaskCpcAdModel {
    public String key;
    public IMultiAdObject cpcData;
    public long saveTime;
    public boolean canUpdate = true;

    public IMultiAdObject getCpcData() {
        return cpcData;
    }

    public String getKey() {
        return key;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCpcData(IMultiAdObject cpcData) {
        this.cpcData = cpcData;
        // Assigning the public cpcData field directly skips this stamp, leaving saveTime at its
        // earlier value.
        this.setSaveTime(System.currentTimeMillis());
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public TaskCpcAdModel(String key, IMultiAdObject cpcData) {
        this.key = key;
        this.cpcData = cpcData;
        this.setSaveTime(System.currentTimeMillis());
    }


}
