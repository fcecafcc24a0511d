/*
 * Serializable version description that orders instances by comparing versionCode as integers.
 */
package com.obnevan.picture.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数据模块，此模块为版本信息数据模块
 */
public class VersionInfo implements Serializable, Comparable {

    public String title = "";
    public String versionCode = "";
    public String description = "";
    public String imageUrl = "";
    public String iconUrl = "";
    public String adUrl = "";
    public String releaseNote = "";
    public String adId = "";
    public String adPiece = "";
    public String platform = "";

    /**
     * 版本号比较
     * @param info
     * @return
     */
    public int compareVersion(VersionInfo info) {
        int result = 0;
        // Returns 0 when info is null or either code is empty. Otherwise it compares numerically,
        // so "12" against "9" gives 1, unlike string order. Non-numeric codes throw
        // NumberFormatException.
        if (info != null && !TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(info.versionCode)) {
            int localVersion = Integer.valueOf(versionCode);
            int remoteVersion = Integer.valueOf(info.versionCode);
            if (localVersion > remoteVersion) {
                result = 1;
            } else if (localVersion < remoteVersion) {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing with anything other than a VersionInfo throws
        // ClassCastException.
        return compareVersion((VersionInfo) another);
    }
}
