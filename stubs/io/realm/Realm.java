// Stand-in for the Realm database (in-memory, no native engine). One store for the whole process
// (a new Application given to init starts an empty one). As in Realm, getDefaultInstance returns
// the same instance on a thread and counts opens; it is closed when every open has been closed.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm implements Closeable {
    private static final String TAG = "Realm";
    private static final ThreadLocal<Realm> THREAD_INSTANCE = new ThreadLocal<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static int generation;
    private static ExecutorService asyncExecutor;

    private final int instanceGeneration;
    private final Thread owner = Thread.currentThread();
    private volatile int openCount = 1;
    private boolean inTransaction;
    private RealmStore.Snapshot beforeTransaction;

    private Realm(int instanceGeneration) {
        this.instanceGeneration = instanceGeneration;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Realm.class) {
            if (applicationContext != app) {
                applicationContext = app;
                generation++;
                // A different Application context empties the in-memory store and resets the
                // default configuration, whereas real Realm keeps its data in a file, so calling
                // init again loses nothing.
                RealmStore.clearAll();
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** The configuration set by setDefaultConfiguration (after init, a default one); null before init. */
    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        int currentGeneration;
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            currentGeneration = generation;
        }
        Realm cached = THREAD_INSTANCE.get();
        if (cached != null && !cached.isClosed()) {
            cached.openCount++;
            return cached;
        }
        Realm realm = new Realm(currentGeneration);
        THREAD_INSTANCE.set(realm);
        return realm;
    }

    @Override
    public void close() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (openCount <= 0) {
            return;
        }
        openCount--;
        if (openCount == 0) {
            if (inTransaction) {
                rollBack();
            }
            if (THREAD_INSTANCE.get() == this) {
                THREAD_INSTANCE.remove();
            }
        }
    }

    public boolean isClosed() {
        synchronized (Realm.class) {
            // Instances opened before init switched to a new context count as closed here; real
            // Realm does not close them that way.
            if (instanceGeneration != generation) {
                return true;
            }
        }
        return openCount <= 0;
    }

    public void beginTransaction() {
        checkOpen();
        if (RealmStore.WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        RealmStore.WRITE_LOCK.lock();
        inTransaction = true;
        beforeTransaction = RealmStore.snapshot();
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        endTransaction();
        RealmStore.changed();
        RealmResults.dispatchChanges();
    }

    /** Runs the transaction and commits it; if it throws, its changes are undone and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            if (inTransaction) {
                commitTransaction();
            }
        } catch (Throwable e) {
            if (inTransaction) {
                rollBack();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance, then calls onSuccess on
     * the calling thread's Looper (the main Looper if it has none), unless this Realm is closed
     * by then. A failed transaction is undone and logged.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // Falls back to the main Looper when the calling thread has none, while real Realm throws
        // an IllegalStateException when a callback is given on a thread without a Looper.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm background = getDefaultInstance();
                try {
                    background.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    background.close();
                }
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            Log.e(TAG, "Async transaction failed", error);
                        } else if (onSuccess != null && !isClosed()) {
                            onSuccess.onSuccess();
                        }
                    }
                });
            }
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (clazz == null) {
            throw new IllegalArgumentException("Class should not be null");
        }
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object under its @PrimaryKey, replacing the values of a stored object
     * with the same key, and returns the stored object. Only inside a write transaction.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object, ImportFlag... importFlags) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        RealmStore.requireWrite();
        // The importFlags argument is not read here, whereas real Realm uses
        // CHECK_SAME_VALUES_BEFORE_SET to skip fields whose values are unchanged.
        return RealmStore.copyToRealmOrUpdate(object);
    }

    /** Deletes every stored object of the class; only inside a write transaction. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        RealmStore.requireWrite();
        RealmStore.clear(clazz);
    }

    void checkOpen() {
        // Only checks that the instance is open, while real Realm also throws when an instance is
        // used from a thread other than the one that opened it, so calls from other threads pass
        // here.
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void rollBack() {
        RealmStore.restore(beforeTransaction);
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        beforeTransaction = null;
        RealmStore.WRITE_LOCK.unlock();
    }

    private static synchronized ExecutorService executor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "RealmAsyncTransaction");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return asyncExecutor;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
