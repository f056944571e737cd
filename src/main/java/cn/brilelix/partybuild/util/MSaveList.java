/*
 * ArrayList that drops nulls on the single-element add methods and on addAll, and answers an
 * out-of-range get with null instead of throwing.
 */
package cn.brilelix.partybuild.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 安全列表: 不收 null 元素, addAll(null) 不抛异常, 越界的 get 返回 null
 */
public class MSaveList<E> extends ArrayList<E> {

    public MSaveList() {
        super();
    }

    @Override
    public boolean add(E e) {
        if (e == null) {
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E e) {
        if (e == null) {
            return;
        }
        super.add(index, e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if (c == null) {
            return false;
        }
        boolean changed = false;
        for (E e : c) {
            // Each element goes through add, so nulls are skipped; the result is true if at least
            // one element was added.
            changed |= add(e);
        }
        return changed;
    }

    @Override
    public E get(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        return super.get(index);
    }
}
