package ads;

import android.content.Context;

import com.google.common.collect.i0_2;
import com.google.gson.Gson;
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

import app.dispatch.y_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import jj.b0_2;
import jj.c0_2;
import jj.x_2;

public final class SingletonComponent extends ActivityComponentBase {
    public final SingletonComponent singletonCImpl = this;

    public final bh.a_2 applicationContextModule;

    public SingletonComponent(bh.a_2 applicationContextModuleParam) {

        this.applicationContextModule = applicationContextModuleParam;
        initialize();

    }

    private void initialize() {
        this.appDatabaseProvider = dh.a_2.a(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
        this.soundDaoProvider = dh.a_2.a(new SwitchingProvider<SoundDao>(singletonCImpl, 0));
        this.soundRepositoryProvider = dh.a_2.a(new SwitchingProvider<DetailRepository>(singletonCImpl, 2));
        this.categoryRepositoryProvider = dh.a_2.a(new SwitchingProvider<EditRepository>(singletonCImpl, 3));
        this.favoriteRepositoryProvider = dh.a_2.a(new SwitchingProvider<SoundListRepository>(singletonCImpl, 4));
        this.homeRepositoryProvider = dh.a_2.a(new SwitchingProvider<SoundRepository>(singletonCImpl, 5));
        this.retrofitProvider = dh.a_2.a(new SwitchingProvider<c0_2>(singletonCImpl, 8));
        this.soundServiceProvider = dh.a_2.a(new SwitchingProvider<CategoryApi>(singletonCImpl, 7));
        this.hotRepositoryProvider = dh.a_2.a(new SwitchingProvider<HotRepository>(singletonCImpl, 6));
        this.storageProvider = dh.a_2.a(new SwitchingProvider<Storage>(singletonCImpl, 10));
        this.mainRepositoryProvider = dh.a_2.a(new SwitchingProvider<MainRepository>(singletonCImpl, 9));
        this.memeRepositoryProvider = dh.a_2.a(new SwitchingProvider<FetchSession>(singletonCImpl, 11));
    }

    @Override
    public ActivityRetainedComponentBuilder c() {
        return new ActivityRetainedComponentBuilder(singletonCImpl);
    }

    @Override
    public i0_2 a() {
        int ignored = com.google.common.collect.u_2.e;
        return i0_2.l;
    }

    @Override
    public void injectSingleton() {
    }

    public static final class SwitchingProvider<T> implements vh.a_2<T> {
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
                case 0:
                    AppDatabase db = singletonCImpl.appDatabaseProvider.get();
                    SoundDao soundDao = db.dao();
                    if (soundDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }

                    return (T) soundDao;

                case 1:
                    Context context = singletonCImpl.applicationContextModule.a;
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    y_2.a_2 databaseBuilder = new y_2.a_2<>(context, AppDatabase.class, "sounds");
                    databaseBuilder.i = false;
                    databaseBuilder.j_3 = true;

                    return (T) databaseBuilder.b();

                case 2:
                    return (T) new DetailRepository(singletonCImpl.soundDaoProvider.get());

                case 3:
                    return (T) new EditRepository(singletonCImpl.soundDaoProvider.get());

                case 4:
                    return (T) new SoundListRepository(singletonCImpl.soundDaoProvider.get());

                case 5:
                    return (T) new SoundRepository(singletonCImpl.soundDaoProvider.get());

                case 6:
                    return (T) new HotRepository(
                        singletonCImpl.soundServiceProvider.get(),
                        singletonCImpl.soundDaoProvider.get());

                case 7:
                    // Validates the service interface and creates its proxy
                    c0_2 retrofit = singletonCImpl.retrofitProvider.get();

                    if (!CategoryApi.class.isInterface()) {
                        throw new IllegalArgumentException("API declarations must be interfaces.");
                    }

                    ArrayDeque<Class<?>> checkQueue = new ArrayDeque<>(1);

                    checkQueue.add(CategoryApi.class);

                    while (!checkQueue.isEmpty()) {
                        Class<?> candidate = checkQueue.removeFirst();

                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder message =
                                new StringBuilder("Type parameters are unsupported on ").append(candidate.getName());
                            if (candidate != CategoryApi.class) {
                                message.append(" which is an interface of ")
                                       .append(CategoryApi.class.getName());
                            }

                            throw new IllegalArgumentException(message.toString());
                        }

                        Collections.addAll(checkQueue, candidate.getInterfaces());
                    }

                    if (retrofit.g) {
                        x_2 platform = x_2.c;

                        for (Method method : CategoryApi.class.getDeclaredMethods()) {
                            if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                                retrofit.b(method);
                            }
                        }
                    }

