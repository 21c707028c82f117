/*
 * Keeps one shared list of ModuleListener objects and fans events out to them: module change, shop
 * change, logout, UI updates and activity finishing. Callers get the process-wide instance through
 * getInstance, register with addListener and remove themselves with removeListener. Every notify
 * call walks the list in registration order and calls the matching listener method on the caller's
 * thread.
 */
package com.lanritia.android.hyt.activities.base;

import android.content.Context;

import com.lanritia.android.hyt.global.ModuleListener;

import java.util.ArrayList;
import java.util.List;

public class ModuleChangeNotifier {

    private static ModuleChangeNotifier instance = null;

    private List<ModuleListener> listeners;

    public ModuleChangeNotifier() {
        listeners = new ArrayList<ModuleListener>();
    }

    /**
     * Lazily creates the shared instance; it is synchronized so two first callers cannot each
     * create one.
     */
    public static synchronized ModuleChangeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleChangeNotifier();
        }
        return instance;
    }

    public void addListener(ModuleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ModuleListener l) {
        for (ModuleListener listener : listeners) {
            if (l == listener) {
                // Removes only the first entry that is the same object by reference; the break
                // leaves the loop right after the removal, before the iterator can see the changed
                // list.
                listeners.remove(listener);
                break;
            }
        }
    }

    public void notifyModuleChanged() {
        for (ModuleListener listener : listeners) {
            listener.moduleChange();
        }
    }

    public void notifyShopChanged() {
        for (ModuleListener listener : listeners) {
            listener.changeShop();
        }
    }

    public void logout() {
        for (ModuleListener listener : listeners) {
            listener.logout();
        }
    }

    public void notifyUIUpdate(Object obj) {
        for (ModuleListener listener : listeners) {
            listener.updateUI(obj);
        }
    }

    /**
     * Only listeners whose runtime class name equals clazz are called, and the match uses
     * Class.getName, so clazz must be the fully qualified name; a simple class name matches
     * nothing.
     */
    public void notifyUIUpdate(Object obj, String clazz) {
        for (ModuleListener listener : listeners) {
            if (listener.getClass().getName().equals(clazz)) {
                listener.updateUI(obj);
            }
        }
    }

    public void finishActivity(String clazz) {
        for (ModuleListener listener : listeners) {
            if (listener.getClass().getName().equals(clazz)) {
                listener.finshActivity();
            }
        }
    }
}
