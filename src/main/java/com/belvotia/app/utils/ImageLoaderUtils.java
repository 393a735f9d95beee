package com.belvotia.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片: plain, or cropped to a circle. Models may be a URL or a drawable resource id.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        displayCircle(context, imageView, (Object) url);
    }

    public static void displayCircle(Context context, ImageView imageView, int resId) {
        displayCircle(context, imageView, (Object) resId);
    }

    public static void displayCircle(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
