/*
 * Wraps one of many unrelated targets behind a single class that implements several callback
 * interfaces: a constructor sets kind and stores the target in delegate, and each method casts
 * delegate to the one type it works on. A method that does not match the constructed role fails
 * with a ClassCastException, or a NullPointerException where delegate was left null. Roles include
 * a ConsentType-keyed source map with a compact string form, session starts and log routing for
 * the measurement classes, typed field writes through an x2_2 output, callback forwarding,
 * window-inset handling, JSON writing, component wiring and configuration loading. Only
 * getSerializedSize, onApplyWindowInsets and toString branch on kind.
 */
package app.net;

import android.app.ActivityManager;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import app.accessibility.ViewAction;
import app.api.ConnectionHandler;
import app.api.FailureHandler;
import app.bind.BindingFactory;
import app.client.ConnectionCallbacks;
import app.client.ServiceClient;
import app.data.Payload;
import app.dispatch.DispatchComponent;
import app.inject.ModuleFactory;
import app.inject.ModuleProvider;
import app.json.JsonEncoderConfig;
import app.json.JsonEncoderContext;
import app.level.LogLevels;
import app.material.InsetsFrameLayout;
import app.material.NavigationPresenter;
import app.measurement.ConsentCodes;
import app.measurement.ConsentSource;
import app.measurement.ConsentStatus;
import app.measurement.ConsentType;
import app.measurement.DataStore;
import app.measurement.EventListener;
import app.measurement.EventLogger;
import app.measurement.LevelMapping;
import app.measurement.LogWriter;
import app.measurement.Logger;
import app.measurement.LoggingComponent;
import app.measurement.MeasurementService;
import app.measurement.PersistedState;
import app.measurement.SessionTracker;
import app.module.ComponentModule;
import app.provide.SingletonProviders;
import app.provide.ValueProvider;
import app.api.ResponseListener;
import app.view.ViewHelper;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.collection.ArrayMap;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import app.wiring.ServiceFactory;

import com.google.android.gms.internal.measurement.I2_2;
import com.google.android.gms.internal.measurement.W1_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m2_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.x2_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The implemented interfaces let one instance be registered as any of these callbacks;
 * onMenuModeChange, onResponse and onError do nothing.
 */
public final class Wrapper implements BaseGmsClient.ConnectionProgressReportCallbacks, ConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener, EventListener, OnApplyWindowInsetsListener, ViewAction, ResponseListener, MenuBuilder.Callback {
   // Selects which role this instance plays; delegate holds the matching target object.
   public int kind;
   public Object delegate;

   /**
    * Role 25 with a null delegate, so only the methods that never touch delegate can run on it.
    */
   public Wrapper() {
       kind = 25;
   }

   /**
    * Configures the behavior without storing it: getClass() fails fast on null, and the clamps
    * keep both alpha distances within 0 to 1, so 0.1 and 0.6 pass through unchanged.
    */
   public Wrapper(SwipeDismissBehavior swipeDismissBehavior) {
       kind = 24;
       swipeDismissBehavior.getClass();
       swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
       swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
       swipeDismissBehavior.setSwipeDirection(0);
   }

   /**
    * Copies the entries into a fresh EnumMap, so later setConsent calls do not change the caller's
    * map.
    */
   public Wrapper(EnumMap enumMap) {
       kind = 10;
       this.delegate = new EnumMap(ConsentType.class);
       ((EnumMap) this.delegate).putAll(enumMap);
   }

   /**
    * Rejects a null service before storing it.
    */
   public Wrapper(MeasurementService service) {
       kind = 12;
       Preconditions.checkNotNull(service);
       delegate = service;
   }

   /**
    * Links both ways: output.c is set to this wrapper, and writeMessageField and writeGroup pass
    * output.c on to schema.f. A null output throws before either reference is stored.
    */
   public Wrapper(x2_2 output) {
       kind = 7;
       Charset charset = I2_2.a;
       if (output == null) {
           throw new NullPointerException("output");
       }
       delegate = output;
       output.c = this;
   }

