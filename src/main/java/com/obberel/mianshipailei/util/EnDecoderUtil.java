/*
 * Percent-encodes a word with URLEncoder in UTF-8, so a space becomes a plus sign and non-ASCII
 * text becomes escaped bytes.
 */
package com.obberel.mianshipailei.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding of a word that goes into a request path.
 */
public class EnDecoderUtil {

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only rewraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
