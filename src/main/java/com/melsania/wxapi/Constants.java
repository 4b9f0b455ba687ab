/*
 * Holds the WeChat app credentials and three integer codes for chat, moments and favorites.
 */
package com.melsania.wxapi;

public class Constants {
    /**
     * WXEntryActivity creates and registers its API client with this value.
     */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String AppSecret = "WX_APP_SECRET_PLACEHOLDER";

    /**
     * 聊天界面
     */
    public static final int huihua    			= 0;
    /**
     * 朋友圈
     */
    public static final int pengyouquan    		= 1;
    /**
     * 收藏
     */
    public static final int shoucang    		= 2;
}
