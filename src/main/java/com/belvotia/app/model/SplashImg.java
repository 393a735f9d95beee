/*
 * Bare holder of four String fields for a splash image and its route.
 */
package com.belvotia.app.model;

public class SplashImg {

    public String route;
    public String image_url;
    public String routeValue;
    public String type;

}
