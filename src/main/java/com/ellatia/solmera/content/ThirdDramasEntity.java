/*
 * Serializable wrapper that pairs a list of T items with an int from value. Both fields are stored
 * as given and can be changed through setters. Serialization succeeds only if the list and its
 * elements are serializable.
 */
package com.ellatia.solmera.content;

import java.io.Serializable;
import java.util.List;

public class ThirdDramasEntity<T>  implements Serializable {
    private List<T> listData;
    private int from;
    public ThirdDramasEntity(List<T> listData ,int from) {
        this.listData = listData;
        this.from=from;
    }

    public int getFrom() {
        return from;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }
}
