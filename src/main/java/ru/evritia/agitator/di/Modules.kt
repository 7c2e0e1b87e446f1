/*
 * Wires the app's dependencies with Koin: the remote module builds one OkHttpClient and a
 * Retrofit-backed RemoteApi using Moshi, and the local module provides the persistent AppDatabase.
 * Repositories combine that RemoteApi with the DAO taken from the database, and ViewModels receive
 * those repositories. Koin singles are lazy by default, so each object is created on its first
 * request and then reused.
 */
package ru.evritia.agitator.di

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.data.repositories.AuthRepository
import ru.evritia.agitator.data.repositories.LocationRepository
import ru.evritia.agitator.data.repositories.PlacesRepository
import ru.evritia.agitator.data.repositories.SessionRepository
import ru.evritia.agitator.data.repositories.SurveyRepository
import ru.evritia.agitator.data.repositories.TaskRepository
import ru.evritia.agitator.data.repositories.WorkerRepository
import ru.evritia.agitator.ui.auth.LoginVM
import ru.evritia.agitator.ui.auth.PasswordVM
import ru.evritia.agitator.ui.home.FABVM
import ru.evritia.agitator.ui.home.LocationVM
import ru.evritia.agitator.ui.places.PlacesVM
import ru.evritia.agitator.ui.session.SessionVM
import ru.evritia.agitator.ui.survey.SurveyVM
import ru.evritia.agitator.ui.task.TaskVM

const val BASE_URL = "https://api.example/"

val remote = module {
    // One client instance backs every RemoteApi call, so any connection pool or settings it
    // carries are shared.
    single() { createOkHttpClient() }
    single {
        val okhttp: OkHttpClient = get()
        // Retrofit requires the base URL to end with "/" for relative endpoint paths to resolve
        // under it. The system property agitator.base_url, when set, points the app at another server.
        Retrofit.Builder()
            .baseUrl(System.getProperty("agitator.base_url") ?: BASE_URL)
            .client(okhttp)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(RemoteApi::class.java)
    }
}

val repositories = module {
    // SupervisorJob keeps the scope alive when one child coroutine fails, so sibling work is not
    // cancelled. With no dispatcher given, launches run on Dispatchers.Default.
    single { CoroutineScope(SupervisorJob()) }
    single {
        val auth: RemoteApi = get()
        AuthRepository(auth)
    }
    single {
        val remote: RemoteApi = get()
        // Every repository gets its DAO through the same singleton database, so they all see one
        // store.
        val local: AppDao = get<AppDatabase>().dao()
        SessionRepository(remote, local)
    }
    single {
        val remote: RemoteApi = get()
        val dao: AppDao = get<AppDatabase>().dao()
        LocationRepository(remote, dao)
    }
    single {
        val local: AppDao = get<AppDatabase>().dao()
        PlacesRepository(local)
    }
    single {
        val local: AppDao = get<AppDatabase>().dao()
        SurveyRepository(local)
    }
    single {
        val remote: RemoteApi = get()
        val dao: AppDao = get<AppDatabase>().dao()
        TaskRepository(remote, dao)
    }
    single {
        val remote: RemoteApi = get()
        val local: AppDao = get<AppDatabase>().dao()
        // Only WorkerRepository receives the shared scope here, which it can use for work beyond a
        // single call.
        WorkerRepository(remote, local, scope = get())
    }
}

val local = module {
    // androidContext() throws unless the Android context was supplied when Koin started.
    single { AppDatabase.createPersistentDatabase(androidContext()) }
}

val models = module{
    // Each get() infers its type from the constructor parameter, so each ViewModel gets the
    // repository singleton of the type its constructor declares.
    viewModel { LoginVM(repository = get()) }
    viewModel { PasswordVM(repository = get()) }
    viewModel { SessionVM(repository = get()) }
    viewModel { LocationVM(repository = get()) }
    viewModel { PlacesVM(repository = get()) }
    viewModel { SurveyVM(repository = get()) }
    viewModel { TaskVM(repository = get()) }
    viewModel { FABVM() }
}

/**
 * All four modules must load together, because repositories need RemoteApi and AppDatabase, and
 * the ViewModels need the repositories.
 */
val appModules = listOf(models, local, remote, repositories)

/**
 * No interceptors or timeouts are set, so OkHttp defaults apply.
 */
fun createOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    return builder.build()
}

/**
 * Builds a fresh Retrofit on every call. T must be reified so that T::class.java is available.
 */
inline fun <reified T> createWebService(okHttpClient: OkHttpClient, url: String): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
    return retrofit.create(T::class.java)
}
