/*
 * setUp stands in for Play services: it gives the app the gms version meta-data, allocates a
 * CastContext singleton without running its constructor, wires a RemoteMediaClient to a proxy
 * transport, places it in a CastSession and starts that session through the service's own
 * listener. Each test calls Cast3Service, drains the main looper with idle and compares the
 * non-QUEUE_ commands captured in sent and the callback outcomes appended to results.
 * receiverStatus injects MEDIA_STATUS messages as a receiver would, which changes the client's
 * player state and settles pending requests. tearDown clears the static CastContext.
 */
package com.connectsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Cast3Service against the real Cast framework (21.2.0) as far as it runs without Play services.
 * Play services' cast module, absent here, would make the CastContext, hand the session its
 * RemoteMediaClient on connecting and carry the client's messages to the device. So the test
 * makes the CastContext without its module, gives the session a real RemoteMediaClient, records
 * what the client sends and answers as the receiver would.
 */
@RunWith(RobolectricTestRunner.class)
public class Cast3ServiceTest {
    /**
     * Every JSON message the client sent, in order, including the QUEUE_ requests it issues by
     * itself.
     */
    private final List<JSONObject> sent = new ArrayList<>();
    /**
     * One entry per listener callback: "success", or "error " followed by the error message.
     */
    private final List<String> results = new ArrayList<>();
    private RemoteMediaClient client;
    private Cast3Service service;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the meta-data play-services-basement's manifest gives a merged manifest
        Bundle metaData = new Bundle();
        // Reads the value from the cast library's own resource, so the declared version matches
        // the one the library expects.
        metaData.putInt("com.google.android.gms.version", context.getResources().getInteger(com.google.android.gms.cast.framework.R.integer.google_play_services_version));
        // Writes into Robolectric's stored package info, so later ApplicationInfo lookups see this
        // meta-data.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        DiscoveryManager.init(context);
        // The allocated instance goes into CastContext's static field of its own type, where
        // CastContext keeps its singleton.
        setStaticFieldOfType(CastContext.class, CastContext.class, allocate(CastContext.class));
        service = new Cast3Service(new ServiceDescription(), new ServiceConfig());

        CastSession session = new CastSession(context, "category", "session-1", new CastOptions.Builder().build(), null, null);
        // Reflection reaches the first constructor, whose first parameter is built through a
        // String constructor. The (Object) cast passes one null argument instead of a null
        // argument array.
        Constructor<?> constructor = RemoteMediaClient.class.getConstructors()[0];
        client = (RemoteMediaClient) constructor.newInstance(constructor.getParameterTypes()[0].getConstructor(String.class).newInstance((Object) null));
        // The transport is wired before the client joins the session, so every message from the
        // first command on is captured.
        connectTransport(client);
        // Puts the client into the session's RemoteMediaClient field, the way the cast module
        // would on connecting.
        setFieldOfType(session, RemoteMediaClient.class, client);

