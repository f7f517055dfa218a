// Stand-in for the short-drama content SDK's series (see DPSdk): one series of the catalogue.
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {

    public long id;
    public String title;
    /** Episodes in all. */
    public int total;
    /** 0 finished, 1 still updating. */
    public int status;
    /** The episode to open at (from 1). */
    public int index = 1;
}
