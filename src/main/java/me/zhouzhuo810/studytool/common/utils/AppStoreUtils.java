package me.zhouzhuo810.studytool.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import me.zhouzhuo810.magpiex.utils.ContextUtil;

public class AppStoreUtils {
    public static void openAppStoreComments(String packageName, String appStore){
        try{
            if(TextUtils.isEmpty(packageName)){
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(!TextUtils.isEmpty(appStore)){
                intent.setPackage(appStore);
            }
            // Needed because the intent is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtil.getContext().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(ContextUtil.getContext(),"未检测到支持评论的应用商店~",Toast.LENGTH_SHORT).show();
        }
    }
}