        // how the framework's SessionManager tells the service that a session started
        SessionManagerListener<CastSession> listener = ReflectionHelpers.getField(service, "mCastSessionManagerListener");
        listener.onSessionStarted(session, "session-1");
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the static field keeps the allocated CastContext from leaking into the next
        // test.
        setStaticFieldOfType(CastContext.class, CastContext.class, null);
    }

    @Test
    public void pauseWhilePlayingSendsPauseToTheReceiver() throws Exception {
        // An unrequested status makes the client see the player as PLAYING, so pause is allowed.
        receiverStatus(0, "PLAYING");

        service.pause(listener());
        idle();

        // Only the PAUSE command is counted; the client's own QUEUE_ traffic is filtered out.
        assertEquals(List.of("PAUSE"), commandsSent());
        assertEquals(List.of("success"), results);
    }

    @Test
    public void playWhilePausedSendsPlay_andEachIsRefusedInTheOtherState() throws Exception {
        // While PAUSED the pause call is refused, and play sends PLAY. After the status switches
        // to PLAYING, the second play is refused, so exactly one PLAY goes out.
        receiverStatus(0, "PAUSED");
        service.pause(listener());
        service.play(listener());
        receiverStatus(0, "PLAYING");
        service.play(listener());
        idle();

        assertEquals(List.of("PLAY"), commandsSent());
        assertEquals(List.of("error Unable to pause", "success", "error Unable to play"), results);
    }

    @Test
    public void seekIsReportedOnlyWhenTheReceiverAnswers() throws Exception {
        receiverStatus(0, "PLAYING");

        // Seek takes milliseconds and the command carries seconds: 5000 becomes currentTime 5.0.
        service.seek(5000, listener());
        idle();
        JSONObject seek = lastCommand();
        assertEquals("SEEK", seek.getString("type"));
        assertEquals(5.0, seek.getDouble("currentTime"), 0.0);
        // Nothing has answered the seek yet, so its listener has not been called.
        assertTrue(results.isEmpty());

        // A status carrying the seek's requestId answers that request, which completes it with
        // success.
        receiverStatus(seek.getLong("requestId"), "PLAYING");
        idle();
        assertEquals(List.of("success"), results);

        service.seek(6000, listener());
        idle();
        // An INVALID_REQUEST with the second seek's requestId fails that request instead.
        client.onMessageReceived(null, RemoteMediaClient.NAMESPACE,
                "{\"type\":\"INVALID_REQUEST\",\"requestId\":" + lastCommand().getLong("requestId") + ",\"reason\":\"INVALID_COMMAND\"}");
        idle();
        assertEquals(2, results.size());
        // Only the "error" prefix is checked, not the framework's wording.
        assertTrue(results.get(1), results.get(1).startsWith("error"));
    }

    @Test
    public void playAfterTheSessionEndedIsRefused() {
        SessionManagerListener<CastSession> sessions = ReflectionHelpers.getField(service, "mCastSessionManagerListener");
        // Ends the session as the framework's SessionManager would; the session and error code are
        // not needed here.
        sessions.onSessionEnded(null, 0);

        service.playMedia("http://127.0.0.1/movie.mp4", "video/mp4", "Movie", "", null, false, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                results.add("success");
            }

            @Override
            public void onError(ServiceCommandError error) {
                results.add("error " + error.getMessage());
            }
        });
        idle();

        // With no session left, the launch fails at once with this message, and no media load is
        // expected.
        assertEquals(List.of("error Unable to play media"), results);
    }

    private ResponseListener<Object> listener() {
        return new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                results.add("success");
            }

            @Override
            public void onError(ServiceCommandError error) {
                results.add("error " + error.getMessage());
            }
        };
    }

    /** A MEDIA_STATUS message from the receiver; requestId 0 is an unrequested update. */
    private void receiverStatus(long requestId, String playerState) {
        // The status holds one media session in the given playerState. A nonzero requestId answers
        // the pending command with that id.
        client.onMessageReceived(null, RemoteMediaClient.NAMESPACE, "{\"type\":\"MEDIA_STATUS\",\"requestId\":" + requestId
                + ",\"status\":[{\"mediaSessionId\":1,\"playbackRate\":1,\"playerState\":\"" + playerState
                + "\",\"currentTime\":0,\"supportedMediaCommands\":15,\"volume\":{\"level\":1,\"muted\":false}}]}");
    }

    /** The media commands sent, leaving out the queue requests the client makes on its own. */
    private List<String> commandsSent() throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject message : sent) {
            // QUEUE_ requests come from the client itself, not from the service under test, so
            // they are skipped.
            if (!message.getString("type").startsWith("QUEUE_")) {
                types.add(message.getString("type"));
            }
        }
        return types;
    }

    private JSONObject lastCommand() throws Exception {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (!sent.get(i).getString("type").startsWith("QUEUE_")) {
                return sent.get(i);
            }
        }
        // Thrown when nothing but QUEUE_ messages was sent.
        throw new AssertionError("no command sent");
    }

    private static void idle() {
        // Robolectric's main looper holds posted tasks until idled, so callbacks posted to it
        // reach results only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands where Play services' cast API client would: records the messages the client sends. */
    private void connectTransport(RemoteMediaClient client) throws Exception {
        for (Method method : RemoteMediaClient.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The setter is found by shape: one parameter that is an interface whose name starts
            // with that package prefix. The first such method found is used.
            if (types.length == 1 && types[0].isInterface() && types[0].getName().startsWith("com.google.android.gms.cast.zz")) {
                Object transport = Proxy.newProxyInstance(types[0].getClassLoader(), new Class<?>[]{types[0]}, (proxy, m, args) -> {
                    // Calls with two String arguments (namespace and message) carry the outgoing
                    // JSON, which is recorded.
                    if (args != null && args.length == 2 && args[0] instanceof String && args[1] instanceof String) {
                        sent.add(new JSONObject((String) args[1]));
                    }
                    // Primitive return types get a default value because null cannot be unboxed,
                    // and Task returns get a completed Task.
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == double.class) return 0.0;
                    if (r.getName().equals("com.google.android.gms.tasks.Task")) return Tasks.forResult(null);
                    return null;
                });
                // Installs the proxy; from here on the client sends through it.
                method.invoke(client, transport);
                return;
            }
        }
        throw new AssertionError("no transport setter on RemoteMediaClient");
    }

    private static Object allocate(Class<?> type) throws Exception {
        // Unsafe.allocateInstance creates an object without running any constructor; Unsafe is
        // reached by reflection because it is not imported.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    /**
     * Sets the first static field of exactly this type, and fails loudly when the class has none.
     */
    private static void setStaticFieldOfType(Class<?> owner, Class<?> type, Object value) throws Exception {
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, value);
                return;
            }
        }
        throw new AssertionError("no static " + type.getSimpleName() + " in " + owner.getName());
    }

    /**
     * Only fields declared on the object's own class are searched, not those of its superclasses.
     */
    private static void setFieldOfType(Object owner, Class<?> type, Object value) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(owner, value);
                return;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + owner.getClass().getName());
    }
}
