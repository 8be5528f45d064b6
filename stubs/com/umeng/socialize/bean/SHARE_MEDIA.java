/*
 * Stand-in for Umeng's share targets; the stand-in ShareAction offers every one through Android's
 * share chooser.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, MORE, SMS, EMAIL, FLICKR, FOURSQUARE,
    TUMBLR, POCKET, PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
