/*
 * Turns an ad event into reporting calls. The numeric network id of an AdInfo is mapped to a
 * lowercase network name, which is sent to Events.logAd with the unit group type, network
 * placement id and revenue. Impression events are also passed on as an AdImpression event with an
 * ad_type value. Unknown network ids still get a name, so the mapping step always yields a string.
 */
package com.anythink;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.events.Events;

import mediation.AdInfo;

public class TopOnAdReporter {

    public static String networkNameOf(int netFirmId) {
        switch (netFirmId) {
            case 1:
                return "facebook";
            case 2:
                return "admob";
            case 3:
                return "inmobi";
            case 4:
                return "flurry";
            case 5:
                return "applovin";
            case 6:
                return "mintegral";
            case 7:
                return "mopub";
            case 8:
                return "gdt";
            case 9:
                return "chartboost";
            case 10:
                return "tapjoy";
            case 11:
                return "iron_source";
            case 12:
                return "unity";
            case 13:
                return "vungle";
            case 14:
                return "adcolony";
            case 15:
                return "toutiao";
            case 16:
                return "juliangchuanmei";
            case 17:
                return "oneway";
            case 18:
                return "mobpower";
            case 19:
                return "jinshanyun";
            case 21:
                return "appnext";
            case 22:
                return "baidu";
            case 23:
                return "nend";
            case 24:
                return "maio";
            case 25:
                return "startapp";
            case 26:
                return "superawesome";
            case 28:
                return "kuaishou";
            case 29:
                return "sigmob";
            case 36:
                return "ogury";
            case 37:
                return "fyber";
            case 39:
                return "huawei";
            // Ids with no case, such as 20, 27, 30 to 35 and 38, are logged as errors and named
            // with a prefix, so id 20 becomes "topon_20".
            default:
                Log.e("topon", "未知广告平台 " + netFirmId);
                return "topon_" + netFirmId;
        }
    }

    public static void reportImpression(String eventType, String unitGroupType, AdInfo adInfo) {
        // Arguments go in the order network name, unit group type, placement id, an empty string,
        // event type and revenue as a double, so getRevenue() must not return null here.
        Events.logAd(
                networkNameOf(adInfo.getNetworkFirmId()),
                unitGroupType,
                adInfo.getNetworkPlacementId(),
                "",
                eventType,
                adInfo.getRevenue().doubleValue());

        Log.d("上报广告事件:", unitGroupType);

        trackImpression(eventType,unitGroupType);

    }


    private static void trackImpression(String eventType,String unitGroupType) {
        // While a_2.a() returns null, only the Events.logAd call and the debug log take place.
        if (com.appsflyer.a.a_2.a() == null) {
            return;
        }
        if (TextUtils.equals(eventType, "impression")) {
            // Only the unit group type "video" is renamed, to "rewarded_video"; other types pass
            // through unchanged, and event types other than "impression" send nothing here.
            if (TextUtils.equals("video", unitGroupType)) {
                unitGroupType = "rewarded_video";
            }
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", unitGroupType);
            com.appsflyer.a.a_2.a().c("AdImpression", bundle);


        }
    }

}
