/*
 * Names the three image files the app works with, all resolved through StorageUtils.getFile:
 * originalBitmap.png and share.png under ColorEffects, and cache.png under ColorEffects/cache.
 */
package com.jaltevio.color.effects.storage;

import com.huige.library.common.StorageUtils;

import java.io.File;

public class FilePaths {
    /**
     * 获取原始的bitmap
     * @return file
     */
    public static File originalBitmapFile() {
        return StorageUtils.getFile("ColorEffects", "originalBitmap.png");
    }
    
    /**
     * 获取用于保存正在编辑的效果图
     * @return file
     */
    public static File cacheFile() {
        return StorageUtils.getFile("ColorEffects/cache", "cache.png");
    }
    
    /**
     * 获取保存成功后的文件
     * @return 文件
     */
    public static File shareFile() {
        return StorageUtils.getFile("ColorEffects", "share.png");
    }
}
