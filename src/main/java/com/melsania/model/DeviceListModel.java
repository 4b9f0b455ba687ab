/*
 * Response shape for a device list. BaseModel's payload here is a list of DeviceBean, whose
 * package-private fields have no setters and are exposed only through getters.
 */
package com.melsania.model;

import com.common.base.BaseModel;

import java.util.List;

public class DeviceListModel extends BaseModel<List<DeviceListModel.DeviceBean>> {
    public static class DeviceBean {
        String deviceUserRelaId;
        String deviceAlias;
        String imei;
        String bindTime;
        /**
         * battery is an int while the identifiers are strings. latitude and longitude are doubles
         * and read 0.0 if the response leaves them unset.
         */
        int battery;
        String deviceId;
        String useApply;
        double latitude;
        double longitude;

        public String getDeviceUserRelaId() {
            return deviceUserRelaId;
        }

        public String getDeviceAlias() {
            return deviceAlias;
        }

        public String getImei() {
            return imei;
        }

        public String getBindTime() {
            return bindTime;
        }

        public int getBattery() {
            return battery;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUseApply() {
            return useApply;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
