/*
 * Gathers stateless static helpers used across screens. The network check reads the application
 * context's ConnectivityManager. The version helpers share one package lookup and fall back to 0
 * or an empty name. isLastVersion compares dotted versions part by part. The image helpers hand
 * URLs to Glide with different placeholders and shapes. launchByBanner maps a banner's route to a
 * screen, and getSampleTime formats seconds as a clock.
 */
package com.belvotia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.online.OnlineDetailActivity;
import com.belvotia.app.activity.paike.PaikeListActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.model.Banner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: network state, versions, prices, keyboard and image loading.
 */
public class CommonUtil {

    /**
     * Whether a network is connected; showToast asks for a toast when none is.
     */
    public static boolean isNetWorkAvailable(boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) RiverVegetableApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the method
        // reports unavailable instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showToast) {
            ToastUtil.showMessage("网络不可用");
        }
        return available;
    }

    public static String getPrice(double price) {
        // Locale.CHINA fixes '.' as the decimal sign whatever the device locale; 3.5 becomes 3.50
        // and 12 becomes 12.00.
        return String.format(Locale.CHINA, "%.2f", price);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for an unknown version when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // The empty name splits into a single empty part, which isLastVersion reads as 0.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the server's version is newer than the installed one, i.e. an update exists.
     */
    public static boolean isLastVersion(Context context, String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        // The dot is escaped because split takes a regex, where a bare dot would match every
        // character.
        String[] server = serverVersion.trim().split("\\.");
        String[] local = getVersionName(context).split("\\.");
        // Loops to the longer length and reads absent parts as 0, so 1.2 and 1.2.0 compare equal;
        // server 1.10.0 against local 1.9.3 stops at the second part, where 10 > 9 returns true.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? parse(server[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (s != l) {
                // The first differing part decides, so a lower server part returns false even when
                // later parts are higher.
                return s > l;
            }
        }
        // Equal versions mean no update.
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped first, so 3-beta reads as 3; a part with no digits leaves an
            // empty string, which fails to parse and gives 0, as does a number too large for an
            // int.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view there is no token to take, so the window's decor view supplies
            // one.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setImg(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.drawable.img_default).into(imageView);
    }

    public static void setAvatar(ImageView imageView, String url) {
        // The same portrait serves as placeholder and error image, so a failed load still shows a
        // default before the circle crop.
        Glide.with(imageView).load(url).placeholder(R.drawable.ic_default_portrait)
                .error(R.drawable.ic_default_portrait).circleCrop().into(imageView);
    }

    /**
     * A picture with 4dp round corners; an empty url clears the view.
     */
    public static void setRound4Img(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // 4 dp in pixels, truncated: at density 2.75 the radius is 11 px. CenterCrop runs before
        // RoundedCorners, so the corners are cut on the cropped image rather than on the source.
        int radius = (int) (4 * imageView.getResources().getDisplayMetrics().density);
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Opens where a banner leads: its route names the screen and routeValue the item (a goods, topic,
     * video or exhibition record id, the contest list, or a page on the server).
     */
    public static void launchByBanner(BaseActivity activity, List<Banner> banners, int position) {
        // A null list or an out-of-range position returns without doing anything, instead of
        // throwing.
        if (banners == null || position < 0 || position >= banners.size()) {
            return;
        }
        Banner banner = banners.get(position);
        String value = banner.getRouteValue();
        // Both fields must be present, because a switch on a null string cannot run.
        if (banner.getRoute() == null || value == null) {
            return;
        }
        switch (banner.getRoute()) {
            case "goods":
                // The goods and video routes need a numeric routeValue, parsed as a long; the
                // topic and expo routes pass the string on as it is.
                GoodsDetailActivity.startGoodsDetail(activity, Long.parseLong(value), 0);
                break;
            case "topic":
                TopicDetailActivity.startTopicDetail(activity, value);
                break;
            case "video":
                VideoDetailActivity.startVideoDetail(activity, Long.parseLong(value));
                break;
            case "expo":
                OnlineDetailActivity.startOnlineDetail(activity, value);
                break;
            case "paike":
                // This route opens the list screen and does not use routeValue.
                activity.launchByRightToLeftAnim(PaikeListActivity.class);
                break;
            case "url":
                // A value not starting with http is joined straight onto the ServerApiUrl base, so
                // one slash must come from either the base or the value: base plus /news/1 gives
                // the full address.
                String url = value.startsWith("http") ? value : ServerApiUrl.getServerApiUrl() + value;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            default:
                break;
        }
    }

    /**
     * A duration in seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static CharSequence getSampleTime(long seconds) {
        long h = seconds / 3600;
        // Minutes wrap at 60 because hours are shown separately: 3725 s gives h 1, m 62 % 60 = 2
        // and s 5, printed 1:02:05, while 75 s prints 1:15.
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        // Minutes are not zero-padded when there are no hours, so 5 s prints as 0:05.
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%d:%02d", m, s);
    }
}
