/*
 * Parses an action string of the form type==value or 3==class==extra, and toString rebuilds that
 * form for equality checks.
 */
package com.obnevan.picture.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数据模块，此模块提供条目动作数据属性
 */
public class ParsedAction implements Serializable {

    public int type = 1;
    public String targetUrl = "";
    public String packageName = "";
    public String className = "";
    public String extra = "";

    public ParsedAction(String raw) {
        // Limit -1 keeps trailing empty fields, so "3==Cls==" gives extra "". "3==Cls" or a bare
        // "1" throws ArrayIndexOutOfBoundsException. Unknown types keep type 1 with empty fields.
        String[] splits = raw.split("==", -1);
        if (splits[0].equals("1")) {
            type = 1;
            packageName = splits[1];
        } else if (splits[0].equals("2")) {
            type = 2;
            targetUrl = splits[1];
        } else if (splits[0].equals("3")) {
            type = 3;
            className = splits[1];
            extra = splits[2];
        }
    }

    public ParsedAction() {
    }

    @Override
    public boolean equals(Object o) {
        ParsedAction otherAction = (ParsedAction) o;
        // Equality compares the rebuilt strings. Any action whose key field is empty renders as ""
        // and equals every other such action. A non-ParsedAction argument throws
        // ClassCastException.
        return otherAction.toString().equals(toString());
    }

    @Override
    public String toString() {
        String result = "";
        switch (type) {
            case 1:
                result = TextUtils.isEmpty(packageName) ? "" : "1==" + packageName;
                break;
            case 2:
                result = TextUtils.isEmpty(targetUrl) ? "" : "2==" + targetUrl;
                break;
            case 3:
                result = TextUtils.isEmpty(className) ? "" : "3==" + className + "==" + extra;
                break;
        }
        return result;
    }
}
