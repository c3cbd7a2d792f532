/*
 * Holds two untyped slots, primary and secondary, which each constructor fills with a different
 * pair of objects; every method casts them back to the types it expects, so a method only works on
 * an instance built by the matching constructor and otherwise throws ClassCastException. The pairs
 * serve separate jobs: schema migration and queries over a WorkDatabase_Impl, per-ViewHolder
 * record bookkeeping in an ArrayMap, child-bounds matching through an N.G_2 and a shared b0_2,
 * action-mode callbacks, an ArrayDeque of calls, Typeface results posted to a Handler, and
 * parallel gradient color and stop arrays. Two static helpers use no instance state.
 */
package app.filebrowser;

import N.b0_2;
import N.c0_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.utils.futures.SettableFuture;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

public final class DatabaseHelper implements Z.s_2 {
    /**
     * Depending on the constructor, this holds a WorkDatabase_Impl, an ArrayMap of per-holder
     * records, an int[] of colors, a Context, an N.G_2, a g0.h_2, an ArrayDeque or the migration
     * config. attachAdapter may replace it later.
     */
    public Object primary;
    public Object secondary;

    public DatabaseHelper(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Skips ":memory:" in any letter case and names that are empty after trimming, so "  " deletes
     * nothing. Delete failures are only logged and never thrown, and a null name throws
     * NullPointerException at the first check.
     */
    public static void deleteDatabaseFile(String str) {
        if (!str.equalsIgnoreCase(":memory:") && str.trim().length() != 0) {
            Log.w("SupportSQLite", "deleting the database file: " + str);
            try {
                SQLiteDatabase.deleteDatabase(new File(str));
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
            }
        }
    }

    /**
     * Codes 200, 203, 204, 410, 414 and 501 go straight to the later checks. Codes 300, 301, 308,
     * 404 and 405 also pass, skipping the header test. Codes 302 and 307 pass only if that test
     * succeeds, and every other code returns false at once. For example, 302 with no "Expires"
     * header, a() c of -1 and both e and f false returns false.
     */
    public static boolean isCacheable(r0.z_2 response, r0.x_2 request) {
        r0.h_2 cacheControl;
        int code = response.f;
        if (code != 200
                && code != 410
                && code != 414
                && code != 501
                && code != 203
                && code != 204) {
            boolean needsExplicitCaching = true;
            if (code != 307) {
                switch (code) {
                    case 300:
                    case 301:
                    case 308:
                    case 404:
                    case 405:
                        needsExplicitCaching = false;
                        break;
                    case 302:
                        break;
                    default:
                        // Any code outside the listed ones is never cacheable.
                        return false;
                }
            }
            // 302 and 307 responses are only cacheable with explicit expiry or visibility headers.
            if (needsExplicitCaching
                    && response.c("Expires") == null
                    && response.a().c == -1
                    && !response.a().f
                    && !response.a().e) {
                return false;
            }
        }
        // Once the code checks have passed, a true b on the response's a() result still refuses
        // caching.
        if (response.a().b) {
            return false;
        }
        r0.h_2 cached = request.e;
        // The request's value is built from request.c on first use and stored in request.e, so
        // later calls reuse it.
        if (cached == null) {
            cacheControl = r0.h_2.a(request.c);
            request.e = cacheControl;
        } else {
            cacheControl = cached;
        }
        return !cacheControl.b;
    }

    /**
     * Swaps the state into liveData.d under the lock on liveData.a, and records whether d still
     * held the shared h value before the swap.
     */
    public void setLiveDataState(c.a_2 state) {
        androidx.lifecycle.g_2 liveData = (androidx.lifecycle.g_2) this.primary;
        boolean wasUnset;
        synchronized (liveData.a) {
            wasUnset = liveData.d == androidx.lifecycle.g_2.h;
            liveData.d = state;
        }
        // Only a call that found d equal to h posts liveData.g, and the post happens outside the
        // lock.
        if (wasUnset) {
            ArchTaskExecutor.getInstance().postToMainThread(liveData.g);
        }
        // An r_2 state completes the future with that state and a p_2 fails it with its z. Any
        // other state leaves the future pending.
        if (state instanceof Z.r_2) {
            ((SettableFuture) this.secondary).set((Z.r_2) state);
            return;
        }
        if (state instanceof Z.p_2) {
            ((SettableFuture) this.secondary).setException(((Z.p_2) state).z);
        }
    }

    /**
     * Gets or creates the holder's c0_2 record through c0_2.a(), stores the callback in c and sets
     * bit 8, which popCallback(holder, 8) later reads.
     */
    public void putCallback(ViewHolder holder, ItemHolderInfo callback) {
        SimpleArrayMap arrayMap = (ArrayMap) this.primary;
        c0_2 info_Orient = (c0_2) arrayMap.getOrDefault(holder, null);
        if (info_Orient == null) {
            info_Orient = c0_2.a();
            arrayMap.put(holder, info_Orient);
        }
        info_Orient.c = callback;
        info_Orient.a |= 8;
    }

    public void onActionModeDestroyed(androidx.appcompat.view.ActionMode actionModeToken) {
        g0.h_2 actionModeCallbackWrapper = (g0.h_2) this.primary;
        ((ActionMode.Callback) actionModeCallbackWrapper.a)
                .onDestroyActionMode(actionModeCallbackWrapper.c(actionModeToken));
        c.p_2 AppActivity = (c.p_2) this.secondary;
        if (AppActivity.J != null) {
            AppActivity.A.getDecorView().removeCallbacks(AppActivity.K);
        }
        if (AppActivity.I != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimator = AppActivity.L;
            if (viewPropertyAnimator != null) {
                // The running animator is cancelled before a new one starts, so at most one fade
                // targets I.
                viewPropertyAnimator.cancel();
            }
            ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(AppActivity.I);
            newAnimator.alpha(0.0f);
            AppActivity.L = newAnimator;
            newAnimator.setListener(new c.j_2(2, this));
        }
        AppActivity.H = null;
    }

    /**
     * Wraps the token and menu so the platform ActionMode.Callback can prepare them.
     */
    public boolean onActionModePrepared(androidx.appcompat.view.ActionMode actionModeToken, Menu menu) {
        g0.h_2 actionModeCallbackWrapper = (g0.h_2) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) actionModeCallbackWrapper.a;
        SupportActionModeWrapper actionModeWrapper = actionModeCallbackWrapper.c(actionModeToken);
        SimpleArrayMap map = actionModeCallbackWrapper.d;
        Menu menuWrapper = (Menu) map.getOrDefault(menu, null);
        // Wrappers are cached in d keyed by the support menu, so repeated prepares of one menu
        // reuse a single MenuWrapperICS.
        if (menuWrapper == null) {
            MenuWrapperICS menuWrapper2 = new MenuWrapperICS(
                    (Context) actionModeCallbackWrapper.b, (SupportMenu) menu);
            map.put(menu, menuWrapper2);
            menuWrapper = menuWrapper2;
        }
        return callback.onPrepareActionMode(actionModeWrapper, menuWrapper);
    }

