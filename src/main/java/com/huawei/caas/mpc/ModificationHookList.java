/*
 * Lets a subclass react to list changes by implementing five hooks, which the overridden add,
 * remove, addAll, removeAll and clear call. Other ArrayList mutators such as set, add at an index
 * or retainAll are not overridden here.
 */
package com.huawei.caas.mpc;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells its subclass about each change: after an add or remove succeeds, and
 * before a clear (so the hook still sees the items).
 *
 * @param <E> element type
 */
public abstract class ModificationHookList<E> extends ArrayList<E> {
    public ModificationHookList() {
    }

    public ModificationHookList(Collection<? extends E> list) {
        super(list);
    }

    public abstract void doWhenAdd(E item);

    public abstract void doWhenRemove(Object item);

    public abstract void doWhenAddAll(Collection<? extends E> collection);

    public abstract void doWhenRemoveAll(Collection<?> collection);

    public abstract void doWhenClear();

    @Override
    public boolean add(E item) {
        // ArrayList.add always returns true, so doWhenAdd runs on every add.
        boolean added = super.add(item);
        if (added) {
            doWhenAdd(item);
        }
        return added;
    }

    @Override
    public boolean remove(Object item) {
        // Only the first equal element is removed. The hook gets the argument, not the stored
        // element, and is skipped when nothing matched.
        boolean removed = super.remove(item);
        if (removed) {
            doWhenRemove(item);
        }
        return removed;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // An empty collection adds nothing and returns false, so the hook is skipped; otherwise it
        // gets the whole collection.
        boolean added = super.addAll(collection);
        if (added) {
            doWhenAddAll(collection);
        }
        return added;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removed = super.removeAll(collection);
        if (removed) {
            doWhenRemoveAll(collection);
        }
        return removed;
    }

    @Override
    public void clear() {
        // Runs even when the list is already empty.
        doWhenClear();
        super.clear();
    }
}
