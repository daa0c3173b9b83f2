// Stand-in for a Fragment-library special-effects operation (optimiser name), named by the unreachable case 4 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package androidx.fragment.app;

public class m_2 {
    public void h() {
    }
}