   /**
    * General form with no checks, so any kind and delegate pairing is accepted.
    */
   public Wrapper(int i, Object obj) {
       kind = i;
       delegate = obj;
   }

   /**
    * Stores the toggle group under kind 18.
    */
   public Wrapper(MaterialButtonToggleGroup materialButtonToggleGroup) {
       this(18, materialButtonToggleGroup);
   }

   /**
    * Only kind 10 gets an empty ConsentType map, which setConsent, setConsentFromCode and toString
    * need; every other kind starts with a null delegate.
    */
   public Wrapper(int i) {
       this.kind = i;
       if (i != 10) {
           this.delegate = null;
       } else {
           this.delegate = new EnumMap(ConsentType.class);
       }
   }

   /**
    * Reads exactly one status character: null, empty or longer text yields UNINITIALIZED, so "x"
    * goes to ConsentCodes.fromChar('x') while "xx" does not. The result is stored under kind 11.
    */
   public static Wrapper ofSingleChar(String s) {
       ConsentStatus status = !TextUtils.isEmpty(s) && s.length() <= 1 ? ConsentCodes.fromChar(s.charAt(0)) : ConsentStatus.UNINITIALIZED;
       return new Wrapper(11, status);
   }

   // Parses the "1" + one code character per consent type format produced by toString().
   public static Wrapper fromEncodedString(String str) {
       EnumMap enumMap = new EnumMap(ConsentType.class);
       // Requires a leading '1' and one more character for each consent type.
       if (str.length() > ConsentType.values().length && str.charAt(0) == '1') {
           // Position 0 holds the '1', so reading starts at 1; with three consent types "1abc"
           // gives the first type code 'a', the second 'b', the third 'c', and any later
           // characters are ignored. A null str throws at the length check.
           int i = 1;
           for (ConsentType type : ConsentType.values()) {
               int i2 = i + 1;
               char charAt = str.charAt(i);
               ConsentSource source = ConsentSource.UNSET;
               // Linear search over the ConsentSource codes; a character that matches no code
               // leaves the type as UNSET rather than failing.
               for (ConsentSource candidate : ConsentSource.values()) {
                   if (candidate.code == charAt) {
                       source = candidate;
                       break;
                   }
               }
               enumMap.put(type, source);
               i = i2;
           }
           return new Wrapper(enumMap);
       }
       // Wrong header or too short: returns an empty kind-10 map, which toString writes as "1"
       // plus the UNSET code for each type.
       return new Wrapper(10);
   }

   /**
    * Runs on the worker thread with j as an epoch time in milliseconds. An expired session is
    * flagged for restart and its session data reset; lastActive then moves to j.
    */
   public final void updateSession(boolean z, long j) {
       ((SessionTracker) this.delegate).checkOnWorkerThread();
       ((SessionTracker) this.delegate).ensureInitialized();
       if (((SessionTracker) this.delegate).getState().hasSessionExpired(j)) {
           ((SessionTracker) this.delegate).getState().startNewSession.set(true);
           ((SessionTracker) this.delegate).getSessionData().reset();
       }
       ((SessionTracker) this.delegate).getState().lastActive.set(j);
       // Checked apart from expiry, so a restart flag left set earlier, by checkForeground or by a
       // startSession that found the store disabled, still starts a session here.
       if (((SessionTracker) this.delegate).getState().startNewSession.get()) {
           startSession(j);
       }
   }

   /**
    * getClock().getClass() only fails fast on a missing clock; the time itself comes from
    * System.currentTimeMillis.
    */
   public final void checkForeground() {
       ((SessionTracker) this.delegate).checkOnWorkerThread();
       PersistedState state = ((SessionTracker) this.delegate).getState();
       ((Clock) ((SessionTracker) this.delegate).getClock()).getClass();
       // Does nothing unless the session has expired; when it has, the restart flag is set even if
       // no session starts here, so the next updateSession starts one.
       if (state.hasSessionExpired(System.currentTimeMillis())) {
           ((SessionTracker) this.delegate).getState().startNewSession.set(true);
           ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
           ActivityManager.getMyMemoryState(runningAppProcessInfo);
           // 100 is ActivityManager's IMPORTANCE_FOREGROUND; a background process leaves the flag
           // set instead of starting a session.
           if (runningAppProcessInfo.importance == 100) {
               ((SessionTracker) this.delegate).getLog().verbose.log("Detected application was in foreground");
               ((Clock) ((SessionTracker) this.delegate).getClock()).getClass();
               startSession(System.currentTimeMillis());
           }
       }
   }

