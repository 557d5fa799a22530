package com.solvevex.commonLibrary.util;

import android.content.Context;

import com.solvevex.baseLibrary.app.BaseApp;

/**
 * 按名称查找各模块的资源: the chat and buddy modules share the application's resource table,
 * so a name is looked up in the application package.
 */
public class ModuleResHelp {

    /**
     * Resource id of the string with this name, or 0 when there is none.
     */
    public static int getStringId(String name) {
        Context context = BaseApp.getInstance();
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
