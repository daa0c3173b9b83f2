/*
 * An abstract ContinuationImpl subclass whose context comes from the given continuation's e(), or
 * is null when no continuation is given. d() reports a fixed arity of 2. toString renders through
 * n_2.a when field i is null and otherwise defers to the superclass.
 */
package coroutines;

import Q2.m_2;
import Q2.n_2;

public abstract class SuspendLambda extends ContinuationImpl implements Q2.e_2 {

    public final int arity;

    public SuspendLambda(J2.e_2 significant) {
        super(significant, significant != null ? significant.e() : null);
        this.arity = 2;
    }

    @Override
    public final int d() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String invoke;
        if (this.i == null) {
            m_2.a.getClass();
            invoke = n_2.a(this);
            e2.e_2.j(invoke, "renderLambdaToString(...)");
        } else {
            invoke = super.toString();
        }
        return invoke;
    }
}
