/*
 * Keeps a stored image key and turns it into a Uri with the https scheme, the host constant added
 * as an encoded path rather than as an authority, and the key as the keyName query parameter.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.net.Uri;

public class DownloadUfileImageEntity {
    public static final String KEY_NAME = "keyName";
    /**
     * UFILE_HOST is a compile-time constant, so this qualified forward reference takes its value
     * and yields "/ufile.app".
     */
    public static final String UFILE_HOST_ADD = "/"+DownloadUfileImageEntity.UFILE_HOST;
    public static final String UFILE_SCHEME = "https";
    public static final String UFILE_HOST = "ufile.app";

    private String keyName;

    public DownloadUfileImageEntity() {
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * appendEncodedPath adds the string as it is, without encoding, while appendQueryParameter
     * encodes keyName.
     */
    public Uri toUri(){
        return new Uri.Builder().scheme(UFILE_SCHEME)
                .appendEncodedPath(UFILE_HOST_ADD)
                .appendQueryParameter(KEY_NAME,keyName)
                .build();
    }

    @Override
    public String toString()
    {
        return "DownloadUfileImageEntity" + "{" +
                "keyName" + "='" + this.keyName + '\'' +
                '}';
    }
}
