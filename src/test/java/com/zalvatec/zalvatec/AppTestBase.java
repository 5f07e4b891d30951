package com.zalvatec.zalvatec;

import com.zalvatec.stub.host.Device;
import com.zalvatec.stub.server.ApiError;
import com.zalvatec.stub.server.Backend;
import com.zalvatec.stub.server.Req;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

/** Each test starts a fresh backend stand-in and boots the app on it, to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected Device device;

    @Before
    public void boot() {
        backend = Backend.start();
        device = Device.boot(backend);
    }

    @After
    public void close() {
        device.close();
        backend.stop();
    }

    /** The first GET of path that matches when answers ApiError 500 服务器繁忙; the route serves the rest. */
    protected void failOnce(String path, Predicate<Req> when) {
        Backend.Handler route = backend.handler("GET", path);
        boolean[] failed = {false};
        backend.route("GET", path, r -> {
            if (when.test(r) && !failed[0]) {
                failed[0] = true;
                throw new ApiError(500, "服务器繁忙");
            }
            return route.handle(r);
        });
    }
}
