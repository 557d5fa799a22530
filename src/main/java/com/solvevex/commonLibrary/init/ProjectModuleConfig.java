/*
 * Holds one lazily built instance whose module is set to COE in the private constructor; nothing
 * changes it afterwards, so getModule always returns COE and POI is only a constant.
 */
package com.solvevex.commonLibrary.init;

public class ProjectModuleConfig {
    private static final String TAG = "ProjectModuleConfig";
    public static final String COE = "COE";
    public static final String POI = "POI";
    private String  module = "";


    private ProjectModuleConfig() {
        module = COE;
    }

    public String getModule() {
        return module;
    }

    public static ProjectModuleConfig getInstance() {
        return ProjectModuleConfigHoler.PROJECT_MODULE_CONFIG;
    }

    private static final class ProjectModuleConfigHoler  {
        private static final ProjectModuleConfig PROJECT_MODULE_CONFIG = new ProjectModuleConfig();
    }
}
