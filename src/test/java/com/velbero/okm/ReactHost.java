/*
 * Builds a ReactApplicationContext whose CatalystInstance is a dynamic proxy, so bridge code runs
 * under Robolectric. The proxy serves only RCTEventEmitter, through an emitter that prints and
 * stores each event, plus a queue configuration; every other method returns false or null. Tests
 * create one host, then call module() for @ReactMethods, mount() to build views with rising react
 * tags, and setProp() for props, and read events or events(name).
 */
package com.velbero.okm;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Host stand-in: plays React Native's part, which can't run here (its JS engine and JNI maps need
 * an Android device). It loads OkmPackage into a ReactApplicationContext on a FragmentActivity,
 * mounts views by manager name, hands props in, and records and prints the events JS would get.
 */
public class ReactHost {
    /** One event as JS receives it: the view's react tag, the event name and its payload. */
    public static final class Event {
        public final int tag;
        public final String name;
        public final WritableMap body;

        Event(int tag, String name, WritableMap body) {
            this.tag = tag;
            this.name = name;
            this.body = body;
        }

        @Override public String toString() { return "JS <- " + name + " @" + tag + " " + body; }
    }

    /**
     * setup() drives the activity through create, start and resume, so its content view exists for
     * mount().
     */
    public final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(activity.getApplicationContext());
    public final List<Event> events = new ArrayList<>();
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final Map<String, ViewManager> managers = new HashMap<>();
    /**
     * Each mount takes the next number, so the first view gets tag 11 and the second gets 12.
     */
    private int nextTag = 11;

    public ReactHost() {
        RCTEventEmitter emitter = new RCTEventEmitter() {
            @Override public void receiveEvent(int targetTag, String eventName, WritableMap event) {
                Event received = new Event(targetTag, eventName, event);
                System.out.println(received);
                events.add(received);
            }

            @Override public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) {}
        };
        // Every method of this proxy returns null; the context receives it whenever it asks for
        // its queues.
        ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ReactQueueConfiguration.class}, (p, m, a) -> null);
        CatalystInstance catalyst = (CatalystInstance) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {CatalystInstance.class}, (p, m, a) -> {
                switch (m.getName()) {
                    // Only RCTEventEmitter is served; any other JS module request gets null.
                    case "getJSModule": return a[0] == RCTEventEmitter.class ? emitter : null;
                    case "getReactQueueConfiguration": return queues;
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == a[0];
                    case "toString": return "HostCatalystInstance";
                    // A proxy handler that returns null for a primitive return type throws, so
                    // boolean methods get false.
                    default: return m.getReturnType() == boolean.class ? false : null;
                }
            });
        // Attaches the proxy so getJSModule reaches the emitter; this must happen before any
        // module sends an event.
        context.initializeWithInstance(catalyst);
        // Gives modules a current activity and a resumed host state.
        context.onHostResume(activity);
        OkmPackage okmPackage = new OkmPackage();
        // Entries are keyed by getName(), so a later entry with the same name replaces an earlier
        // one.
        for (NativeModule module : okmPackage.createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
        for (ViewManager manager : okmPackage.createViewManagers(context)) {
            managers.put(manager.getName(), manager);
        }
    }

    /** The native-module instance JS calls @ReactMethods on. */
    @SuppressWarnings("unchecked")
    public <M extends NativeModule> M module(String name) {
        return (M) modules.get(name);
    }

    /** Creates the manager's view, gives it a react tag and adds it to the activity. */
    @SuppressWarnings("unchecked")
    public <V extends View> V mount(String managerName) {
        // The view is created with null props and null state; an unknown manager name makes
        // managers.get return null and this line throw.
        View view = managers.get(managerName).createView(
            new ThemedReactContext(context, activity), null, null, new JSResponderHandler());
        // The view id serves as its react tag, which emitters read as the event target.
        view.setId(nextTag++);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // Runs main-looper work posted during attach before the test continues.
        ShadowLooper.idleMainLooper();
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public void setProp(String managerName, View view, String prop, Object value) {
        // Sends one prop through the manager's setters, as a JS prop update would.
        managers.get(managerName).updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(prop, value)));
    }

    /** The events of that name received so far. */
    public List<Event> events(String name) {
        List<Event> named = new ArrayList<>();
        for (Event event : events) {
            if (event.name.equals(name)) {
                named.add(event);
            }
        }
        return named;
    }
}
