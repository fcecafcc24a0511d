/*
 * Holds only a final reference to its owning BuiltinWebView.
 */
package com.obnevan.picture.modules.weibo.views;

/**
 * 持有所属的内置浏览器
 */
final class BuiltinWebViewHelper {

    BuiltinWebViewHelper(BuiltinWebView owner){
        this.view = owner;
    }

    final BuiltinWebView view;
}
