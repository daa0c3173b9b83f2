/*
 * An abstract base over L2.a_2 that keeps the context it was built with and a transient
 * intercepted continuation. e() returns the stored context after passing it to e2.e_2.g. k()
 * handles the intercepted continuation: if one is set and is not this object, it waits for that
 * continuation's state field to leave d3.a_2.c. If the field then holds a Z2.d_2, k() calls c() on
 * that object's non-null handle and replaces the handle with b0_2.i. In every case, k() ends by
 * setting intercepted to L2.b_2.i.
 */
package coroutines;

import J2.j_2;

import Z2.D_2;
import Z2.b0_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContinuationImpl extends L2.a_2 {
    public transient J2.e_2 intercepted;
    public final j_2 context;

    public ContinuationImpl(J2.e_2 continuation, j_2 context) {
        super(continuation);
        this.context = context;
    }

    @Override
    public final j_2 e() {
        j_2 context = this.context;
        e2.e_2.g(context);
        return context;
    }

    @Override
    public final void k() {
        Z2.d_2 deferred;
        AtomicReferenceFieldUpdater updater2;
        Object e;
        J2.e_2 continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            j_2 context = this.context;
            e2.e_2.g(context);
            // The element found under J2.f_2.i must be a J2.g_2, or the cast throws; nothing in
            // k() catches the error.
            J2.h_2 element = context.g(J2.f_2.i);
            e2.e_2.g(element);
            J2.g_2 restricted = (J2.g_2) element;
            d3.g_2 handleUpdater = (d3.g_2) continuation;
            // Wait until the state leaves the transient marker value
            do {
                updater2 = d3.g_2.p;
            } while (updater2.get(handleUpdater) == d3.a_2.c);
            e = updater2.get(handleUpdater);
            if (e instanceof Z2.d_2) {
                deferred = (Z2.d_2) e;
            } else {
                deferred = null;
            }
            if (deferred != null) {
                AtomicReferenceFieldUpdater handleField = Z2.d_2.p;
                D_2 handle = (D_2) handleField.get(deferred);
                if (handle != null) {
                    handle.c();
                    handleField.set(deferred, b0_2.i);
                }
            }
        }
        this.intercepted = L2.b_2.i;
    }
}
