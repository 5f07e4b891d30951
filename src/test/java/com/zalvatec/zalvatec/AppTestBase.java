package com.zalvatec.zalvatec;

import com.zalvatec.stub.host.Device;
import com.zalvatec.stub.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
