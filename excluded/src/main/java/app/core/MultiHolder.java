/*
 * Holds four untyped slots whose meaning is fixed by whichever constructor built the object, and
 * each group of methods casts those slots to the types its own constructor stored. Separate groups
 * check builder fields, order a dependency graph, cache action-mode and menu wrappers, chain tasks
 * one after another, save a Bundle to SharedPreferences as JSON, create objects through
 * reflection, look up variables through nested scopes, and run database statements. A method works
 * only on an object made by its matching constructor. Calling it on any other object usually fails
 * with a ClassCastException or a NullPointerException.
 */
package app.core;

import a6.o_2;
import a6.q_2;
import a6.r;
import a6.s_2;
import a6.t_2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.emoji2.text.x_2;
import androidx.lifecycle.b0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cities.CityAdapter;

import com.adcolony.sdk.h3_2;
import com.google.android.gms.internal.ads.pg1;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dornetec.therm.App;
import com.dornetec.therm.R;
import com.dornetec.therm.main.MainActivity;
import com.dornetec.therm.rest.model.CityInfo;

import d.y0_2;

import d5.j0_2;
import d5.q0_2;

import i.f0_2;
import i.w_2;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import k3.a0_2;

import n3.d1_2;
import n3.k1_2;
import n3.v1_2;

import o.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.i_2;

import y1.k_2;
import y1.l_2;

import y2.c0_2;

/**
 * The four interfaces are what let one object serve several roles, and the one-letter overrides
 * further down are their members. Because every slot is typed Object, the casts inside each method
 * are the only record of what that method expects to find.
 */
public final class MultiHolder implements h.a_2, f0.c_2, l_2, o_2 {

    /**
     * Filled lazily by getInstance, so after the first call every caller shares the tracker object
     * built by that call.
     */
    public static MultiHolder instance;
    public static MultiHolder lastInstance;

    /**
     * What each slot holds depends on the constructor. In the scope form, for example, firstValue
     * is the parent scope, secondValue the evaluator, thirdValue the map of local variables and
     * fourthValue a map whose keys can never be declared or assigned.
     */
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;

    /**
     * A type code picks the slot layout. Codes 21 and 22 leave all four slots null, code 12 sets
     * only fourthValue, and any code not listed gets the default layout.
     */
    public MultiHolder(int type) {
        switch (type) {
            case 4:
                firstValue = new q.e_2(10, 1);
                // In this layout secondValue maps each node to its list of dependencies, and
                // sortDependencies reads that map.
                secondValue = new j_2();
                thirdValue = new ArrayList<>();
                fourthValue = new HashSet<>();
                break;
            case 7:
                firstValue = new o.b_2();
                secondValue = new SparseArray<>();
                thirdValue = new o.d_2();
                fourthValue = new o.b_2();
                break;
            case 11:
                firstValue = null;
                secondValue = new ArrayList<>();
                thirdValue = null;
                fourthValue = "";
                break;
            case 12:
                fourthValue = Collections.emptyList();
                break;
            case 14:
                // Builds a root scope with no parent and stores a child of it in secondValue.
                // Later assigns made through the child to names the root already holds, such as
                // "runtime.counter", therefore update the root.
                l3_2 evaluator = new l3_2(13);
                this.firstValue = evaluator;
                this.thirdValue = new MultiHolder(null, evaluator);
                this.secondValue = ((MultiHolder) this.thirdValue).createChild();

                b0_2 registry = new b0_2(2);

                this.fourthValue = registry;

                MultiHolder holder = (MultiHolder) this.thirdValue;

                com.google.android.gms.internal.measurement.na callback =
                        new com.google.android.gms.internal.measurement.na(registry);

                // The root has no parent and its blocked-name map starts empty, so this assign
                // stores "require" directly in the root's variable map.
                holder.assign("require", callback);

                b0_2 cachedRegistry = (b0_2) this.fourthValue;

                Callable<w7_2> callable = w7_2::new;

                // The registry stores a supplier rather than an object, so each lookup of
                // "internal.platform" through it can build a new instance.
                cachedRegistry.a.put("internal.platform", callable);

                holder.assign("runtime.counter",
                        new com.google.android.gms.internal.measurement.g_2(0.0));
                break;
            case 17:
                this.firstValue = new Object();
                // The handler posts to the main thread's looper, so its callback runs on the UI
                // thread whichever thread sends the message.
                this.secondValue = new Handler(Looper.getMainLooper(), new c0_2(this));
                break;
            case 21:
            case 22:
                break;
            default:
                // Default layout: three slots get objects built with the same arguments (256, 0),
                // and fourthValue gets an empty array with 32 places.
                firstValue = new q.e_2(256, 0);
                secondValue = new q.e_2(256, 0);
                thirdValue = new q.e_2(256, 0);
                fourthValue = new i_2[32];
                break;
        }
    }

