/*
 * Application-wide component that owns one lazily created instance each of the Room database, its
 * DAO, the HTTP API client, storage and six repositories. initialize wraps one SwitchingProvider
 * per binding in DoubleCheck, so the first get builds the object and later calls return the cached
 * one. SwitchingProvider.get chooses what to build from its numeric id and pulls dependencies
 * through the other providers. For example, a repository request first asks for the DAO, which in
 * turn opens the database. The component also hands out activity-retained component builders, the
 * root of the activity and view-model component chain.
 */
package ads;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.data.local.AppDatabase;

import app.api.CategoryApi;
import app.db.SoundDao;
import app.repository.DetailRepository;
import app.repository.EditRepository;
import app.repository.FetchSession;
import app.repository.HotRepository;
import app.repository.MainRepository;
import app.repository.SoundListRepository;
import app.repository.SoundRepository;
import app.storage.Storage;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SingletonComponent extends ActivityComponentBase {
    public final SingletonComponent singletonCImpl = this;

    public final ApplicationContextModule applicationContextModule;

    public SingletonComponent(ApplicationContextModule applicationContextModuleParam) {

        this.applicationContextModule = applicationContextModuleParam;
        initialize();

    }

    /**
     * The order of the assignments does not matter, because providers call each other only inside
     * get, which cannot run before the constructor has filled every field. Each id must match its
     * case in SwitchingProvider.get; for example, appDatabaseProvider uses id 1, the Room case.
     */
    private void initialize() {
        this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
        this.soundDaoProvider = DoubleCheck.provider(new SwitchingProvider<SoundDao>(singletonCImpl, 0));
        this.soundRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DetailRepository>(singletonCImpl, 2));
        this.categoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EditRepository>(singletonCImpl, 3));
        this.favoriteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SoundListRepository>(singletonCImpl, 4));
        this.homeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SoundRepository>(singletonCImpl, 5));
        this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 8));
        this.soundServiceProvider = DoubleCheck.provider(new SwitchingProvider<CategoryApi>(singletonCImpl, 7));
        this.hotRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HotRepository>(singletonCImpl, 6));
        this.storageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 10));
        this.mainRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MainRepository>(singletonCImpl, 9));
        this.memeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FetchSession>(singletonCImpl, 11));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(singletonCImpl);
    }

    @Override
    public ImmutableSet<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    @Override
    public void injectSingleton() {
    }

    /**
     * A single Provider class serves all singleton bindings. switchingId selects which object get
     * creates, and because the cast to T is unchecked, a mismatched id and type parameter fails
     * only where the result is used.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final SingletonComponent singletonCImpl;

        public final int switchingId;

        public SwitchingProvider(SingletonComponent singletonCImpl, int switchingId) {
            this.singletonCImpl = singletonCImpl;
            this.switchingId = switchingId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (switchingId) {
                // The DAO comes from the cached database, so every DAO shares one AppDatabase. A
                // null DAO throws NullPointerException out through the DoubleCheck wrapper instead
                // of being cached.
                case 0:
                    AppDatabase db = singletonCImpl.appDatabaseProvider.get();
                    SoundDao soundDao = db.dao();
                    if (soundDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }

                    return (T) soundDao;

                case 1:
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                    RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(context, AppDatabase.class, "sounds");
                    // fallbackToDestructiveMigration makes Room drop and recreate the "sounds"
                    // database when the schema version changes without a migration, which discards
                    // the stored rows instead of failing to open.
                    databaseBuilder.fallbackToDestructiveMigration();

                    return (T) databaseBuilder.build();

                // Cases 2 to 5 each wrap the shared DAO. The field names differ from the types
                // they hold; for example, soundRepositoryProvider yields DetailRepository and
                // categoryRepositoryProvider yields EditRepository.
                case 2:
                    return (T) new DetailRepository(singletonCImpl.soundDaoProvider.get());

                case 3:
                    return (T) new EditRepository(singletonCImpl.soundDaoProvider.get());

                case 4:
                    return (T) new SoundListRepository(singletonCImpl.soundDaoProvider.get());

                case 5:
                    return (T) new SoundRepository(singletonCImpl.soundDaoProvider.get());

                // HotRepository needs both the API and the DAO. Its first request therefore
                // triggers Retrofit setup (id 8), the API proxy (id 7) and the database (ids 1 and
                // 0).
                case 6:
                    return (T) new HotRepository(
                        singletonCImpl.soundServiceProvider.get(),
                        singletonCImpl.soundDaoProvider.get());

                case 7:
                    // Validates the service interface and creates its proxy
                    Retrofit retrofit = singletonCImpl.retrofitProvider.get();

                    if (!CategoryApi.class.isInterface()) {
                        throw new IllegalArgumentException("API declarations must be interfaces.");
                    }

                    // Breadth-first walk over CategoryApi and its super-interfaces. Each class
                    // taken from the front adds its own interfaces to the back, so a generic
                    // ancestor several levels up is still found.
                    ArrayDeque<Class<?>> checkQueue = new ArrayDeque<>(1);

                    checkQueue.add(CategoryApi.class);

                    while (!checkQueue.isEmpty()) {
                        Class<?> candidate = checkQueue.removeFirst();

                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder message =
                                new StringBuilder("Type parameters are unsupported on ").append(candidate.getName());
                            // The message mentions CategoryApi only when the offending type is one
                            // of its ancestors. A generic parent Base<T> would produce "Type
                            // parameters are unsupported on Base which is an interface of
                            // CategoryApi", with fully qualified names.
                            if (candidate != CategoryApi.class) {
                                message.append(" which is an interface of ")
                                       .append(CategoryApi.class.getName());
                            }

                            throw new IllegalArgumentException(message.toString());
                        }

                        Collections.addAll(checkQueue, candidate.getInterfaces());
                    }

                    // Retrofit returns a dynamic proxy whose method calls become HTTP requests
                    // resolved against the base URL, with bodies decoded by the Gson converter.
                    Object proxy = retrofit.create(CategoryApi.class);

                    return (T) proxy;

                case 8:
                    // Builds the HTTP client for the remote API with a Gson converter; the base URL
                    // is the api_base_url setting
                    context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);

                    // HttpUrl.get throws IllegalArgumentException if the resource string is not a
                    // well-formed http or https URL.
                    HttpUrl baseUrl = HttpUrl.get(context.getString(R.string.api_base_url));

                    List<String> pathSegments = baseUrl.pathSegments();

                    // OkHttp reports a trailing slash as an empty last path segment. A base path
                    // of /v1/ gives [v1, ""] and passes, while /v1 gives [v1] and throws, so
                    // relative endpoint paths always resolve under the base path.
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }

                    Gson gson = new Gson();

                    OkHttpClient callFactory = new OkHttpClient();

                    // Each Retrofit gets its own OkHttpClient and Gson. Because this case runs
                    // once behind DoubleCheck, the whole app shares one client.
                    return (T) new Retrofit.Builder().callFactory(callFactory).baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create(gson)).build();

                // MainRepository takes the storage helper, the whole database rather than the DAO,
                // and the API proxy, so its first request may create all three.
                case 9:
                    return (T)
                        new MainRepository(
                            singletonCImpl.storageProvider.get(),
                            singletonCImpl.appDatabaseProvider.get(),
                            singletonCImpl.soundServiceProvider.get());

                case 10:
                    Object companion = Storage.Companion;
                    // Storage is built from the application context supplied by
                    // ApplicationContextModule, not from an activity, so holding it in a singleton
                    // does not tie it to any screen.
                    context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);

                    return (T) new Storage(context);

                case 11:
                    // FetchSession depends only on the API proxy, so it sets up networking but
                    // never opens the database.
                    return (T) new FetchSession(singletonCImpl.soundServiceProvider.get());

                default:
                    // An id outside 0 to 11 fails with AssertionError only when get is called, not
                    // when the provider is constructed.
                    throw new AssertionError(switchingId);
            }
        }
    }


    /**
     * Each field is assigned once by initialize and read by SwitchingProvider and by the
     * view-model providers. Every field is a DoubleCheck wrapper, so get always returns one shared
     * instance.
     */
    public Provider<DetailRepository> soundRepositoryProvider;
    public Provider<SoundListRepository> favoriteRepositoryProvider;
    public Provider<MainRepository> mainRepositoryProvider;
    public Provider<Storage> storageProvider;
    public Provider<AppDatabase> appDatabaseProvider;
    public Provider<CategoryApi> soundServiceProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<SoundDao> soundDaoProvider;
    public Provider<SoundRepository> homeRepositoryProvider;
    public Provider<EditRepository> categoryRepositoryProvider;
    public Provider<FetchSession> memeRepositoryProvider;
    public Provider<HotRepository> hotRepositoryProvider;
}
