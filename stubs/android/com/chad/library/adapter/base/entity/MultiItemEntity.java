// Stand-in for BaseRecyclerViewAdapterHelper 2.x (served from JitPack only, not Maven Central):
// a row of a multi-type list names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
