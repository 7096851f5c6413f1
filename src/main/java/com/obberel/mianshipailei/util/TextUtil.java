/*
 * Highlights a search word in a text. mark escapes both strings for HTML and wraps every exact,
 * case-sensitive match in a font tag, and toHtml parses that markup into a Spanned for a TextView.
 */
package com.obberel.mianshipailei.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Marks a search word in a text as HTML, and turns that HTML into styled text.
 */
public class TextUtil {
    private static final String MARK_COLOR = "#FF4081";

    /**
     * @return the text as HTML, each occurrence of word in the mark colour
     */
    public static String mark(String text, String word) {
        // Both strings are escaped the same way, so a word such as a<b still matches inside the
        // escaped text.
        String html = TextUtils.htmlEncode(text);
        String w = TextUtils.htmlEncode(word);
        return html.replace(w, "<font color=\"" + MARK_COLOR + "\">" + w + "</font>");
    }

    public static Spanned toHtml(String html) {
        return Html.fromHtml(html);
    }
}