   /**
    * These typed writers forward field number i to the delegate output; several share a call, as
    * writeFixed32 and writeUInt32 both use d, and writeFixed64, writeUInt64 and writeSInt64 all
    * use q.
    */
   public final void writeFixed32(int i, int i2) {
       ((x2_2) this.delegate).d(i, i2);
   }

   public final void writeFixed64(int i, long j) {
       ((x2_2) this.delegate).q(i, j);
   }

   /**
    * Order matters: v(i, 2), then u with the int from message.a(schema), then schema.f with the
    * message and output.c, the wrapper linked in the x2_2 constructor.
    */
   public final void writeMessageField(int i, k3_2 schema, Object obj) {
       x2_2 output = (x2_2) this.delegate;
       a3_2 message = (a3_2) obj;
       output.v(i, 2);
       output.u(((m2_2) message).a(schema));
       schema.f(message, output.c);
   }

   /**
    * Does nothing when the store is disabled, leaving startNewSession set. Otherwise the session
    * id is j in whole seconds: j = 5250 gives 5, used for the "_sid" user property, the stored
    * sessionId and the "_sid" value of the "_s" event, all stamped with j. The restart flag is
    * cleared before the events are logged.
    */
   public final void startSession(long j) {
       ((SessionTracker) this.delegate).checkOnWorkerThread();
       if (((DataStore) ((SessionTracker) this.delegate).store).isEnabled()) {
           ((SessionTracker) this.delegate).getState().lastActive.set(j);
           ((Clock) ((SessionTracker) this.delegate).getClock()).getClass();
           // Monotonic time since boot, used only in the verbose log line.
           long elapsedRealtime = SystemClock.elapsedRealtime();
           ((SessionTracker) this.delegate).getLog().verbose.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
           long j2 = j / 1000;
           Long l = Long.valueOf(j2);
           ((SessionTracker) this.delegate).getEvents().setUserProperty("auto", "_sid", l, j);
           ((SessionTracker) this.delegate).getState().sessionId.set(j2);
           ((SessionTracker) this.delegate).getState().startNewSession.set(false);
           Bundle bundle = new Bundle();
           bundle.putLong("_sid", j2);
           ((SessionTracker) this.delegate).getEvents().logInternalEvent(j, bundle, "auto", "_s");
           // A "_ssr" event carrying the stored referrer as "_ffr" follows only when a referrer is
           // present; null or empty skips it.
           String referrer = ((SessionTracker) this.delegate).getState().referrer.get();
           if (!TextUtils.isEmpty(referrer)) {
               Bundle bundle2 = new Bundle();
               bundle2.putString("_ffr", referrer);
               ((SessionTracker) this.delegate).getEvents().logInternalEvent(j, bundle2, "auto", "_ssr");
           }
       }
   }

   /**
    * writeInt32 and writeSFixed32 both go through p, and writeInt64 and writeSFixed64 both go
    * through e.
    */
   public final void writeInt32(int i, int i2) {
       ((x2_2) this.delegate).p(i, i2);
   }

   public final void writeInt64(int i, long j) {
       ((x2_2) this.delegate).e(i, j);
   }

   public final void writeUInt32(int i, int i2) {
       ((x2_2) this.delegate).d(i, i2);
   }

   // ZigZag encoding maps signed values to unsigned ones before writing.
   public final void writeSInt64(int i, long j) {
       ((x2_2) this.delegate).q(i, (j >> 63) ^ (j << 1));
   }

