// Stand-in for the RichText library (com.gx.richtextlibrary): editor fragment with image/link insertion that exports HTML.
package com.gx.richtextlibrary.edit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gx.richtextlibrary.edit.RichEditorCallback;

/**
 * Plain text typed by the user is escaped on export and line breaks become &lt;br/&gt;. An inserted
 * picture appears as "[图片]" and exports as &lt;img src&gt;; an inserted link exports as &lt;a href&gt;.
 * An empty editor exports "".
 */
public class RichEditFragment extends Fragment {

    public interface PickerListener {
        void photoInsert();

        void linkInsert();
    }

    /** Marks the "[图片]" placeholder of an inserted picture. */
    private static class PhotoSpan extends ForegroundColorSpan {
        final String src;

        PhotoSpan(String src) {
            super(0xFF3F51B5);
            this.src = src;
        }
    }

    private EditText editText;
    private PickerListener pickerListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(inflater.getContext());
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        Button photo = new Button(inflater.getContext());
        photo.setText("图片");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerListener != null) {
                    pickerListener.photoInsert();
                }
            }
        });
        Button link = new Button(inflater.getContext());
        link.setText("链接");
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerListener != null) {
                    pickerListener.linkInsert();
                }
            }
        });
        toolbar.addView(photo);
        toolbar.addView(link);
        root.addView(toolbar);

        editText = new EditText(inflater.getContext());
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackgroundColor(Color.TRANSPARENT);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /** Inserts a picture with the given path or URL at the cursor (at the end when there is none). */
    public void notifyPhotoPick(String path) {
        SpannableString placeholder = new SpannableString("[图片]");
        placeholder.setSpan(new PhotoSpan(path), 0, placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(placeholder);
    }

    /** Inserts a link at the cursor; the URL is shown when text is empty. */
    public void notifyLinkPick(String text, String url) {
        SpannableString linkText = new SpannableString(TextUtils.isEmpty(text) ? url : text);
        linkText.setSpan(new URLSpan(url), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(linkText);
    }

    /** Hands the content as HTML to the listener. */
    public void getHtml(RichEditorCallback.OnGetHtmlListener listener) {
        listener.getHtml(toHtml(editText.getText()));
    }

    private void insert(CharSequence value) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        editable.replace(Math.min(start, end), Math.max(start, end), value);
    }

    private static String toHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            PhotoSpan photo = spanStartingAt(text, i, PhotoSpan.class);
            if (photo != null) {
                html.append("<img src=\"").append(escape(photo.src)).append("\"/>");
                i = Math.max(text.getSpanEnd(photo), i + 1);
                continue;
            }
            URLSpan url = spanStartingAt(text, i, URLSpan.class);
            if (url != null) {
                int end = Math.max(text.getSpanEnd(url), i + 1);
                html.append("<a href=\"").append(escape(url.getURL())).append("\">")
                        .append(escape(text.subSequence(i, end).toString())).append("</a>");
                i = end;
                continue;
            }
            char c = text.charAt(i);
            if (c == '\n') {
                html.append("<br/>");
            } else {
                html.append(escape(String.valueOf(c)));
            }
            i++;
        }
        return html.toString();
    }

    private static <S> S spanStartingAt(Spanned text, int index, Class<S> type) {
        for (S span : text.getSpans(index, index + 1, type)) {
            if (text.getSpanStart(span) == index) {
                return span;
            }
        }
        return null;
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
