/*
 * Sends requests through OkGo and MyOkGo to a local BackendServer and checks what arrives in the
 * project's EntityDataCallback and JsonCallback subclasses. Requests answer asynchronously, so
 * each test stores the callback's result in an AtomicReference and waitFor pumps the main looper
 * until it is set or 5 s have passed. The login and meInfo helpers wrap that pattern and return
 * the parsed body, and the register test reuses login to confirm a new account. Two tests post to
 * server.address() directly instead of a URL constant.
 */
package com.me.publiclibrary.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmeza.meiwenti_transport.Config.URL;
import com.lzy.okgo.MyOkGo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityLoginInfo;
import com.lzy.okgo.entity.register.EntityMeInfo;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.backend.Accounts;
import standin.backend.Answer;
import standin.backend.BackendServer;

/** The project's callbacks over the OkGo stand-in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallbackTest {

    /**
     * Started before each test; address() builds URLs to it and serve() adds routes to it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void loginAndProfileAnswersReachOnSuccessParsed() throws Exception {
        Accounts.Account account = Accounts.create("13800000001", "secret1");
        // The right password is expected to give state 0 and the token Accounts.create issued; the
        // wrong one state 1 with the message shown.
        EntityLoginInfo ok = login("13800000001", "secret1");
        assertEquals("0", ok.data.state);
        assertEquals(account.uidToken, ok.data.obj.uidToken);
        EntityLoginInfo refused = login("13800000001", "wrong");
        assertEquals("1", refused.data.state);
        assertEquals("账号或密码错误", refused.data.msg);
        assertEquals("13800000001", meInfo("13800000001", account.uidToken).data.obj.userTel);
        // A mismatched token is checked through the top-level code field, expected as 1003, and
        // the body still arrives through onSuccess.
        assertEquals("1003", meInfo("13800000001", "stale").code);
    }

    @Test
    public void smsCodeThenRegisterCreatesTheAccount() throws Exception {
        final AtomicReference<EntityData> sent = new AtomicReference<>();
        // type 1 is sent as a form value; the same type is given as the string "1" when the code
        // is read back below.
        OkGo.<EntityData>post(URL.urlSendMsgVerify).params("mobile", "13800000002").params("type", 1)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        sent.set(response.body());
                    }
                });
        waitFor(() -> sent.get() != null);
        assertEquals("0", sent.get().data.state);
        // Reads the verification code the server recorded for this number and type, instead of
        // receiving an SMS.
        String code = Accounts.sentCode("13800000002", "1");
        final AtomicReference<EntityLoginInfo> registered = new AtomicReference<>();
        OkGo.<EntityLoginInfo>post(URL.urlRegister).params("account", "13800000002")
                .params("password", "secret2").params("rePassword", "secret2")
                .params("sendCode", code).params("sendCodeType", 1)
                .execute(new JsonCallback<EntityLoginInfo>(EntityLoginInfo.class) {
                    @Override
                    public void onSuccess(Response<EntityLoginInfo> response) {
                        registered.set(response.body());
                    }
                });
        waitFor(() -> registered.get() != null);
        assertEquals("0", registered.get().data.state);
        // A login with the new password shows the account was stored.
        assertEquals("0", login("13800000002", "secret2").data.state);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        final AtomicReference<Response<EntityData>> error = new AtomicReference<>();
        // This path is expected to have no route, so onError gets a Response with HTTP code 404
        // and a null body.
        OkGo.<EntityData>post(server.address() + "/no/such/path")
                .execute(new EntityDataCallback() {
                    @Override
                    public void onError(Response<EntityData> response) {
                        error.set(response);
                    }
                });
        waitFor(() -> error.get() != null);
        assertEquals(404, error.get().code());
        assertNull(error.get().body());
    }

    @Test
    public void cancelledTagDeliversNothing() throws Exception {
        final AtomicReference<String> cancelled = new AtomicReference<>();
        final AtomicReference<String> kept = new AtomicReference<>();
        OkGo.<EntityData>post(URL.urlSendMsgVerify).tag("gone").params("mobile", "13800000003")
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        cancelled.set("success");
                    }

                    @Override
                    public void onFinish() {
                        cancelled.set("finish");
                    }
                });
        // Cancelled right after execute and before the main looper has run, so neither onSuccess
        // nor onFinish of the first request may be called.
        OkGo.getInstance().cancelTag("gone");
        // The untagged second request only marks time: once its onFinish has run, the first
        // request would have had its chance too.
        OkGo.<EntityData>post(URL.urlSendMsgVerify).params("mobile", "13800000004")
                .execute(new EntityDataCallback() {
                    @Override
                    public void onFinish() {
                        kept.set("finish");
                    }
                });
        waitFor(() -> kept.get() != null);
        // A further 200 ms and a looper pass give any late callback of the cancelled request time
        // to run before the null check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(cancelled.get());
    }

    @Test
    public void myOkGoSendsTheFormEncrypted() throws Exception {
        // The route joins the form fields name and n into msg, so 张三/7 shows both values arrived
        // intact, the non-ASCII name and the int 7 as text.
        server.serve("/echo", form -> Answer.ok(form.get("name") + "/" + form.get("n"), null));
        final AtomicReference<EntityData> got = new AtomicReference<>();
        MyOkGo.<EntityData>postAs(server.address() + "/echo").params("name", "张三").params("n", 7)
                .encrypt()
                .execute(new JsonCallback<EntityData>(EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        got.set(response.body());
                    }
                });
        waitFor(() -> got.get() != null);
        assertEquals("张三/7", got.get().data.msg);
    }

    /**
     * Blocks until the login answer is parsed into EntityLoginInfo and returns it; no answer fails
     * inside waitFor after 5 s.
     */
    private EntityLoginInfo login(String account, String password) throws Exception {
        final AtomicReference<EntityLoginInfo> got = new AtomicReference<>();
        OkGo.<EntityLoginInfo>post(URL.urlLogin).params("account", account).params("password", password)
                .execute(new JsonCallback<EntityLoginInfo>(EntityLoginInfo.class) {
                    @Override
                    public void onSuccess(Response<EntityLoginInfo> response) {
                        got.set(response.body());
                    }
                });
        waitFor(() -> got.get() != null);
        assertNotNull(got.get());
        return got.get();
    }

    /**
     * Same pattern for the profile endpoint; returns whatever body onSuccess received, including
     * answers with an error code.
     */
    private EntityMeInfo meInfo(String account, String uidToken) throws Exception {
        final AtomicReference<EntityMeInfo> got = new AtomicReference<>();
        OkGo.<EntityMeInfo>post(URL.urlMeInfo).params("account", account).params("uidToken", uidToken)
                .execute(new JsonCallback<EntityMeInfo>(EntityMeInfo.class) {
                    @Override
                    public void onSuccess(Response<EntityMeInfo> response) {
                        got.set(response.body());
                    }
                });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** Runs the main looper until done, for at most 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer in 5 s", done.getAsBoolean());
    }
}
