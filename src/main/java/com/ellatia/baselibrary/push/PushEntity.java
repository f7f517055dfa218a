/*
 * Serializable holder of a single jump URI string, with a getter and setter.
 */
package com.ellatia.baselibrary.push;

import java.io.Serializable;

public class PushEntity implements Serializable {
    private String jumpUri;

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }
}
