package com.ixdalio.horoscopepremium;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the device would do it: starts the stand-in servers, launches the
 * manifest's launcher activity, runs the main looper and background work while starting each
 * activity the app asks for, then prints the texts of the screen in front and writes it to
 * target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, new File("target/bugreports.txt")).useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = run(launch(intent), Long.getLong("seconds", 12));
        show(activity, new File("target/screen.png"));
        server.stop();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** The intents the app sent to other apps, oldest first. */
    public static final List<Intent> othersStarted = new ArrayList<>();

    /**
     * Runs the main looper and background work for that many seconds, starting each activity that
     * the one in front asks for; returns the activity then in front.
     */
    public static Activity run(Activity activity, long seconds) throws Exception {
        return runUntil(activity, a -> false, seconds);
    }

    /** The controller of an activity started here, to pause or resume it as the system does. */
    static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** As run, but returns as soon as the activity in front meets the condition. */
    public static Activity runUntil(Activity activity, Predicate<Activity> done, long seconds) throws Exception {
        Logger.getLogger("okhttp3.OkHttpClient").setLevel(Level.WARNING);
        long end = System.currentTimeMillis() + seconds * 1000;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && !done.test(activity)) {
            // The looper's clock follows the real one, so delayed work runs when it is due.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
            if (controller != null && controller.get() != activity) {
                // recreate() put a new instance in its place
                activity = controller.get();
                CONTROLLERS.put(activity, controller);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                activity = launch(next);
            } else if (next != null) {
                // For another app: nothing of it runs here, the intent is kept.
                System.out.println("(to another app: " + next + ")");
                othersStarted.add(next);
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Prints the texts of the activity and of the dialog over it, and draws both into the PNG. */
    public static void show(Activity activity, File png) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Activity launch(Intent intent) throws Exception {
        startProviders();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent)
                .create().start().postCreate(null);
        // A device lays out the first frame before it runs what threads started in onResume post
        // (the traversal holds back the queue); here the window is shown and laid out first.
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        controller.resume().postResume().windowFocusChanged(true);
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static Application started;

    /**
     * A device creates the manifest's content providers when the app's process starts, and
     * creates a service when the app binds to it; here the services that bind are made ready
     * at the start.
     */
    static void startProviders() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        if (started != application) {
            started = application;
            // A new process has no WorkManager yet; the tests run many apps in one JVM.
            WorkManagerImpl.setDelegate(null);
            // Nor FileProvider's paths, kept per authority, which name the previous app's dirs.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            for (ServiceInfo service : info.services) {
                ComponentName name = new ComponentName(service.packageName, service.name);
                IBinder binder = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class),
                        new Intent().setComponent(name)).create().get().onBind(new Intent().setComponent(name));
                if (binder != null) {
                    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
                }
            }
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
            System.out.println(shadowOf((WebView) view).getLastLoadData().data.replaceAll("<[^>]*>", " ").trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
