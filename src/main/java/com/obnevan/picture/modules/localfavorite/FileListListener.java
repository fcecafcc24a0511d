package com.obnevan.picture.modules.localfavorite;

import java.util.ArrayList;

/**
 * 描述： 监听扫描目录的回调结果
 */
public interface FileListListener {
    /**
     * 开始加载
     */
    void onLoadStart();

    /**
     * 加载完成
     */
    void onLoaded(ArrayList items);

    /**
     * 加载空
     */
    void onEmpty();

    /**
     * 加载出错
     */
    void onError();
}
