/*
 * Serves several unrelated interfaces from one class, and the int mode fixed at construction
 * decides what each method returns. As a ViewModel factory and as a plain provider it branches
 * only on mode 0. As a flag reader, read() maps modes 10 to 28 to separate measurement flag values
 * and sends every other mode to one default flag. As a module version policy it compares local and
 * remote versions through a VersionSource, and mode 5 reverses the tie rule. The version lookups
 * themselves delegate to ModuleVersions.
 */
package app.typeface;

import app.components.Component;
import app.inject.InstanceProvider;
import app.measurement.FlagRegistry;
import app.measurement.FlagValue;
import app.models.PrimaryViewModel;
import app.module.ModuleVersions;
import app.module.Selection;
import app.module.VersionPolicy;
import app.module.VersionSource;
import app.registry.Defaults;
import app.screens.DefaultViewModel;

import android.content.Context;

import androidx.lifecycle.V_2;
import androidx.lifecycle.Y_2;

import com.google.android.gms.internal.measurement.A3;
import com.google.android.gms.internal.measurement.B3;
import com.google.android.gms.internal.measurement.C3;
import com.google.android.gms.internal.measurement.D3;
import com.google.android.gms.internal.measurement.K3;
import com.google.android.gms.internal.measurement.L3;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.N3;
import com.google.android.gms.internal.measurement.O3;
import com.google.android.gms.internal.measurement.O4;
import com.google.android.gms.internal.measurement.P3;
import com.google.android.gms.internal.measurement.Q4;
import com.google.android.gms.internal.measurement.R4;
import com.google.android.gms.internal.measurement.S3;
import com.google.android.gms.internal.measurement.U3;
import com.google.android.gms.internal.measurement.U4;
import com.google.android.gms.internal.measurement.V3;
import com.google.android.gms.internal.measurement.W3;
import com.google.android.gms.internal.measurement.W4;
import com.google.android.gms.internal.measurement.X3;
import com.google.android.gms.internal.measurement.X4;
import com.google.android.gms.internal.measurement.Z3;
import com.google.android.gms.internal.measurement.c4;
import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.q4;
import com.google.android.gms.internal.measurement.s4;
import com.google.android.gms.internal.measurement.t4;
import com.google.android.gms.internal.measurement.v3;
import com.google.android.gms.internal.measurement.w3;
import com.google.android.gms.internal.measurement.x3;
import com.google.android.gms.internal.measurement.y3;
import com.google.android.gms.internal.measurement.z3;

import java.util.List;

public final class MultiTypeProvider implements InstanceProvider, VersionSource, VersionPolicy, FlagValue, Y_2 {
    /**
     * Each method reads this on its own terms: a() and get() test only for 0, read() switches on
     * 10 to 28, and selectModule() tests only for 5.
     */
    public final int mode;

    /**
     * The requested class is not consulted. Mode 0 yields PrimaryViewModel and every other mode
     * yields DefaultViewModel.
     */
    @Override
    public V_2 a(Class cls) {
        return this.mode != 0 ? new DefaultViewModel() : new PrimaryViewModel();
    }

