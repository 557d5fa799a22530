/*
 * Lazily creates the one ChildPresenter chosen by the module key from ProjectModuleConfig. The
 * implementation is loaded by class name through reflection, so this code has no compile-time
 * reference to either implementation class.
 */
package com.solvevex.commonLibrary.ptrFactory;

import com.solvevex.commonLibrary.init.ProjectModuleConfig;

public class ChildModuleFactory {

    /**
     * Coe包名
     */
    private static final String COE_PKG = "com.talvilin.chatcoe.CoeChildPtr";
    /**
     * Poi包名
     */
    private static final String POI_PKG = "com.talvilin.chatpoi.PoiChildPtr";

    private static final class ChildModuleFactoryHolder {
        private static final ChildModuleFactory CHILD_PTR_FACTORY = new ChildModuleFactory();
    }

    public static ChildModuleFactory getInstance() {
        return ChildModuleFactoryHolder.CHILD_PTR_FACTORY;
    }


    /**
     * Must be volatile for double-checked locking, so that a thread reading it outside the lock
     * sees a fully built presenter.
     */
    private volatile ChildPresenter childPresenter;

    public ChildPresenter getChildPresenter() {
        if (childPresenter == null) {
            synchronized (this) {
                if (childPresenter == null) {
                    String childKey = ProjectModuleConfig.getInstance().getModule();
                    // A key other than "COE" or "POI", or a failed load, leaves the field null.
                    // Every later call then repeats the lookup inside the lock.
                    if (childKey.equals("COE")) {
                        childPresenter = newChildPtr(COE_PKG);
                    } else if (childKey.equals("POI")) {
                        childPresenter = newChildPtr(POI_PKG);
                    }
                }
            }
        }
        return childPresenter;
    }

    private ChildPresenter newChildPtr(String pkg) {
        try {
            Class<?> clazz = Class.forName(pkg);
            // newInstance needs an accessible no-argument constructor. A loaded class that does
            // not implement ChildPresenter throws ClassCastException at the cast, which is not
            // caught here.
            Object obj = clazz.newInstance();
            return (ChildPresenter) obj;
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
