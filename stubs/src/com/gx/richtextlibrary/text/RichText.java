// Stand-in for the RichText library (com.gx.richtextlibrary): renders an HTML string into a TextView with android.text.Html.
package com.gx.richtextlibrary.text;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

/**
 * Links are clickable; images are not loaded (Html shows its placeholder for them).
 */
public class RichText {

    private static File cacheDir;

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** Remembers the app cache directory as the library's cache location. */
    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir();
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
