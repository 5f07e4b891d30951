// The start (test code): the device's part under Robolectric — launches activities, taps, types, reads the screen.
package com.zalvatec.stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.zalvatec.stub.server.Backend;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.binddoctor.AddBindDoctorActivity;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.data.YataoApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A phone under Robolectric, pointed at a Backend. Device.boot(backend) launches the manifest's
 * launcher activity and goes on to MainActivity as a user would. Every action (click, type,
 * follow, back) ends with idle(): the main looper runs and the app's HTTP calls are awaited.
 * Call close() in @After: it destroys the activities (their EventBus subscriptions go with them).
 */
public class Device {
    /** How long idle() waits for pending HTTP calls. */
    public static long idleTimeoutMs = 10000;
    /** How far the clock runs on after each tap. */
    public static long TAP_MS = 700;

    private static final AtomicInteger ioPending = new AtomicInteger();
    private static ExecutorService ioExecutor;

    private final Backend backend;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each stack entry: the intent that started it for a result (null when plain). */
    private final List<Intent> forResult = new ArrayList<>();
    /** Intents the app started that are not app activities (browser, share, dialer, ...). */
    private final List<Intent> outside = new ArrayList<>();

    private Device(Backend backend) {
        this.backend = backend;
    }

    /** Points the app at the backend and tracks its io work, without launching anything. */
    public static Device attach(Backend backend) {
        YataoApiClient.BASE_URL = backend.baseUrl();
        System.setProperty(com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl.ENDPOINT_PROPERTY, backend.baseUrl() + "vod/upload");
        // A new process: IM is not logged in (these statics outlive a test in Robolectric).
        TIMManager.getInstance().logout(null);
        ImFlags.setFlag(false);
        trackIo();
        return new Device(backend);
    }

    /**
     * Launches the launcher activity, agrees to the terms (when asked), runs the splash delay,
     * passes the first-run intro and stops at MainActivity.
     */
    public static Device boot(Backend backend) {
        Device d = attach(backend);
        d.launch();
        if (d.findView(R.id.primary) != null) d.click(R.id.primary); // terms dialog: agree
        d.advance(3500);
        d.follow();
        if (d.current().getClass().getSimpleName().equals("IntroActivity")) {
            d.passIntro();
        }
        return d;
    }

    /**
     * Starts the manifest's launcher activity (SplashActivity) as the launcher does on a cold
     * start: the activities of an earlier launch are closed first.
     */
    public Activity launch() {
        close();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no launcher activity in the manifest");
        return start(launcher);
    }

