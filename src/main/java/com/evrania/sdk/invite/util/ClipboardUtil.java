/*
 * Reads the text of the first item on the system clipboard. It returns an empty string when there
 * is no clip, the clip has no items, or any exception occurs.
 */
package com.evrania.sdk.invite.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evrania.sdk.common.utils.R2Logger;

/**
 * 剪切板工具类
 * 
 */
public class ClipboardUtil {

    public static String getClipContent(Context context)
    // 得到剪贴板管理器
    {
        String clipContent = "";
        try {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            boolean hasPrimaryClip = cmb.hasPrimaryClip();
            if (hasPrimaryClip) {
                R2Logger.d("clipboard exists content");
                ClipData clipData = cmb.getPrimaryClip();
                int itemCount = clipData.getItemCount();
                R2Logger.d("clipboard itemCount: " + itemCount);
                if (itemCount > 0) {
                    // A first item with no text makes getText() return null. The resulting
                    // exception is caught and the result stays empty.
                    clipContent = clipData.getItemAt(0).getText().toString();
                    R2Logger.d("clipboard content: " + clipContent);
                }
            } else {
                R2Logger.d("clipboard not exists content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 简单过滤
        if (clipContent.length() >= 500) {
            clipContent = "";
        }
        return clipContent;
    }

}
