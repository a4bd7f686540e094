/*
 * Decides whether a request URL should skip traceId generation, using one shared instance that
 * holds two lists. The built-in local list matches by substring. The cloud list matches only on
 * whole-URL equality and can grow at runtime through refresh. Both lists are
 * CopyOnWriteArrayLists, so deNoise can iterate while refresh adds.
 */
package com.gartedor.lib.tracker.point.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述 用以过滤不需要生成traceId的http请求
 *
 */
public class TraceIdFilter {
    private static TraceIdFilter instance = new TraceIdFilter();

    public static TraceIdFilter getInstance() {
        return instance;
    }

    /**
     * Any URL containing one of these fragments is filtered, so a broad entry such as "/user/"
     * already covers "/user/login/".
     */
    private List<String> localBlackList = new CopyOnWriteArrayList<String>() {
        {
            add("/Pu-Hui/maintenance/status");

            add("/sign-web/");

            add("/api/scm/app/config/");


            add("/api/scm/app/update/");

            add("/api/scm/data/fillingPoint/send");
            add("/api/log-web/");
            add("/api/excel/file/");

            add("/user/");
            add("/user/login/") ;

            add("api/shop/sys/common/querySysInfo");
            add("/actuator/queryShopUserInfo");
        }
    };

    private List<String> cloudBlackList = new CopyOnWriteArrayList<String>() {
        {
            // Seeded with "/", which under exact matching filters only a URL that is exactly "/".
            add("/");
        }
    };

    private TraceIdFilter(){}

    /**
     * 描述 traceId的去噪, true 要去噪的，不生成traceId， false 不去噪的
     */
    public boolean deNoise(String requestBodyUrl) {
        // A null URL counts as noise, so no traceId is made for it.
        if (requestBodyUrl == null)
            return true;
        List<String> localBlack = localBlackList;
        if (localBlack != null) {
            for (String item : localBlack)
                if (requestBodyUrl.contains(item))
                    return true;
        }
        if (cloudBlackList != null && cloudBlackList.size() > 0) {
            for (String item : cloudBlackList) {
                if (requestBodyUrl.equals(item))
                    return true;
            }
        }
        return false;
    }

    /**
     * @param blackList 描述 刷新云端黑名单
     */
    public void refresh(ArrayList<String> blackList) {
        // Appends without clearing, so entries from earlier refreshes stay and repeats are kept;
        // null or empty input leaves the list unchanged.
        if (blackList != null && blackList.size() > 0) {
            cloudBlackList.addAll(blackList);
        }

    }
}
