// The start (test code): run with `mvn -q test -Dtest=AppHost`; a plain `mvn test` doesn't run it.
package com.zalvatec.stub.host;

import com.zalvatec.stub.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in, launches the app's launcher activity on a Robolectric device,
 * agrees to the terms, runs the splash on, passes the first-run intro and prints what
 * MainActivity's home tab shows (visible texts, in view order).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        Backend backend = Backend.start();
        try {
            Device device = Device.boot(backend);
            System.out.println("== " + device.current().getClass().getSimpleName() + " (backend stand-in at " + backend.baseUrl() + ")");
            for (String text : device.screenTexts()) {
                System.out.println(text);
            }
            device.close();
        } finally {
            backend.stop();
        }
    }
}
