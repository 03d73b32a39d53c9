/*
 * Adds the backup route adapter to AndServer's registry each time AndServer calls onRegister.
 */
package me.zhouzhuo810.studytool.data.api.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import me.zhouzhuo810.studytool.data.api.backup.RouteMappingAdapter;

/**
 * Registers the backup routes with AndServer. AndServer's ComponentRegister loads this class by
 * name because the asset file "me.zhouzhuo810.studytool.data.api.andserver" exists; it is written
 * by hand where annotation processing would generate it.
 */
public class AdapterRegister implements OnRegister {

    @Override
    public void onRegister(Context context, String group, Register register) {
        // A new adapter is added on every call; context and group are not read, so the adapter
        // goes in for whatever group is passed.
        register.addAdapter(new RouteMappingAdapter());
    }
}
