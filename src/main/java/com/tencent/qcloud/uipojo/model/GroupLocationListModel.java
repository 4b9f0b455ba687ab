/*
 * Wraps a list of per-user position entries in BaseModel's generic payload slot. Each entry
 * carries the user's identifier, name, head-image URL, latitude and longitude as text, and a
 * ready-made description of when the position was taken.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the location lookup: the last known position of each requested user.
 */
public class GroupLocationListModel extends BaseModel<List<GroupLocationListModel.GroupLocationData>> {
    /**
     * The only payload class here that is Serializable. Latitude and longitude stay strings, so
     * callers parse them before doing any maths.
     */
    public static class GroupLocationData implements Serializable {
        String identifer;
        String name;
        String latitude;
        String longitude;
        String headImgUrl;
        String locateTimeDesc;

        public String getIdentifer() {
            return identifer;
        }

        public String getName() {
            return name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getLocateTimeDesc() {
            return locateTimeDesc;
        }
    }
}