    @Override
    public Object read() {
        // Every case casts the object returned by a static j.get(), so a mismatched type throws
        // ClassCastException before any flag is read. It then reads a value through a static
        // field's a(). Calling getClass() on that value makes a null throw NullPointerException
        // instead of being returned.
        switch (this.mode) {
            // Modes 10 and 28 and the default branch return Long. Modes 11 to 19 and 21 to 24
            // return Boolean.
            case 10: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                Long l = (Long) B3.a.a();
                l.getClass();
                return l;
            }
            case 11: {
                List flags = FlagRegistry.flags;
                ((Q4) (R4) O4.j.get()).getClass();
                Boolean b = (Boolean) Q4.e.a();
                b.getClass();
                return b;
            }
            case 12: {
                List flags = FlagRegistry.flags;
                ((Q4) (R4) O4.j.get()).getClass();
                Boolean b = (Boolean) Q4.a.a();
                b.getClass();
                return b;
            }
            case 13: {
                ((W4) (X4) U4.j.get()).getClass();
                Boolean b = (Boolean) W4.a.a();
                b.getClass();
                return b;
            }
            case 14: {
                ((W4) (X4) U4.j.get()).getClass();
                Boolean b = (Boolean) W4.b.a();
                b.getClass();
                return b;
            }
            case 15: {
                List flags = FlagRegistry.flags;
                ((Z3) (W3) X3.j.get()).getClass();
                Boolean b = (Boolean) Z3.a.a();
                b.getClass();
                return b;
            }
            case 16: {
                List flags = FlagRegistry.flags;
                ((Q4) (R4) O4.j.get()).getClass();
                Boolean b = (Boolean) Q4.b.a();
                b.getClass();
                return b;
            }
            case 17: {
                List flags = FlagRegistry.flags;
                ((s4) (t4) q4.j.get()).getClass();
                Boolean b = (Boolean) s4.b.a();
                b.getClass();
                return b;
            }
            case 18: {
                List flags = FlagRegistry.flags;
                ((U3) (V3) S3.j.get()).getClass();
                Boolean b = (Boolean) U3.a.a();
                b.getClass();
                return b;
            }
            case 19: {
                List flags = FlagRegistry.flags;
                ((C3) (D3) A3.j.get()).getClass();
                Boolean b = (Boolean) C3.a.a();
                b.getClass();
                return b;
            }
            // Modes 20, 25 and 26 unbox a Long and cast it to int, so a value outside the int
            // range wraps. The unboxing throws on null in place of the getClass() check.
            case 20: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                return (int) ((Long) B3.T.a()).longValue();
            }
            case 21: {
                List flags = FlagRegistry.flags;
                ((O3) (P3) M3.j.get()).getClass();
                Boolean b = (Boolean) O3.a.a();
                b.getClass();
                return b;
            }
            case 22: {
                List flags = FlagRegistry.flags;
                ((N3) (K3) L3.j.get()).getClass();
                Boolean b = (Boolean) N3.a.a();
                b.getClass();
                return b;
            }
            case 23: {
                List flags = FlagRegistry.flags;
                ((w3) (x3) v3.j.get()).getClass();
                Boolean b = (Boolean) w3.a.a();
                b.getClass();
                return b;
            }
            case 24: {
                List flags = FlagRegistry.flags;
                ((f4) (c4) d4.j.get()).getClass();
                Boolean b = (Boolean) f4.c.a();
                b.getClass();
                return b;
            }
            case 25: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                return (int) ((Long) B3.Q.a()).longValue();
            }
            case 26: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                return (int) ((Long) B3.p.a()).longValue();
            }
            // Mode 27 is the only String result and has no null check, so a null from a() is
            // returned as is.
            case 27: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                return (String) B3.l.a();
            }
            case 28: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                Long l = (Long) B3.b0.a();
                l.getClass();
                return l;
            }
            // Any mode not listed, including 0, 2 and 5 that other methods test, reads this flag.
            default: {
                List flags = FlagRegistry.flags;
                ((B3) (y3) z3.j.get()).getClass();
                Long l = (Long) B3.N.a();
                l.getClass();
                return l;
            }
        }
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return ModuleVersions.localVersion(context, str);
    }

    /**
     * Both branches store both versions on the Selection and return selection 0 when both versions
     * are 0.
     */
    @Override
    public Selection selectModule(Context context, String str, VersionSource versionSource) {
        int i = 0;
        // Default rule: selection is -1 when remote < local and 1 otherwise. Example: local 3 and
        // remote 3 give 1, and local 4 and remote 3 give -1.
        if (this.mode != 5) {
            Selection result = new Selection();
            result.localVersion = versionSource.getLocalVersion(context, str);
            // The version source passed in answers both lookups, and it may be this object or
            // another one, so the mode of that source does not matter here.
            int remote = versionSource.getRemoteVersion(context, str, true);
            result.remoteVersion = remote;
            int local = result.localVersion;
            if (local == 0 && remote == 0) {
                result.selection = i;
                return result;
            }
            i = local;
            if (remote < i) {
                i = -1;
            } else {
                i = 1;
            }
            result.selection = i;
            return result;
        }
        // Mode 5 sends ties the other way: -1 when local >= remote and 1 only when remote is
        // strictly newer. Local 3 and remote 3 give -1, and local 3 and remote 4 give 1.
        Selection result2 = new Selection();
        result2.localVersion = versionSource.getLocalVersion(context, str);
        int remote2 = versionSource.getRemoteVersion(context, str, true);
        result2.remoteVersion = remote2;
        int local2 = result2.localVersion;
        if (local2 == 0 && remote2 == 0) {
            result2.selection = i;
            return result2;
        }
        i = local2;
        if (i >= remote2) {
            i = -1;
        } else {
            i = 1;
        }
        result2.selection = i;
        return result2;
    }

    @Override
    public int getRemoteVersion(Context context, String str, boolean z) {
        return ModuleVersions.remoteVersion(context, str, z);
    }

    /**
     * Mode 0 returns the shared Defaults.INSTANCE, and any other mode builds a new Component(1) on
     * every call.
     */
    @Override
    public Object get() {
        if (this.mode != 0) {
            return new Component(1);
        }
        return Defaults.INSTANCE;
    }

    public MultiTypeProvider(int i) {
        this.mode = i;
    }

    /**
     * Mode 2 matches none of the special tests, so this instance takes the non-zero branch in a()
     * and get(), the default rule in selectModule() and the default flag in read().
     */
    public MultiTypeProvider() {
        this.mode = 2;
    }
}
