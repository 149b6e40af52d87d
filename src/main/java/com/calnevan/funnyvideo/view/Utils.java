package com.calnevan.funnyvideo.view;

import android.text.Html;
import android.text.Spanned;

public class Utils {

    /**
     * Decodes HTML entities, e.g. "a&amp;b" gives "a&b".
     */
    public static Spanned html_decode(String html) {
        return Html.fromHtml(html);
    }
}