    /**
     * Synchronized on this, like removeInFlight, so both change secondary under the same lock.
     */
    public synchronized void enqueue(Call call) {
        ((ArrayDeque) this.secondary).add(call);
    }

    /**
     * Walks child indices from `from` toward `to`, excluding `to`. It returns the first child
     * whose bounds pass with preferredFlags; otherwise it returns the last child that passed with
     * acceptableFlags, or null. With from=5 and to=0 it visits 5, 4, 3, 2 and 1, and with from
     * equal to to it returns null without looking.
     */
    public View findMatchingView(int from, int to, int preferredFlags, int acceptableFlags) {
        int step;
        b0_2 boundsChecker = (b0_2) this.secondary;
        N.G_2 layoutManagerHelper = (N.G_2) this.primary;
        int startBound = layoutManagerHelper.d();
        int endBound = layoutManagerHelper.c();
        // `to` equal to `from` also picks -1, but then the loop never runs.
        if (to <= from) {
            step = -1;
        } else {
            step = 1;
        }
        View view = null;
        while (from != to) {
            View childAt = layoutManagerHelper.b.t(from);
            int startOf = layoutManagerHelper.b(childAt);
            int endOf = layoutManagerHelper.a(childAt);
            boundsChecker.b = startBound;
            boundsChecker.c = endBound;
            boundsChecker.d = startOf;
            boundsChecker.e = endOf;
            // A flag value of 0 skips that test entirely.
            if (preferredFlags != 0) {
                boundsChecker.a = preferredFlags;
                if (boundsChecker.a()) {
                    return childAt;
                }
            }
            if (acceptableFlags != 0) {
                boundsChecker.a = acceptableFlags;
                if (boundsChecker.a()) {
                    // Later matches overwrite earlier ones, so the child kept is the one nearest
                    // `to`.
                    view = childAt;
                }
            }
            from += step;
        }
        return view;
    }