    /**
     * Only fourthValue is optional. Each required slot that is null adds its name to the message.
     * For example, with only the size missing, missing becomes " size" and the exception reads
     * "Missing required properties: size".
     */
    public final j0_2 buildImage() {
        String missing = "";
        if ((Long)this.firstValue == null) {
            missing = " baseAddress";
        }

        if ((Long)this.secondValue == null) {
            missing = missing.concat(" size");
        }

        if ((String)this.thirdValue == null) {
            missing = com.mbridge.msdk.video.bt.a.d_2.j(missing, " name");
        }

        if (missing.isEmpty()) {
            return new j0_2((Long)this.firstValue, (Long)this.secondValue, (String)this.thirdValue, (String)this.fourthValue);
        } else {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
    }

    /**
     * All four slots are required here. If only the version is null, the result is "Missing
     * required properties: version", and nothing is built unless every check passes.
     */
    public final q0_2 buildOperatingSystem() {
        String missing = "";
        if ((Integer)this.firstValue == null) {
            missing = " platform";
        }

        if ((String)this.secondValue == null) {
            missing = missing.concat(" version");
        }

        if ((String)this.thirdValue == null) {
            missing = com.mbridge.msdk.video.bt.a.d_2.j(missing, " buildVersion");
        }

        if ((Boolean)this.fourthValue == null) {
            missing = com.mbridge.msdk.video.bt.a.d_2.j(missing, " jailbroken");
        }

        if (missing.isEmpty()) {
            return new q0_2((Integer)this.firstValue, (String)this.secondValue, (String)this.thirdValue, (Boolean)this.fourthValue);
        } else {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
    }

    /**
     * Performs a depth-first post-order walk. arrayList collects the finished nodes with
     * dependencies before dependents, and hashSet holds the nodes on the current path. For
     * example, with A needing B and B needing C, a call on A yields [C, B, A]. If C also needed A,
     * A would already be on the path when reached again, and the method would throw.
     */
    public final void sortDependencies(Object graph, ArrayList arrayList, HashSet hashSet) {
        // Skipping nodes that are already finished means a dependency shared by several nodes
        // appears only once in the output.
        if (!arrayList.contains(graph)) {
            if (hashSet.contains(graph)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            } else {
                hashSet.add(graph);
                ArrayList orDefault = (ArrayList)((j_2)this.secondValue).getOrDefault(graph, null);
                if (orDefault != null) {
                    int size = orDefault.size();

                    for(int i = 0; i < size; ++i) {
                        this.sortDependencies(orDefault.get(i), arrayList, hashSet);
                    }
                }

                // Taking the node off the path before adding it to the output is what keeps a
                // diamond from being read as a cycle. With A needing B and C, and both needing D,
                // D is simply found finished on its second visit.
                hashSet.remove(graph);
                arrayList.add(graph);
            }
        }
    }

    /**
     * Caches one wrapper for each menu builder, so every callback for the same menu gets the same
     * wrapper object.
     */
    public final Menu getMenuWrapper(i.o_2 menuBuilder) {
        Menu wrapper = (Menu)((j_2)this.fourthValue).getOrDefault(menuBuilder, null);
        if (wrapper == null) {
            wrapper = new f0_2((Context)this.secondValue, menuBuilder);
            ((j_2)this.fourthValue).put(menuBuilder, wrapper);
        }

        return wrapper;
    }

    /**
     * Holds the monitor of firstValue while thirdValue is passed to the helper.
     */
    public final void runLocked() {
        synchronized(this.firstValue) {
            a1.c_2.x(this.thirdValue);
        }
    }

    /**
     * Forms a serial queue. The new work is chained after the current tail task in secondValue on
     * the executor in firstValue, and the tail is then replaced. Holding the thirdValue lock makes
     * reading and replacing the tail one step, so two concurrent submits can never chain after the
     * same tail.
     */
    public final Task submit(Callable callable) {
        synchronized(this.thirdValue) {
            Task task = ((Task)this.secondValue).continueWith((Executor)this.firstValue, new ha.h_2(this, callable, 16));
            // The new tail is a continueWith continuation, which runs when the task finishes,
            // whether it succeeded or failed.
            this.secondValue = task.continueWith((Executor)this.firstValue, new k3.c_2(this, 13));
            return task;
        }
    }

    /**
     * Works like submit, except that the callable yields a Task, and continueWithTask makes the
     * returned task finish only when that inner task does.
     */
    public final Task submitTask(Callable callable) {
        synchronized(this.thirdValue) {
            Task task = ((Task)this.secondValue).continueWithTask((Executor)this.firstValue, new ha.h_2(this, callable, 16));
            this.secondValue = task.continueWith((Executor)this.firstValue, new k3.c_2(this, 13));
            return task;
        }
    }

    /**
     * Reads from preferences only while no Bundle is cached in thirdValue, and the preference key
     * comes from firstValue. After the first call, later calls return the cached object without
     * touching storage.
     */
    public final Bundle loadBundle() {
        if ((Bundle) this.thirdValue == null) {
            String stored = ((k1_2) this.fourthValue).m().getString((String) this.firstValue, null);
            if (stored != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(stored);
                    // Each entry holds the key ("n"), the type tag ("t") and the value as text ("v").
                    for (int index = 0; index < array.length(); index++) {
                        // Each entry is parsed on its own, so a bad entry or bad number drops just
                        // that value. For example, an entry with "t" of "l" and "v" of "5" becomes
                        // the long 5, while "v" of "x" under "l" is logged and skipped.
                        try {
                            JSONObject entry = array.getJSONObject(index);
                            String name = entry.getString("n");
                            String type = entry.getString("t");
                            switch (type) {
                                case "s":
                                    bundle.putString(name, entry.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(entry.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(entry.getString("v")));
                                    break;
                                default:
                                    d1_2 log = ((v1_2) ((k1_2) this.fourthValue).c).k;
                                    v1_2.k(log);
                                    log.h.c(type, "Unrecognized persisted bundle type. Type");
                                    break;
                            }
                        } catch (JSONException | NumberFormatException exception) {
                            d1_2 log = ((v1_2) ((k1_2) this.fourthValue).c).k;
                            v1_2.k(log);
                            log.h.b("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // The bundle is cached even when some entries were dropped. It is not cached
                    // only when the outer array itself cannot be parsed.
                    this.thirdValue = bundle;
                } catch (JSONException exception) {
                    d1_2 log = ((v1_2) ((k1_2) this.fourthValue).c).k;
                    v1_2.k(log);
                    log.h.b("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }

            // When nothing is stored, or the stored text was not a JSON array, the default Bundle
            // from secondValue is cached as this same object. Storage is therefore not read again
            // by this instance.
            if ((Bundle) this.thirdValue == null) {
                this.thirdValue = (Bundle) this.secondValue;
            }
        }

        return (Bundle) this.thirdValue;
    }

    /**
     * A null argument counts as empty, and an empty bundle removes the key instead of writing an
     * empty array.
     */
    public final void saveBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        SharedPreferences.Editor editor = ((k1_2)this.fourthValue).m().edit();
        if (bundle.size() == 0) {
            editor.remove((String)this.firstValue);
        } else {
            String key = (String)this.firstValue;
            JSONArray array = new JSONArray();
            // Only String, Long and Double values are written, tagged "s", "l" and "d", with
            // toString as the text. Any other type, for example an Integer or a boolean, is logged
            // and skipped through continue before array.put, and null values are skipped silently.
            for (String name : bundle.keySet()) {
                Object value = bundle.get(name);
                if (value != null) {
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("n", name);
                        entry.put("v", value.toString());
                        String type;
                        if (value instanceof String) {
                            type = "s";
                        } else if (value instanceof Long) {
                            type = "l";
                        } else {
                            if (!(value instanceof Double)) {
                                d1_2 log = ((v1_2) ((k1_2) this.fourthValue).c).k;
                                v1_2.k(log);
                                log.h.c(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                continue;
                            }
                            type = "d";
                        }
                        entry.put("t", type);
                        array.put(entry);
                    } catch (JSONException exception) {
                        d1_2 log = ((v1_2) ((k1_2) this.fourthValue).c).k;
                        v1_2.k(log);
                        log.h.c(exception, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            editor.putString(key, array.toString());
        }

        // apply is the asynchronous SharedPreferences commit. The cache at the next line is set to
        // the bundle as passed, so values skipped above stay visible through loadBundle on this
        // object.
        editor.apply();
        this.thirdValue = bundle;
    }

    /**
     * Stores the owner, the raw class and the full type, then picks an allocator for j(). Each
     * later strategy is tried only when the reflective lookup before it throws, and the last one
     * needs no reflection at all.
     */
    public MultiHolder(a6.d_2 owner, Class rawType, Type type) {
        this.fourthValue = owner;
        this.secondValue = rawType;
        this.thirdValue = type;

        // Uses the first allocator that is available on this runtime.
        a0_2 factory;
        try {
            // sun.misc.Unsafe.allocateInstance creates an object without running any of its
            // constructors, and it is reached through the private static field theUnsafe.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafeField = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafeField.setAccessible(true);
            Object unsafe = theUnsafeField.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);

            factory = new q_2(unsafe, allocateInstance);
        } catch (Exception unsafeException) {
            try {
                // The second and third strategies reach private methods of ObjectStreamClass and
                // ObjectInputStream, and setAccessible is needed before they can be invoked.
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                int constructorId = ((Integer)getConstructorId.invoke(null, Object.class));
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);

                factory = new r(constructorId, newInstance);
            } catch (Exception exception) {
                try {
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);

                    factory = new s_2(newInstance);
                } catch (Exception ex) {
                    factory = new t_2();
                }
            }
        }

        this.firstValue = factory;
    }

    /**
     * Adapts a framework ActionMode.Callback. thirdValue lists the mode wrappers already made and
     * fourthValue caches menu wrappers, both keyed by the objects the callbacks receive.
     */
    public MultiHolder(Context context, ActionMode.Callback callback) {
        this.secondValue = context;
        this.firstValue = callback;
        this.thirdValue = new ArrayList<h.g_2>();
        this.fourthValue = new j_2();
    }

    public MultiHolder(Context context, v1.a_2 taskExecutor) {
        // Switching to the application context keeps the four trackers from holding the caller's
        // context, which may be an Activity.
        context = context.getApplicationContext();
        this.firstValue = new BatteryChargingTracker(context, taskExecutor);
        this.secondValue = new BatteryNotLowTracker(context, taskExecutor);
        this.thirdValue = new NetworkStateTracker(context, taskExecutor);
        this.fourthValue = new StorageNotLowTracker(context, taskExecutor);
    }

    /**
     * Reads an entry count from the metadata table, where a field offset of zero means the field
     * is absent, so the count is 0. The count is read twice, first to size the char array and then
     * to drive the loop.
     */
    public MultiHolder(Typeface typeface, q0.b_2 metadataList) {
        this.fourthValue = typeface;
        this.firstValue = metadataList;
        this.thirdValue = new x_2(1024);
        q0.c_2 table = (q0.b_2)this.firstValue;
        int count = table.a(6);
        if (count != 0) {
            count += table.a;
            count = table.b.getInt(count + table.b.getInt(count));
        } else {
            count = 0;
        }

        // Two chars are reserved per entry. For example, 3 entries give a 6-char array, and entry
        // i writes its code point at index i*2.
        this.secondValue = new char[count * 2];
        table = (q0.b_2)this.firstValue;
        count = table.a(6);
        if (count != 0) {
            count += table.a;
            count = table.b.getInt(count + table.b.getInt(count));
        } else {
            count = 0;
        }

        for(int index = 0; index < count; ++index) {
            androidx.emoji2.text.r emoji = new androidx.emoji2.text.r(this, index);
            q0.c_2 emojiTable = emoji.c();
            int codepoint = emojiTable.a(4);
            if (codepoint != 0) {
                codepoint = emojiTable.b.getInt(codepoint + emojiTable.a);
            } else {
                codepoint = 0;
            }

            // A code point outside the Basic Multilingual Plane fills both reserved chars as a
            // surrogate pair, while a smaller one fills only the first.
            Character.toChars(codepoint, (char[])this.secondValue, index * 2);
            // The check runs before the emoji is added, because the end index passed to the add
            // call is the length minus one.
            q9.s_2.e(emoji.b() > 0, "invalid metadata codepoint length");
            ((x_2)this.thirdValue).a(emoji, 0, emoji.b() - 1);
        }

    }

    public MultiHolder(View view, ViewGroup container, androidx.fragment.app.g_2 animationInfo, androidx.fragment.app.j_2 fragmentHolder) {
        this.fourthValue = fragmentHolder;
        this.firstValue = view;
        this.secondValue = container;
        this.thirdValue = animationInfo;
    }

    /**
     * A single-thread scheduled executor runs scheduled work one job at a time, in order.
     */
    public MultiHolder(h3_2 owner) {
        this.fourthValue = owner;
        this.firstValue = Executors.newSingleThreadScheduledExecutor();
    }

    public MultiHolder(pg1 owner, a.e_2 session, ComponentName componentName, Context context) {
        this.fourthValue = owner;
        this.firstValue = session;
        this.secondValue = componentName;
        this.thirdValue = context;
    }

    /**
     * Sets up the saved-cities list in the given container, with fourthValue as the empty-state
     * image, secondValue the list, and thirdValue the adapter, whose listener is this object.
     */
    public MultiHolder(MainActivity mainActivity, ViewGroup viewGroup) {
        this.firstValue = viewGroup;

        this.fourthValue = (ImageView) viewGroup.findViewById(R.id.space_clicker);
        this.secondValue = (RecyclerView) viewGroup.findViewById(R.id.recycler);

        Context context = App.context;

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.W0(1);

        ((RecyclerView) this.secondValue).setLayoutManager(layoutManager);

        CityAdapter layoutManagerAdapter = new CityAdapter(mainActivity);
        this.thirdValue = layoutManagerAdapter;

        layoutManagerAdapter.listener = this;

        ((RecyclerView) this.secondValue).setAdapter(layoutManagerAdapter);

        Set set = CityInfo.load();

        List addresses = null;
        if (set != null) {
            addresses = new ArrayList<>(set);
        }

        // The image is shown when load() returns null or an empty set, and hidden otherwise. A
        // null result also leaves the adapter's items null rather than an empty list.
        if (addresses == null || addresses.isEmpty()) {
            ((ImageView) this.fourthValue).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) this.fourthValue).setVisibility(View.INVISIBLE);
        }

        CityAdapter layoutManagerAdapter2 = (CityAdapter) this.thirdValue;
        layoutManagerAdapter2.items = addresses;
        layoutManagerAdapter2.notifyDataSetChanged();
    }

    public MultiHolder(d.d_2 owner, Activity activity, b0.f_2 request, m4.b_2 callback) {
        this.firstValue = owner;
        this.secondValue = activity;
        this.thirdValue = request;
        this.fourthValue = callback;
    }

    public MultiHolder(y0_2 source, ja.f_2 settings) {
        this.secondValue = settings;
        this.thirdValue = source;
        t4.b_2 observer = new t4.b_2(this, 0);
        this.fourthValue = observer;
        // The observer is registered on the source before firstValue is set, so firstValue is
        // still null if the source calls the observer during registration.
        source.x(observer);
        this.firstValue = new HashSet<>();
    }

    public MultiHolder(String managerID) {
        y4.c_2.k(managerID, "managerID");
        this.firstValue = managerID;
        this.secondValue = new t1.f_2(25);
        this.thirdValue = new t1.f_2(25);
    }

    /**
     * Records the message, class name and trimmed stack, then repeats the same steps for each
     * cause through the recursive constructor. For example, an IOException caused by an
     * EOFException gives an outer object whose fourthValue holds the EOFException's object, and
     * that object's fourthValue is null.
     */
    public MultiHolder(Throwable throwable, j5.a_2 trimmer) {
        this.firstValue = throwable.getLocalizedMessage();
        this.secondValue = throwable.getClass().getName();
        this.thirdValue = trimmer.a(throwable.getStackTrace());
        throwable = throwable.getCause();
        MultiHolder cause;
        if (throwable != null) {
            cause = new MultiHolder(throwable, trimmer);
        } else {
            cause = null;
        }

        this.fourthValue = cause;
    }

    /**
     * Type 20 builds the serial-task layout used by submit. Its first tail is an already-finished
     * task, thirdValue is the lock, and a runnable is queued on the executor right away. Any other
     * type gets two empty lists and a fixed default.
     */
    public MultiHolder(Executor executor, int type) {
        if (type != 20) {
            this.secondValue = new ArrayList<Object>();
            this.thirdValue = new ArrayList<Object>();
            this.fourthValue = v4.f_2.u0;
            this.firstValue = executor;
        } else {
            this.secondValue = Tasks.forResult(null);
            this.thirdValue = new Object();
            this.fourthValue = new ThreadLocal();
            this.firstValue = executor;
            executor.execute(new k3.q_2(this, 5));
        }

    }

    /**
     * The default Bundle in secondValue is what loadBundle returns when nothing usable is stored
     * under the key in firstValue.
     */
    public MultiHolder(k1_2 storage) {
        this.fourthValue = storage;
        b5.f_2.n("default_event_parameters");
        this.firstValue = "default_event_parameters";
        this.secondValue = new Bundle();
    }

    /**
     * Creates a scope with its own empty variable map and blocked-name map, linked to a parent
     * scope (null for a root) and sharing the parent's evaluator.
     */
    public MultiHolder(MultiHolder parent, l3_2 evaluator) {
        this.thirdValue = new HashMap<>();
        this.fourthValue = new HashMap<>();
        this.firstValue = parent;
        this.secondValue = evaluator;
    }

    /**
     * The insert adapter, the delete-by-key statement and the delete-all statement are each tied
     * to the same database as firstValue.
     */
    public MultiHolder(y0.o_2 database) {
        this.firstValue = database;
        this.secondValue = new s1.b_2(this, database, 4);
        this.thirdValue = new s1.h_2(this, database, 0);
        this.fourthValue = new s1.h_2(this, database, 1);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance. Arguments passed
     * after that first call are ignored.
     */
    public static synchronized MultiHolder getInstance(Context context, v1.a_2 taskExecutor) {
        if (instance == null) {
            instance = new MultiHolder(context, taskExecutor);
        }

        return instance;
    }

    /**
     * Evaluates each child statement of the node in this scope, in order. It stops early when a
     * result is an f_2 and returns that result. A node with no children returns n_2.g0.
     */
    public final n_2 evaluate(com.google.android.gms.internal.measurement.d_2 node) {
        n_2 result = n_2.g0;
        Iterator iterator = node.j();

        while(iterator.hasNext()) {
            int index = (Integer)iterator.next();
            result = ((l3_2)this.secondValue).m(this, node.g(index));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }

        return result;
    }

    /**
     * The nearest scope wins, so a child's own binding hides a parent's. For example, with x=1 in
     * the root and x=2 in the child, the child resolves x as 2. A name found in no scope gives "y
     * is not defined" for y.
     */
    public final n_2 resolve(String name) {
        if (((Map)this.thirdValue).containsKey(name)) {
            return (n_2)((Map)this.thirdValue).get(name);
        } else {
            MultiHolder parent = (MultiHolder)this.firstValue;
            if (parent != null) {
                return parent.resolve(name);
            } else {
                throw new IllegalArgumentException(String.format("%s is not defined", name));
            }
        }
    }

    /**
     * Writes only to this scope, hiding any parent binding. Names in the blocked map are ignored,
     * and a null value removes the local binding so that a parent's value becomes visible again.
     */
    public final void declare(String name, n_2 value) {
        if (((Map)this.fourthValue).containsKey(name)) {
            return;
        }

        Map values;
        if (value == null) {
            values = (Map)this.thirdValue;
        } else {
            values = (Map)this.thirdValue;
            values.put(name, value);
            return;
        }

        values.remove(name);
    }

    /**
     * A name that is not local but is defined further up is forwarded to the parent. The parent
     * repeats the same test, so the write lands in the nearest scope that holds the name, and that
     * scope's blocked map decides whether it happens.
     */
    public final void assign(String name, n_2 value) {
        MultiHolder parent;
        if (!((Map)this.thirdValue).containsKey(name) && (parent = (MultiHolder)this.firstValue) != null && parent.isDefined(name)) {
            ((MultiHolder)this.firstValue).assign(name, value);
            return;
        }

        if (((Map)this.fourthValue).containsKey(name)) {
            return;
        }

        Map values;
        if (value == null) {
            values = (Map)this.thirdValue;
        } else {
            values = (Map)this.thirdValue;
            values.put(name, value);
            return;
        }

        values.remove(name);
    }

    /**
     * Checks this scope and then each parent in turn, returning false only after the root.
     */
    public final boolean isDefined(String name) {
        if (((Map)this.thirdValue).containsKey(name)) {
            return true;
        } else {
            MultiHolder parent = (MultiHolder)this.firstValue;
            return parent != null ? parent.isDefined(name) : false;
        }
    }

    /**
     * Does nothing beyond checking its activity argument.
     */
    @Override
    public final void a(Activity activity, y1.a_2 consumer) {
        y4.c_2.k(activity, "activity");
    }

    /**
     * Returns false for every type once the argument check passes.
     */
    @Override
    public final boolean b(y1.f_2 type) {
        y4.c_2.k(type, "type");
        return false;
    }

    /**
     * In the form built from a managerID, this returns that ID.
     */
    @Override
    public final String c() {
        return (String)this.firstValue;
    }

    @Override
    public final boolean d(h.b_2 mode, i.o_2 menu) {
        // The cached mode and menu wrappers are passed, so the framework callback sees the same
        // objects on every call for a given mode and menu.
        return ((ActionMode.Callback)this.firstValue).onPrepareActionMode(this.getActionModeWrapper(mode), this.getMenuWrapper(menu));
    }

    @Override
    public final boolean e(h.b_2 mode, MenuItem item) {
        // The menu item, unlike the mode and menu, is wrapped anew on every click.
        return ((ActionMode.Callback)this.firstValue).onActionItemClicked(this.getActionModeWrapper(mode), new w_2((Context)this.secondValue, (d0.b_2)item));
    }

    @Override
    public final boolean f(h.b_2 mode, i.o_2 menu) {
        return ((ActionMode.Callback)this.firstValue).onCreateActionMode(this.getActionModeWrapper(mode), this.getMenuWrapper(menu));
    }

    @Override
    public final void g(k_2 listener) {
        this.fourthValue = listener;
    }

    @Override
    public final void h(h.b_2 mode) {
        ((ActionMode.Callback)this.firstValue).onDestroyActionMode(this.getActionModeWrapper(mode));
    }

    /**
     * Builds an instance of the class in secondValue through the allocator chosen in the
     * constructor. Any failure is rethrown with the full type in thirdValue named in the message.
     */
    @Override
    public final Object j() {
        try {
            return ((a0_2)this.firstValue).P((Class) this.secondValue);
        } catch (Exception exception) {
            StringBuilder message = new StringBuilder("Unable to invoke no-args constructor for ");
            message.append((Type) this.thirdValue);
            message.append(". Registering an InstanceCreator with Gson for this type may fix this problem.");

            throw new RuntimeException(message.toString(), exception);
        }
    }

    /**
     * A null key is bound through a different call on the statement than a non-null key.
     */
    public final void deleteByKey(String key) {
        ((y0.o_2)this.firstValue).b();
        d1.g_2 statement = ((y0.t_2)this.thirdValue).a();
        if (key == null) {
            statement.f(1);
        } else {
            statement.j(1, key);
        }

        ((y0.o_2)this.firstValue).c();

        // The finally block runs the database's f and returns the statement to its holder even
        // when execution throws.
        try {
            statement.l();
            ((y0.o_2)this.firstValue).h();
        } finally {
            ((y0.o_2)this.firstValue).f();
            ((y0.t_2)this.thirdValue).c(statement);
        }

    }

    /**
     * Works like deleteByKey, but uses the statement in fourthValue, which takes no key.
     */
    public final void deleteAll() {
        ((y0.o_2)this.firstValue).b();
        d1.g_2 statement = ((y0.t_2)this.fourthValue).a();
        ((y0.o_2)this.firstValue).c();

        try {
            statement.l();
            ((y0.o_2)this.firstValue).h();
        } finally {
            ((y0.o_2)this.firstValue).f();
            ((y0.t_2)this.fourthValue).c(statement);
        }

    }

    /**
     * Wrappers are matched by reference against the mode they wrap. A miss creates a wrapper and
     * appends it to the list, so each distinct mode keeps one wrapper.
     */
    public final h.g_2 getActionModeWrapper(h.b_2 mode) {
        int size = ((ArrayList)this.thirdValue).size();

        for(int index = 0; index < size; ++index) {
            h.g_2 wrapper = (h.g_2)((ArrayList)this.thirdValue).get(index);
            if (wrapper != null && wrapper.b == mode) {
                return wrapper;
            }
        }

        h.g_2 wrapper = new h.g_2((Context)this.secondValue, mode);
        ((ArrayList)this.thirdValue).add(wrapper);
        return wrapper;
    }

    /**
     * The animation is cleared before the view transition is ended, and the animation info is
     * notified last.
     */
    @Override
    public final void onCancel() {
        ((View)this.firstValue).clearAnimation();
        ((ViewGroup)this.secondValue).endViewTransition((View)this.firstValue);
        ((androidx.fragment.app.g_2)this.thirdValue).a();
    }

    /**
     * The insert runs inside a try, so f is always called on the database even if the insert
     * throws.
     */
    public final void insert(s1.g_2 entity) {
        ((y0.o_2)this.firstValue).b();
        ((y0.o_2)this.firstValue).c();

        try {
            ((y0.b_2)this.secondValue).e(entity);
            ((y0.o_2)this.firstValue).h();
        } finally {
            ((y0.o_2)this.firstValue).f();
        }

    }

    /**
     * Runs the statements in order against the given scope, and thirdValue is handed to the helper
     * after each conversion. Only results of two kinds go to the evaluator, and the last result is
     * returned, which is n_2.g0 when there are no statements.
     */
    public final n_2 executeStatements(MultiHolder scope, e3_2... statements) {
        n_2 result = n_2.g0;

        for(e3_2 statement : statements) {
            result = f3.g_2.y(statement);
            d3.a_2.T((MultiHolder) this.thirdValue);
            if (result instanceof com.google.android.gms.internal.measurement.o_2 || result instanceof m_2) {
                result = ((l3_2)this.firstValue).m(scope, result);
            }
        }

        return result;
    }

    /**
     * The child shares this scope's evaluator and falls back to this scope for names it does not
     * hold.
     */
    public final MultiHolder createChild() {
        return new MultiHolder(this, (l3_2)this.secondValue);
    }

    public final n_2 evaluateExpression(n_2 expression) {
        return ((l3_2)this.secondValue).m(this, expression);
    }
}
