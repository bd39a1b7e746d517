/*
 * Dispatches one of many unrelated jobs from a single Runnable: the kind chosen at construction
 * picks a branch in run, which casts target and payload to the types that branch expects. Branches
 * complete futures, task sources and coroutine continuations, drain serial and bounded executor
 * queues, show an overflow popup, deliver fonts and animation bounds, parse chart JSON into
 * entries, handle API connection and sign-in replies, and run the measurement runtime's startup,
 * consent, session and trigger work. Kinds 8 and 12 reuse payload as mutable state holding the
 * task being run, and toString reports it for kind 12. A target or payload of the wrong type fails
 * only when run casts it, so each kind must be built with matching arguments.
 */
package unnamed;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.ByteBufferReader;
import com.github.penfeizhou.animation.io.Reader;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;

import kotlin.KotlinNullPointerException;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * A runnable that performs one of several tasks, selected by {@link #kind}.
 */
public final class TaskRunner
implements Runnable {
    /**
     * Branch selector read by run and toString; values 0 to 28 each have their own case, and any
     * other value falls to the default branch, which forwards a task's failure to a listener.
     */
    public final int kind;
    /**
     * The object a branch acts on or completes, such as a future, executor, controller or
     * dispatcher; it is final, so branches that need a changing value use payload instead.
     */
    public final Object target;
    /**
     * Mutable second operand: kind 8 replaces it with each newly polled task, and drainQueue sets
     * it to the runnable being executed and clears it afterwards, so for kind 12 a non-null value
     * means a task is in progress.
     */
    public Object payload;

    /**
     * Generic constructor for kinds whose branch needs no extra setup; it takes payload before
     * target, the reverse of the four-argument form below.
     */
    public TaskRunner(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds the kind 4 task with a fresh PendingQueue as payload; run polls one pending post from
     * it and hands that post to the dispatcher.
     */
    public TaskRunner(PostDispatcher dispatcher) {
        this.kind = 4;
        this.target = dispatcher;
        this.payload = new PendingQueue(21, false);
    }

    /**
     * Builds the kind 24 session id lookup; the controller is null-checked here, so a missing
     * controller fails when the task is built rather than later inside run.
     */
    public TaskRunner(EventController controller, ResultCallback callback) {
        this.kind = 24;
        this.payload = callback;
        Objects.requireNonNull(controller);
        this.target = controller;
    }

    /**
     * Stores the same three fields as the three-argument constructor, but takes target before
     * payload.
     */
    public TaskRunner(int kind, Object target, Object payload, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the kind 14 bridge that resumes a coroutine continuation with a future's outcome; run
     * reads the value with getUninterruptibly, which blocks the calling thread if the future has
     * not completed yet.
     */
    public TaskRunner(ListenableFuture future, CancellableContinuation call) {
        this.kind = 14;
        // A null future fails here rather than when run.
        Objects.requireNonNull(future);
        this.payload = future;
        this.target = call;
    }

    /**
     * Builds the kind 12 worker for a serial executor; payload starts null and is filled by
     * drainQueue with the runnable currently executing.
     */
    public TaskRunner(SerialExecutor executor) {
        this.kind = 12;
        this.target = executor;
    }

    /**
     * Runs drainQueue and, if an Error escapes from it, resets the executor state to 1 (IDLE in
     * toString) before rethrowing, so the executor is not left in state 4 (RUNNING) with no worker
     * draining it.
     */
    private void runWorker() {
        try {
            drainQueue();
        } catch (Error e) {
            // Takes the same queue lock as drainQueue, so the reset cannot interleave with a poll
            // or a state check made under that lock.
            synchronized (((SerialExecutor) target).queue) {
                ((SerialExecutor) target).state = 1;
            }
            // Rethrown after the reset so the Error still reaches the thread's handler.
            throw e;
        }
    }

    /**
     * Kind 21: on the worker thread, creates and registers the runtime's remaining components in a
     * fixed order, initializes utils, prefs, identity and the job component inline, then logs
     * startup details, applies consent, reconciles stored state with the current app id and
     * schedules trigger fetching. Every inline initialization first checks its component's
     * initialized flag and throws IllegalStateException if it is already set, so a second run on
     * the same runtime fails at the first such check.
     */
    private void initializeMeasurement() {
        AnalyticsRuntime runtime = (AnalyticsRuntime) target;
        InitRequest request = (InitRequest) payload;
        AnalyticsWorker worker = runtime.worker;
        AnalyticsLogger logger = runtime.logger;
        AnalyticsPrefs prefs = runtime.prefs;
        AnalyticsUtils utils = runtime.utils;
        // The worker component is verified before it confirms the calling thread; the work below
        // expects to run on that worker thread.
        AnalyticsRuntime.verifyComponent(worker);
        worker.checkOnWorkerThread();
        AnalyticsConfig config = runtime.config;
        // The app state component is initialized and published on the runtime before identity,
        // local store and service client are built.
        AppStateComponent appState = new AppStateComponent(runtime);
        appState.initialize();
        runtime.appState = appState;
        InitOptions options = request.options;
        // Missing options give runtime version 0, and missing options or extras give an empty
        // runtime app id; the extras lookup also defaults to an empty string.
        long runtimeVersion = options == null ? 0L : options.runtimeVersion;
        BaseBundle extras;
        String runtimeAppId;
        if (options != null && (extras = options.extras) != null) {
            runtimeAppId = extras.getString("runtime_google_app_id", "");
        } else {
            runtimeAppId = "";
        }
        long bundledVersion = request.bundledVersion;
        // Identity is built from the bundled version, the runtime version and the runtime app id,
        // registered, and stored on the runtime; its fields are filled later in this method.
        AppIdentity identity = new AppIdentity(runtime, bundledVersion, runtimeVersion, runtimeAppId);
        identity.register();
        runtime.identity = identity;
        LocalStore localStore = new LocalStore(runtime);
        localStore.register();
        runtime.localStore = localStore;
        ServiceClient serviceClient = new ServiceClient(runtime);
        serviceClient.register();
        runtime.serviceClient = serviceClient;
        // Utils is initialized inline here; a second attempt throws before any of its state
        // changes.
        boolean utilsInitialized = utils.initialized;
        AnalyticsRuntime utilsRuntime = (AnalyticsRuntime) utils.runtime;
        if (utilsInitialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkOnWorkerThread();
        // A draw of zero is retried once from the same SecureRandom; a second zero only logs a
        // service warning before the value drawn is stored.
        Random random = new SecureRandom();
        long randomId = random.nextLong();
        if (randomId == 0L) {
            randomId = random.nextLong();
            if (randomId == 0L) {
                AnalyticsLogger utilsLogger = utilsRuntime.logger;
                AnalyticsRuntime.verifyComponent(utilsLogger);
                utilsLogger.serviceWarning.log("Utils falling back to Random for random id");
            }
        }
        utils.randomId.set(randomId);
        // Each inline initialization bumps the runtime's shared initializedCount; the total is
        // compared with componentCount after the startup log lines to report components that never
        // initialized.
        utilsRuntime.initializedCount.incrementAndGet();
        utils.initialized = true;

        if (prefs.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Opens the private measurement preferences file, caches it on prefs and records whether
        // it had been opened before; on the first open the flag is written back with apply, which
        // persists asynchronously.
        if (!(prefs.hasBeenOpened = (prefs.preferences = ((AnalyticsRuntime) prefs.runtime).context
                .getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE))
                .getBoolean("has_been_opened", false))) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
        }
        // The interval flag is clamped to be non-negative, and checkArgument then requires it to
        // be strictly positive, so a flag value of 0 or below throws IllegalArgumentException
        // here.
        long interval = Math.max(0L, MeasurementFlags.healthCheckInterval.get(null));
        HealthMonitor monitor = new HealthMonitor();
        monitor.prefs = prefs;
        Preconditions.checkNotEmpty("health_monitor");
        Preconditions.checkArgument(interval > 0L);
        // The health monitor keeps its start, count and value under these three preference keys,
        // which share the name checked just above as their prefix.
        monitor.startKey = "health_monitor:start";
        monitor.countKey = "health_monitor:count";
        monitor.valueKey = "health_monitor:value";
        monitor.interval = interval;
        prefs.healthMonitor = monitor;
        ((AnalyticsRuntime) prefs.runtime).initializedCount.incrementAndGet();
        prefs.initialized = true;

        // Identity initialization: gathers package, installer, version and label, then resolves
        // the app id, the event safelist and the instant-app flag.
        AppIdentity appIdentity = runtime.identity;
        if (appIdentity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        AnalyticsRuntime identityRuntime = (AnalyticsRuntime) appIdentity.runtime;
        AnalyticsLogger identityLogger = identityRuntime.logger;
        AnalyticsRuntime.verifyComponent(identityLogger);
        identityLogger.verbose.logValues(appIdentity.sdkVersion, appIdentity.dynamiteVersion,
                "sdkVersion bundled with app, dynamiteVersion");
        Context context = identityRuntime.context;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String appVersion = "Unknown";
        String installerPackage = "unknown";
        String appName = "Unknown";
        // Defaults kept when the package manager is missing or a lookup fails; MIN_VALUE stands
        // for an unknown version code.
        int appVersionCode = Integer.MIN_VALUE;
        if (packageManager != null) {
            // Installer lookup: an IllegalArgumentException keeps the default "unknown", a null
            // result becomes "manual_install", the store's own package name becomes an empty
            // string, and any other name is kept as returned.
            try {
                installerPackage = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                AnalyticsRuntime.verifyComponent(identityLogger);
                identityLogger.error.logValue("Error retrieving app installer package name. appId",
                        AnalyticsLogger.wrapId(packageName));
            }
            if (installerPackage == null) {
                installerPackage = "manual_install";
            } else if ("com.android.vending".equals(installerPackage)) {
                installerPackage = "";
            }
            try {
                // The label replaces the default only when non-empty, while version name and code
                // are taken from the package info as they are, so a null version name overwrites
                // the default.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        appName = applicationLabel.toString();
                    }
                    appVersion = packageInfo.versionName;
                    appVersionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                AnalyticsRuntime.verifyComponent(identityLogger);
                identityLogger.error.logValues(AnalyticsLogger.wrapId(packageName), appName,
                        "Error retrieving package info. appId, appName");
            }
        } else {
            AnalyticsRuntime.verifyComponent(identityLogger);
            identityLogger.error.logValue("PackageManager is null, app identity information might be inaccurate. appId",
                    AnalyticsLogger.wrapId(packageName));
        }
        appIdentity.appId = packageName;
        appIdentity.installerPackage = installerPackage;
        appIdentity.appVersion = appVersion;
        appIdentity.appVersionCode = appVersionCode;
        appIdentity.appName = appName;
        // The install timestamp is set to 0 here instead of being read from the package.
        appIdentity.installTimestamp = 0L;
        // The measurement state only decides what is logged: 0 logs enabled at verbose level, each
        // of 1, 3, 4, 6, 7 and 8 logs its own disable reason, and any other value logs both a
        // disabled line and an internal error.
        int measurementState = identityRuntime.getMeasurementState();
        if (measurementState != 0) {
            if (measurementState != 1) {
                if (measurementState != 3) {
                    if (measurementState != 4) {
                        if (measurementState != 6) {
                            if (measurementState != 7) {
                                if (measurementState != 8) {
                                    AnalyticsRuntime.verifyComponent(identityLogger);
                                    identityLogger.info.log("App measurement disabled");
                                    AnalyticsRuntime.verifyComponent(identityLogger);
                                    identityLogger.internalError.log("Invalid scion state in identity");
                                } else {
                                    AnalyticsRuntime.verifyComponent(identityLogger);
                                    identityLogger.info.log("App measurement disabled due to denied storage consent");
                                }
                            } else {
                                AnalyticsRuntime.verifyComponent(identityLogger);
                                identityLogger.info.log("App measurement disabled via the global data collection setting");
                            }
                        } else {
                            AnalyticsRuntime.verifyComponent(identityLogger);
                            identityLogger.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        }
                    } else {
                        AnalyticsRuntime.verifyComponent(identityLogger);
                        identityLogger.info.log("App measurement disabled via the manifest");
                    }
                } else {
                    AnalyticsRuntime.verifyComponent(identityLogger);
                    identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                }
            } else {
                AnalyticsRuntime.verifyComponent(identityLogger);
                identityLogger.info.log("App measurement deactivated via the manifest");
            }
        } else {
            AnalyticsRuntime.verifyComponent(identityLogger);
            identityLogger.verbose.log("App measurement collection enabled");
        }
        // The app id starts empty, so a failed lookup below leaves an empty string rather than a
        // stale value.
        appIdentity.googleAppId = "";
        try {
            // A configured id wins; otherwise it is resolved from the context, and an empty or
            // null result stores an empty string. An IllegalStateException from resolution is
            // logged and also leaves the id empty.
            String googleAppId = appIdentity.configuredAppId;
            if (TextUtils.isEmpty(googleAppId)) {
                googleAppId = AppIdResolver.resolve(context, identityRuntime.appIdSource);
            }
            appIdentity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            if (measurementState == 0) {
                AnalyticsRuntime.verifyComponent(identityLogger);
                identityLogger.verbose.logValues(appIdentity.appId, appIdentity.googleAppId,
                        "App measurement enabled for app package, google app id");
            }
        } catch (IllegalStateException e) {
            AnalyticsRuntime.verifyComponent(identityLogger);
            identityLogger.error.logValues(AnalyticsLogger.wrapId(packageName), e,
                    "Fetching Google App Id failed with exception. appId");
        }
        // The safelist is cleared first; it is set only when metadata names a string-array
        // resource whose entries all pass the event-name check.
        appIdentity.safelistedEvents = null;
        AnalyticsConfig identityConfig = identityRuntime.config;
        AnalyticsRuntime configRuntime = (AnalyticsRuntime) identityConfig.runtime;
        Preconditions.checkNotEmpty("analytics.safelisted_events");
        BaseBundle metadata = identityConfig.getMetadata();
        Integer resourceId;
        // Null metadata logs an error and a missing key is silent; both leave the resource id
        // null, so no safelist is loaded.
        if (metadata == null) {
            AnalyticsLogger configLogger = configRuntime.logger;
            AnalyticsRuntime.verifyComponent(configLogger);
            configLogger.error.log("Failed to load metadata: Metadata bundle is null");
            resourceId = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = metadata.getInt("analytics.safelisted_events");
        } else {
            resourceId = null;
        }
        List safelistedEvents;
        if (resourceId != null) {
            try {
                // A missing resource is logged and treated like an absent safelist rather than
                // failing initialization.
                String[] stringArray = configRuntime.context.getResources().getStringArray(resourceId);
                if (stringArray != null) {
                    safelistedEvents = Arrays.asList(stringArray);
                } else {
                    safelistedEvents = null;
                }
            } catch (Resources.NotFoundException e) {
                AnalyticsLogger configLogger = configRuntime.logger;
                AnalyticsRuntime.verifyComponent(configLogger);
                configLogger.error.logValue("Failed to load string array from metadata: resource not found", e);
                safelistedEvents = null;
            }
        } else {
            safelistedEvents = null;
        }
        // Breaking out of this block skips the assignment at its end, so an empty list or any
        // single invalid name leaves safelistedEvents null; a null list falls through and assigns
        // null, which matches the cleared value.
        applySafelist: {
            if (safelistedEvents != null) {
                if (safelistedEvents.isEmpty()) {
                    AnalyticsRuntime.verifyComponent(identityLogger);
                    identityLogger.warning.log("Safelisted event list is empty. Ignoring");
                    break applySafelist;
                }
                // An invalid name leaves the safelist unset
                for (Object item : safelistedEvents) {
                    String eventName = (String) item;
                    AnalyticsUtils identityUtils = identityRuntime.utils;
                    AnalyticsRuntime.verifyInitialized(identityUtils);
                    if (!identityUtils.isValidEventName("safelisted event", eventName)) {
                        break applySafelist;
                    }
                }
            }
            appIdentity.safelistedEvents = safelistedEvents;
        }
        // The instant-app check runs only when a package manager exists; otherwise the flag stays
        // 0.
        if (packageManager != null) {
            appIdentity.instantAppFlag = InstantApps.isInstantApp(context) ? 1 : 0;
        } else {
            appIdentity.instantAppFlag = 0;
        }
        identityRuntime.initializedCount.incrementAndGet();
        appIdentity.initialized = true;

        // The job component is created, registered, then initialized inline with the platform
        // JobScheduler service fetched from the context.
        JobComponent jobComponent = new JobComponent(runtime);
        jobComponent.register();
        runtime.jobComponent = jobComponent;
        if (jobComponent.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        jobComponent.jobScheduler = (JobScheduler) ((AnalyticsRuntime) jobComponent.runtime).context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ((AnalyticsRuntime) jobComponent.runtime).initializedCount.incrementAndGet();
        jobComponent.initialized = true;
        AnalyticsRuntime.verifyComponent(logger);
        LogChannel debug = logger.debug;
        LogChannel info = logger.info;
        LogChannel verbose = logger.verbose;
        LogChannel error = logger.error;
        config.loadVersion();
        info.logValue("App measurement initialized, version", 161000L);
        AnalyticsRuntime.verifyComponent(logger);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String appId = identity.getAppId();
        // The debug-app check compares the identity's app id with the config's override, and the
        // log tells how to turn faster debug event logging off or on accordingly.
        if (utils.isDebugApp(appId, config.debugAppOverride)) {
            AnalyticsRuntime.verifyComponent(logger);
            info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
        } else {
            AnalyticsRuntime.verifyComponent(logger);
            info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                    .concat(String.valueOf(appId)));
        }
        AnalyticsRuntime.verifyComponent(logger);
        debug.log("Debug-level message logging enabled");
        // A mismatch between the registered component count and the initialized count is only
        // logged; startup continues and the runtime is marked started regardless.
        int componentCount = runtime.componentCount;
        AtomicInteger initializedCount = runtime.initializedCount;
        if (componentCount != initializedCount.get()) {
            AnalyticsRuntime.verifyComponent(logger);
            error.logValues(runtime.componentCount, initializedCount.get(), "Not all components initialized");
        }
        runtime.started = true;
        long startTime = runtime.startTime;
        EventController controller = runtime.eventController;
        AnalyticsWorker runtimeWorker = runtime.worker;
        AnalyticsRuntime.verifyComponent(runtimeWorker);
        runtimeWorker.checkOnWorkerThread();
        AnalyticsRuntime.verifyCreated(runtime.jobComponent);
        // Receiver registration: job state 2 both registers the receiver and schedules the trigger
        // job, while a trigger state of 1 with the trigger flag on registers the receiver without
        // scheduling the job.
        int jobState = runtime.jobComponent.getJobState();
        FlagRegistry.touch();
        boolean triggerUrisEnabled = config.isFlagEnabled(null, MeasurementFlags.triggerUris);
        boolean scheduleTriggerJob = jobState == 2;
        boolean registerReceiver = scheduleTriggerJob;
        if (triggerUrisEnabled) {
            utils.checkOnWorkerThread();
            if (utils.getTriggerState() == 1L) {
                registerReceiver = true;
            }
        }
        if (registerReceiver) {
            utils.checkOnWorkerThread();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            AppReceiver receiver = new AppReceiver(utilsRuntime);
            ReceiverRegistrar.register(utilsRuntime.context, receiver, filter);
            AnalyticsLogger utilsLogger = utilsRuntime.logger;
            AnalyticsRuntime.verifyComponent(utilsLogger);
            utilsLogger.debug.log("Registered app receiver");
            if (scheduleTriggerJob) {
                AnalyticsRuntime.verifyCreated(runtime.jobComponent);
                runtime.jobComponent.scheduleJob(MeasurementFlags.triggerJobDelay.get(null));
            }
        }
        // Consent: manifest defaults for ad and analytics storage are applied at source -10 when
        // at least one is set and -10 has precedence over the stored source, which defaults to 100
        // when absent. Otherwise, with a non-empty app id and a stored source of 0, 10, 30 or 40,
        // a source -10 consent is set with the second flag false.
        PrefString appInstanceId = prefs.appInstanceId;
        ConsentSettings storedConsent = prefs.getConsent();
        int storedSource = storedConsent.source;
        ConsentValue adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
        ConsentValue analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
        ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        ConsentSettings consent;
        if ((adStorage != uninitialized || analyticsStorage != uninitialized)
                && ConsentSettings.hasPrecedence(-10, prefs.getPreferences().getInt("consent_source", 100))) {
            EnumMap<ConsentType, ConsentValue> consentMap = new EnumMap<>(ConsentType.class);
            consentMap.put(ConsentType.AD_STORAGE, adStorage);
            consentMap.put(analyticsType, analyticsStorage);
            consent = new ConsentSettings(consentMap, -10);
        } else {
            if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())
                    && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                AnalyticsRuntime.verifyActive(controller);
                controller.setConsent(new ConsentSettings(-10), false);
            }
            consent = null;
        }
        // The consent handed to applyConsent is the manifest defaults when they were chosen,
        // otherwise the stored consent.
        if (consent != null) {
            AnalyticsRuntime.verifyActive(controller);
            controller.setConsent(consent, true);
        } else {
            consent = storedConsent;
        }
        AnalyticsRuntime.verifyActive(controller);
        AnalyticsRuntime controllerRuntime = (AnalyticsRuntime) controller.runtime;
        controller.applyConsent(consent);
        prefs.checkOnWorkerThread();
        // The DMA consent source is parsed from the stored settings string, or from null when none
        // is stored.
        int dmaSource = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
        ConsentValue adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
        if (adPersonalization != uninitialized) {
            AnalyticsRuntime.verifyComponent(logger);
            verbose.logValue("Default ad personalization consent from Manifest", adPersonalization);
        }
        ConsentValue adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
        // A manifest ad-user-data default is stored at source -10 when it outranks the stored
        // source; otherwise an app with a non-empty app id and stored source 0 or 30 gets a source
        // -10 record with no values.
        if (adUserData != uninitialized && ConsentSettings.hasPrecedence(-10, dmaSource)) {
            AnalyticsRuntime.verifyActive(controller);
            EnumMap<ConsentType, ConsentValue> dmaMap = new EnumMap<>(ConsentType.class);
            dmaMap.put(ConsentType.AD_USER_DATA, adUserData);
            controller.setDmaConsent(new DmaConsent(dmaMap, -10, null, null), true);
        } else if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            AnalyticsRuntime.verifyActive(controller);
            controller.setDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
        }
        // The TCF client runs when the metadata flag is missing or true; the listener and its
        // delayed task are created only once, and the listener is registered on the default
        // preferences before an immediate refresh.
        Boolean tcfEnabled = config.getMetadataBoolean("google_analytics_tcf_data_enabled");
        if (tcfEnabled == null || tcfEnabled) {
            AnalyticsRuntime.verifyComponent(logger);
            debug.log("TCF client enabled.");
            AnalyticsRuntime.verifyActive(controller);
            controller.checkOnWorkerThread();
            AnalyticsLogger controllerLogger = controllerRuntime.logger;
            AnalyticsRuntime.verifyComponent(controllerLogger);
            controllerLogger.debug.log("Register tcfPrefChangeListener.");
            if (controller.tcfListener == null) {
                controller.tcfTask = new DelayedTask(controller, controllerRuntime, 2);
                controller.tcfListener = new TcfPreferenceListener(controller);
            }
            AnalyticsPrefs controllerPrefs = controllerRuntime.prefs;
            AnalyticsRuntime.verifyInitialized(controllerPrefs);
            controllerPrefs.getDefaultPreferences().registerOnSharedPreferenceChangeListener(controller.tcfListener);
            AnalyticsRuntime.verifyActive(controller);
            controller.refreshTcf();
        }
        // The first open time is written only while unset (0), using the runtime start time.
        PrefLong firstOpenTime = prefs.firstOpenTime;
        if (firstOpenTime.get() == 0L) {
            AnalyticsRuntime.verifyComponent(logger);
            verbose.logValue("Persisting first open", startTime);
            firstOpenTime.set(startTime);
        }
        AnalyticsRuntime.verifyActive(controller);
        AuthState authState = controller.authState;
        // When auth is ready and present, the stored last auth value is cleared.
        if (authState.isReady() && authState.hasAuth()) {
            AnalyticsPrefs authPrefs = authState.owner.prefs;
            AnalyticsRuntime.verifyInitialized(authPrefs);
            authPrefs.lastAuth.put(null);
        }
        // When uploading is impossible but measurement is enabled, each missing permission and
        // each unregistered receiver or service is logged, followed by a general disabled message;
        // the receiver and service checks are skipped for restricted packages and test
        // environments.
        if (!runtime.canUpload()) {
            if (runtime.isMeasurementEnabled()) {
                if (!utils.hasPermission("android.permission.INTERNET")) {
                    AnalyticsRuntime.verifyComponent(logger);
                    error.log("App is missing INTERNET permission");
                }
                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    AnalyticsRuntime.verifyComponent(logger);
                    error.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context runtimeContext = runtime.context;
                if (!AppPackageInfo.forContext(runtimeContext).isRestricted() && !config.isTestEnvironment()) {
                    if (!AnalyticsUtils.isReceiverEnabled(runtimeContext)) {
                        AnalyticsRuntime.verifyComponent(logger);
                        error.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!AnalyticsUtils.isServiceEnabled(runtimeContext)) {
                        AnalyticsRuntime.verifyComponent(logger);
                        error.log("AppMeasurementService not registered/enabled");
                    }
                }
                AnalyticsRuntime.verifyComponent(logger);
                error.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            // Upload path: when the current and stored app ids are both non-empty and differ,
            // preferences are wiped except measurement_enabled, the event store is reset, the
            // service client reconnected, first open time reset and the app instance id cleared.
            // The current id is then written so the next start compares against it.
            if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())) {
                String currentAppId = runtime.getIdentity().getGmpAppId();
                prefs.checkOnWorkerThread();
                String storedAppId = prefs.getPreferences().getString("gmp_app_id", null);
                boolean currentEmpty = TextUtils.isEmpty(currentAppId);
                boolean storedEmpty = TextUtils.isEmpty(storedAppId);
                if (!currentEmpty && !storedEmpty) {
                    Preconditions.checkNotNull(currentAppId);
                    if (!currentAppId.equals(storedAppId)) {
                        AnalyticsRuntime.verifyComponent(logger);
                        info.log("Rechecking which service to use due to a GMP App Id change");
                        prefs.checkOnWorkerThread();
                        prefs.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        // Read before the clear below and written back after it, so an explicit
                        // setting survives the wipe and an absent one stays absent.
                        if (prefs.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                            measurementEnabled = null;
                        }
                        SharedPreferences.Editor editor = prefs.getPreferences().edit();
                        editor.clear();
                        editor.apply();
                        if (measurementEnabled != null) {
                            prefs.checkOnWorkerThread();
                            SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                            restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                            restoreEditor.apply();
                        }
                        runtime.getEventStore().reset();
                        runtime.serviceClient.disconnect();
                        runtime.serviceClient.reconnect();
                        firstOpenTime.set(startTime);
                        appInstanceId.put(null);
                    }
                }
                String gmpAppId = runtime.getIdentity().getGmpAppId();
                prefs.checkOnWorkerThread();
                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                editor.putString("gmp_app_id", gmpAppId);
                editor.apply();
            }
            // Without analytics storage consent the stored app instance id is cleared before being
            // cached on the controller.
            if (!prefs.getConsent().isGranted(analyticsType)) {
                appInstanceId.put(null);
            }
            AnalyticsRuntime.verifyActive(controller);
            String instanceId = appInstanceId.read();
            controller.cachedAppInstanceId.set(instanceId);
            // Loading the remote config class only tests whether it is on the class path; when it
            // is not, any stored rollouts are logged and cleared.
            try {
                utilsRuntime.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
                PrefString rollouts = prefs.rollouts;
                if (!TextUtils.isEmpty(rollouts.read())) {
                    AnalyticsRuntime.verifyComponent(logger);
                    logger.serviceWarning.log("Remote config removed with active feature rollouts");
                    rollouts.put(null);
                }
            }
            // Deferred collection is stored as the opposite of measurement enabled only when
            // neither the preferences nor the config already hold a value.
            if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())) {
                boolean measurementEnabled = runtime.isMeasurementEnabled();
                SharedPreferences preferences = prefs.preferences;
                if ((preferences == null || !preferences.contains("deferred_analytics_collection"))
                        && !config.isDeferredCollectionSet()) {
                    prefs.setDeferredCollection(!measurementEnabled);
                }
                if (measurementEnabled) {
                    AnalyticsRuntime.verifyActive(controller);
                    controller.startCollection();
                }
                SessionTracker sessionTracker = runtime.sessionTracker;
                AnalyticsRuntime.verifyActive(sessionTracker);
                // The session timer resumes, and the service client is asked for the app instance
                // id and given the stored upload setting.
                sessionTracker.sessionTimer.resume();
                runtime.getServiceClient().fetchAppInstanceId(new AtomicReference<>());
                runtime.getServiceClient().applyUploadSetting(prefs.uploadSetting.getValue());
            }
        }
        FlagRegistry.touch();
        // Trigger fetch delay: the boot-delay flag in seconds times 1000, plus 0 to 4999 ms of
        // jitter, minus time since boot, floored at 500 ms. For example, a 60 s boot delay, jitter
        // 1000 and 20000 ms since boot give 60000 + 1000 - 20000 = 41000 ms.
        if (config.isFlagEnabled(null, MeasurementFlags.triggerUris)) {
            utils.checkOnWorkerThread();
            if (utils.getTriggerState() == 1L) {
                long bootDelaySeconds = MeasurementFlags.bootDelaySeconds.get(null);
                int jitter = new Random().nextInt(5000);
                long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                if (delay > 500L) {
                    AnalyticsRuntime.verifyComponent(logger);
                    verbose.logValue("Waiting to fetch trigger URIs until some time after boot. Delay in millis", delay);
                }
                AnalyticsRuntime.verifyActive(controller);
                controller.checkOnWorkerThread();
                // The trigger task is created once and reused; each startup schedules it with the
                // newly computed delay.
                if (controller.triggerTask == null) {
                    controller.triggerTask = new DelayedTask(controller, controllerRuntime, 0);
                }
                controller.triggerTask.schedule(delay);
            }
        }
        // The startup flag is set last, only after all the work above has run without throwing.
        prefs.startupFlag.setEnabled(true);
    }

    /**
     * Kind 22: under the connection's lock, wraps the bound binder in a proxy, sets the connection
     * state to 2 and submits a follow-up task to the owner's executor; a null binder or a
     * RemoteException while wrapping fails the connection with a message instead.
     */
    private void connectService() {
        IBinder binder = (IBinder) this.target;
        ServiceConnectionState connection = (ServiceConnectionState) this.payload;
        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.service = new ServiceProxy(binder);
                } catch (RemoteException remoteException) {
                    // Failing returns before the state is changed, so a proxy that could not be
                    // built never leaves the connection in state 2.
                    connection.fail(remoteException.getMessage());
                    return;
                }
                connection.connectionState = 2;
                ConnectionTask task = new ConnectionTask(connection, 1);
                // Submitted while still holding the lock, after the service and state are set, so
                // the task sees both once it runs.
                connection.owner.executor.execute(task);
                return;
            }
            connection.fail("Null service connection");
        }
    }

    /**
     * Kind 26: drops one reference to the scanner session; the last release closes the engine,
     * logs a close event on a background executor and marks the session not running. On every
     * call, the model and logger caches are cleared and the completion source gets a null result.
     */
    private void releaseResources() {
        ScannerSession session = (ScannerSession) this.payload;
        TaskCompletionSource completion = (TaskCompletionSource) this.target;
        int remaining = session.refCount.decrementAndGet();
        // A negative count means more releases than acquisitions; checkState throws before
        // anything is closed or cleared.
        Preconditions.checkState(remaining >= 0);
        if (remaining == 0) {
            synchronized (session) {
                session.engine.close();
                ScannerSession.closedOnce = true;
                LogEventBuilder builder = new LogEventBuilder(23, false);
                // The close event records the thick or thin model type and the session's scanner
                // formats after conversion.
                ModelType modelType = session.isThick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                EventLogger eventLogger = session.eventLogger;
                builder.modelType = modelType;
                OptionsBuilder optionsBuilder = new OptionsBuilder();
                optionsBuilder.formats = FormatConverter.convert(session.scannerOptions);
                builder.optionsInfo = new OptionsInfo(optionsBuilder);
                LogEventFactory factory = new LogEventFactory(builder, 0);
                LogEventType eventType = LogEventType.ON_DEVICE_BARCODE_CLOSE;
                String sessionId = eventLogger.getSessionId();
                BackgroundExecutor.INSTANCE.execute(new LogTask(eventLogger, factory, eventType, sessionId, 16, false));
            }
            session.running.set(false);
        }
        ModelCache.entries.clear();
        LoggerCache.entries.clear();
        completion.setResult(null);
    }

    /**
     * Runs queued runnables one at a time until the serial executor's queue is empty. The first
     * pass claims the executor by moving it to state 4 and counting the run, and returns at once
     * if the state is already 4. Every poll happens under the queue lock, and an empty poll sets
     * state 1 inside the same lock before returning. Tasks run outside the lock; RuntimeExceptions
     * are logged and skipped, while Errors escape to runWorker.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) this.target;
                        // State 4 (RUNNING in toString) means a worker is already draining, so
                        // returning here keeps the tasks serial.
                        if (executor.state == 4) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    // Setting state 1 in the same critical section as the empty poll keeps the
                    // state and the queue consistent for any code that checks them under this
                    // lock.
                    if ((this.payload = ((SerialExecutor) this.target).queue.poll()) == null) {
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // carry into the next; any interrupt seen is restored in the finally block when
                // draining ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException runtimeException) {
                    SerialExecutor.logger.log(Level.SEVERE,
                            "Exception while executing runnable " + this.payload, runtimeException);
                } finally {
                    // Cleared in finally so the slot is reset even when the task throws.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Switches on kind; each branch casts target and payload to the types its constructor stored,
     * so a mismatch fails here with ClassCastException.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: copies a finished future's outcome into the settable result. An
            // ExecutionException passes on its cause, or itself when the cause is null; any other
            // RuntimeException or Error, such as the CancellationException of a cancelled source
            // or the error getDone throws for an unfinished one, is set as the failure.
            case 0: {
                SettableFuture result = (SettableFuture) this.target;
                Object value;
                try {
                    value = Futures.getDone((Future) this.payload);
                } catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    if (cause == null) {
                        result.setException(executionException);
                        return;
                    }
                    result.setException(cause);
                    return;
                } catch (RuntimeException | Error throwable) {
                    result.setException(throwable);
                    return;
                }
                result.set(value);
                return;
            }
            // Kind 1: delivers a loaded resource to one request, holding the request lock and then
            // the job lock. Delivery happens only while the request is still registered with the
            // direct executor, and the resource is acquired before the callback; the
            // pending-callback count is decremented whether or not delivery happened.
            case 1: {
                LoadRequest request = (LoadRequest) this.payload;
                request.stateVerifier.verify();
                synchronized (request.requestLock) {
                    synchronized ((LoadJob) this.target) {
                        LoadJob job = (LoadJob) this.target;
                        CallbackList callbacks = job.callbacks;
                        ArrayList entries = callbacks.entries;
                        CallbackExecutor executor = ExecutorsHelper.direct;
                        if (entries.contains(new CallbackEntry(request, executor))) {
                            job.engineResource.acquire();
                            try {
                                request.onResourceReady(job.engineResource, job.dataSource);
                            } catch (Throwable throwable) {
                                // Any Throwable from the request is rethrown wrapped in
                                // CallbackException, which leaves this branch before the removal
                                // and decrement below.
                                throw new CallbackException(throwable);
                            }
                            job.removeCallback(request);
                        }
                        job.decrementPendingCallbacks();
                    }
                }
                return;
            }
            // Kind 2: notifies the menu callback, then shows the overflow popup only when the menu
            // view is attached to a window. If tryShow fails and an anchor exists, it is shown at
            // offset 0,0; the popup is stored on the presenter only when one of the two shows it.
            // The posted runnable reference is cleared in every case.
            case 2: {
                OverflowPopup popup = (OverflowPopup) this.payload;
                OverflowPresenter presenter = (OverflowPresenter) this.target;
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuChanged(menu);
                    }
                }
                View menuView = presenter.menuView;
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.tryShow()) {
                        if (popup.anchorView != null) {
                            popup.show(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                presenter.postedOpenRunnable = null;
                return;
            }
            // Kind 3: unregisters the lifecycle callbacks held in target from the application held
            // in payload.
            case 3:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.target);
                return;
            // Kind 4: each run consumes at most one post; an empty queue throws
            // IllegalStateException.
            case 4: {
                PendingPost post = ((PendingQueue) this.payload).pollPending();
                if (post != null) {
                    ((PostDispatcher) this.target).dispatch(post);
                } else {
                    throw new IllegalStateException("No pending post available");
                }
                return;
            }
            // Kind 5: passes the loaded typeface to the holder's callback if one is set; with no
            // callback the typeface is dropped.
            case 5: {
                FontRequestHolder holder = (FontRequestHolder) this.payload;
                Typeface typeface = (Typeface) this.target;
                FontCallback callback = holder.callback;
                if (callback != null) {
                    callback.onFontLoaded(typeface);
                }
                return;
            }
            // Kind 6: adds the render listener to the decoder's listener list.
            case 6:
                ((AnimationDecoder) this.target).renderListeners.add((FrameSeqDecoder.RenderListener) this.payload);
                return;
            // Kind 7: computes frame bounds once, either resetting the decoder's existing reader
            // or wrapping the loaded buffer rewound to position 0. Any Exception or
            // OutOfMemoryError is printed and the bounds fall back to EMPTY_BOUNDS. The finally
            // block unparks the thread stored in payload on every path, including when the bounds
            // were already known.
            case 7:
                try {
                    try {
                        if (((AnimationDecoder) this.target).frameBounds == null) {
                            AnimationDecoder decoder = (AnimationDecoder) this.target;
                            Reader reader = decoder.reader;
                            if (reader == null) {
                                ByteLoader loader = decoder.loader;
                                ByteBuffer buffer = loader.buffer;
                                ((Buffer) buffer).position(0);
                                decoder.reader = decoder.wrapReader(new ByteBufferReader(buffer));
                            } else {
                                reader.reset();
                            }
                            decoder.setBounds(decoder.decodeBounds(decoder.reader));
                        }
                        return;
                    } catch (Exception | OutOfMemoryError throwable) {
                        throwable.printStackTrace();
                    }
                    ((AnimationDecoder) this.target).frameBounds = AnimationDecoder.EMPTY_BOUNDS;
                } finally {
                    LockSupport.unpark((Thread) this.payload);
                }
                return;
            // Kind 8: worker loop for a bounded dispatcher. It runs the task in payload, reports
            // its Throwable to the coroutine exception handler, then polls the next one. Once 16
            // tasks have run, after each poll the delegate is asked whether dispatch is needed,
            // and if so this runnable re-dispatches itself and returns so other work on the
            // delegate can run. An empty poll ends the loop.
            case 8: {
                int batchCount = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable throwable) {
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                        }
                        Runnable next = ((BoundedDispatcher) this.target).pollTask();
                        if (next == null) {
                            return;
                        }
                        // Payload is replaced before any re-dispatch, so the resumed runnable
                        // starts with the polled task rather than rerunning the finished one.
                        this.payload = next;
                        // yield to the underlying dispatcher after a batch of tasks
                        if (++batchCount >= 16) {
                            BoundedDispatcher dispatcher = (BoundedDispatcher) this.target;
                            if (DispatchedContinuationKt.safeIsDispatchNeeded(dispatcher.delegate, dispatcher)) {
                                DispatchedContinuationKt.safeDispatch(dispatcher.delegate, dispatcher, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.target;
                    // A Throwable escaping the loop decrements the running-worker count under the
                    // worker lock before it is rethrown.
                    synchronized (dispatcher.workerLock) {
                        BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(dispatcher);
                    }
                    throw throwable;
                }
            }
            // Kind 9: refreshes the chart view; the settings' pending counter is decremented in
            // finally, so it drops even when refresh throws.
            case 9: {
                ChartSettings settings = (ChartSettings) this.target;
                try {
                    ((ChartView) this.payload).refresh();
                } finally {
                    settings.pendingCount.decrementAndGet();
                }
                return;
            }
            // Kind 10: parses the JSON string with the default parser features minus
            // UseBigDecimal, so decimals come back as Double, then maps each object into an Entry.
            // Only a top-level array is handled and other JSON yields nothing. The finished list
            // is posted to the chart view inside a DeferredTask.
            case 10: {
                ChartView chartView = (ChartView) this.target;
                Object parsed = JSON.parse((String) this.payload, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask);
                if (parsed instanceof List) {
                    List list = (List) parsed;
                    ArrayList<Entry> entries = new ArrayList<>();
                    for (Map map : (List<Map>) list) {
                        // Shared fallback for absent scalar fields below: a missing bollUp,
                        // bollDn, bollMb, macd or kdj value becomes 0.0.
                        Object zero = 0.0;
                        Entry entry = new Entry();
                        // id, dateString, open, high, low, close and vol are required: a missing
                        // one throws NullPointerException and a non-number throws
                        // ClassCastException, which ends the whole parse with nothing posted.
                        entry.id = ((Number) map.get("id")).doubleValue();
                        entry.dateString = map.get("dateString").toString();
                        entry.open = ((Number) map.get("open")).floatValue();
                        entry.high = ((Number) map.get("high")).floatValue();
                        entry.low = ((Number) map.get("low")).floatValue();
                        entry.close = ((Number) map.get("close")).floatValue();
                        entry.volume = ((Number) map.get("vol")).floatValue();
                        entry.selectedItems = (List) map.get("selectedItemList");
                        Object maList = map.get("maList");
                        // Absent list fields are converted from an empty list instead of null.
                        entry.maList = SeriesConverter.convert((List) (maList != null ? maList : new ArrayList<>()));
                        Object bollUp = map.get("bollUp");
                        if (bollUp == null) {
                            bollUp = zero;
                        }
                        entry.bollUp = ((Number) bollUp).floatValue();
                        Object bollDn = map.get("bollDn");
                        if (bollDn == null) {
                            bollDn = zero;
                        }
                        entry.bollDn = ((Number) bollDn).floatValue();
                        Object bollMb = map.get("bollMb");
                        if (bollMb == null) {
                            bollMb = zero;
                        }
                        entry.bollMb = ((Number) bollMb).floatValue();
                        Object maVolumeList = map.get("maVolumeList");
                        entry.maVolumeList = SeriesConverter.convert((List) (maVolumeList != null ? maVolumeList : new ArrayList<>()));
                        Object macdValue = map.get("macdValue");
                        if (macdValue == null) {
                            macdValue = zero;
                        }
                        entry.macdValue = ((Number) macdValue).floatValue();
                        Object macdDea = map.get("macdDea");
                        if (macdDea == null) {
                            macdDea = zero;
                        }
                        entry.macdDea = ((Number) macdDea).floatValue();
                        Object macdDif = map.get("macdDif");
                        if (macdDif == null) {
                            macdDif = zero;
                        }
                        entry.macdDif = ((Number) macdDif).floatValue();
                        Object kdjD = map.get("kdjD");
                        if (kdjD == null) {
                            kdjD = zero;
                        }
                        entry.kdjD = ((Number) kdjD).floatValue();
                        Object kdjJ = map.get("kdjJ");
                        if (kdjJ == null) {
                            kdjJ = zero;
                        }
                        entry.kdjJ = ((Number) kdjJ).floatValue();
                        Object kdjK = map.get("kdjK");
                        if (kdjK == null) {
                            kdjK = zero;
                        }
                        entry.kdjK = ((Number) kdjK).floatValue();
                        Object rsiList = map.get("rsiList");
                        entry.rsiList = SeriesConverter.convert((List) (rsiList != null ? rsiList : new ArrayList<>()));
                        Object wrList = map.get("wrList");
                        entry.wrList = SeriesConverter.convert((List) (wrList != null ? wrList : new ArrayList<>()));
                        Object subLines = map.get("subLines");
                        entry.subLines = SeriesConverter.convert((List) (subLines != null ? subLines : new ArrayList<>()));
                        entry.subLinesList = new ArrayList<>();
                        Object subLinesList = map.get("subLinesList");
                        // An inner element that is a list is converted, and any other element adds
                        // an empty list, so positions stay aligned with the source array.
                        if (subLinesList instanceof List) {
                            for (Object item : (List) subLinesList) {
                                boolean isList = item instanceof List;
                                ArrayList lines = entry.subLinesList;
                                if (isList) {
                                    lines.add(SeriesConverter.convert((List) item));
                                    continue;
                                }
                                lines.add(new ArrayList());
                            }
                        }
                        Object emaList = map.get("emaList");
                        entry.emaList = SeriesConverter.convert((List) (emaList != null ? emaList : new ArrayList<>()));
                        // These scalar fields go through ChartSettings.parseValue, which receives
                        // null for an absent key.
                        entry.sar = ChartSettings.parseValue(map.get("sar"));
                        entry.avl = ChartSettings.parseValue(map.get("avl"));
                        entry.vwap = ChartSettings.parseValue(map.get("vwap"));
                        entry.superTrend = ChartSettings.parseValue(map.get("superTrend"));
                        Object superTrendUp = map.get("superTrendUp");
                        // superTrendUp defaults to true unless the stored value is a Boolean.
                        entry.superTrendUp = superTrendUp instanceof Boolean ? ((Boolean) superTrendUp).booleanValue() : true;
                        entry.resistR = ChartSettings.parseValue(map.get("resistR"));
                        entry.resistS = ChartSettings.parseValue(map.get("resistS"));
                        entry.ichiTenkan = ChartSettings.parseValue(map.get("ichiTenkan"));
                        entry.ichiKijun = ChartSettings.parseValue(map.get("ichiKijun"));
                        entry.ichiSpanA = ChartSettings.parseValue(map.get("ichiSpanA"));
                        entry.ichiSpanB = ChartSettings.parseValue(map.get("ichiSpanB"));
                        entry.ichiChikou = ChartSettings.parseValue(map.get("ichiChikou"));
                        entries.add(entry);
                    }
                    chartView.post(new DeferredTask(12, chartView, entries));
                }
                return;
            }
            // Kind 11: resumes the continuation with Unit, passing the dispatcher so
            // resumeUndispatched can resume on the current thread instead of dispatching again.
            case 11:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.payload, Unit.INSTANCE);
                return;
            // Kind 12: drains the serial executor's queue through runWorker.
            case 12:
                runWorker();
                return;
            // Kind 13: runs the callable and completes the holder's task with its value; a
            // CancellationException cancels the task and any other Exception is stored through the
            // holder.
            case 13: {
                CompletionHolder holder = (CompletionHolder) this.payload;
                TaskResult task = holder.task;
                try {
                    // The IllegalStateException raised here is inside the try, so the catch-all
                    // below passes it to holder.setException; the one for cancellation is thrown
                    // from a catch block and escapes run.
                    if (!task.trySetResult(((Callable) this.target).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException cancellationException) {
                    if (!task.trySetCanceled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception exception) {
                    holder.setException(exception);
                }
                return;
            }
            // Kind 14: a cancelled future cancels the continuation with no cause; otherwise the
            // value resumes it, read with getUninterruptibly so interrupts do not abort the wait.
            case 14: {
                Future future = (ListenableFuture) this.payload;
                boolean cancelled = future.isCancelled();
                CancellableContinuation call = (CancellableContinuation) this.target;
                if (cancelled) {
                    call.cancel(null);
                } else {
                    try {
                        call.resumeWith(Uninterruptibles.getUninterruptibly(future));
                    } catch (ExecutionException executionException) {
                        Throwable cause = executionException.getCause();
                        // An ExecutionException without a cause cannot become a failure result. A
                        // KotlinNullPointerException with its stack trace trimmed is thrown instead.
                        if (cause == null) {
                            KotlinNullPointerException missingCause = new KotlinNullPointerException();
                            StackTraces.sanitize(missingCause, StackTraces.class.getName());
                            throw missingCause;
                        }
                        // The cause, not its ExecutionException wrapper, becomes the failure
                        // result the coroutine sees.
                        call.resumeWith(new Result.Failure(cause));
                    }
                }
                return;
            }
            // Kind 15: handles a connection result for a registered client, ignoring keys with no
            // connection. Error code 0 marks the handler connected; a client that needs no sign-in
            // fetches its remote service with no account and empty scopes, and a SecurityException
            // there disconnects it and reports a status with code 10. A sign-in client fetches
            // only once an account lookup has arrived. Non-zero codes go to the connection as a
            // failure.
            case 15: {
                ConnectionStatus status = (ConnectionStatus) this.payload;
                ConnectionHandler handler = (ConnectionHandler) this.target;
                ApiManager manager = handler.manager;
                ApiClient client = handler.client;
                ClientConnection connection = manager.connections.get(handler.key);
                if (connection != null) {
                    if (status.errorCode == 0) {
                        handler.connected = true;
                        if (!client.requiresSignIn()) {
                            try {
                                Set scopes = client.requiresSignIn() ? client.scopes : Collections.EMPTY_SET;
                                ((BaseClient) client).getRemoteService(null, scopes);
                            } catch (SecurityException securityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                ((BaseClient) client).disconnectWithReason("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                            }
                        } else if (handler.connected) {
                            AccountLookup accountLookup = handler.accountLookup;
                            if (accountLookup != null) {
                                Set scopes = handler.scopes;
                                ((BaseClient) client).getRemoteService(accountLookup, scopes);
                            }
                        }
                    } else {
                        connection.onConnectionFailed(status, null);
                    }
                }
                return;
            }
            // Kind 16: handles a sign-in reply. A failed reply, or a successful one whose account
            // reply failed, is reported to the connection handler. Otherwise the accessor binder
            // becomes an account lookup, using the local interface when the binder lives in this
            // process and a remote proxy otherwise. With a lookup and scopes the handler stores
            // both and fetches the remote service if already connected; otherwise it fails with
            // status code 4. The sign-in client is disconnected on every path.
            case 16: {
                SignInHelper signIn = (SignInHelper) this.target;
                SignInReply reply = (SignInReply) this.payload;
                ConnectionStatus status = reply.status;
                if (status.errorCode == 0) {
                    AccountReply accountReply = reply.accountReply;
                    Preconditions.checkNotNull(accountReply);
                    ConnectionStatus accountStatus = accountReply.status;
                    if (accountStatus.errorCode != 0) {
                        String statusText = String.valueOf(accountStatus);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText),
                                exception);
                        signIn.connectionHandler.onSignInFailed(accountStatus);
                        signIn.signInClient.disconnect();
                        return;
                    }
                    ConnectionHandler handler = signIn.connectionHandler;
                    IBinder accessorBinder = accountReply.accessorBinder;
                    AccountLookup accountLookup;
                    if (accessorBinder == null) {
                        accountLookup = null;
                    } else {
                        IInterface localInterface = accessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountLookup) {
                            accountLookup = (AccountLookup) localInterface;
                        } else {
                            accountLookup = new RemoteAccessorProxy(accessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                        }
                    }
                    Set scopes = signIn.scopes;
                    if (accountLookup != null && scopes != null) {
                        handler.accountLookup = accountLookup;
                        handler.scopes = scopes;
                        if (handler.connected) {
                            ((BaseClient) handler.client).getRemoteService(accountLookup, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        handler.onSignInFailed(new ConnectionStatus(4, null, null));
                    }
                } else {
                    signIn.connectionHandler.onSignInFailed(status);
                }
                signIn.signInClient.disconnect();
                return;
            }
            // Kind 17: when ThreadCheck reports that the worker thread is needed, reposts this
            // same runnable to the worker and returns. On the worker, the task runs only if
            // scheduledAt was non-zero; clearing it first means a second delivery of the same
            // runnable does nothing.
            case 17: {
                WorkerContext workerContext = (WorkerContext) this.payload;
                workerContext.verifyState();
                if (ThreadCheck.needsWorkerThread()) {
                    workerContext.getWorker().post(this);
                } else {
                    ScheduledTask task = (ScheduledTask) this.target;
                    boolean wasScheduled = task.scheduledAt != 0L;
                    task.scheduledAt = 0L;
                    if (wasScheduled) {
                        task.execute();
                    }
                }
                return;
            }
            // Kind 18: completes a continuation's result from a finished task; a canceled task
            // cancels the result, otherwise the continuation's return value or thrown exception is
            // stored.
            case 18: {
                TaskBase task = (TaskBase) this.payload;
                boolean canceled = ((TaskState) task).canceled;
                ContinuationCompletion completion = (ContinuationCompletion) this.target;
                if (canceled) {
                    completion.result.setCanceled();
                } else {
                    Object value;
                    try {
                        value = completion.continuation.then(task);
                    } catch (RuntimeExecutionException wrapped) {
                        // A RuntimeExecutionException is unwrapped when its cause is an Exception,
                        // so callers see the original failure. Otherwise the wrapper itself is
                        // stored.
                        boolean causeIsException = wrapped.getCause() instanceof Exception;
                        if (causeIsException) {
                            Exception cause = (Exception) wrapped.getCause();
                            completion.result.setException(cause);
                            return;
                        }
                        completion.result.setException(wrapped);
                        return;
                    } catch (Exception exception) {
                        completion.result.setException(exception);
                        return;
                    }
                    completion.result.setResult(value);
                }
                return;
            }
            // Kind 19: runs the callable into the completion source; a ProcessingException is
            // passed through unchanged, and any other Exception is wrapped in one with a generic
            // message and the original as its cause.
            case 19: {
                Callable callable = (Callable) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) this.target;
                Object value;
                try {
                    value = callable.call();
                } catch (ProcessingException processingException) {
                    source.setException(processingException);
                    return;
                } catch (Exception exception) {
                    source.setException(new ProcessingException("Internal error has occurred when executing ML Kit tasks", exception));
                    return;
                }
                source.setResult(value);
                return;
            }
            // Kind 20: on the worker thread, builds app info and queues a service task that
            // answers the callback.
            case 20: {
                ServiceClient client = ((AppMeasurementDynamiteService) this.target).runtime.getServiceClient();
                ResultCallback callback = (ResultCallback) this.payload;
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppInfo appInfo = client.createAppInfo(false);
                client.runOnService(new ServiceTask(client, appInfo, callback, 20));
                return;
            }
            case 21:
                initializeMeasurement();
                return;
            case 22:
                connectService();
                return;
            // Kind 23: stores a conditional user property from a bundle. name and origin must be
            // non-empty and value non-null, or the Preconditions checks throw. With measurement
            // disabled it only logs. The triggered, timed-out and expired events are built with
            // createEvent, and an IllegalArgumentException from any of them drops the whole
            // property without logging. Otherwise the record is handed to the service client.
            case 23: {
                EventController controller = (EventController) this.target;
                controller.checkOnWorkerThread();
                controller.checkInitialized();
                Bundle bundle = (Bundle) this.payload;
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Preconditions.checkNotNull(bundle.get("value"));
                AnalyticsRuntime runtime = (AnalyticsRuntime) controller.runtime;
                if (!runtime.isMeasurementEnabled()) {
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.verifyComponent(logger);
                    logger.verbose.log("Conditional property not set since app measurement is disabled");
                } else {
                    long triggeredTimestamp = bundle.getLong("triggered_timestamp");
                    Object value = bundle.get("value");
                    PropertyValue property = new PropertyValue(triggeredTimestamp, value, name, origin);
                    EventRecord triggeredEvent;
                    EventRecord timedOutEvent;
                    EventRecord expiredEvent;
                    try {
                        AnalyticsUtils utils = runtime.utils;
                        AnalyticsRuntime.verifyInitialized(utils);
                        bundle.getString("app_id");
                        triggeredEvent = utils.createEvent(bundle.getString("triggered_event_name"),
                                bundle.getBundle("triggered_event_params"), origin, 0L, 0L, true);
                        AnalyticsRuntime.verifyInitialized(utils);
                        bundle.getString("app_id");
                        timedOutEvent = utils.createEvent(bundle.getString("timed_out_event_name"),
                                bundle.getBundle("timed_out_event_params"), origin, 0L, 0L, true);
                        bundle.getString("app_id");
                        expiredEvent = utils.createEvent(bundle.getString("expired_event_name"),
                                bundle.getBundle("expired_event_params"), origin, 0L, 0L, true);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        return;
                    }
                    String appId = bundle.getString("app_id");
                    long creationTimestamp = bundle.getLong("creation_timestamp");
                    String triggerEventName = bundle.getString("trigger_event_name");
                    long triggerTimeout = bundle.getLong("trigger_timeout");
                    long timeToLive = bundle.getLong("time_to_live");
                    ConditionalRecord record = new ConditionalRecord(appId, origin, property, creationTimestamp, false,
                            triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
                    runtime.getServiceClient().setConditionalProperty(record);
                }
                return;
            }
            // Kind 24: returns the current session id through the callback. Denied analytics
            // storage consent, an expired session or a stored id of 0 each send null instead, and
            // a RemoteException while sending null is logged.
            case 24: {
                ResultCallback callback = (ResultCallback) this.payload;
                RuntimeComponent component = (EventController) this.target;
                SessionTracker sessionTracker = ((AnalyticsRuntime) component.runtime).sessionTracker;
                AnalyticsRuntime.verifyActive(sessionTracker);
                AnalyticsRuntime runtime = (AnalyticsRuntime) sessionTracker.runtime;
                AnalyticsPrefs prefs = runtime.prefs;
                AnalyticsRuntime.verifyInitialized(prefs);
                Long sessionId;
                if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    AnalyticsLogger logger = runtime.logger;
                    AnalyticsRuntime.verifyComponent(logger);
                    logger.warning.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    AnalyticsRuntime.verifyInitialized(prefs);
                    if (!prefs.isSessionExpired(System.currentTimeMillis())) {
                        AnalyticsRuntime.verifyInitialized(prefs);
                        if (prefs.sessionId.get() != 0L) {
                            AnalyticsRuntime.verifyInitialized(prefs);
                            sessionId = prefs.sessionId.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                if (sessionId != null) {
                    AnalyticsUtils utils = ((AnalyticsRuntime) component.runtime).utils;
                    AnalyticsRuntime.verifyInitialized(utils);
                    utils.returnLong(callback, sessionId);
                } else {
                    try {
                        callback.send(null);
                    } catch (RemoteException remoteException) {
                        AnalyticsLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                        AnalyticsRuntime.verifyComponent(logger);
                        logger.error.logValue("getSessionId failed with exception", remoteException);
                    }
                }
                return;
            }
            // Kind 25: stores the proposed DMA consent only when its source has precedence over
            // the stored one, then pushes it to the service, directly when the client can send
            // directly, otherwise through an app info task when the service is available. A
            // lower-precedence proposal is logged and dropped.
            case 25: {
                RuntimeComponent component = (EventController) this.target;
                AnalyticsRuntime runtime = (AnalyticsRuntime) component.runtime;
                AnalyticsPrefs prefs = runtime.prefs;
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.verifyInitialized(prefs);
                prefs.checkOnWorkerThread();
                prefs.checkOnWorkerThread();
                DmaConsent stored = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) this.payload;
                int source = proposed.source;
                if (ConsentSettings.hasPrecedence(source, stored.source)) {
                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.encoded);
                    editor.apply();
                    AnalyticsRuntime.verifyComponent(logger);
                    logger.verbose.logValue("Setting DMA consent(FE)", proposed);
                    if (runtime.getServiceClient().canSendDirectly()) {
                        ServiceClient client = runtime.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        client.runOnService(new ConsentTask(client, 1));
                    } else {
                        ServiceClient client = runtime.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        if (client.isServiceAvailable()) {
                            AppInfo appInfo = client.createAppInfo(false);
                            client.runOnService(new AppInfoTask(client, appInfo, 1));
                        }
                    }
                } else {
                    AnalyticsRuntime.verifyComponent(logger);
                    logger.info.logValue("Lower precedence consent source ignored, proposed source", source);
                }
                return;
            }
            // Kind 26: releases one scanner session reference through releaseResources.
            case 26:
                releaseResources();
                return;
            // Kind 27: on API level R and later, queues each trigger record whose id is unseen or
            // whose timestamp is newer than the stored one, then processes pending triggers even
            // when none were added; older versions do nothing. For example, with 100 stored for an
            // id, a record timestamped 100 is skipped and one timestamped 101 is queued.
            case 27: {
                EventController controller = (EventController) this.payload;
                controller.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List list = (List) this.target;
                    AnalyticsPrefs prefs = ((AnalyticsRuntime) controller.runtime).prefs;
                    AnalyticsRuntime.verifyInitialized(prefs);
                    SparseArray<Long> timestamps = prefs.getTriggerTimestamps();
                    for (TriggerRecord record : (List<TriggerRecord>) list) {
                        int id = record.id;
                        if (timestamps.contains(id) && timestamps.get(id) >= record.timestamp) {
                            continue;
                        }
                        controller.getPendingTriggers().add(record);
                    }
                    controller.processTriggers();
                }
                return;
            }
            // Kind 28: sets the identity's external id and refreshes identity only when a previous
            // non-null id differs from the new value; setting the first id, or the same id again,
            // does not refresh.
            case 28: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) ((EventController) this.payload).runtime;
                AppIdentity identity = runtime.getIdentity();
                String value = (String) this.target;
                String previous = identity.externalId;
                boolean changed = previous != null && !previous.equals(value);
                identity.externalId = value;
                if (changed) {
                    runtime.getIdentity().refresh();
                }
                return;
            }
            // Any other kind: under the forwarder's lock, passes the task's exception to the
            // failure listener if one is still set; a listener cleared before this runs is
            // skipped.
            default: {
                FailureForwarder forwarder = (FailureForwarder) this.target;
                synchronized (forwarder.lock) {
                    OnFailureListener listener = forwarder.listener;
                    if (listener != null) {
                        listener.onFailure(((TaskBase) this.payload).getException());
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 shows the class name and target. Kind 12 shows the running task if there is one,
     * otherwise the executor state named from 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, with "null"
     * for any other value. All other kinds use Object's default.
     */
    @Override
    public String toString() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return TaskRunner.class.getSimpleName() + "," + target;
            case 12: {
                Runnable running = (Runnable) this.payload;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                int state = ((SerialExecutor) target).state;
                String stateName = state != 1 ? (state != 2 ? (state != 3 ? (state != 4 ? "null" : "RUNNING") : "QUEUED") : "QUEUING") : "IDLE";
                StringBuilder stringBuilder = new StringBuilder("SequentialExecutorWorker{state=");
                stringBuilder.append(stateName);
                stringBuilder.append("}");
                return stringBuilder.toString();
            }
            default:
                return super.toString();
        }
    }
}
