// Stand-in for the RichText library (com.gx.richtextlibrary): callbacks of the rich editor.
package com.gx.richtextlibrary.edit;

public class RichEditorCallback {

    public interface OnGetHtmlListener {
        void getHtml(String html);
    }
}