                    Object proxy = Proxy.newProxyInstance(CategoryApi.class.getClassLoader(),
                            new Class<?>[] {CategoryApi.class}, new b0_2(retrofit));

                    return (T) proxy;

                case 8:
                    // Builds the HTTP client for the remote API with a Gson converter
                    x_2 platform = x_2.c;

                    ArrayList converterFactories = new ArrayList<>();

                    ArrayList callAdapterFactories = new ArrayList<>();

                    xi.r_2 baseUrl = xi.r_2.j("http://203.0.113.10:9998/api/");

                    List<String> pathSegments = baseUrl.f;

                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }

                    Gson gson = new Gson();
                    converterFactories.add(new kj.a_2(gson));

                    xi.v_2 callFactory = new xi.v_2();
                    Executor executor = platform.a();

                    ArrayList callAdapterFactoriesCopy = new ArrayList<>(callAdapterFactories);

                    jj.h_2 defaultCallAdapterFactory = new jj.h_2(executor);

                    callAdapterFactoriesCopy.addAll(platform.a
                                                            ? Arrays.asList(new jj.c_2.a_2[] {jj.e_2.a, defaultCallAdapterFactory})
                                                            : Collections.singletonList(defaultCallAdapterFactory));

                    int capacity = converterFactories.size() + 1 + (platform.a ? 1 : 0);

                    ArrayList converterFactoriesCopy = new ArrayList<>(capacity);
                    converterFactoriesCopy.add(new jj.a_2());
                    converterFactoriesCopy.addAll(converterFactories);
                    converterFactoriesCopy.addAll(
                            platform.a ? Collections.singletonList(jj.t_2.a) : Collections.emptyList());

                    List unmodifiableConverterFactories =
                        Collections.unmodifiableList(converterFactoriesCopy);

                    List unmodifiableCallAdapterFactories =
                        Collections.unmodifiableList(callAdapterFactoriesCopy);

                    return (T) new c0_2(callFactory, baseUrl, unmodifiableConverterFactories,
                            unmodifiableCallAdapterFactories, executor);

                case 9:
                    return (T)
                        new MainRepository(
                            singletonCImpl.storageProvider.get(),
                            singletonCImpl.appDatabaseProvider.get(),
                            singletonCImpl.soundServiceProvider.get());

                case 10:
                    Object companion = Storage.Companion;
                    context = singletonCImpl.applicationContextModule.a;
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }

                    return (T) new Storage(context);

                case 11:
                    return (T) new FetchSession(singletonCImpl.soundServiceProvider.get());

                default:
                    throw new AssertionError(switchingId);
            }
        }
    }


    public vh.a_2<DetailRepository> soundRepositoryProvider;
    public vh.a_2<SoundListRepository> favoriteRepositoryProvider;
    public vh.a_2<MainRepository> mainRepositoryProvider;
    public vh.a_2<Storage> storageProvider;
    public vh.a_2<AppDatabase> appDatabaseProvider;
    public vh.a_2<CategoryApi> soundServiceProvider;
    public vh.a_2<c0_2> retrofitProvider;
    public vh.a_2<SoundDao> soundDaoProvider;
    public vh.a_2<SoundRepository> homeRepositoryProvider;
    public vh.a_2<EditRepository> categoryRepositoryProvider;
    public vh.a_2<FetchSession> memeRepositoryProvider;
    public vh.a_2<HotRepository> hotRepositoryProvider;
}
