/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA). Not the real library:
 * the share targets the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