    /**
     * Searches the config's migration map for a path from `from` to `to`, runs it and validates
     * the schema. With no path, it either throws or drops and recreates the tables.
     */
    public void migrate(S.b_2 database, int from, int to) {
        C.g_2 commonOpener = (C.g_2) this.secondary;
        O.a_2 databaseConfig = (O.a_2) this.primary;
        if (databaseConfig != null) {
            O.j_2 migrationMap = databaseConfig.d;
            migrationMap.getClass();
            List migrations;
            findPath:
            {
                // Each hop takes the farthest target that does not pass `to`. Upgrading 1 to 4
                // with steps {1: [2, 4], 2: [3]} picks 4 directly. With only {1: [2], 2: [3]} it
                // stops at 3, finds no key under 3, and the path becomes null.
                if (from != to) {
                    boolean upgrade = to > from;
                    ArrayList arrayList = new ArrayList();
                    int current = from;
                    while (upgrade ? current < to : current > to) {
                        TreeMap treeMap = (TreeMap) migrationMap.a.get(current);
                        if (treeMap != null) {
                            boolean found = false;
                            // Upgrades scan keys from highest to lowest and downgrades from lowest
                            // to highest, so the first acceptable key is always the longest hop.
                            Iterator keys = (upgrade ? treeMap.descendingKeySet() : treeMap.keySet()).iterator();
                            while (keys.hasNext()) {
                                Integer num = (Integer) keys.next();
                                int version = num;
                                if (upgrade ? version <= to && version > current : version >= to && version < current) {
                                    arrayList.add(treeMap.get(num));
                                    current = version;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // No migration step leads on from the current version.
                        migrations = null;
                        break findPath;
                    }
                    migrations = arrayList;
                } else {
                    // Equal versions give an empty path, which still drops the sync triggers,
                    // validates and rewrites the master table.
                    migrations = Collections.emptyList();
                }
            }
            if (migrations != null) {
                ArrayList arrayList2 = new ArrayList();
                // All trigger names are read and the cursor closed before any DROP runs.
                Cursor cursor = database.o("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        arrayList2.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                int size2 = arrayList2.size();
                int triggerIndex = 0;
                while (triggerIndex < size2) {
                    Object trigger = arrayList2.get(triggerIndex);
                    triggerIndex++;
                    String str4 = (String) trigger;
                    // Only triggers with this prefix are dropped; other triggers stay.
                    if (str4.startsWith("room_fts_content_sync_")) {
                        database.i("DROP TRIGGER IF EXISTS " + str4);
                    }
                }
                Iterator it = migrations.iterator();
                // Steps run in the order the search found them, from `from` toward `to`.
                while (it.hasNext()) {
                    ((P.a_2) it.next()).a(database);
                }
                ValidationResult validationResult = C.g_2.z(database);
                // A schema mismatch after the steps aborts with IllegalStateException, and the
                // master table is then not rewritten.
                if (!validationResult.isValid) {
                    throw new IllegalStateException(
                            "Migration didn't properly handle: " + validationResult.expectedFoundMsg);
                }
                createMasterTable(database);
                return;
            }
        }
        O.a_2 databaseConfig2 = (O.a_2) this.primary;
        boolean migrationRequired = true;
        // The code reaches the destructive branch without throwing only when a config exists and
        // either the move is a downgrade with i set or h is false. A null config always throws.
        if (databaseConfig2 != null && (from > to && databaseConfig2.i || !databaseConfig2.h)) {
            migrationRequired = false;
        }
        if (migrationRequired) {
            throw new IllegalStateException(
                    "A migration from "
                            + from
                            + " to "
                            + to
                            + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }
        // Destructive fallback: drop every table and recreate the schema.
        database.i("DROP TABLE IF EXISTS `Dependency`");
        database.i("DROP TABLE IF EXISTS `WorkSpec`");
        database.i("DROP TABLE IF EXISTS `WorkTag`");
        database.i("DROP TABLE IF EXISTS `SystemIdInfo`");
        database.i("DROP TABLE IF EXISTS `WorkName`");
        database.i("DROP TABLE IF EXISTS `WorkProgress`");
        database.i("DROP TABLE IF EXISTS `Preference`");
        O.k_2 roomDatabase = new O.k_2((WorkDatabase_Impl) commonOpener.d);
        int ignored = WorkDatabase_Impl.MAX_BIND_PARAMETER_CNT;
        List list = roomDatabase.g;
        if (list != null) {
            int size3 = list.size();
            for (int callbackIndex = 0; callbackIndex < size3; callbackIndex++) {
                ((a0.g_2) roomDatabase.g.get(callbackIndex)).getClass();
            }
        }
        // Runs only after all seven tables have been dropped.
        C.g_2.n(database);
    }

    /**
     * A b of 0 posts the Typeface to the callback through TaskRunnable. Any other value posts
     * h0.d_2 carrying that value instead. Either way the callback runs on the handler's thread,
     * not the caller's.
     */
    public void postTypefaceResult(y.d_2 result) {
        Handler handler = (Handler) this.secondary;
        C.g_2 callback = (C.g_2) this.primary;
        int reason = result.b;
        if (reason == 0) {
            Typeface typeface = result.a;
            handler.post(new TaskRunnable(6, callback, typeface, false));
            return;
        }
        handler.post(new h0.d_2(reason, 2, callback));
    }

    /**
     * Throws AssertionError when the call is not in secondary, for example on a second removal of
     * the same call.
     */
    public synchronized void removeInFlight(Call call) {
        if (!((ArrayDeque) this.secondary).remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
        checkQueueSizes();
    }

    /**
     * Returns the long_value stored for the key, or null when no row matches or the column is
     * NULL.
     */
    public Long getLongPreference(String str) {
        O.k_2 database = new O.k_2((WorkDatabase_Impl) this.primary);
        O.m_2 statement =
                O.m_2.a(1, "SELECT long_value FROM Preference where `key`=?");
        statement.h(1, str);
        database.b();
        Cursor cursor = database.g(statement);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            cursor.close();
            statement.i();
        }
    }

    /**
     * Returns every work_spec_id whose prerequisite_id equals the given id, in cursor order; with
     * no match the list is empty.
     */
    public ArrayList getDependentWorkIds(String str) {
        O.k_2 database = new O.k_2((WorkDatabase_Impl) this.primary);
        O.m_2 statement =
                O.m_2.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id is bound through f(1) rather than h, so the query still runs.
        if (str == null) {
            statement.f(1);
        } else {
            statement.h(1, str);
        }
        database.b();
        Cursor cursor = database.g(statement);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.i();
        }
    }

    /**
     * Reads and consumes one bit of the holder's record: flag 4 returns b and flag 8 returns c. If
     * the record lacks that bit, or the holder has no record, the result is null. With bits 12
     * set, popping 4 leaves bit 8 and keeps the record; popping 8 afterwards empties it and
     * removes it.
     */
    public ItemHolderInfo popCallback(ViewHolder holder, int flag) {
        c0_2 info_Orient;
        SimpleArrayMap arrayMap = (ArrayMap) this.primary;
        int index = arrayMap.indexOfKey(holder);
        if (index >= 0
                && (info_Orient = (c0_2) arrayMap.valueAt(index)) != null) {
            int flags = info_Orient.a;
            if ((flags & flag) == 0) {
                return null;
            }
            int remaining = (~flag) & flags;
            info_Orient.a = remaining;
            ItemHolderInfo result;
            if (flag == 4) {
                result = info_Orient.b;
            } else if (flag == 8) {
                result = info_Orient.c;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // 12 is bits 4 and 8 together; once neither remains, the record leaves the map.
            if ((remaining & 12) == 0) {
                arrayMap.removeAt(index);
                info_Orient.a = 0;
                info_Orient.b = null;
                info_Orient.c = null;
                // The record is emptied before going to c0_2.d, so no holder data stays attached
                // to it.
                c0_2.d.c(info_Orient);
            }
            return result;
        }
        return null;
    }

    /**
     * Sets up the same four bounds as one step of findMatchingView, but with a fixed flag value.
     * It reuses and overwrites the single b0_2 in secondary.
     */
    public boolean isViewInBounds(View view) {
        b0_2 boundsChecker = (b0_2) this.secondary;
        N.G_2 layoutManagerHelper = (N.G_2) this.primary;
        int startBound = layoutManagerHelper.d();
        int endBound = layoutManagerHelper.c();
        int startOf = layoutManagerHelper.b(view);
        int endOf = layoutManagerHelper.a(view);
        boundsChecker.b = startBound;
        boundsChecker.c = endBound;
        boundsChecker.d = startOf;
        boundsChecker.e = endOf;
        // The child must start at or after the parent start and end at or before the parent end.
        boundsChecker.a = 24579;
        return boundsChecker.a();
    }

    /**
     * Clears only bit 1 of the holder's record and leaves bits 4 and 8 alone. A holder with no
     * record is ignored.
     */
    public void clearPreFlag(ViewHolder holder) {
        c0_2 info_Orient =
                (c0_2) ((ArrayMap) this.primary).getOrDefault(holder, null);
        if (info_Orient == null) {
            return;
        }
        info_Orient.a &= -2;
    }

    /**
     * Drops the holder from both stores. In secondary, the search runs backwards from the last
     * index and stops at the first index whose h value is this exact object.
     */
    public void removeHolder(ViewHolder holder) {
        m.e_2 sparseArray = (m.e_2) this.secondary;
        int index = sparseArray.g() - 1;
        while (true) {
            if (index < 0) {
                break;
            }
            if (holder != sparseArray.h(index)) {
                index--;
            } else {
                Object[] values = sparseArray.f;
                Object current = values[index];
                Object deleted = m.e_2.h;
                // A slot that already holds the marker is left as is; otherwise it is marked and d
                // is set to true.
                if (current != deleted) {
                    values[index] = deleted;
                    sparseArray.d = true;
                }
                break;
            }
        }
        c0_2 removedInfo =
                (c0_2) ((ArrayMap) this.primary).remove(holder);
        // The removed record is emptied and handed to c0_2.d, as in popCallback.
        if (removedInfo != null) {
            removedInfo.a = 0;
            removedInfo.b = null;
            removedInfo.c = null;
            c0_2.d.c(removedInfo);
        }
    }

    /**
     * Runs the insert between c() and h(), with f() in finally, so f() also runs when the insert
     * throws and h() is then skipped.
     */
    public void insertWorkSpec(i0.c_2 workSpec) {
        O.k_2 database = new O.k_2((WorkDatabase_Impl) this.primary);
        database.b();
        database.c();
        try {
            ((i0.b_2) this.secondary).e(workSpec);
            database.h();
        } finally {
            database.f();
        }
    }

    public synchronized void checkQueueSizes() {
        ((ArrayDeque) this.primary).size();
        ((ArrayDeque) this.secondary).size();
    }

    /**
     * DISTINCT returns each tag once, even when a tag is stored several times for the same id.
     */
    public ArrayList getTagsForWorkSpec(String str) {
        O.k_2 database = new O.k_2((WorkDatabase_Impl) this.primary);
        O.m_2 statement =
                O.m_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            statement.f(1);
        } else {
            statement.h(1, str);
        }
        database.b();
        Cursor cursor = database.g(statement);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.i();
        }
    }

    /**
     * Links this helper and the adapter both ways. It stores the adapter in primary, and if the
     * adapter's j is not this, sets j and calls itself again.
     */
    public void attachAdapter(q.b_2 adapter) {
        if (this.primary != adapter) {
            this.primary = adapter;
            q.b_2 adapter2 = adapter;
            if (adapter2.j != this) {
                adapter2.j = this;
                // The repeated call returns at once because primary already equals the adapter,
                // which ends the recursion.
                this.attachAdapter(adapter2);
            }
        }
    }

    /**
     * CREATE IF NOT EXISTS makes the first statement safe to repeat on an existing table.
     */
    public void createMasterTable(S.b_2 database) {
        database.i(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, however often this runs.
        database.i(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this constructor must run on a
     * thread that has one.
     */
    public DatabaseHelper(Context context) {
        this.primary = context;
        this.secondary = new Handler();
    }

    /**
     * Kinds 7, 8 and 9 pair the database with an i0.b_2 built with 1, 3 and 6; every other kind
     * uses 0.
     */
    public DatabaseHelper(WorkDatabase_Impl database, int kind) {
        switch (kind) {
            case 7:
                this.primary = database;
                this.secondary = new i0.b_2(database, 1);
                return;
            case 8:
                this.primary = database;
                this.secondary = new i0.b_2(database, 3);
                return;
            case 9:
                this.primary = database;
                this.secondary = new i0.b_2(database, 6);
                return;
            default:
                this.primary = database;
                this.secondary = new i0.b_2(database, 0);
                return;
        }
    }

    /**
     * Kind 4 sets up the state and future pair used by setLiveDataState. Kind 13 sets up two
     * ArrayDeques, with secondary used by enqueue and removeInFlight. Kind 12 leaves both slots
     * null. Any other kind sets up the ArrayMap and m.e_2 used by the holder methods.
     */
    public DatabaseHelper(int kind) {
        switch (kind) {
            case 4:
                this.primary = new androidx.lifecycle.g_2();
                this.secondary = SettableFuture.create();
                // Puts the initial s_2.b state through the normal path, so the first post and any
                // future completion happen here.
                setLiveDataState(Z.s_2.b);
                return;
            case 12:
                return;
            case 13:
                new ArrayDeque<>();
                this.primary = new ArrayDeque<>();
                this.secondary = new ArrayDeque<>();
                return;
            default:
                this.primary = new ArrayMap();
                this.secondary = new m.e_2();
                return;
        }
    }

    /**
     * Pairs the helper with a new b0_2 that findMatchingView and isViewInBounds overwrite on each
     * check.
     */
    public DatabaseHelper(N.G_2 layoutManagerHelper) {
        this.primary = layoutManagerHelper;
        this.secondary = new b0_2();
    }

    /**
     * Builds parallel color and stop arrays sized by colors. positions must have at least that
     * many entries or get throws IndexOutOfBoundsException, and a null element fails on unboxing.
     */
    public DatabaseHelper(ArrayList colors, ArrayList positions) {
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) this.primary)[index] = (Integer) colors.get(index);
            ((float[]) this.secondary)[index] = (Float) positions.get(index);
        }
    }

    /**
     * Two colors with stops at 0 and 1.
     */
    public DatabaseHelper(int startColor, int endColor) {
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors with the middle stop at 0.5.
     */
    public DatabaseHelper(int startColor, int centerColor, int endColor) {
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * The delegate goes in secondary and the wrapper in primary, matching the casts in the
     * action-mode methods.
     */
    public DatabaseHelper(c.p_2 delegate, g0.h_2 callbackWrapper) {
        this.secondary = delegate;
        this.primary = callbackWrapper;
    }
}