   /**
    * Same ZigZag step as writeSInt64 but on 32 bits: -1 becomes 1, 1 becomes 2, -2 becomes 3,
    * because the arithmetic shift by 31 spreads the sign bit across the word.
    */
   public final void writeSInt32(int i, int i2) {
       ((x2_2) this.delegate).y(i, (i2 >> 31) ^ (i2 << 1));
   }

   public final void writeUInt64(int i, long j) {
       ((x2_2) this.delegate).q(i, j);
   }

   /**
    * Enum values go to y unchanged, the same call writeSInt32 uses after ZigZag.
    */
   public final void writeEnum(int i, int i2) {
       ((x2_2) this.delegate).y(i, i2);
   }

   @Override
   public final void onMenuModeChange(MenuBuilder menu) {
   }

   /**
    * Forwards to the delegate as a FailureHandler; onConnectionSuspended and onConnected forward
    * the same way to a ConnectionHandler.
    */
   @Override
   public final void onConnectionFailed(ConnectionResult outcome) {
       ((FailureHandler) this.delegate).onConnectionFailed(outcome);
   }

   @Override
   public final void onConnectionSuspended(int i) {
       ((ConnectionHandler) this.delegate).onConnectionSuspended(i);
   }

   /**
    * Treats the delegate as an InsetsFrameLayout: returns false when it has no navigation
    * listener, otherwise the listener's own answer.
    */
   @Override
   public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
       NavigationView.OnNavigationItemSelectedListener listener = ((InsetsFrameLayout) this.delegate).listener;
       return listener != null && listener.onNavigationItemSelected(menuItem);
   }

   /**
    * Only an empty or null origin str is accepted; any other origin throws after a fail-fast null
    * check on the store. Accepted events are logged with origin "auto", both boolean flags true
    * and the current wall-clock time.
    */
   @Override
   public final void onEvent(String str, String str2, Bundle bundle) {
       if (!TextUtils.isEmpty(str)) {
           ((DataStore) ((EventLogger) this.delegate).store).getClass();
           throw new IllegalStateException("Unexpected call on client side");
       }
       EventLogger logger = (EventLogger) this.delegate;
       ((Clock) logger.getClock()).getClass();
       logger.logEvent("auto", str2, bundle, true, true, System.currentTimeMillis());
   }

   @Override
   public final void onConnected() {
       ((ConnectionHandler) this.delegate).onConnected();
   }

   /**
    * Returns true only when the behavior allows dismissing this view, and then dispatches the
    * accessibility dismiss action to it; otherwise the view is left untouched.
    */
   @Override
   public final boolean perform(View view) {
       boolean w = ((SwipeDismissBehavior) this.delegate).canSwipeDismissView(view);
       if (w) {
           // SwipeDismissBehavior keeps its swipe direction private: its own dismiss action slides
           // the view a full width off screen and fades it out.
           ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_DISMISS, null);
           return true;
       }
       return false;
   }

   /**
    * Error code 0 is ConnectionResult.SUCCESS, so the client then requests its remote service with
    * its scopes. Any other result goes to failedListener and is dropped when none is set.
    */
   @Override
   public final void onReportServiceBinding(ConnectionResult outcome) {
       if (outcome.getErrorCode() == 0) {
           ServiceClient client = (ServiceClient) this.delegate;
           client.getRemoteService(null, client.getScopes());
           return;
       }
       BaseGmsClient.BaseOnConnectionFailedListener listener = ((ServiceClient) this.delegate).failedListener;
       if (listener != null) {
           listener.onConnectionFailed(outcome);
       }
   }

   /**
    * Builds a fresh encoding context per call from the config's encoders and null policy, so no
    * state carries over between payloads. The final flush pushes text still held in the
    * BufferedWriter out to its underlying stream.
    */
   public final void writeTo(Payload payload, BufferedWriter bufferedWriter) throws IOException {
       JsonEncoderConfig config = (JsonEncoderConfig) this.delegate;
       JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
       context.add(payload);
       context.close();
       context.writer.flush();
   }

   /**
    * Kind 7, the role set by the x2_2 constructor, reports 1 without consulting the delegate;
    * every other kind asks the delegate as a u2_2 through l.
    */
   public final int getSerializedSize() {
       switch (this.kind) {
           case 7:
               return 1;
           default:
               return ((u2_2) this.delegate).l();
       }
   }

   /**
    * Fails with "<canonical name> must be set" when no module was given.
    */
   public final DispatchComponent buildComponent() {
       ComponentModule module = (ComponentModule) this.delegate;
       if (module == null) {
           throw new IllegalStateException(String.valueOf(ComponentModule.class.getCanonicalName()).concat(" must be set"));
       }
       // Providers are created in dependency order, each factory taking providers built just
       // before it: config from the module, store from module and config, client from the module,
       // service from store, client and module, manager from service. Reordering would hand a
       // factory a field not yet assigned.
       DispatchComponent component = new DispatchComponent();
       component.self = component;
       ModuleProvider moduleProvider = new ModuleProvider(module);
       component.moduleProvider = moduleProvider;
       ValueProvider configProvider = (ValueProvider) (component.configProvider = SingletonProviders.wrap(new ModuleFactory(moduleProvider, 2)));
       ValueProvider moduleRef = (ValueProvider) component.moduleProvider;
       component.storeProvider = SingletonProviders.wrap(new BindingFactory(moduleRef, 13, configProvider));
       ValueProvider moduleRef2 = (ValueProvider) component.moduleProvider;
       ValueProvider clientProvider = (ValueProvider) (component.clientProvider = SingletonProviders.wrap(new ModuleFactory(moduleRef2, 0)));
       ValueProvider storeProvider = (ValueProvider) component.storeProvider;
       ValueProvider moduleRef3 = (ValueProvider) component.moduleProvider;
       ValueProvider serviceProvider = SingletonProviders.wrap(new ServiceFactory(storeProvider, clientProvider, moduleRef3, 18, 0));
       component.serviceProvider = serviceProvider;
       component.managerProvider = SingletonProviders.wrap(new ModuleFactory(serviceProvider, 1));
       return component;
   }

   @Override
   public final void onResponse(JSONObject object) {
   }

   /**
    * Reads key-value rows from a content provider and returns an empty map on every failure path:
    * no client, a null cursor, zero rows, an interrupted read or a RemoteException. Column 0 is
    * the key and column 1 the value; a repeated key keeps the last row's value.
    */
   public final Object loadConfiguration() {
       W1_2 loader = (W1_2) this.delegate;
       ContentProviderClient acquireUnstableContentProviderClient = loader.f.acquireUnstableContentProviderClient(loader.g);
       if (acquireUnstableContentProviderClient == null) {
           Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
           return Collections.emptyMap();
       }
       try {
           Cursor query = acquireUnstableContentProviderClient.query(loader.g, W1_2.n, null, null, null);
           try {
               if (query == null) {
                   Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                   Map emptyMap = Collections.emptyMap();
                   if (query != null) {
                       query.close();
                   }
                   return emptyMap;
               }
               int count = query.getCount();
               if (count == 0) {
                   Map emptyMap2 = Collections.emptyMap();
                   if (query != null) {
                       query.close();
                   }
                   return emptyMap2;
               }
               // Small result sets use the compact map, larger ones a plain HashMap.
               Map values = count <= 256 ? new ArrayMap(count) : new HashMap(count, 1.0f);
               while (query.moveToNext()) {
                   values.put(query.getString(0), query.getString(1));
               }
               // moveToNext can also stop before the last row; isAfterLast is then false, and the
               // partial map is discarded rather than returned.
               if (!query.isAfterLast()) {
                   Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                   values = Collections.emptyMap();
                   if (query != null) {
                       query.close();
                   }
                   return values;
               }
               if (query != null) {
                   query.close();
               }
               return values;
           } catch (Throwable th) {
               if (query != null) {
                   try {
                       query.close();
                   } catch (Throwable th2) {
                       th.addSuppressed(th2);
                   }
               }
               throw th;
           }
       } catch (RemoteException e) {
           Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
           return Collections.emptyMap();
       } finally {
           // Runs on every path after the client was acquired, including the early returns and
           // rethrown errors.
           acquireUnstableContentProviderClient.release();
       }
   }

   @Override
   public final void onError() {
   }

   /**
    * Raw bit conversion keeps NaN payloads as they are instead of canonicalizing them; the double
    * goes through e and the float below through d.
    */
   public final void writeDouble(int i, double d) {
       x2_2 output = (x2_2) this.delegate;
       output.getClass();
       output.e(i, Double.doubleToRawLongBits(d));
   }

   public final void writeFloat(int i, float f) {
       x2_2 output = (x2_2) this.delegate;
       output.getClass();
       output.d(i, Float.floatToRawIntBits(f));
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
       switch (this.kind) {
           // Kind 16 passes the insets on to the AppBarLayout and returns them unconsumed.
           case 16:
               AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
               appBarLayout.getClass();
               WeakHashMap viewMap = ViewHelper.viewPropertyMap;
               WindowInsetsCompat lastInsets = insets;
               if (!appBarLayout.getFitsSystemWindows()) {
                   lastInsets = null;
               }
               // AppBarLayout keeps its last insets private: handed the insets, it stores them when
               // they changed, enables drawing only with a foreground and a positive top inset, and
               // requests layout.
               ViewCompat.dispatchApplyWindowInsets(appBarLayout, insets);
               return insets;
           default:
               // Any other kind treats the delegate as an InsetsFrameLayout: it stores the
               // system-window insets in a lazily created rect, pads the navigation menu and
               // passes the insets on to the header.
               InsetsFrameLayout layout = (InsetsFrameLayout) this.delegate;
               if (layout.insetsRect == null) {
                   layout.insetsRect = new Rect();
               }
               ((InsetsFrameLayout) this.delegate).insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
               NavigationPresenter presenter = ((InsetsFrameLayout) this.delegate).presenter;
               presenter.getClass();
               int top = insets.getSystemWindowInsetTop();
               // Top padding is recomputed only when the top inset changes; it is the top inset
               // when the header is empty and the menu sits behind the status bar, else 0, so top
               // 63 with no header children gives 63 and with one child gives 0.
               if (presenter.paddingTopDefault != top) {
                   presenter.paddingTopDefault = top;
                   int i = (presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar) ? 0 : presenter.paddingTopDefault;
                   View menuView = presenter.menuView;
                   menuView.setPadding(0, i, 0, menuView.getPaddingBottom());
               }
               View menuView2 = presenter.menuView;
               // Bottom padding follows the bottom inset on every call and keeps the current top
               // padding.
               menuView2.setPadding(0, menuView2.getPaddingTop(), 0, insets.getSystemWindowInsetBottom());
               // After the header gets the insets, drawing is enabled only when some system inset
               // is non-zero and a foreground is set.
               ViewCompat.dispatchApplyWindowInsets(presenter.headerLayout, insets);
               ((InsetsFrameLayout) this.delegate).setWillNotDraw(!(!insets.getSystemWindowInsets().equals(Insets.NONE) && ((InsetsFrameLayout) this.delegate).insetForeground != null));
               ((InsetsFrameLayout) this.delegate).postInvalidateOnAnimation();
               // Returns the insets with their system-window part consumed.
               return insets.consumeSystemWindowInsets();
       }
   }

   public final void writeSFixed32(int i, int i2) {
       ((x2_2) this.delegate).p(i, i2);
   }

   public final void writeSFixed64(int i, long j) {
       ((x2_2) this.delegate).e(i, j);
   }

   /**
    * Kind 10 writes the format fromEncodedString reads: "1" followed by one code per ConsentType
    * in declaration order, with an absent or null entry written as UNSET; every other kind uses
    * Object.toString.
    */
   public final String toString() {
       switch (this.kind) {
           case 10:
               StringBuilder sb = new StringBuilder("1");
               for (ConsentType type : ConsentType.values()) {
                   ConsentSource source = (ConsentSource) ((EnumMap) this.delegate).get(type);
                   if (source == null) {
                       source = ConsentSource.UNSET;
                   }
                   sb.append(source.code);
               }
               return sb.toString();
           default:
               return super.toString();
       }
   }

   /**
    * v(i, 2) runs first, then the message value goes through g.
    */
   public final void writeMessage(int i, u2_2 value) {
       x2_2 output = (x2_2) this.delegate;
       output.v(i, 2);
       output.g(value);
   }

   /**
    * schema.f with the message and output.c runs between two v calls on the same field number i,
    * with 3 before and 4 after.
    */
   public final void writeGroup(int i, k3_2 schema, Object obj) {
       x2_2 output = (x2_2) this.delegate;
       a3_2 message = (a3_2) obj;
       output.v(i, 3);
       schema.f(message, output.c);
       output.v(i, 4);
   }

   /**
    * Picks a channel from level i via LevelMapping: 1 debug, 2 error, 3 warning, 4 verbose,
    * anything else info. For errors and warnings z selects the internal channel, otherwise z2
    * false selects the service channel and z2 true the plain one, so case 2 with z and z2 both
    * false logs to serviceError.
    */
   public final void logEvent(int i, String str, List list, boolean z, boolean z2) {
       LogWriter writer;
       switch (LevelMapping.byOrdinal[LogLevels.ordinalOf(i)]) {
           case 1:
               writer = ((LoggingComponent) this.delegate).getLog().debug;
               break;
           case 2:
               Logger log = ((LoggingComponent) this.delegate).getLog();
               if (z) {
                   writer = log.internalError;
                   break;
               } else if (!z2) {
                   writer = log.serviceError;
                   break;
               } else {
                   writer = log.error;
                   break;
               }
           case 3:
               Logger log2 = ((LoggingComponent) this.delegate).getLog();
               if (z) {
                   writer = log2.internalWarn;
                   break;
               } else if (!z2) {
                   writer = log2.serviceWarn;
                   break;
               } else {
                   writer = log2.warn;
                   break;
               }
           case 4:
               writer = ((LoggingComponent) this.delegate).getLog().verbose;
               break;
           default:
               writer = ((LoggingComponent) this.delegate).getLog().info;
               break;
       }
       // One to three list items are passed as values; an empty list or more than three logs only
       // the message and drops the items, and a null list throws.
       int size = list.size();
       if (size != 1) {
           if (size != 2) {
               if (size != 3) {
                   writer.log(str);
                   return;
               } else {
                   writer.logThreeValues(str, list.get(0), list.get(1), list.get(2));
                   return;
               }
           }
           writer.logValues(list.get(0), list.get(1), str);
           return;
       }
       writer.logValue(list.get(0), str);
   }

   /**
    * v(i, 0) first, then a single byte, 1 for true and 0 for false.
    */
   public final void writeBool(int i, boolean z) {
       x2_2 output = (x2_2) this.delegate;
       output.v(i, 0);
       output.b((byte) (z ? 1 : 0));
   }

   /**
    * Maps a numeric code to a source, -30 TCF, -20 and 0 API, -10 MANIFEST, 30 INITIALIZATION and
    * anything else UNSET, then replaces any entry for the type; needs the kind-10 EnumMap
    * delegate.
    */
   public final void setConsentFromCode(ConsentType type, int i) {
       ConsentSource source = ConsentSource.UNSET;
       if (i != -30) {
           if (i != -20) {
               if (i != -10) {
                   if (i == 0) {
                       source = ConsentSource.API;
                   } else if (i == 30) {
                       source = ConsentSource.INITIALIZATION;
                   }
               } else {
                   source = ConsentSource.MANIFEST;
               }
           } else {
               source = ConsentSource.API;
           }
       } else {
           source = ConsentSource.TCF;
       }
       ((EnumMap) this.delegate).put(type, source);
   }

   /**
    * Replaces any earlier source for the type; a null source is stored as null and written as
    * UNSET by toString.
    */
   public final void setConsent(ConsentType type, ConsentSource source) {
       ((EnumMap) this.delegate).put(type, source);
   }
}
