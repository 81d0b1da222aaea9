package com.ixvalin.mlb;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int base=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bg2=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int kakao=0x7f020005;
        public static final int logo=0x7f020006;
        public static final int main=0x7f020007;
        public static final int share=0x7f020008;
    }
    public static final class id {
        public static final int BANNER=0x7f040000;
        public static final int IAB_MRECT=0x7f040001;
        public static final int IAB_BANNER=0x7f040002;
        public static final int IAB_LEADERBOARD=0x7f040003;
        public static final int button1=0x7f040005;
        public static final int button3=0x7f040006;
        public static final int mainLayout=0x7f040004;
        public static final int title=0x7f040007;
        public static final int author=0x7f040008;
        public static final int description=0x7f040009;
        public static final int adViewLayout=0x7f04000a;
        public static final int layout=0x7f04000b;
        public static final int source=0x7f04000c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int flip=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int activity_title=0x7f050001;
        public static final int item_about=0x7f050002;
        public static final int title_activity_main=0x7f050003;
        public static final int top_title=0x7f050004;
        public static final int share_title=0x7f050005;
        public static final int share_text=0x7f050006;
        public static final int admob_service_key=0x7f050007;
        public static final int network_state_massage=0x7f050008;
        public static final int exit_application_message=0x7f050009;
        public static final int data_url=0x7f05000a;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int TransDialog=0x7f060001;
    }
    public static final class styleable {
        /** 
  Attributes that can be used with <code><com.google.ads.AdView></code> tags. 
@see #com_google_ads_AdView_adSize
@see #com_google_ads_AdView_adUnitId
   */
        public static final int[] com_google_ads_AdView={
        	0x7f010000,0x7f010001
        };
        // Specifies the size of an ad view.
        // @attr name com.google.ads:adSize
        public static final int com_google_ads_AdView_adSize=0x00000000;
        // Ad unit ID for each ad view.
        // @attr name com.google.ads:adUnitId
        public static final int com_google_ads_AdView_adUnitId=0x00000001;
    };
}
