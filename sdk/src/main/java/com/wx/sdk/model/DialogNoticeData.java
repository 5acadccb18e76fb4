/*
 * Groups two server payloads: a notice with its url, time, text and display flag, and dialog
 * settings holding login, logo and icon details. The nested classes are non-static inner classes,
 * so each instance belongs to an instance of its enclosing class.
 */
package com.wx.sdk.model;

import java.util.List;

public class DialogNoticeData {
    public DialogData dialog_data;
    public NoticeData notice_data;


    public class NoticeData {
        public String url;
        public String time;
        public String data;//公告内容
        public String isShow;//是否弹窗

    }


    public class DialogData {
        public Logininfo logininfo;
        public Logoinfo logoinfo;
        public String  iconshow; //何时显示窗体图标
        public List<Iconinfo> iconinfo; //弹窗图的数组

        public class Logoinfo {
            public String sdklogoindex;//首页logo
            public String sdklogologin;//登陆界面logo
        }

        public class Logininfo {
            public int tmpaccount;//游客帐号获得开关

        }
        public class Iconinfo{
            /**
             * String values that Iconinfo.type is expected to hold; nothing here checks type
             * against them.
             */
            public static final String TYPE_GAMEDOWN = "gamedown";//游戏下载
            public static final String TYPE_NEWS = "news";//新闻资讯
            public static final String TYPE_SERVICE = "service";//客服
            public static final String TYPE_PAY = "pay";//购买充值
            public static final String TYPE_USERS = "users";//用户中心
            public static final String TYPE_NONE = "none";//空
            public static final String TYPE_HIDDEN = "hidden";//隐藏
            public String pic;//图片
            public String link;
            public String type;//页面
        }



    }
}
