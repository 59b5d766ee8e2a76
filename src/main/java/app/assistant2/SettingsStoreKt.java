package app.assistant2;

import android.content.Context;

import java.util.List;

import app.wrapper.DataWrapper;

/**
 * Holds one settings store, created on first use and shared by every caller in the process.
 */
public abstract class SettingsStoreKt {
    public static final H1.c_2[] settingsDataStoreProperties;
    public static final K.c_2 settingsStoreHolder;

    static {
        B1.m_2 propertyReference = new B1.m_2(B1.b_2.f, SettingsStoreKt.class, "settingsDataStore",
                "getSettingsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        B1.s_2.a.getClass();
        settingsDataStoreProperties = new H1.c_2[]{propertyReference};
        K.a_2 migrationsProducer = K.a_2.g;
        R1.e dispatcher = K1.F_2.a;
        R1.d_2 ioDispatcher = R1.d_2.h;
        K1.o0_2 job = new K1.o0_2(null);
        ioDispatcher.getClass();
        r1.i coroutineContext = b2.l_2.a0(ioDispatcher, job);
        // Adds a job to the context when it has none yet
        P1.c_2 scope = new P1.c_2(coroutineContext.K(K1.v_2.g) == null ? coroutineContext.s(new K1.a0_2(null)) : coroutineContext);
        // Built once during static initialization, so every call to getSettingsDataStore uses this
        // one holder.
        settingsStoreHolder = new K.c_2(migrationsProducer, scope);
    }

    public static final DataWrapper getSettingsDataStore(Context context) {
        K.c_2 holder = settingsStoreHolder;
        H1.c_2 property = settingsDataStoreProperties[0];
        holder.getClass();
        B1.j_2.e("thisRef", context);
        B1.j_2.e("property", property);
        DataWrapper instance = holder.d;
        // The unlocked read skips the lock once the store exists. holder.d is read again under the
        // lock, so two racing threads never both build one.
        if (instance == null) {
            synchronized (holder.c) {
                if (holder.d == null) {
                    // Uses the application context, so the store never keeps the caller's own
                    // context alive.
                    Context applicationContext = context.getApplicationContext();
                    A1.l_2 migrationsProducer = holder.a;
                    B1.j_2.d("applicationContext", applicationContext);
                    List migrations = (List) migrationsProducer.i(applicationContext);
                    K1.w_2 scope = holder.b;
                    K.b_2 producer = new K.b_2(applicationContext, holder);
                    B1.j_2.e("migrations", migrations);
                    J.f_2 storage = new J.f_2(h2.p_2.a_3, new L.d_2(0, producer));
                    F0.k_2 handler = new F0.k_2(7);
                    List initTasks = a.a_2.t0(new H.d_2(migrations, null));
                    H.N_2 dataStore = new H.N_2(storage, initTasks, handler, scope);
                    DataWrapper innerStore = new DataWrapper(15, dataStore);
                    holder.d = new DataWrapper(15, innerStore);
                }
                instance = holder.d;
                B1.j_2.b(instance);
            }
        }
        return instance;
    }
}
