package com.belvotia.app.helper;

import android.content.Context;
import android.widget.ImageView;

import com.belvotia.app.model.Banner;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器. A page may be a URL string or a model.Banner (its image_url is loaded).
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object model = path instanceof Banner ? ((Banner) path).getImage_url() : path;
        Glide.with(context).load(model).into(imageView);
    }
}
