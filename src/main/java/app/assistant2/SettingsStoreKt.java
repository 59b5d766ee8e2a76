/*
 * Declares the app-wide preferences DataStore named "settings" and its accessor. The static block
 * builds the property reference the delegate needs, an empty migrations list and a scope on the IO
 * dispatcher with a SupervisorJob; getSettingsDataStore then asks the delegate for the store,
 * passing the Context and that same property.
 */
package app.assistant2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public abstract class SettingsStoreKt {
    public static final KProperty[] settingsDataStoreProperties;
    public static final ReadOnlyProperty settingsStoreHolder;

    static {
        // Reflection reference for the settingsDataStore property, used only as the KProperty
        // argument to the delegate.
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(SettingsStoreKt.class), "settingsDataStore",
                "getSettingsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        Reflection.property1(propertyReference);
        settingsDataStoreProperties = new KProperty[]{propertyReference};
        // Returns no migrations for any Context, so the store starts from whatever is already on
        // disk.
        Function1 migrationsProducer = context -> CollectionsKt.emptyList();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // SupervisorJob keeps one failed child coroutine from cancelling the store's scope.
        Job job = SupervisorKt.SupervisorJob(null);
        ioDispatcher.getClass();
        CoroutineContext coroutineContext = ioDispatcher.plus(job);
        // Adds a job to the context when it has none yet
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(coroutineContext.get(Job.Key) == null ? coroutineContext.plus(JobKt.Job(null)) : coroutineContext);
        // Null is the corruption handler argument, so no replacement data is supplied if the file
        // cannot be read.
        settingsStoreHolder = PreferenceDataStoreDelegateKt.preferencesDataStore("settings", null, migrationsProducer, scope);
    }

    public static final DataStore<Preferences> getSettingsDataStore(Context context) {
        ReadOnlyProperty holder = settingsStoreHolder;
        KProperty property = settingsDataStoreProperties[0];
        holder.getClass();
        // The delegate builds the store once, from the application context, and returns the same
        // instance to every caller.
        return (DataStore<Preferences>) holder.getValue(context, property);
    }
}
