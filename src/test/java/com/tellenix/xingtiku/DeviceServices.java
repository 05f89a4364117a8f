package com.tellenix.xingtiku;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for started services (robolectric.properties registers both shadows).
 * Robolectric only records a started service's intent; a device runs it: the service declared in
 * the manifest is created once, each start is delivered to onStartCommand on the main thread (an
 * IntentService hands it to its own worker thread), and the service is destroyed when it stops
 * itself after its latest start, or is stopped. Robolectric's record of the intent is kept.
 * An IntentService gets the same stop as any service (in place of Robolectric's shadow, which only
 * records its redelivery flag).
 */
public final class DeviceServices {
    private static final Map<ComponentName, Running> RUNNING = new HashMap<>();

    private static final class Running {
        Service service;
        int lastStartId;
    }

    private DeviceServices() {
    }

    /** A new process runs no service. */
    static synchronized void reset() {
        RUNNING.clear();
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static synchronized void start(final ComponentName name, final Intent intent) {
        Running found = RUNNING.get(name);
        if (found == null) {
            found = new Running();
            RUNNING.put(name, found);
        }
        final Running running = found;
        final int startId = ++running.lastStartId;
        main().post(new Runnable() {
            @Override
            public void run() {
                if (running.service == null) {
                    try {
                        running.service = Robolectric.buildService(
                                Class.forName(name.getClassName()).asSubclass(Service.class), intent).get();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    running.service.onCreate();
                }
                running.service.onStartCommand(intent, 0, startId);
            }
        });
    }

    /** Stops the running service of that name, or the given one when startId is its latest start (or -1). */
    private static synchronized boolean stop(ComponentName name, Service service, int startId) {
        for (Map.Entry<ComponentName, Running> entry : RUNNING.entrySet()) {
            final Running running = entry.getValue();
            if (entry.getKey().equals(name) || running.service == service && service != null
                    && (startId < 0 || startId == running.lastStartId)) {
                RUNNING.remove(entry.getKey());
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        if (running.service != null) {
                            running.service.onDestroy();
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Starter extends ShadowContextImpl {

        @Override
        @Implementation
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                return null;
            }
            start(intent.getComponent(), new Intent(intent));
            return name;
        }

        @Override
        @Implementation
        protected boolean stopService(Intent intent) {
            super.stopService(intent);
            return stop(intent.getComponent(), null, -1);
        }
    }

    @Implements(Service.class)
    public static class Stopper extends ShadowService {
        @RealObject
        private Service service;

        @Override
        @Implementation
        protected void stopSelf() {
            stopSelf(-1);
        }

        @Override
        @Implementation
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            stop(null, service, startId);
        }

        @Override
        @Implementation
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            return stop(null, service, startId);
        }
    }

    @Implements(IntentService.class)
    public static class IntentStopper extends Stopper {
    }
}
