/*
 * Robolectric tests that run account flows end to end. Each test drives screens from Main's Mine
 * tab through the device helper, then checks both what the app shows and what the stub backend
 * stored. The helpers at the bottom open the login screen, log in by password or SMS, read SMS
 * codes and account rows from backend state under its lock, and place a sample image where the
 * image picker lists it. waitUntil polls for conditions that depend on work done off the test
 * thread.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.BindPhoneActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.PerfectModifyActivity;
import com.zalvatec.zalvatec.activity.RegisterActivity;
import com.zalvatec.zalvatec.activity.RegisterCompleteActivity;
import com.zalvatec.zalvatec.activity.binddoctor.AddBindDoctorActivity;
import com.zalvatec.zalvatec.activity.binddoctor.BindSelectDoctorActivity;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ModifyActivity;
import com.zalvatec.zalvatec.activity.minepage.SettingActivity;
import com.zalvatec.zalvatec.data.AppPrefs;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The account: each job from Main's Mine tab, as a user runs it. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Logs in by password as the first seeded account. Success is checked both on the nickname
     * Main shows and on the saved login user having id 1.
     */
    @Test
    public void loginWithPassword() {
        openLogin();
        device.fillLogin("13800000001", "123456");
        device.current(MainActivity.class);
        assertTrue(device.screen(), device.showsText("小牙"));
        assertEquals(1, AppPrefs.getLoginUser().id);
    }

    @Test
    public void emptyFieldsAreRefused() {
        openLogin();
        // The terms box is ticked, so the refusal can only come from the empty name and password.
        device.check(R.id.checkBox, true);
        device.click(R.id.btn_login);
        assertEquals(str(R.string.login_name_pwd_not_null), device.lastToast());
        device.current(LoginActivity.class);
    }

    @Test
    public void loginWithSmsCode() {
        openLogin();
        // Switches to the SMS form, whose phone and code fields are used below.
        device.click(R.id.phoneTv);
        device.type(R.id.user_phone, "13800000001");
        device.click(R.id.get_sms);
        assertEquals("验证码已发送", device.lastToast());
        // The code is read from backend state, as if taken from the phone's messages.
        device.type(R.id.user_sms, sms("13800000001"));
        device.check(R.id.checkBox, true);
        device.click(R.id.btn_login);
        device.current(MainActivity.class);
        assertTrue(device.screen(), device.showsText("小牙"));
    }

    /** A refused code request (a digit missing) lets the user correct the phone and ask again. */
    @Test
    public void refusedCodeRequestCanBeRepeated() {
        openLogin();
        device.click(R.id.phoneTv);
        // Ten digits, one short of the eleven used elsewhere, so the request is refused with the
        // format toast.
        device.type(R.id.user_phone, "1380000000");
        device.click(R.id.get_sms);
        assertEquals("手机号格式不正确", device.lastToast());
        // Moves the device clock 1.5 s forward, then checks that the send button can still be
        // pressed.
        device.advance(1500);
        assertTrue("send-code button stays disabled", device.view(R.id.get_sms).isEnabled());
        // The corrected number is then accepted and a code goes out.
        device.type(R.id.user_phone, "13800000001");
        device.click(R.id.get_sms);
        assertEquals("验证码已发送", device.lastToast());
    }

    @Test
    public void socialLoginShowsThePlatformsRefusal() {
        openLogin();
        device.check(R.id.checkBox, true);
        // The platform refuses this login here. Only the toast prefix is fixed, since the rest
        // carries the platform's own message, and no user gets stored.
        device.click(R.id.btn_login_weixin);
        assertTrue(device.lastToast(), device.lastToast().startsWith("失败："));
        device.current(LoginActivity.class);
        assertNull(AppPrefs.getLoginUser());
    }

    @Test
    public void register() {
        openLogin();
        device.click(R.id.btn_register);
        device.follow(RegisterActivity.class);
        device.type(R.id.phone_view, "13911112222");
        device.click(R.id.btn_send_code);
        device.type(R.id.code_view, sms("13911112222"));
        device.type(R.id.pwd_view, "abc123");
        device.click(R.id.checkBox);
        device.click(R.id.btn_register);
        assertEquals("注册成功", device.lastToast());
        // Registration continues to profile completion; the stored password shows the backend
        // received the typed one.
        device.follow(PerfectModifyActivity.class);
        assertEquals("abc123", State.str(account("13911112222"), "password"));
    }

    @Test
    public void recoverPassword() {
        openLogin();
        device.click(R.id.btn_forgot_pwd);
        device.follow(RegisterActivity.class);
        // Password recovery reuses RegisterActivity and is told apart by its title text.
        assertTrue(device.screen(), device.showsText("密码找回"));
        device.type(R.id.phone_view, "13800000001");
        device.click(R.id.btn_send_code);
        device.type(R.id.code_view, sms("13800000001"));
        device.type(R.id.pwd_view, "654321");
        device.click(R.id.checkBox);
        device.click(R.id.btn_register);
        // Recovery logs the user straight in, and the backend account now holds the new password.
        device.current(MainActivity.class);
        assertTrue(device.screen(), device.showsText("小牙"));
        assertEquals("654321", State.str(account("13800000001"), "password"));
    }

    @Test
    public void bindPhoneAfterLoginWithoutPhone() {
        openLogin();
        device.fillLogin("yayou", "123456");
        // This account has a username but no phone, so login leads to phone binding rather than to
        // Main.
        device.follow(BindPhoneActivity.class);
        device.type(R.id.phone_view, "13722223333");
        device.click(R.id.btn_send_code);
        device.type(R.id.code_view, sms("13722223333"));
        device.click(R.id.btn_register);
        device.follow(AddBindDoctorActivity.class);
        // The phone joins the existing account instead of creating a new one: the username is kept
        // and the saved login user now carries the phone.
        assertEquals("yayou", State.str(account("13722223333"), "username"));
        assertEquals("13722223333", AppPrefs.getLoginUser().phone);
    }

    @Test
    public void completeProfileOfNewUser() throws IOException {
        // A phone with no account gets one through SMS login and is sent on to complete the
        // profile.
        smsLogin("13955556666");
        device.follow(PerfectModifyActivity.class);
        device.type(R.id.name, "新牙友");
        String image = imageOnDevice();
        device.click(R.id.avatarRl);
        device.click(R.id.choosePhoto);
        device.follow(ImgSelActivity.class);
        // The picker lists files by name, so the file written by imageOnDevice is chosen by
        // clicking its name.
        device.clickText(new File(image).getName());
        device.click(R.id.btn_male);
        // The region dialog may not open on the first click, so each poll clicks again until a
        // dialog is on top.
        waitUntil(() -> {
            device.click(R.id.region);
            return device.topDialog() != null;
        });
        device.clickText("确定");
        device.click(R.id.btn_save);
        // Saving includes an avatar upload, so the test waits until a next screen has been started
        // before following it.
        waitUntil(() -> device.nextStarted() != null);
        device.follow(AddBindDoctorActivity.class);
        JsonObject u = account("13955556666");
        assertEquals("新牙友", State.str(u, "nickname"));
        assertEquals(1, State.num(u, "gender"));
        assertEquals("北京市", State.str(u, "province"));
        assertEquals(0, State.num(u, "is_new"));
        // Removing the backend base URL from the avatar URL leaves the stored file's path, so base
        // plus files/a.png gives files/a.png, and that path must exist in the backend's files.
        assertTrue(State.str(u, "avatar"), backend.state().file(State.str(u, "avatar").substring(backend.baseUrl().length())) != null);
    }

    @Test
    public void bindMyDoctor() {
        openLogin();
        device.type(R.id.user_name, "13800000002");
        device.type(R.id.user_pwd, "123456");
        device.check(R.id.checkBox, true);
        device.click(R.id.btn_login);
        // This second seeded account has no bound doctor yet, so login continues to the binding
        // form instead of Main.
        device.follow(AddBindDoctorActivity.class);
        device.type(R.id.hospital, "微笑口腔");
        device.click(R.id.doctor);
        device.follow(BindSelectDoctorActivity.class);
        device.clickText("李明");
        device.current(AddBindDoctorActivity.class);
        device.click(R.id.braceTv);
        device.clickText("隐适美");
        device.click(R.id.ok);
        // The title bar's right button submits the binding, after which Main is shown.
        device.click(R.id.righttv);
        device.current(MainActivity.class);
        // The binding row stored for user 2 must point at the chosen doctor and brace brand
        // through their backend ids.
        JsonObject bind = backend.state().where("doctor_bindings", "user_id", 2).get(0);
        assertEquals(1, State.num(bind, "doctor_id"));
        assertEquals(21, State.num(bind, "brace_brand_id"));
    }

    @Test
    public void signUpFinished() {
        smsLogin("13955557777");
        device.follow(PerfectModifyActivity.class);
        // Skips both optional steps. Main then shows a default nickname built from the last four
        // digits of the phone.
        device.click(R.id.jump);
        device.follow(AddBindDoctorActivity.class);
        device.click(R.id.jump);
        device.follow(RegisterCompleteActivity.class);
        device.click(R.id.start);
        device.current(MainActivity.class);
        assertTrue(device.screen(), device.showsText("用户7777"));
        device.click(R.id.tab_talk); // logged in to IM: customer service opens
        device.click(R.id.kf_ig);
        device.follow(ChatActivity.class);
    }

    @Test
    public void editMyProfile() throws IOException {
        loginOnMine();
        String image = imageOnDevice();
        // Changes nickname and photo. After saving, Main shows the new nickname and the stored
        // avatar URL points into the backend's files area.
        device.click(R.id.rl_modify);
        device.follow(ModifyActivity.class);
        device.type(R.id.name, "小牙牙");
        device.click(R.id.btn_photo);
        device.follow(ImgSelActivity.class);
        device.clickText(new File(image).getName());
        device.click(R.id.btn_save);
        // Saving includes an upload, so the test waits until Main is the current screen.
        waitUntil(() -> device.current() instanceof MainActivity);
        assertTrue(device.screen(), device.showsText("小牙牙"));
        JsonObject u = account("13800000001");
        assertEquals("小牙牙", State.str(u, "nickname"));
        assertTrue(State.str(u, "avatar"), State.str(u, "avatar").startsWith(backend.baseUrl() + "files/"));
    }

    /** A saved female gender shows selected, and saving with nothing changed sends nothing. */
    @Test
    public void unchangedProfileShowsFemaleAndIsNotResent() {
        loginOnMine();
        device.click(R.id.rl_modify);
        device.follow(ModifyActivity.class);
        assertTrue(device.view(R.id.btn_female).isSelected());
        device.click(R.id.btn_save);
        assertEquals("并无修改。", device.lastToast());
        // Staying on ModifyActivity shows that no save request went out.
        device.current(ModifyActivity.class);
    }

    @Test
    public void logOut() {
        loginOnMine();
        device.click(R.id.rl_setting);
        device.follow(SettingActivity.class);
        device.click(R.id.btn_unlogin);
        // Logout asks for confirmation. Afterwards the saved user is gone and Mine shows its login
        // entry again.
        device.clickText("确认");
        device.current(MainActivity.class);
        assertNull(AppPrefs.getLoginUser());
        assertTrue(device.screen(), device.showsText("登录/注册"));
    }

    @Test
    public void deleteAccount() {
        loginOnMine();
        device.click(R.id.rl_account_cancellation);
        device.clickText("确认注销");
        assertEquals("注销成功!", device.lastToast());
        // After deletion the account row is gone, and logging in with the old password is then
        // refused.
        assertNull(account("13800000001"));
        assertTrue(device.screen(), device.showsText("登录/注册"));
        device.click(R.id.rl_top);
        device.follow(LoginActivity.class);
        device.type(R.id.user_name, "13800000001");
        device.type(R.id.user_pwd, "123456");
        device.check(R.id.checkBox, true);
        device.click(R.id.btn_login);
        assertEquals("用户名或密码错误", device.lastToast());
        device.current(LoginActivity.class);
    }

    @Test
    public void turnOffPersonalisedRecommendation() {
        // Runs without logging in, so the option has to work for a guest.
        device.click(R.id.tab_mine);
        device.click(R.id.rl_close_like);
        device.clickText("确认关闭");
        assertEquals("个性化推荐已经关闭!", device.lastToast());
    }

    // ---- helpers ----

    /** Main's Mine tab, then its login entry. */
    private void openLogin() {
        device.click(R.id.tab_mine);
        device.click(R.id.rl_top);
        device.follow(LoginActivity.class);
    }

    /** Logged in as 小牙 from Mine's login entry, back on Mine. */
    private void loginOnMine() {
        openLogin();
        device.fillLogin("13800000001", "123456");
        device.current(MainActivity.class);
    }

    /** Logs in by SMS with a phone that has no account yet. */
    private void smsLogin(String phone) {
        openLogin();
        device.click(R.id.phoneTv);
        device.type(R.id.user_phone, phone);
        device.click(R.id.get_sms);
        device.type(R.id.user_sms, sms(phone));
        device.check(R.id.checkBox, true);
        device.click(R.id.btn_login);
    }

    /** The code the phone received. */
    private String sms(String phone) {
        // Reads under the state object's lock, so the read cannot interleave with other code that
        // changes the state while holding that lock.
        synchronized (backend.state()) {
            return backend.state().smsCode(phone);
        }
    }

    private JsonObject account(String phone) {
        synchronized (backend.state()) {
            // Returns null when no account has this phone, which deleteAccount relies on.
            return backend.state().userByPhone(phone);
        }
    }

    /** A photo in the device's storage, where the gallery finds it. */
    private static String imageOnDevice() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/smile.png");
        // mkdirs creates DCIM when storage is still empty. The 64 by 64 black PNG is only there so
        // the picker has a file to list.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Idles until the condition holds (work on the app's own threads, e.g. uploads). */
    private void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; the failure message carries the current screen and last toast to
        // show where the flow stalled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen " + device.screen() + ", toast " + device.lastToast());
            try {
                // Sleeps 20 ms so other threads can make progress, then calls device.idle so work
                // posted back to the app runs before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            device.idle();
        }
    }

    private static String str(int id) {
        // Reads string resources from the Robolectric application, so expected toasts follow the
        // app's own text.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
