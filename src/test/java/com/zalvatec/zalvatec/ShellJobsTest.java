/*
 * Drives the app's startup paths on a Robolectric device against a stub Backend: the splash
 * screen's terms dialog, the first-run intro pager, Main's four tabs and the version-update
 * prompt. setUp starts a fresh Backend for each test. A test then either attaches a device that
 * must pass splash and intro itself, or boots one that is checked on Main or on the update prompt
 * straight away. tearDown closes any device before stopping the backend. Expected texts come from
 * the backend's state tables, and backend.calls() lists the requests the app made.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.zalvatec.stub.host.Device;
import com.zalvatec.stub.server.Backend;
import com.zalvatec.zalvatec.activity.IntroActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.SplashActivity;
import com.zalvatec.zalvatec.activity.UpdateActivityDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Launch and terms, first-run intro, Main's tabs, the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Recreated in setUp for every test, so seeded rows and recorded calls never leak from one
     * test into the next.
     */
    private Backend backend;
    /**
     * Stays null until a test attaches or boots one, which is why tearDown checks it.
     */
    private Device device;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        // The device is closed before the backend stops, and a test that failed before creating
        // one leaves nothing to close.
        if (device != null) device.close();
        backend.stop();
    }

    /** The first launch asks for consent; after agreeing, a later launch goes straight on to Main. */
    @Test
    public void launchAsksTermsConsentOnce() {
        device = Device.attach(backend);
        device.launch();
        device.current(SplashActivity.class);
        assertNotNull("terms dialog", device.topDialog());
        // Agreeing (R.id.primary) must remove the dialog before time is advanced.
        device.click(R.id.primary);
        assertNull(device.topDialog());
        // Moves the simulated clock 3500 ms so the splash screen hands over to the next activity.
        device.advance(3500);
        device.follow(IntroActivity.class);
        device.passIntro();
        device.current(MainActivity.class);

        // Relaunching on the same backend checks that consent was kept: no dialog this time, and
        // after the same wait splash goes to Main without the intro.
        device.close();
        device.launch();
        assertNull("asked again", device.topDialog());
        device.advance(3500);
        device.follow(MainActivity.class);
    }

    /** The first run shows the intro pages; the enter button on the last one opens Main. */
    @Test
    public void firstRunIntroThenMain() {
        device = Device.attach(backend);
        device.launch();
        device.click(R.id.primary);
        device.advance(3500);
        device.follow(IntroActivity.class);
        ViewPager pager = device.view(R.id.guide_vp);
        // Exactly three pages, and the enter button exists only on the last one (index 2), so it
        // must be absent while page 1 shows.
        assertEquals(3, pager.getAdapter().getCount());
        assertNull("enter shown on page 1", device.findView(R.id.imgBtn));
        pager.setCurrentItem(2);
        // Lets the page change settle so the last page's button is laid out before it is clicked.
        device.idle();
        device.click(R.id.imgBtn);
        device.follow(MainActivity.class);
        assertTrue(device.current().isTaskRoot() || device.current() != null);
        // Main must have asked for the basic home data, and the whole call list is the failure
        // message.
        assertTrue(backend.calls().toString(), backend.calls().toString().contains("GET v1/home/basic-data"));
    }

    /** Main's four tabs switch and show their first lists; a second tap on a tab posts its scroll-up event. */
    @Test
    public void mainTabsShowTheirLists() {
        device = Device.boot(backend);
        device.current(MainActivity.class);
        // The home feed with the smallest sort value is expected at the top of its list, while the
        // thread and doing checked below are those with the largest id.
        String feed = first(backend.state().table("home_feeds"), "sort", false).get("title").getAsString();
        assertTrue(device.screen(), device.waitForText(feed, 2000));

        device.click(R.id.tab_forum);
        String thread = first(backend.state().table("threads"), "id", true).get("subject").getAsString();
        assertTrue(device.screen(), device.showsText(thread));

        device.click(R.id.tab_talk);
        String talk = first(backend.state().table("doings"), "id", true).get("message").getAsString();
        assertTrue(device.screen(), device.showsText(talk));

        device.click(R.id.tab_mine);
        // The mine tab must replace the talk list, so its text is gone.
        assertFalse(device.screen(), device.showsText(talk));

        // Subscribed only around the tab taps. Tapping talk from mine posts nothing, and a second
        // tap on the already selected talk tab posts exactly one String, scrollTalkUp.
        // Unregistering in finally keeps the default bus clean if an assertion fails.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            device.click(R.id.tab_talk);
            assertTrue(events.seen.isEmpty());
            device.click(R.id.tab_talk);
            assertEquals("[scrollTalkUp]", events.seen.toString());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The row with the smallest (or, newest, largest) value of field. */
    private static JsonObject first(List<JsonObject> rows, String field, boolean largest) {
        // Linear scan with strict comparisons, so ties keep the earlier row. For sort values 3, 1,
        // 1 with largest false it returns the second row. An empty list returns null, and every
        // row must hold field as an int.
        JsonObject best = null;
        for (JsonObject o : rows) {
            if (best == null || (largest ? o.get(field).getAsInt() > best.get(field).getAsInt()
                    : o.get(field).getAsInt() < best.get(field).getAsInt())) {
                best = o;
            }
        }
        return best;
    }

    /** A newer version on the server opens the update prompt; OK opens its download URL. */
    @Test
    public void updatePromptForNewerVersion() {
        // Seeded before boot so the startup version check finds it.
        serveVersion("3.9.6", "修复了若干问题");

        device = Device.boot(backend);
        device.follow(UpdateActivityDialog.class);
        assertTrue(device.screen(), device.showsText("修复了若干问题"));
        assertTrue(device.screen(), device.showsText("v3.9.6"));
        // OK (R.id.img) returns to Main and starts an intent whose data is the apk URL built by
        // serveVersion.
        device.click(R.id.img);
        device.current(MainActivity.class);
        Intent browser = device.nextStarted();
        assertNotNull(browser);
        assertEquals("https://download.example/zalvatec-3.9.6.apk", String.valueOf(browser.getData()));
    }

    /** A version with a two-digit part (3.10.0 after the installed 3.9.5) also opens the prompt. */
    @Test
    public void updatePromptForTwoDigitVersionPart() {
        // Parts are compared as numbers here: 10 beats 9 in the second part. As plain strings,
        // "3.10.0" would sort before "3.9.5" and no prompt would show.
        serveVersion("3.10.0", "新版本");

        device = Device.boot(backend);
        device.follow(UpdateActivityDialog.class);
        assertTrue(device.screen(), device.showsText("v3.10.0"));
    }

    /** The server offers this version of the app, not forced, with its apk URL and remark. */
    private void serveVersion(String version, String remark) {
        // is_force 0 marks it optional, and the url embeds the version so the browser test can
        // predict it.
        JsonObject v = new JsonObject();
        v.addProperty("id", 2);
        v.addProperty("app_version", version);
        v.addProperty("platform", "android");
        v.addProperty("is_force", 0);
        v.addProperty("url", "https://download.example/zalvatec-" + version + ".apk");
        v.addProperty("remark", remark);
        backend.state().table("app_versions").add(v);
    }

    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            seen.add(event);
        }
    }
}
