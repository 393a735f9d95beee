package com.belvotia.app.model;

/**
 * One banner slide. image_url is the picture; route, routeValue and type say where a tap leads
 * (same keys as SplashImg) and are read by CommonUtil.launchByBanner.
 */
public class Banner {

    private String image_url;
    private String route;
    private String routeValue;
    private String type;

    public String getImage_url() {
        return image_url;
    }

    public String getRoute() {
        return route;
    }

    public String getRouteValue() {
        return routeValue;
    }

    public String getType() {
        return type;
    }
}
