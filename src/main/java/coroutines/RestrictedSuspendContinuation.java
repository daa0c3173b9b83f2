/*
 * A base over L2.a_2 whose context is always k_2.i. The constructor accepts a null completion but
 * throws IllegalArgumentException for any completion whose e() is not that same instance by
 * reference.
 */
package coroutines;

import J2.j_2;
import J2.k_2;

public abstract class RestrictedSuspendContinuation extends L2.a_2 {
    @Override
    public final j_2 e() {
        return k_2.i;
    }

    public RestrictedSuspendContinuation(J2.e_2 completion) {
        super(completion);
        if (completion != null && completion.e() != k_2.i) {
            throw new IllegalArgumentException(
                    "Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }
}
