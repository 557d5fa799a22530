/*
 * Creates one BaseAssembly lazily through reflection, choosing the class name by the module
 * reported by ProjectModuleConfig. The factory is a singleton held in a nested holder class.
 * Double-checked locking on a volatile field keeps creation to a single success across threads.
 * Any module other than "COE" or "POI", or a failed load, leaves the field null, so getAssemblyCOE
 * returns null and tries again on the next call.
 */
package com.solvevex.commonLibrary.assembly;

import com.solvevex.commonLibrary.init.ProjectModuleConfig;

public class AssemblyFactory {



    private static final String COE_PKG = "com.talvilin.chatcoe.COEAssmblyManager";

    private static final String POI_PKG = "com.talvilin.chatpoi.PoiAssmblyManager";


    public static AssemblyFactory getInstance() {

        return AssemblyFactoryHolder.ASSEMBLY_FACTORY;
    }

    private static final class AssemblyFactoryHolder {
        private static final AssemblyFactory ASSEMBLY_FACTORY = new AssemblyFactory();
    }

    /**
     * Holds the assembly for whichever module is configured, whether "COE" or "POI".
     */
    private volatile BaseAssembly assemblyCOE;

    public BaseAssembly getAssemblyCOE() {

        if (assemblyCOE == null) {
            synchronized (this) {
                if (assemblyCOE == null) {
                    if (ProjectModuleConfig.getInstance().getModule().equals("COE")){
                        assemblyCOE = newAssembly(COE_PKG);
                    }else if(ProjectModuleConfig.getInstance().getModule().equals("POI")){
                        assemblyCOE = newAssembly(POI_PKG);
                    }
                }
            }
        }
        return assemblyCOE;

    }

    /**
     * Needs an accessible no-argument constructor; the three caught exceptions are printed and
     * turned into a null result.
     */
    private BaseAssembly newAssembly(String pkg){
        Class<?> clazz = null;
        try {
            clazz = Class.forName(pkg);
            return (BaseAssembly) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
