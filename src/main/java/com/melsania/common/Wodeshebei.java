/*
 * Immutable list row: seven strings set once in the constructor and read back through getters,
 * with no logic of its own.
 */
package com.melsania.common;

/**
 * One row of the device list, built from a DeviceListModel.DeviceBean.
 */
public class Wodeshebei {
    private final String deviceUserRelaId;
    private final String xm;
    private final String shebeihao;
    private final String bangdingshijian;
    private final String dianliang;
    private final String deviceId;
    private final String yongtu;

    /**
     * Every argument is a String and is stored exactly as given, including null. Nothing is
     * checked or converted, so the caller does any formatting before building the row.
     */
    public Wodeshebei(String deviceUserRelaId, String xm, String shebeihao, String bangdingshijian,
                      String dianliang, String deviceId, String yongtu) {
        this.deviceUserRelaId = deviceUserRelaId;
        this.xm = xm;
        this.shebeihao = shebeihao;
        this.bangdingshijian = bangdingshijian;
        this.dianliang = dianliang;
        this.deviceId = deviceId;
        this.yongtu = yongtu;
    }

    public String getDeviceUserRelaId() {
        return deviceUserRelaId;
    }

    public String getXm() {
        return xm;
    }

    public String getShebeihao() {
        return shebeihao;
    }

    public String getBangdingshijian() {
        return bangdingshijian;
    }

    public String getDianliang() {
        return dianliang;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getYongtu() {
        return yongtu;
    }
}
