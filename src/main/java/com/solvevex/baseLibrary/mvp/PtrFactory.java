/*
 * Caches presenters by class; newPtr and remove are synchronized on the single instance, so
 * creation, rebinding and removal never interleave.
 */
package com.solvevex.baseLibrary.mvp;

import java.util.HashMap;
import java.util.Map;

/**
 * presenter 工厂：每个 presenter 类只创建一个实例。首次创建时绑定视图并 init，
 * 之后新的界面复用同一实例（先解绑旧视图再绑定新视图），所以 presenter 的订阅在界面关闭后仍然有效。
 * presenter 调用 onDestroy 后从这里移除，下次再重新创建。
 */
public class PtrFactory {
    private static final PtrFactory INSTANCE = new PtrFactory();
    private final Map<Class<?>, PresenterInterface<?>> ptrMap = new HashMap<>();

    private PtrFactory() {
    }

    public static PtrFactory getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends PresenterInterface<?>> T newPtr(Class<T> cls, MvpViewInterface view) {
        T ptr = (T) ptrMap.get(cls);
        if (ptr == null) {
            try {
                // Needs a no-argument constructor; a missing, inaccessible or throwing one becomes
                // an unchecked RuntimeException and nothing is cached.
                ptr = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            // The view is bound before init, so init can already look up the view's callbacks.
            ptr.bindView(view);
            if (ptr instanceof MvpPresenter) {
                ((MvpPresenter<?, ?>) ptr).init();
            }
            // Cached only after init returns; if init throws, nothing is stored and the next call
            // tries creation again.
            ptrMap.put(cls, ptr);
        } else if (ptr.getView() != view) {
            if (ptr.getView() != null) {
                ptr.unBindView();
            }
            ptr.bindView(view);
        }
        return ptr;
    }

    synchronized void remove(PresenterInterface<?> ptr) {
        // Removes by value because the caller holds the instance, not its class key; an instance
        // that is not cached leaves the map unchanged.
        ptrMap.values().remove(ptr);
    }
}
