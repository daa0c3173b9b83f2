/*
 * Packs many small jobs into one Runnable. Each instance carries a job number and two untyped
 * objects. run() switches on the number, casts the objects to the types that job expects, and acts
 * on them. The jobs cover popup menus, activity recreation, a blocking task queue, a web view, a
 * messenger IPC client, API client connection and sign-in, measurement start-up and consent, and
 * continuation and listener delivery for tasks. Callers must pair the number with objects of the
 * right types, because a mismatch only shows up as a ClassCastException when run() casts. The
 * instance keeps no mutable state of its own; every effect lands on the two objects or on what
 * they reach.
 */
package app.dispatch;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.BinderBase;
import account.ResolveAccountResponse;
import activity.ActivityRecreator;
import activity.RecreateCallbacks;
import api.BaseClient;
import api.ClientCallbacks;
import api.ClientKey;
import api.GoogleApiManager;
import api.ManagerRequest;
import api.SignInCoordinator;
import auth.SignInResponse;
import client.BrokerClient;
import com.google.android.gms.common.ConnectionResult;
import app.compat.ContextHelper;
import app.compat.ReceiverCompat;
import compat.ReceiverCompatApi33;
import events.EventInterceptor;
import app.net.MainCallbacks;
import menu.PopupListener;
import menu.PopupState;
import messaging.MessengerClient;
import messaging.MessengerRequest;
import messaging.MessengerTask;
import messaging.RequestError;
import packages.PackageManagerWrapper;
import queue.Task;
import app.casino.main.CasinoFragment;
import session.SessionManager;
import signin.ClientBuilder;
import support.BroadcastHandler;
import support.TaskExecutor;
import tasks.CanceledListener;
import tasks.CompleteListener;
import tasks.ContinuationRunner;
import com.google.android.gms.tasks.RuntimeExecutionException;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.SuccessListener;
import tasks.TaskDefaults;
import tasks.TaskState;
import threads.MainThread;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.internal.Preconditions;
import worker.StoredString;
import worker.TaskQueueHolder;

import com.google.android.gms.internal.measurement.A3;
import com.google.android.gms.internal.measurement.O4;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ActivityTracker;
import measurement.AppIdStore;
import measurement.AppMeasurementHelper;
import measurement.BaseComponent;
import measurement.ConfigProvider;
import measurement.ConfigTask;
import measurement.ConsentConfig;
import measurement.ConsentListener;
import measurement.ConsentSettings;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.DataStore;
import measurement.DatabaseHelper;
import measurement.DelayedTask;
import measurement.EventBase;
import measurement.EventManager;
import measurement.EventParams;
import measurement.EventStore;
import measurement.EventTracker;
import measurement.Flag;
import measurement.FlagConstants;
import measurement.InitTask;
import measurement.Logger;
import measurement.LongPref;
import measurement.MeasurementConfig;
import measurement.MeasurementService;
import measurement.MessageLogger;
import measurement.PackageCallbacks;
import measurement.PreferenceStore;
import measurement.ReceiverRegistry;
import measurement.Scheduler;
import measurement.ScreenHolder;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTracker;
import measurement.ServiceHolder;
import measurement.ServiceTask;
import measurement.ServiceWatcher;
import measurement.SessionHelper;
import measurement.SessionInfo;
import measurement.StartParams;
import measurement.TaskRunner;
import measurement.TriggerUri;
import measurement.UploadComponent;
import measurement.UploadTask;

