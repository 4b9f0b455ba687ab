// Stand-in for the Baidu Map SDK's OverlayOptions (the real SDK is not served here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build(BaiduMap map);
}