    /** On IntroActivity: swipes to the last page and taps the enter button; follows to Main. */
    public Activity passIntro() {
        ViewPager pager = (ViewPager) findView(R.id.guide_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        click(R.id.imgBtn);
        return follow();
    }

    /** Starts an activity directly (as the launcher or another app would) and makes it current. */
    public Activity start(Intent intent) {
        Activity top = stack.isEmpty() ? null : current();
        Class<? extends Activity> cls = activityClass(intent.getComponent());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (top != null && !top.isFinishing()) {
            controllerOf(top).pause();
        }
        c.setup();
        stack.add(c);
        forResult.add(null);
        if (top != null) {
            settle(top);
        }
        idle();
        return c.get();
    }

    /** The top activity. */
    public Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity");
        return stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T current(Class<T> cls) {
        Activity a = current();
        if (!cls.isInstance(a)) throw new AssertionError("current activity is " + a.getClass().getName() + ", not " + cls.getName() + "; screen " + screenTexts());
        return cls.cast(a);
    }

    /** The next intent the app started and nobody followed yet (peek), or null. */
    public Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Intents to outside apps (browser, dialer, share...) that follow() met, in order. */
    public List<Intent> outsideIntents() {
        return Collections.unmodifiableList(outside);
    }

    /**
     * Starts the activity the app asked for last (startActivity or startActivityForResult) and
     * makes it current; the previous one is paused/stopped, or destroyed if it finished. Intents
     * for other apps are recorded in outsideIntents() and skipped. Returns the new current
     * activity; throws when the app asked for nothing.
     */
    public Activity follow() {
        idle();
        Intent intent;
        while (true) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) throw new AssertionError("the app started no activity; current is " + current().getClass().getSimpleName() + " showing " + screenTexts());
            if (isAppActivity(intent)) break;
            outside.add(intent);
        }
        Activity top = current();
        ShadowActivity.IntentForResult ifr = shadowOf(top).peekNextStartedActivityForResult();
        Intent requested = null;
        if (ifr != null && ifr.intent.filterEquals(intent)) {
            requested = ifr.intent;
        }
        Class<? extends Activity> cls = activityClass(intent.getComponent());
        int reuse = reusable(cls);
        if (reuse >= 0) return deliver(reuse, intent);
        if (!top.isFinishing()) controllerOf(top).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        stack.add(c);
        forResult.add(requested);
        settle(top);
        idle();
        return c.get();
    }

    /** follow() and check the class. */
    public <T extends Activity> T follow(Class<T> cls) {
        follow();
        return current(cls);
    }

    /** Presses Back on the current screen (a shown dialog first). */
    public Activity back() {
        Dialog d = topDialog();
        if (d != null) {
            d.onBackPressed();
            idle();
            return current();
        }
        current().onBackPressed();
        idle();
        popFinished();
        return stack.isEmpty() ? null : current();
    }

    /**
     * After the current activity finished itself (finish(), setResult then finish): destroys it,
     * hands its result to the one below when it was started for a result, resumes that one.
     * idle() calls this, so tests rarely need to.
     */
    public void popFinished() {
        boolean popped = false;
        while (stack.size() > 1 && current().isFinishing()) {
            int i = stack.size() - 1;
            ActivityController<? extends Activity> c = stack.remove(i);
            Intent requested = forResult.remove(i);
            Activity done = c.get();
            c.pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requested != null) {
                ShadowActivity sd = shadowOf(done);
                shadowOf(below.get()).receiveResult(requested, sd.getResultCode(), sd.getResultIntent());
            }
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
            popped = true;
        }
        if (popped) idle();
    }

    /** Destroys every activity; call in @After. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        forResult.clear();
        // A device keeps one files folder; each test here gets a new one, so the roots that
        // FileProvider caches for the last test are dropped.
        try {
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- time ----

    /**
     * Runs the main looper and waits (up to idleTimeoutMs) until the app's io work (HTTP calls on
     * Schedulers.io) and the backend have answered and the answers have been delivered. Does not
     * move the clock (use advance for delayed posts).
     */
    public void idle() {
        long end = System.currentTimeMillis() + idleTimeoutMs;
        int quiet = 0;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ioPending.get() == 0 && backend.inFlight() == 0) {
                if (++quiet >= 3) break;
            } else {
                quiet = 0;
            }
            if (System.currentTimeMillis() > end) {
                System.err.println("[device] idle: timed out with " + ioPending.get() + " io tasks pending");
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        popFinished();
    }

    /**
     * Idles until cond holds, up to ms of wall time; for work idle() can't see, such as
     * OssUploader's own upload thread. Returns whether cond held.
     */
    public boolean idleUntil(java.util.function.BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Runs the clock on by ms (delayed posts, animations), then idle(). */
    public void advance(long ms) {
        idle();
        // frames of 16 ms: Robolectric draws nothing, so scrollers (a ViewPager's smooth scroll)
        // only move when computeScroll is called, as a draw pass would
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
            if (!stack.isEmpty()) {
                for (View root : roots()) computeScroll(root);
            }
        }
        idle();
    }

    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) computeScroll(g.getChildAt(i));
        }
    }

    // ---- input ----

    /** Taps the view with this id (searched in dialogs/popups first, then the activity). */
    public void click(int id) {
        View v = findView(id);
        if (v == null) throw new AssertionError("no view " + name(id) + " on " + current().getClass().getSimpleName() + " showing " + screenTexts());
        tap(v);
    }

    /** Taps the shown view whose text equals text (or, failing that, contains it). */
    public void clickText(String text) {
        View v = findText(text, true);
        if (v == null) v = findText(text, false);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen: " + screenTexts());
        tap(v);
    }

    /**
     * Taps v (or its nearest clickable ancestor / adapter item) as a finger does, then runs the
     * clock on by TAP_MS (smooth pager scrolls, short animations).
     */
    public void tap(View v) {
        View t = v;
        while (t != null && !t.isClickable() && !(t.getParent() instanceof AdapterView)) {
            t = t.getParent() instanceof View ? (View) t.getParent() : null;
        }
        if (t == null) t = v;
        if (t.getParent() instanceof AdapterView && !t.isClickable()) {
            AdapterView<?> av = (AdapterView<?>) t.getParent();
            int pos = av.getPositionForView(t);
            av.performItemClick(t, pos, av.getItemIdAtPosition(pos));
        } else {
            t.performClick();
        }
        advance(TAP_MS);
    }

    /**
     * Scrolls the shown view with this id (a RecyclerView, ScrollView, ListView...) by dy pixels, as
     * a swipe would; a list binds the items that come into view, load-more lists load the next page.
     */
    public void scroll(int id, int dy) {
        View v = view(id);
        if (v instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) v).scrollListBy(dy);
        } else {
            v.scrollBy(0, dy);
        }
        advance(TAP_MS);
    }

    /** Replaces the text of the EditText with this id. */
    public void type(int id, String text) {
        View v = findView(id);
        if (!(v instanceof EditText)) throw new AssertionError("no EditText " + name(id) + " on " + current().getClass().getSimpleName());
        v.requestFocus();
        ((EditText) v).setText(text);
        idle();
    }

    /** Sets a CheckBox/Switch with this id (by a tap, when it isn't in that state yet). */
    public void check(int id, boolean checked) {
        View v = findView(id);
        if (!(v instanceof CompoundButton)) throw new AssertionError("no CompoundButton " + name(id));
        if (((CompoundButton) v).isChecked() != checked) tap(v);
    }

    // ---- reading the screen ----

    /** The shown view with this id: dialogs and popups on top first, then the current activity. */
    public View findView(int id) {
        for (View root : roots()) {
            View v = findShown(root, id);
            if (v != null) return v;
        }
        return null;
    }

    /** The shown view with this id, cast; AssertionError when absent. */
    public <V extends View> V view(int id) {
        View v = findView(id);
        if (v == null) throw new AssertionError("no view " + name(id) + " on " + current().getClass().getSimpleName() + " showing " + screenTexts());
        @SuppressWarnings("unchecked") V cast = (V) v;
        return cast;
    }

    /**
     * Visible texts (TextView, Button, EditText), in view order: the activity, then dialogs and
     * popups on top. A ViewPager contributes only its current page.
     */
    public List<String> screenTexts() {
        List<String> out = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) collectTexts(roots.get(i), out);
        return out;
    }

    /** The current screen's view tree (class, id, size, text), for debugging a test. */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) dump(roots.get(i), 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) sb.append(" #").append(name(v.getId()));
        sb.append(" ").append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? "GONE " : "INVISIBLE ");
        sb.append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) sb.append(" \"").append(norm(((TextView) v).getText())).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (View c : children((ViewGroup) v)) dump(c, depth + 1, sb);
        }
    }

    /** The visible texts joined by " | " (for messages). */
    public String screen() {
        return String.join(" | ", screenTexts());
    }

    /** Whether some visible text contains text. */
    public boolean showsText(String text) {
        for (String s : screenTexts()) if (s.contains(text)) return true;
        return false;
    }

    /** Idles until some visible text contains text, up to ms of wall time. */
    public boolean waitForText(String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            if (showsText(text)) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The latest Toast's text, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The top shown dialog of the current activity, or null. */
    public Dialog topDialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && activityOf(d.getContext()) == current()) return d;
        }
        return null;
    }

    /**
     * The list row (a RecyclerView's or AdapterView's child) that shows a text equal to text, else
     * one containing it: the current activity first, then its top dialog. The activity's lists are
     * scrolled first until the text shows (see reveal). AssertionError when there is none.
     */
    public View row(String text) {
        reveal(text);
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        if (topDialog() != null) roots.add(topDialog().getWindow().getDecorView());
        for (View root : roots) {
            View r = rowIn(root, text, true);
            if (r == null) r = rowIn(root, text, false);
            if (r != null) return r;
        }
        throw new AssertionError("no list row showing \"" + text + "\": " + screen());
    }

    /** The shown view with this id inside row(text); AssertionError when absent. */
    public View inRow(String text, int id) {
        View v = findShown(row(text), id);
        if (v == null) throw new AssertionError("no view " + name(id) + " in the row of \"" + text + "\"");
        return v;
    }

    /** Scrolls the current activity's lists item by item until some visible text contains text; whether one does. */
    public boolean reveal(String text) {
        if (showsText(text)) return true;
        for (RecyclerView rv : lists(current().getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                rv.scrollToPosition(i);
                idle();
                if (showsText(text)) return true;
            }
        }
        return false;
    }

    // ---- accounts ----

    /**
     * Logs in through the app's own LoginActivity with phone and password: opens it from the
     * current screen, types, ticks the agreement, taps login and comes back where it was.
     */
    public void login(String phone, String password) {
        Activity from = current();
        from.startActivity(new Intent(from, LoginActivity.class));
        follow();
        fillLogin(phone, password);
    }

    /**
     * On LoginActivity (e.g. after follow() from a guarded action): types, agrees, taps login.
     * An account with no bound doctor (e.g. 大白) is asked by the app to bind one: that sign-up
     * step is skipped ("跳过"), as a user would, so the caller is back where it was.
     */
    public void fillLogin(String phone, String password) {
        current(LoginActivity.class);
        if (findView(R.id.user_name) == null) click(R.id.countTv);
        type(R.id.user_name, phone);
        type(R.id.user_pwd, password);
        check(R.id.checkBox, true);
        click(R.id.btn_login);
        if (current() instanceof LoginActivity) {
            throw new AssertionError("login failed: toast " + lastToast() + ", screen " + screenTexts());
        }
        Intent next = nextStarted();
        if (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(AddBindDoctorActivity.class.getName())) {
            follow();
            click(R.id.jump);
        }
    }

    // ---- internals ----

    private void settle(Activity previous) {
        int i = indexOf(previous);
        if (i < 0) return;
        ActivityController<? extends Activity> c = stack.get(i);
        if (previous.isFinishing()) {
            stack.remove(i);
            forResult.remove(i);
            c.stop().destroy();
        } else {
            c.stop();
        }
    }

    /**
     * The stack entry that takes an intent for cls instead of a new instance, as its manifest
     * launchMode says (singleTop: the top one; singleTask: the one in the task), or -1.
     */
    private int reusable(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.getClass() == cls && !a.isFinishing() && mode != ActivityInfo.LAUNCH_MULTIPLE) return i;
            if (mode == ActivityInfo.LAUNCH_SINGLE_TOP || mode == ActivityInfo.LAUNCH_MULTIPLE) return -1;
        }
        return -1;
    }

    /** Hands intent to the activity at i (onNewIntent), destroying those above it, and resumes it. */
    private Activity deliver(int i, Intent intent) {
        ActivityController<? extends Activity> c = stack.get(i);
        Activity top = current();
        if (c.get() == top) {
            c.pause().newIntent(intent).resume();
        } else {
            if (!top.isFinishing()) controllerOf(top).pause();
            while (stack.size() > i + 1) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                forResult.remove(forResult.size() - 1);
                if (above.get() == top) above.stop();
                above.destroy();
            }
            c.newIntent(intent).restart().resume();
        }
        idle();
        return c.get();
    }

    private int indexOf(Activity a) {
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).get() == a) return i;
        return -1;
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        int i = indexOf(a);
        if (i < 0) throw new IllegalStateException("not on the stack: " + a);
        return stack.get(i);
    }

    private static boolean isAppActivity(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            if (cn != null && cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                intent.setComponent(cn);
            }
        }
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) return false;
        try {
            return Activity.class.isAssignableFrom(Class.forName(cn.getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName cn) {
        try {
            return (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + cn.getClassName(), e);
        }
    }

    /** Window roots of the current activity, topmost first (dialogs/popups, then the activity). */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        if (stack.isEmpty()) return out;
        Activity cur = current();
        View decor = cur.getWindow().getDecorView();
        for (View v : windowViews()) {
            if (v == decor || !v.isShown()) continue;
            if (activityOf(windowContext(v)) == cur) out.add(0, v);
        }
        out.add(decor);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowViews() {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object inst = wmg.getMethod("getInstance").invoke(null);
            Field f = wmg.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(inst));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The context of the window a root view belongs to (a DecorView's own context is not the activity). */
    private static Context windowContext(View root) {
        for (Class<?> k = root.getClass(); k != null && k != View.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("mWindow");
                f.setAccessible(true);
                Object w = f.get(root);
                if (w instanceof Window) return ((Window) w).getContext();
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                break;
            }
        }
        return root.getContext();
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) break;
            c = base;
        }
        return null;
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                View f = findShown(child, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View findText(String text, boolean exact) {
        for (View root : roots()) {
            View v = findTextIn(root, text, exact);
            if (v != null) return v;
        }
        return null;
    }

    private static View findTextIn(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String s = norm(((TextView) v).getText());
            if (exact ? s.equals(text) : s.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) {
                View f = findTextIn(child, text, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View rowIn(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return null;
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        for (View c : children((ViewGroup) v)) {
            if (list && findTextIn(c, text, exact) != null) return c;
            View f = rowIn(c, text, exact);
            if (f != null) return f;
        }
        return null;
    }

    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (View c : children((ViewGroup) v)) lists(c, out);
        }
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String s = norm(((TextView) v).getText());
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) {
            for (View child : children((ViewGroup) v)) collectTexts(child, out);
        }
    }

    /** The children a user can see: a ViewPager shows only its current page (and its decor). */
    private static List<View> children(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        if (g instanceof ViewPager && g.getWidth() > 0) {
            List<View> cur = new ArrayList<>();
            int x = g.getScrollX();
            for (View c : out) {
                if (isDecor(c) || (c.getLeft() <= x && c.getRight() > x)) cur.add(c);
            }
            return cur;
        }
        return out;
    }

    private static boolean isDecor(View c) {
        ViewGroup.LayoutParams lp = c.getLayoutParams();
        return lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor;
    }

    private static String norm(CharSequence cs) {
        return cs == null ? "" : cs.toString().replaceAll("\\s+", " ").trim();
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** Routes Schedulers.io() through a counted pool, so idle() knows when HTTP calls are done. */
    private static synchronized void trackIo() {
        if (ioExecutor == null) {
            ioExecutor = new ThreadPoolExecutor(8, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "device-io");
                t.setDaemon(true);
                return t;
            });
        }
        final ExecutorService pool = ioExecutor;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(command -> {
            ioPending.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    ioPending.decrementAndGet();
                }
            });
        }));
    }
}