// Runs one of several unrelated jobs, chosen by taskType, on the two objects it was built with.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch of run(). Values 0 through 28 each have their own case, and any other value
     * falls to the default branch, which delivers a success result through a ListenerEntry.
     */
    public final int taskType;
    /**
     * First operand; its type depends on taskType. It is a PopupHolder for 0, a DataStore for 13,
     * a ContinuationRunner for 25 and 26, and a ListenerEntry for 27, 28 and the default; 4 and 11
     * ignore it.
     */
    public final Object primary;
    /**
     * Second operand. For the task jobs it is the TaskState being handled, for 13 the StartParams,
     * for 23 the MeasurementService, and for 3 the receiver object the reflected stop method is
     * invoked on.
     */
    public final Object secondary;

    /**
     * Arguments come in the order (primary, taskType, secondary). The other two-object constructor
     * takes (secondary, primary, taskType), so calling the wrong one silently swaps the roles of
     * the two objects.
     */
    public DispatchRunnable(Object primary, int taskType, Object secondary) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        // Shared scratch value: cases 9, 12, 16 and 17 set it from a test and read it a few lines
        // later. It starts false on each call because it is a local.
        boolean flag = false;
        switch (i) {
            // Popup open. The menu's callback is told about the change first, then the popup is
            // handled only while the menu view is attached to a window. A popup that is already
            // showing is just recorded as shownPopup. One that is not showing is shown at offset
            // (0, 0) and recorded only if it has an anchor. pendingOpen is cleared on every path,
            // including when nothing was shown.
            case 0: {
                PopupState popupState = ((PopupHolder) this.primary).menu;
                if (popupState != null) {
                    PopupListener popupListener = popupState.callback;
                    if (popupListener != null) {
                        popupListener.onChanged(popupState);
                    }
                }
                View view = (View) ((PopupHolder) this.primary).menuView;
                // A null window token means the view is not attached to a window, so the popup
                // step is skipped and shownPopup keeps whatever it held before.
                if (view != null && view.getWindowToken() != null) {
                    PopupHelper shortcutPopup = (PopupHelper) this.secondary;
                    if (!shortcutPopup.isShowing()) {
                        if (shortcutPopup.anchor != null) {
                            shortcutPopup.show(0, 0, false, false);
                            ((PopupHolder) this.primary).shownPopup = (PopupHelper) this.secondary;
                        }
                    } else {
                        ((PopupHolder) this.primary).shownPopup = (PopupHelper) this.secondary;
                    }
                }
                ((PopupHolder) this.primary).pendingOpen = null;
                return;
            }
            // Stores primary as the recreate callbacks' target as a plain Object; no type check is
            // made.
            case 1:
                ((RecreateCallbacks) this.secondary).target = this.primary;
                return;
            // Removes the lifecycle callbacks (primary) from the Application (secondary), undoing
            // an earlier registration of the same object.
            case 2:
                ((Application) this.secondary).unregisterActivityLifecycleCallbacks((RecreateCallbacks) this.primary);
                return;
            // Stops the activity (primary) through a reflected method held in ActivityRecreator,
            // invoked on secondary. The variant that takes a reason string is preferred. When it
            // is null, the older stop method is invoked with only the activity and false.
            case 3:
                try {
                    Method method = ActivityRecreator.stopWithReason;
                    if (method != null) {
                        method.invoke(this.secondary, this.primary, false, "AppCompat recreation");
                        return;
                    }
                    ActivityRecreator.stop.invoke(this.secondary, this.primary, false);
                    return;
                } catch (RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException and whose message
                    // starts with "Unable to stop" is rethrown. Subclasses and other messages are
                    // dropped: an IllegalStateException carrying that same message still returns
                    // here, because the class test is exact.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                    return;
                }
            // Calls h() on secondary; primary plays no part in this job.
            case 4:
                ((androidx.fragment.app.m_2) this.secondary).h();
                return;
            case 5:
                // put may block until the queue has room. If the thread is interrupted while
                // waiting, the task is not queued and the interrupt flag is set again so code
                // further up the stack can still see it.
                try {
                    ((TaskQueueHolder) this.primary).queue.put((Task) this.secondary);
                    return;
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 6: {
                // primary supplies the activity whose communicator is cast to CasinoFragment;
                // secondary is the URL to show.
                MainCallbacks mainCallbacks = (MainCallbacks) this.primary;
                String url = (String) this.secondary;
                CasinoFragment casinoFragment = (CasinoFragment) mainCallbacks.activity.communicator;
                // getClass() is used only as a null check: it throws NullPointerException when the
                // activity has no communicator, before the binding is touched.
                casinoFragment.getClass();
                // An empty URL hides the web view and loads null. Otherwise the
                // view is shown and the URL loaded.
                if (app.net.AppUtils.isBlank(url)) {
                    casinoFragment.binding.webView1.setVisibility(View.GONE);
                    url = null;
                } else {
                    casinoFragment.binding.webView1.setVisibility(View.VISIBLE);
                }
                casinoFragment.binding.webView1.loadUrl(url);
                return;
            }
            case 7: {
                // Service-connected callback. The binder is primary and the client is secondary.
                MessengerClient messengerClient = (MessengerClient) this.secondary;
                IBinder iBinder = (IBinder) this.primary;
                // The client's monitor guards service, state and the pending map; the timeout in
                // case 8 locks the same object, so the two never interleave.
                synchronized (messengerClient) {
                    if (iBinder != null) {
                        try {
                            // A Z1_2 is built from the binder, and the client moves to state 2. A
                            // MessengerTask is then queued on the owner's executor to carry on
                            // with the client. If building the Z1_2 throws RemoteException, the
                            // client fails with that exception's message instead.
                            messengerClient.service = new Z1_2(iBinder);
                            messengerClient.state = 2;
                            messengerClient.owner.executor.execute(new MessengerTask(messengerClient, 0));
                            return;
                        } catch (RemoteException e) {
                            messengerClient.fail(e.getMessage(), 0);
                            return;
                        }
                    }
                    // Reached only for a null binder; the client fails with a fixed message,
                    // passing 0 like the other fail call.
                    messengerClient.fail("Null service connection", 0);
                    return;
                }
            }
            case 8: {
                // Request timeout. The pending request is looked up by the id of the request in
                // primary, under the client's lock.
                MessengerClient timedOutClient = (MessengerClient) this.secondary;
                int requestId = ((MessengerRequest) this.primary).requestId;
                synchronized (timedOutClient) {
                    MessengerRequest future = (MessengerRequest) timedOutClient.pending.get(requestId);
                    // A request that already completed was removed from the map earlier, so future
                    // is null and a late timeout has no effect.
                    if (future != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        timedOutClient.pending.remove(requestId);
                        future.fail(new RequestError("Timed out waiting for response", null));
                        // Runs after the removal, so the idle check sees the map without this
                        // request and can unbind once nothing else is waiting.
                        timedOutClient.unbindIfIdle();
                        return;
                    }
                    return;
                }
            }
            case 9: {
                // Connection result for a managed API client. The callbacks are found by client
                // key; if the key is no longer registered, the result is dropped.
                ManagerRequest managerRequest = (ManagerRequest) this.primary;
                ClientCallbacks clientCallbacks = (ClientCallbacks) ((GoogleApiManager) managerRequest.manager).clients.get((ClientKey) managerRequest.clientKey);
                if (clientCallbacks == null) {
                    return;
                }
                ConnectionResult connectionResult = (ConnectionResult) this.secondary;
                // Error code 0 means success. Any other code sets flag and goes straight to
                // onConnectionFailed, and the request is not marked ready.
                if (connectionResult.getErrorCode() != 0) {
                    flag = true;
                }
                if (flag) {
                    clientCallbacks.onConnectionFailed(connectionResult, null);
                    return;
                }
                ((ManagerRequest) this.primary).ready = true;
                // A client that needs sign-in connects only once an account accessor is stored on
                // the request, which case 10 may do later. ready was set just above, so the inner
                // ready test always passes on this path.
                if (((BrokerClient) ((ManagerRequest) this.primary).client).requiresSignIn()) {
                    ManagerRequest signedInRequest = (ManagerRequest) this.primary;
                    if (signedInRequest.ready) {
                        AccountAccessor accessor = (AccountAccessor) signedInRequest.accessor;
                        if (accessor != null) {
                            ((BrokerClient) signedInRequest.client).getRemoteService(accessor, (Set) signedInRequest.scopes);
                        }
                    }
                    return;
                }
                try {
                    // A client without sign-in connects at once, with no accessor and its own
                    // required scopes.
                    Object request = this.primary;
                    ((BrokerClient) ((ManagerRequest) request).client).getRemoteService(null, ((BrokerClient) ((ManagerRequest) request).client).requiredScopes());
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    ((BrokerClient) ((ManagerRequest) this.primary).client).disconnect("Failed to get service from broker.");
                    clientCallbacks.onConnectionFailed(new ConnectionResult(10), null);
                    return;
                }
            }
            case 10: {
                AccountAccessor accountAccessor = null;
                // Sign-in result handling. primary is the coordinator and secondary is the
                // broker's response.
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.primary;
                SignInResponse resultFromBroker = (SignInResponse) this.secondary;
                ClientBuilder defaultBuilder = SignInCoordinator.defaultBuilder;
                ConnectionResult signInResult = resultFromBroker.result;
                // The broker result is checked first and then the account-resolution result. A
                // non-zero code at either step fails the coordinator's request with that exact
                // result.
                if (signInResult.getErrorCode() == 0) {
                    ResolveAccountResponse resolveAccountResponse = resultFromBroker.resolveResponse;
                    // A successful broker result must carry a resolve response. A null one throws
                    // here, which also skips the disconnect at the end of this case.
                    Preconditions.checkNotNull(resolveAccountResponse);
                    signInResult = resolveAccountResponse.result;
                    if (signInResult.getErrorCode() == 0) {
                        ManagerRequest coordinatorRequest = signInCoordinator.request;
                        IBinder accessorBinder = resolveAccountResponse.accessorBinder;
                        if (accessorBinder != null) {
                            int binderCode = BinderBase.code;
                            // When the binder lives in this process, its local interface is used
                            // directly. Otherwise an AccountAccessorProxy wraps the binder, so
                            // later calls go through IPC.
                            IInterface localInterface = accessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accountAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                                    : new AccountAccessorProxy(accessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                        coordinatorRequest.getClass();
                        Set scopes;
                        // Both an accessor and the coordinator's scopes are needed. If either is
                        // missing, the response counts as bad and the request fails with
                        // ConnectionResult(4).
                        if (accountAccessor != null && (scopes = signInCoordinator.scopes) != null) {
                            coordinatorRequest.accessor = accountAccessor;
                            coordinatorRequest.scopes = scopes;
                            // If case 9 has already marked the request ready, the service is
                            // fetched now. Otherwise case 9 fetches it with the stored accessor
                            // once the connection succeeds.
                            if (coordinatorRequest.ready) {
                                ((BrokerClient) coordinatorRequest.client).getRemoteService(accountAccessor, (Set) scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            coordinatorRequest.onFailure(new ConnectionResult(4));
                        }
                    } else {
                        String resultText = String.valueOf(signInResult);
                        Exception failure = new Exception();
                        // The builder is sized to the result text's length plus 50, enough for the
                        // fixed prefix; the size is only a capacity hint.
                        StringBuilder message = new StringBuilder(resultText.length() + 50);
                        message.append("Sign-in succeeded with resolve account failure: ");
                        message.append(resultText);
                        Log.wtf("SignInCoordinator", message.toString(), failure);
                        signInCoordinator.request.onFailure(signInResult);
                    }
                } else {
                    signInCoordinator.request.onFailure(signInResult);
                }
                // The sign-in client is disconnected on every path that gets this far, whether the
                // outcome was success or failure.
                signInCoordinator.signInClient.disconnect();
                return;
            }
            case 11:
                ((BaseClient) this.primary).getClass();
                return;
            case 12: {
                ((TaskRunner) this.secondary).checkReady();
                boolean onMainThread = MainThread.isMainThread();
                Object runner = this.secondary;
                if (onMainThread) {
                    ((TaskRunner) runner).worker().post(this);
                    return;
                }
                // The task runs only if it still had a scheduled time. For example, scheduledTime
                // 5000 sets flag, is reset to 0, and execute() runs; scheduledTime 0 returns
                // without executing, so a second firing of the same object does nothing.
                if (((DelayedTask) this.primary).scheduledTime != 0L) {
                    flag = true;
                }
                ((DelayedTask) this.primary).scheduledTime = 0L;
                if (!flag) {
                    return;
                }
                ((DelayedTask) this.primary).execute();
                return;
            }
            case 13: {
                // Measurement start-up on the worker, in two phases. Phase one builds the core
                // stores and runs their one-time initialization. Phase two sets up receivers,
                // consent, the TCF listener, app ids and collection, and marks initDone.
                DataStore dataStore = (DataStore) this.primary;
                StartParams startParams = (StartParams) this.secondary;
                BaseComponent baseComponent = dataStore.worker;
                DataStore.checkAvailable(baseComponent);
                baseComponent.checkOnWorker();
                InitTask initTask = new InitTask(dataStore);
                initTask.initialize();
                dataStore.initTask = initTask;
                long version = startParams.version;
                AppIdStore appIdStore = new AppIdStore(dataStore);
                // The new app-id store starts with no instance id and a zero instance-id time; its
                // version comes from the start parameters.
                appIdStore.instanceIdTime = 0L;
                appIdStore.appInstanceId = null;
                appIdStore.version = version;
                appIdStore.initialize();
                dataStore.appIds = appIdStore;
                EventStore eventStore = new EventStore(dataStore);
                eventStore.initialize();
                dataStore.events = eventStore;
                ScreenTracker screenTracker = new ScreenTracker(dataStore);
                screenTracker.initialize();
                dataStore.screens = screenTracker;
                AppMeasurementHelper helper = dataStore.helper;
                // The helper, the preferences and the app-id store each throw
                // IllegalStateException on a second initialization. This job can therefore run
                // only once per DataStore: a repeat run rebuilds the stores above and then fails
                // at this check.
                if (helper.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                helper.onInitialize();
                ((DataStore) helper.owner).initializedCount.incrementAndGet();
                helper.initialized = true;
                PreferenceStore prefs = dataStore.prefs;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.onInitialize();
                ((DataStore) prefs.owner).initializedCount.incrementAndGet();
                prefs.initialized = true;
                AppIdStore startedAppIds = dataStore.appIds;
                if (startedAppIds.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                startedAppIds.onInitialize();
                ((DataStore) startedAppIds.owner).initializedCount.incrementAndGet();
                startedAppIds.initialized = true;
                Logger logger = dataStore.logger;
                DataStore.checkAvailable(logger);
                Long measurementVersion = 102001L;
                MessageLogger messageLogger = logger.info;
                messageLogger.log(measurementVersion, "App measurement initialized, version");
                DataStore.checkAvailable(logger);
                messageLogger.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugApp = appIdStore.debugAppName();
                // Debug hints are logged only when no custom app id is set. If the debug-app
                // setting already names this app, the message explains how to turn fast debug
                // logging off. Otherwise it prints the command that would turn it on for debugApp.
                if (TextUtils.isEmpty(dataStore.customAppId)) {
                    String debugMessage;
                    if (helper.isDebugApp(debugApp, dataStore.config.debugAppSetting)) {
                        DataStore.checkAvailable(logger);
                        debugMessage = "Faster debug mode event logging enabled. To disable, run:\n" + "  adb shell setprop debug.firebase.analytics.app .none.";
                    } else {
                        DataStore.checkAvailable(logger);
                        // Capacity is debugApp's length plus 97, room for the two fixed lines; it
                        // is only a sizing hint.
                        StringBuilder sb = new StringBuilder(debugApp.length() + 97);
                        sb.append("To enable faster debug mode event logging run:\n");
                        sb.append("  adb shell setprop debug.firebase.analytics.app ");
                        sb.append(debugApp);
                        debugMessage = sb.toString();
                    }
                    messageLogger.log(debugMessage);
                }
                DataStore.checkAvailable(logger);
                logger.debug.log("Debug-level message logging enabled");
                int componentCount = dataStore.componentCount;
                AtomicInteger initializedCount = dataStore.initializedCount;
                // A count mismatch is logged with both numbers but does not stop start-up. For
                // example, 5 expected and 4 initialized logs an error, and initialized is still
                // set to true.
                if (componentCount != initializedCount.get()) {
                    DataStore.checkAvailable(logger);
                    Integer expected = dataStore.componentCount;
                    Integer actual = initializedCount.get();
                    logger.error.log(expected, actual, "Not all components initialized");
                }
                dataStore.initialized = true;
                // Phase two reads the store and the start parameters again from the fields; these
                // are the same objects used above.
                DataStore store = (DataStore) this.primary;
                h0_2 initParams = ((StartParams) this.secondary).initParams;
                BaseComponent storeWorker = store.worker;
                DataStore.checkAvailable(storeWorker);
                storeWorker.checkOnWorker();
                O4.a();
                Flag triggerFlag = FlagConstants.TRIGGER_RECEIVER;
                MeasurementConfig config = store.config;
                boolean triggersEnabled = config.isEnabled(null, triggerFlag);
                AppMeasurementHelper storeHelper = store.helper;
                // The trigger receiver is registered only when the trigger flag is on and
                // triggerSupport() returns 1. On API 33 and up, and on 26 and up, the compat
                // helpers get 2 as their last argument; older platforms use the four-argument
                // registerReceiver.
                if (triggersEnabled) {
                    DataStore.checkInitialized(storeHelper);
                    storeHelper.checkOnWorker();
                    if (storeHelper.triggerSupport() == 1L) {
                        storeHelper.checkOnWorker();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        BroadcastHandler broadcastHandler = new BroadcastHandler((DataStore) storeHelper.owner, 3);
                        Context context = storeHelper.context();
                        Object lock = ContextHelper.LOCK;
                        if (Build.VERSION.SDK_INT >= 33) {
                            ReceiverCompatApi33.register(context, broadcastHandler, intentFilter, null, null, 2);
                        } else if (Build.VERSION.SDK_INT >= 26) {
                            ReceiverCompat.registerReceiver(context, broadcastHandler, intentFilter, null, null, 2);
                        } else {
                            context.registerReceiver(broadcastHandler, intentFilter, null, null);
                        }
                        storeHelper.logger().debug.log("Registered app receiver");
                    }
                }
                PreferenceStore storePrefs = store.prefs;
                DataStore.checkInitialized(storePrefs);
                ConsentSettings storedConsent = storePrefs.consentSettings();
                A3.a();
                Flag manifestConsentFlag = FlagConstants.MANIFEST_CONSENT_STATUS;
                // Analytics consent defaults. With the manifest-consent flag on, the manifest
                // values are read as ConsentStatus; otherwise they are read as nullable Booleans.
                // Either way, if a value is present and source -10 may still be written, those
                // values become the new settings.
                boolean manifestConsent = config.isEnabled(null, manifestConsentFlag);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                long startTime = store.startTime;
                EventManager eventManager = store.eventManager;
                int consentSource = storedConsent.source;
                ConsentSettings consentSettings;
                if (manifestConsent) {
                    ConsentStatus adStorage = config.consentStatus("google_analytics_default_allow_ad_storage", false);
                    ConsentStatus analyticsStatus = config.consentStatus("google_analytics_default_allow_analytics_storage", false);
                    if ((adStorage != uninitialized || analyticsStatus != uninitialized) && storePrefs.canSetConsent(-10)) {
                        EnumMap enumMap = new EnumMap<>(ConsentType.class);
                        enumMap.put(ConsentType.AD_STORAGE, adStorage);
                        enumMap.put(analyticsStorage, analyticsStatus);
                        consentSettings = new ConsentSettings(enumMap, -10);
                    } else if (TextUtils.isEmpty(store.appIdStore().gmpAppId()) || !(consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        Bundle consentBundle;
                        if (!TextUtils.isEmpty(store.appIdStore().gmpAppId()) || initParams == null || (consentBundle = initParams.o) == null || !storePrefs.canSetConsent(30)
                                || !(consentSettings = ConsentSettings.fromBundle(30, consentBundle)).hasValues()) {
                            consentSettings = null;
                        }
                    } else {
                        DataStore.checkStarted(eventManager);
                        ConsentSettings defaultConsent = new ConsentSettings(null, null, -10);
                        eventManager.setConsent(defaultConsent, startTime, false);
                        consentSettings = null;
                    }
                } else {
                    Boolean adStorageAllowed = config.getBoolean("google_analytics_default_allow_ad_storage");
                    Boolean analyticsAllowed = config.getBoolean("google_analytics_default_allow_analytics_storage");
                    if ((adStorageAllowed != null || analyticsAllowed != null) && storePrefs.canSetConsent(-10)) {
                        consentSettings = new ConsentSettings(adStorageAllowed, analyticsAllowed, -10);
                    } else if (TextUtils.isEmpty(store.appIdStore().gmpAppId()) || !(consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        Bundle consentBundle;
                        if (!TextUtils.isEmpty(store.appIdStore().gmpAppId()) || initParams == null || (consentBundle = initParams.o) == null || !storePrefs.canSetConsent(30)
                                || !(consentSettings = ConsentSettings.fromBundle(30, consentBundle)).hasValues()) {
                            consentSettings = null;
                        }
                    } else {
                        DataStore.checkStarted(eventManager);
                        ConsentSettings defaultConsent = new ConsentSettings(null, null, -10);
                        eventManager.setConsent(defaultConsent, startTime, false);
                        consentSettings = null;
                    }
                }
                // New settings are written together with the CONSENT_UPDATE flag. When none were
                // chosen, the stored settings go to applyConsent instead.
                if (consentSettings != null) {
                    DataStore.checkStarted(eventManager);
                    eventManager.setConsent(consentSettings, startTime, config.isEnabled(null, FlagConstants.CONSENT_UPDATE));
                } else {
                    consentSettings = storedConsent;
                }
                DataStore.checkStarted(eventManager);
                eventManager.applyConsent(consentSettings);
                storePrefs.checkOnWorker();
                // The source of the stored DMA consent decides, through canOverride, whether
                // manifest or bundle defaults may replace it.
                int dmaSource = ConsentConfig.parse(storePrefs.sharedPrefs().getString("dma_consent_settings", null)).source;
                A3.a();
                boolean manifestDmaConsent = config.isEnabled(null, manifestConsentFlag);
                Logger storeLogger = store.logger;
                // Labelled block. A manifest ad-user-data default that may override the stored
                // source is applied and ends the block. The ad-personalization value from the
                // manifest is only logged, never stored.
                dmaDefaults: {
                    if (manifestDmaConsent) {
                        ConsentStatus personalization = config.consentStatus("google_analytics_default_allow_ad_personalization_signals", true);
                        if (personalization != uninitialized) {
                            DataStore.checkAvailable(storeLogger);
                            storeLogger.verbose.log(personalization, "Default ad personalization consent from Manifest");
                        }
                        ConsentStatus adUserData = config.consentStatus("google_analytics_default_allow_ad_user_data", true);
                        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                            DataStore.checkStarted(eventManager);
                            EnumMap userDataMap = new EnumMap<>(ConsentType.class);
                            userDataMap.put(ConsentType.AD_USER_DATA, adUserData);
                            eventManager.setDmaConsent(new ConsentConfig(userDataMap, -10, null, null), config.isEnabled(null, FlagConstants.CONSENT_UPDATE));
                            break dmaDefaults;
                        }
                    } else {
                        Boolean adUserDataAllowed = config.getBoolean("google_analytics_default_allow_ad_user_data");
                        if (adUserDataAllowed != null && ConsentSettings.canOverride(-10, dmaSource)) {
                            DataStore.checkStarted(eventManager);
                            eventManager.setDmaConsent(new ConsentConfig(adUserDataAllowed, -10, null, null), config.isEnabled(null, FlagConstants.CONSENT_UPDATE));
                            break dmaDefaults;
                        }
                    }
                    // With a GMP app id and a stored DMA source of 0 or 30, an empty DMA config is
                    // written at -10. Without a GMP app id, the init bundle supplies DMA consent
                    // at source 30, and its ad-personalization value becomes the
                    // allow_personalized_ads user property unless one is already stored.
                    if (!TextUtils.isEmpty(store.appIdStore().gmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        DataStore.checkStarted(eventManager);
                        eventManager.setDmaConsent(new ConsentConfig((Boolean) null, -10, (Boolean) null, (String) null), config.isEnabled(null, FlagConstants.CONSENT_UPDATE));
                    } else {
                        if (TextUtils.isEmpty(store.appIdStore().gmpAppId()) && initParams != null) {
                            Bundle dmaBundle = initParams.o;
                            if (dmaBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                                ConsentConfig bundleConfig = ConsentConfig.fromBundle(30, dmaBundle);
                                // The loop stops at the first status that is set. A bundle whose
                                // statuses are all UNINITIALIZED is ignored.
                                Iterator statuses = bundleConfig.statuses.values().iterator();
                                while (true) {
                                    if (!statuses.hasNext()) {
                                        break;
                                    } else if (((ConsentStatus) statuses.next()) != ConsentStatus.UNINITIALIZED) {
                                        DataStore.checkStarted(eventManager);
                                        eventManager.setDmaConsent(bundleConfig, config.isEnabled(null, FlagConstants.CONSENT_UPDATE));
                                        break;
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(store.appIdStore().gmpAppId()) && initParams != null) {
                            Bundle personalizationBundle = initParams.o;
                            if (personalizationBundle != null && storePrefs.personalization.get() == null) {
                                Boolean adPersonalization = ConsentConfig.adPersonalization(personalizationBundle);
                                if (adPersonalization != null) {
                                    DataStore.checkStarted(eventManager);
                                    String allowed = adPersonalization.toString();
                                    eventManager.setUserProperty(initParams.m, "allow_personalized_ads", allowed, false);
                                }
                            }
                        }
                    }
                }
                Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                // TCF handling is on unless the manifest explicitly sets false; a missing value
                // counts as enabled.
                if (tcfEnabled == null || tcfEnabled) {
                    DataStore.checkAvailable(storeLogger);
                    storeLogger.debug.log("TCF client enabled.");
                    DataStore.checkStarted(eventManager);
                    eventManager.checkOnWorker();
                    eventManager.logger().debug.log("Register tcfPrefChangeListener.");
                    // The listener and its task are created once and kept in fields.
                    // SharedPreferences holds change listeners only weakly, so this field
                    // reference keeps the listener alive, and registering again passes the same
                    // object.
                    if (eventManager.tcfListener == null) {
                        DataStore eventOwner = (DataStore) eventManager.owner;
                        eventManager.tcfTask = new ConsentListener(eventManager, eventOwner, 1);
                        eventManager.tcfListener = new k2_2(1, eventManager);
                    }
                    eventManager.prefs().defaultSharedPrefs().registerOnSharedPreferenceChangeListener(eventManager.tcfListener);
                    DataStore.checkStarted(eventManager);
                    eventManager.updateTcfData();
                }
                LongPref firstOpen = storePrefs.firstOpen;
                // First open is stored only while the saved value is 0, using the store's start
                // time, so later starts keep the first value.
                if (firstOpen.get() == 0L) {
                    DataStore.checkAvailable(storeLogger);
                    Long firstOpenTime = startTime;
                    storeLogger.verbose.log(firstOpenTime, "Persisting first open");
                    firstOpen.set(startTime);
                }
                DataStore.checkStarted(eventManager);
                SessionHelper sessionHelper = eventManager.sessionHelper;
                // Stored session data is cleared only when the session helper is enabled and asks
                // for a reset.
                if (sessionHelper.isEnabled() && sessionHelper.shouldReset()) {
                    PreferenceStore helperPrefs = sessionHelper.owner.prefs;
                    DataStore.checkInitialized(helperPrefs);
                    helperPrefs.sessionData.set(null);
                }
                // Labelled block. When the store is not enabled but collection is, missing
                // permissions and components are logged, ending with an upload-impossible error.
                // When the store is enabled, app-id changes, the instance id, rollouts, deferred
                // collection and service config are handled. break collection skips the rest when
                // neither a GMP app id nor an admobAppId exists.
                collection: {
                    if (!store.isEnabled()) {
                        if (store.isCollectionEnabled()) {
                            DataStore.checkInitialized(storeHelper);
                            if (!storeHelper.hasPermission("android.permission.INTERNET")) {
                                DataStore.checkAvailable(storeLogger);
                                storeLogger.error.log("App is missing INTERNET permission");
                            }
                            if (!storeHelper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                DataStore.checkAvailable(storeLogger);
                                storeLogger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context storeContext = store.context;
                            // Receiver and service checks are skipped when the package is exempt
                            // or the config turns the check off.
                            if (!PackageManagerWrapper.get(storeContext).isExempt() && !config.isCheckDisabled()) {
                                if (!AppMeasurementHelper.isReceiverEnabled(storeContext)) {
                                    DataStore.checkAvailable(storeLogger);
                                    storeLogger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!AppMeasurementHelper.isServiceEnabled(storeContext)) {
                                    DataStore.checkAvailable(storeLogger);
                                    storeLogger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            DataStore.checkAvailable(storeLogger);
                            storeLogger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(store.appIdStore().gmpAppId());
                        StoredString appInstanceId = storePrefs.appInstanceId;
                        appIds: {
                            // The appIds block runs only when a GMP app id or an admobAppId
                            // exists; with neither, the saved ids are left as they are.
                            if (noGmpAppId) {
                                AppIdStore currentIds = store.appIdStore();
                                currentIds.checkInitialized();
                                if (TextUtils.isEmpty(currentIds.admobAppId)) {
                                    break appIds;
                                }
                            }
                            store.checkReady();
                            String gmpAppId = store.appIdStore().gmpAppId();
                            storePrefs.checkOnWorker();
                            String storedGmpAppId = storePrefs.sharedPrefs().getString("gmp_app_id", null);
                            AppIdStore currentIds = store.appIdStore();
                            currentIds.checkInitialized();
                            String admobAppId = currentIds.admobAppId;
                            storePrefs.checkOnWorker();
                            // When the current ids differ from the saved ones, every settings pref
                            // is cleared except measurement_enabled. The event store is also
                            // cleared, the screen tracker reconnects, first open resets to the
                            // start time, and the app instance id is dropped.
                            if (AppMeasurementHelper.appIdChanged(gmpAppId, storedGmpAppId, admobAppId, storePrefs.sharedPrefs().getString("admob_app_id", null))) {
                                DataStore.checkAvailable(storeLogger);
                                storeLogger.info.log("Rechecking which service to use due to a GMP App Id change");
                                storePrefs.checkOnWorker();
                                storePrefs.checkOnWorker();
                                // Three-valued read: null means the key was never set. So an unset
                                // flag stays unset after the clear, and only an explicit true or
                                // false is written back.
                                Boolean measurementEnabled = storePrefs.sharedPrefs().contains("measurement_enabled") ? Boolean.valueOf(storePrefs.sharedPrefs().getBoolean("measurement_enabled", true)) : null;
                                SharedPreferences.Editor clearEditor = storePrefs.sharedPrefs().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (measurementEnabled != null) {
                                    storePrefs.checkOnWorker();
                                    SharedPreferences.Editor enabledEditor = storePrefs.sharedPrefs().edit();
                                    enabledEditor.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                    enabledEditor.apply();
                                }
                                DataStore.checkStarted(store.events);
                                store.events.clear();
                                store.screens.disconnect();
                                store.screens.connect();
                                firstOpen.set(startTime);
                                appInstanceId.set(null);
                            }
                            // The current ids are saved after any reset, so the next start
                            // compares against them.
                            String newGmpAppId = store.appIdStore().gmpAppId();
                            storePrefs.checkOnWorker();
                            SharedPreferences.Editor gmpEditor = storePrefs.sharedPrefs().edit();
                            gmpEditor.putString("gmp_app_id", newGmpAppId);
                            gmpEditor.apply();
                            AppIdStore savedIds = store.appIdStore();
                            savedIds.checkInitialized();
                            String newAdmobAppId = savedIds.admobAppId;
                            storePrefs.checkOnWorker();
                            SharedPreferences.Editor admobEditor = storePrefs.sharedPrefs().edit();
                            admobEditor.putString("admob_app_id", newAdmobAppId);
                            admobEditor.apply();
                        }
                        // Without analytics-storage consent, the stored app instance id is cleared
                        // before it is passed to the event manager.
                        if (!storePrefs.consentSettings().isGranted(analyticsStorage)) {
                            appInstanceId.set(null);
                        }
                        DataStore.checkStarted(eventManager);
                        eventManager.applyAppInstanceId(appInstanceId.get());
                        DataStore.checkInitialized(storeHelper);
                        try {
                            // The class load only tests whether remote config is on the classpath.
                            // If it is missing, any stored rollouts are logged as a warning and
                            // cleared.
                            storeHelper.context().getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            StoredString rollouts = storePrefs.rollouts;
                            if (!TextUtils.isEmpty(rollouts.get())) {
                                DataStore.checkAvailable(storeLogger);
                                storeLogger.warning.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                        if (TextUtils.isEmpty(store.appIdStore().gmpAppId())) {
                            AppIdStore latestIds = store.appIdStore();
                            latestIds.checkInitialized();
                            if (TextUtils.isEmpty(latestIds.admobAppId)) {
                                break collection;
                            }
                        }
                        boolean collectionEnabled = store.isCollectionEnabled();
                        SharedPreferences settingsPrefs = storePrefs.settingsPrefs;
                        // Deferred collection is written only if it was never set and collection
                        // is not explicitly deactivated. It stores the opposite of
                        // collectionEnabled: collection disabled gives deferred true.
                        if (settingsPrefs == null || !settingsPrefs.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if (deactivated == null || !deactivated) {
                                storePrefs.setDeferredCollection(!collectionEnabled);
                            }
                        }
                        if (collectionEnabled) {
                            DataStore.checkStarted(eventManager);
                            eventManager.startCollection();
                        }
                        // The activity tracker's timer is cancelled, the app instance id is
                        // requested into a throwaway reference, and session info plus the default
                        // event parameters go to the service through a ConfigTask.
                        ActivityTracker activityTracker = store.activityTracker;
                        DataStore.checkStarted(activityTracker);
                        activityTracker.timer.cancel();
                        store.screenTracker().fetchAppInstanceId(new AtomicReference<>());
                        ScreenTracker storeScreens = store.screenTracker();
                        Bundle defaultParams = storePrefs.defaultEventParams.read();
                        storeScreens.checkOnWorker();
                        storeScreens.checkInitialized();
                        SessionInfo sessionInfo = storeScreens.buildSessionInfo(false);
                        storeScreens.runOnService(new ConfigTask(storeScreens, sessionInfo, defaultParams, 0));
                    }
                }
                O4.a();
                // Same trigger test as the receiver registration above; when it passes, an
                // UploadTask runs on a new thread.
                if (config.isEnabled(null, FlagConstants.TRIGGER_RECEIVER)) {
                    DataStore.checkInitialized(storeHelper);
                    storeHelper.checkOnWorker();
                    if (storeHelper.triggerSupport() == 1L) {
                        DataStore.checkStarted(eventManager);
                        new Thread(new UploadTask(eventManager, 0)).start();
                    }
                }
                // initDone is set last, and only if every step above finished without throwing.
                storePrefs.initDone.set(true);
                return;
            }
            case 14: {
                ((ServiceHolder) this.primary).service.checkReady();
                if (((EventParams) this.secondary).property.value() == null) {
                    MeasurementService measurementService = ((ServiceHolder) this.primary).service;
                    EventParams eventParams = (EventParams) this.secondary;
                    measurementService.getClass();
                    String appId = eventParams.appId;
                    Preconditions.checkNotNull(appId);
                    SessionInfo sessionInfo = measurementService.sessionInfoFor(appId);
                    if (sessionInfo != null) {
                        measurementService.removeProperty(eventParams, sessionInfo);
                        return;
                    }
                    return;
                }
                MeasurementService updateService = ((ServiceHolder) this.primary).service;
                EventParams updateParams = (EventParams) this.secondary;
                updateService.getClass();
                String updateAppId = updateParams.appId;
                Preconditions.checkNotNull(updateAppId);
                SessionInfo updateSession = updateService.sessionInfoFor(updateAppId);
                if (updateSession != null) {
                    updateService.setProperty(updateParams, updateSession);
                    return;
                }
                return;
            }
            case 15: {
                // Trigger URIs. Below API 30 the list is ignored.
                EventManager triggerManager = (EventManager) this.secondary;
                List triggers = (List) this.primary;
                triggerManager.checkOnWorker();
                if (Build.VERSION.SDK_INT < 30) {
                    return;
                }
                SparseArray timestamps = triggerManager.prefs().triggerTimestamps();
                Iterator triggerIterator = triggers.iterator();
                while (triggerIterator.hasNext()) {
                    TriggerUri triggerUri = (TriggerUri) triggerIterator.next();
                    // A URI is queued only if its source has no stored timestamp or the stored one
                    // is older. With stored 100, a URI at 150 is queued and one at 100 is skipped.
                    // processTriggers runs even when nothing was added.
                    if (!timestamps.contains(triggerUri.source) || (Long) timestamps.get(triggerUri.source) < triggerUri.timestamp) {
                        triggerManager.pendingTriggers().add(triggerUri);
                    }
                }
                triggerManager.processTriggers();
                return;
            }
            case 16: {
                // Sets the app instance id to primary. onAppInstanceChanged runs only when a
                // different non-null id is replaced, so going from null to an id, or setting the
                // same id again, triggers nothing.
                EventBase eventBase = (EventManager) this.secondary;
                String instanceId = (String) this.primary;
                AppIdStore instanceIds = eventBase.appIdStore();
                String currentInstanceId = instanceIds.appInstanceId;
                if (currentInstanceId != null && !currentInstanceId.equals(instanceId)) {
                    flag = true;
                }
                instanceIds.appInstanceId = instanceId;
                if (flag) {
                    eventBase.appIdStore().onAppInstanceChanged();
                    return;
                }
                return;
            }
            case 17: {
                // Installs an event interceptor. Passing null clears it, and passing the current
                // one again is allowed.
                EventManager interceptorManager = ((AppMeasurementDynamiteService) this.primary).a.eventManager;
                DataStore.checkStarted(interceptorManager);
                EventInterceptor eventInterceptor = (EventInterceptor) this.secondary;
                interceptorManager.checkOnWorker();
                interceptorManager.checkInitialized();
                EventInterceptor currentInterceptor;
                // A different non-null interceptor is accepted only while none is set; otherwise
                // checkState throws IllegalStateException with "EventInterceptor already set."
                if (eventInterceptor != null && eventInterceptor != (currentInterceptor = interceptorManager.interceptor)) {
                    if (currentInterceptor == null) {
                        flag = true;
                    }
                    Preconditions.checkState(flag, "EventInterceptor already set.");
                }
                interceptorManager.interceptor = eventInterceptor;
                return;
            }
            case 18: {
                // Session-id request. An id is sent through sendLong only with analytics-storage
                // consent, an unexpired session and a non-zero last id; otherwise secondary
                // receives null.
                EventManager sessionOwner = (EventManager) this.primary;
                SessionManager sessionManager = sessionOwner.sessionManager();
                Long sessionId = null;
                if (!sessionManager.prefs().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionManager.logger().notice.log("Analytics storage consent denied; will not get session id");
                } else {
                    PreferenceStore sessionPrefs = sessionManager.prefs();
                    ((Clock) sessionManager.clock()).getClass();
                    if (!sessionPrefs.isSessionExpired(System.currentTimeMillis()) && sessionManager.prefs().lastSessionId.get() != 0L) {
                        sessionId = sessionManager.prefs().lastSessionId.get();
                    }
                }
                if (sessionId != null) {
                    AppMeasurementHelper sessionHelperRef = ((DataStore) sessionOwner.owner).helper;
                    DataStore.checkInitialized(sessionHelperRef);
                    sessionHelperRef.sendLong((b0_2) this.secondary, sessionId);
                    return;
                }
                try {
                    ((b0_2) this.secondary).a(null);
                    return;
                } catch (RemoteException e) {
                    Logger sessionLogger = ((DataStore) ((EventManager) this.primary).owner).logger;
                    DataStore.checkAvailable(sessionLogger);
                    sessionLogger.error.log(e, "getSessionId failed with exception");
                    return;
                }
            }
            case 19: {
                EventManager toggledManager = (EventManager) this.primary;
                // Passes the Boolean in secondary, which may be null, to setMeasurementEnabled
                // with true as the second argument.
                toggledManager.setMeasurementEnabled((Boolean) this.secondary, true);
                return;
            }
            case 20: {
                // DMA consent update. The proposed config is saved only if canOverride lets its
                // source replace the stored one; otherwise it is logged with its source and
                // dropped.
                PreferenceStore dmaPrefs = ((EventManager) this.primary).prefs();
                ConsentConfig proposed = (ConsentConfig) this.secondary;
                dmaPrefs.checkOnWorker();
                dmaPrefs.checkOnWorker();
                ConsentConfig current = ConsentConfig.parse(dmaPrefs.sharedPrefs().getString("dma_consent_settings", null));
                if (ConsentSettings.canOverride(proposed.source, current.source)) {
                    SharedPreferences.Editor editor = dmaPrefs.sharedPrefs().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    editor.apply();
                    Logger dmaLogger = ((EventManager) this.primary).logger();
                    ConsentConfig applied = (ConsentConfig) this.secondary;
                    dmaLogger.verbose.log(applied, "Setting DMA consent(FE)");
                    ScreenTracker tracker = ((EventManager) this.primary).screenTracker();
                    tracker.checkOnWorker();
                    tracker.checkInitialized();
                    // After saving, a tracker that is not remote, or one whose helper reports
                    // gmsVersion of at least 241200, sends the consent through a ServiceTask.
                    // Older remote services get sendDmaConsent(false) instead.
                    if (!tracker.isRemote() || tracker.helper().gmsVersion() >= 241200) {
                        ScreenTracker serviceTracker = ((EventManager) this.primary).screenTracker();
                        serviceTracker.checkOnWorker();
                        serviceTracker.checkInitialized();
                        serviceTracker.runOnService(new ServiceTask(serviceTracker, 1));
                    } else {
                        ((EventManager) this.primary).screenTracker().sendDmaConsent(false);
                    }
                } else {
                    Logger dmaLogger = ((EventManager) this.primary).logger();
                    Integer proposedSource = ((ConsentConfig) this.secondary).source;
                    dmaLogger.info.log(proposedSource, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 21: {
                // Sends the current screen to the bound service; with no service it logs an error
                // and stops.
                ScreenService screenService = ((ScreenTracker) this.primary).service;
                if (screenService == null) {
                    ((ScreenTracker) this.primary).logger().error.log("Failed to send current screen to service");
                } else {
                    try {
                        // A null ScreenInfo is sent as id 0 with null names. onScreenSent runs
                        // only after a send that did not throw; a RemoteException is logged
                        // instead.
                        ScreenInfo screenInfo = (ScreenInfo) this.secondary;
                        if (screenInfo == null) {
                            screenService.sendCurrentScreen(0L, null, null, ((ScreenTracker) this.primary).context().getPackageName());
                        } else {
                            screenService.sendCurrentScreen(screenInfo.id, screenInfo.name, screenInfo.className, ((ScreenTracker) this.primary).context().getPackageName());
                        }
                        ((ScreenTracker) this.primary).onScreenSent();
                        return;
                    } catch (RemoteException e) {
                        ((ScreenTracker) this.primary).logger().error.log(e, "Failed to send current screen to the service");
                        return;
                    }
                }
                return;
            }
            case 22: {
                // Service disconnect. If a service was bound, it is cleared, the component name is
                // logged and a reconnect starts. A repeated disconnect finds service already null
                // and does nothing.
                ScreenTracker disconnectedTracker = ((ScreenHolder) this.primary).tracker;
                ComponentName componentName = (ComponentName) this.secondary;
                disconnectedTracker.checkOnWorker();
                if (disconnectedTracker.service != null) {
                    disconnectedTracker.service = null;
                    disconnectedTracker.logger().verbose.log(componentName, "Disconnected from device MeasurementService");
                    disconnectedTracker.checkOnWorker();
                    disconnectedTracker.connect();
                    return;
                }
                return;
            }
            case 23: {
                ((MeasurementService) this.secondary).checkReady();
                MeasurementService queueService = (MeasurementService) this.secondary;
                Runnable runnable = (Runnable) this.primary;
                queueService.worker().checkOnWorker();
                if (queueService.pendingTasks == null) {
                    queueService.pendingTasks = new ArrayList<>();
                }
                queueService.pendingTasks.add(runnable);
                ((MeasurementService) this.secondary).processPending();
                return;
            }
            case 24: {
                // Service start-up on the worker. It builds and initializes the watcher, database,
                // event tracker, upload component, receiver registry and scheduler, then checks
                // that each component counted itself. A mismatch is only logged.
                MeasurementService service = (MeasurementService) this.primary;
                service.worker().checkOnWorker();
                service.serviceWatcher = new ServiceWatcher(service);
                DatabaseHelper databaseHelper = new DatabaseHelper(service);
                databaseHelper.initialize();
                service.database = databaseHelper;
                MeasurementConfig serviceConfig = service.config();
                ConfigProvider configProvider = service.configProvider;
                // checkNotNull throws if the provider is missing, before the config is changed.
                Preconditions.checkNotNull(configProvider);
                serviceConfig.provider = configProvider;
                EventTracker eventTracker = new EventTracker(service);
                eventTracker.initialize();
                service.eventTracker = eventTracker;
                UploadComponent uploadComponent = new UploadComponent(service);
                uploadComponent.initialize();
                service.uploadComponent = uploadComponent;
                ReceiverRegistry receiverRegistry = new ReceiverRegistry(service);
                receiverRegistry.initialize();
                service.receivers = receiverRegistry;
                Scheduler scheduler = new Scheduler(service);
                scheduler.initialize();
                service.scheduler = scheduler;
                service.packageCallbacks = new PackageCallbacks(service);
                if (service.componentCount != service.initializedCount) {
                    Logger serviceLogger = service.logger();
                    Integer expected = service.componentCount;
                    Integer actual = service.initializedCount;
                    serviceLogger.error.log(expected, actual, "Not all upload components initialized");
                }
                service.initialized = true;
                // Phase two prunes storage, deletes stale trigger URIs, records the first run time
                // once and calls startUp().
                MeasurementService startedService = (MeasurementService) this.primary;
                startedService.worker().checkOnWorker();
                DatabaseHelper storage = startedService.database;
                MeasurementService.checkInitialized(storage);
                storage.prune();
                DatabaseHelper triggerDatabase = startedService.database;
                MeasurementService.checkInitialized(triggerDatabase);
                triggerDatabase.checkOnWorker();
                triggerDatabase.checkReady();
                if (triggerDatabase.isAvailable()) {
                    Flag maxAge = FlagConstants.TRIGGER_URI_MAX_AGE;
                    // A max age of 0 turns the cleanup off. Otherwise rows whose timestamp differs
                    // from now by more than the max age, in either direction, are deleted. With
                    // max age 1000 and now 50000, a row at 48000 is deleted and one at 49500 is
                    // kept.
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase sqLiteDatabase = triggerDatabase.database();
                        ((Clock) triggerDatabase.clock()).getClass();
                        int delete = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        if (delete > 0) {
                            Logger databaseLogger = triggerDatabase.logger();
                            Integer deleted = delete;
                            databaseLogger.verbose.log(deleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The first run time is written only while it is still 0, so it keeps the time of
                // the first start.
                if (startedService.eventTracker.firstRunTime.get() == 0L) {
                    LongPref firstRunTime = startedService.eventTracker.firstRunTime;
                    ((Clock) startedService.clock()).getClass();
                    firstRunTime.set(System.currentTimeMillis());
                }
                startedService.startUp();
                return;
            }
            case 25: {
                // Continuation that produces a value. A canceled source task cancels the result
                // without calling then(); otherwise the value then() returns becomes the result.
                if (((TaskState) this.secondary).canceled) {
                    ((ContinuationRunner) this.primary).result.setCanceled();
                    return;
                }
                Object continuationResult;
                try {
                    continuationResult = ((ContinuationRunner) this.primary).continuation.then((TaskState) this.secondary);
                } catch (RuntimeExecutionException failure) {
                    // A RuntimeExecutionException is unwrapped to its cause when that cause is an
                    // Exception, so listeners see the original failure; otherwise the wrapper
                    // itself is set. Any other exception is set unchanged.
                    if (failure.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.primary).result.setException((Exception) failure.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.primary).result.setException(failure);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationRunner) this.primary).result.setException(e);
                    return;
                }
                ((ContinuationRunner) this.primary).result.setResult(continuationResult);
                return;
            }
            case 26: {
                TaskState nextTask;
                try {
                    // Continuation that returns another task. Exceptions are handled as in case
                    // 25, but unlike case 25 a canceled source task still reaches then().
                    nextTask = (TaskState) ((ContinuationRunner) this.primary).continuation.then((TaskState) this.secondary);
                } catch (RuntimeExecutionException failure) {
                    if (failure.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.primary).result.setException((Exception) failure.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.primary).result.setException(failure);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationRunner) this.primary).result.setException(e);
                    return;
                }
                // A null task fails the runner with NullPointerException. Otherwise the runner
                // listens for success, failure and cancellation on the returned task, using the
                // default executor.
                if (nextTask == null) {
                    ((ContinuationRunner) this.primary).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    ContinuationRunner runner = (ContinuationRunner) this.primary;
                    TaskExecutor executor = TaskDefaults.executor;
                    nextTask.addSuccessListener(executor, runner);
                    nextTask.addFailureListener(executor, (ContinuationRunner) this.primary);
                    ContinuationRunner canceledRunner = (ContinuationRunner) this.primary;
                    // The cancellation listener is added as a raw entry, so flushListeners is
                    // called explicitly afterwards to process the new entries.
                    ListenerEntry entry = new ListenerEntry(executor, (CanceledListener) canceledRunner);
                    nextTask.listeners.add(entry);
                    nextTask.flushListeners();
                }
                return;
            }
            case 27:
                // Completion delivery. Under the entry's lock, the listener is called only if it
                // is still set, so an entry whose listener was cleared gets nothing.
                synchronized (((ListenerEntry) this.primary).lock) {
                    Object listener = ((ListenerEntry) this.primary).listener;
                    if (listener != null) {
                        ((CompleteListener) listener).onComplete((TaskState) this.secondary);
                    }
                }
                return;
            case 28:
                // Failure delivery, guarded by the same lock and null-listener check as case 27.
                synchronized (((ListenerEntry) this.primary).lock) {
                    Object listener = ((ListenerEntry) this.primary).listener;
                    if (listener != null) {
                        FailureListener failureListener = (FailureListener) listener;
                        Exception exception = ((TaskState) this.secondary).exception();
                        // A failure delivery requires the task to hold an exception. A null one
                        // throws here while the lock is held, and the listener is not called.
                        Preconditions.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            // Any taskType not matched above, including values beyond 28, is handled as success
            // delivery of the task's result, with the same lock and listener check as case 27.
            default:
                synchronized (((ListenerEntry) this.primary).lock) {
                    Object listener = ((ListenerEntry) this.primary).listener;
                    if (listener != null) {
                        ((SuccessListener) listener).onSuccess(((TaskState) this.secondary).result());
                    }
                }
                return;
        }
    }

    /**
     * Same three fields, with the argument order (secondary, primary, taskType).
     */
    public DispatchRunnable(Object secondary, Object primary, int taskType) {
        this.taskType = taskType;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Always builds job 23, which queues runnable on measurementService's pending list.
     */
    public DispatchRunnable(MeasurementService measurementService, Runnable runnable) {
        this.taskType = 23;
        this.secondary = measurementService;
        this.primary = runnable;
    }
}
