/*
 * Request parameters kept in a TreeMap, so iteration is always sorted by key and the signature
 * does not depend on insertion order. sign hashes the parameters, and toData builds the
 * URL-encoded form body with the signature appended as its last field.
 */
package com.evrania.sdk.invite;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters in key order. A null value is kept as "".
 */
public class RequestMap extends TreeMap<String, String> {

    private static final String _SIGN = "sign";

    @Override
    public String put(String key, String value) {
        // Null becomes "", so neither sign nor URLEncoder.encode ever meets a null value.
        return super.put(key, (value == null) ? "" : value);
    }

    /**
     * The lower-case hex MD5 of k=v joined by &amp;, in key order, leaving out "sign".
     */
    public String sign() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            // A stored "sign" entry is skipped, so an earlier signature is never hashed into a new
            // one.
            if (!_SIGN.equals(entry.getKey())) {
                if (text.length() > 0) {
                    text.append('&');
                }
                // Keys and values are joined raw, not URL-encoded. For example, {uid=1, type=gp}
                // gives "type=gp&uid=1" because "type" sorts before "uid".
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the digest as positive. %032x restores the leading
            // zeros that BigInteger drops, so the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The entries and their sign as a URL-encoded form body.
     */
    public String toData() {
        StringBuilder data = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                if (!_SIGN.equals(entry.getKey())) {
                    data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Each field already ends in '&', so sign follows with no extra separator. With no
        // parameters, the body is only sign= followed by the hash of empty text.
        return data.append(_SIGN).append('=').append(sign()).toString();
    }
}
