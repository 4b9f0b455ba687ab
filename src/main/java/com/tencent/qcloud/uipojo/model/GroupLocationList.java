/*
 * Holds an array of GroupLocationListModel.GroupLocationData; the getter and setter pass the array
 * reference through unchanged.
 */
package com.tencent.qcloud.uipojo.model;

public class GroupLocationList {
    GroupLocationListModel.GroupLocationData[] list;

    public GroupLocationListModel.GroupLocationData[] getList() {
        return list;
    }

    public void setList(GroupLocationListModel.GroupLocationData[] list) {
        this.list = list;
    }
}
