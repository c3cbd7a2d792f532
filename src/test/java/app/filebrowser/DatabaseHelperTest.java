/*
 * Robolectric tests of the rules DatabaseHelper exposes. cacheable() builds a response with a
 * status and headers and a request with headers, then asks DatabaseHelper.isCacheable. The other
 * tests delete real temporary files and count SupportSQLite log entries, or store an
 * ItemHolderInfo by view holder and pop it with different flags.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import okhttp3.Headers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** DatabaseHelper's rules that a caller can reach: HTTP cacheability, database-file deletion, callback bookkeeping. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Gives each test a fresh folder that JUnit removes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Same check with no request headers.
     */
    private static boolean cacheable(int status, String... responseHeaders) {
        return cacheable(status, responseHeaders, new String[0]);
    }

    /**
     * Headers.of takes alternating names and values, so each String array must have an even length
     * or it throws.
     */
    private static boolean cacheable(int status, String[] responseHeaders, String[] requestHeaders) {
        r0.z_2 response = new r0.z_2();
        response.f = status;
        response.headers = Headers.of(responseHeaders);
        r0.x_2 request = new r0.x_2();
        request.c = Headers.of(requestHeaders);
        return DatabaseHelper.isCacheable(response, request);
    }

    @Test
    public void statusDecidesCacheabilityAndRedirectsNeedExplicitCachingHeaders() {
        // Cases: 200 and 404 pass with no headers, and 500 fails even when public. 302 and 307
        // pass only with Expires, max-age, public or private.
        assertTrue("200 passes directly", cacheable(200));
        assertTrue("404 passes without headers", cacheable(404));
        assertFalse("other statuses never pass", cacheable(500, "Cache-Control", "public"));
        assertFalse("bare 302", cacheable(302));
        assertFalse("bare 307", cacheable(307));
        assertTrue("302 with Expires", cacheable(302, "Expires", "Thu, 01 Jan 2099 00:00:00 GMT"));
        assertTrue("307 with max-age", cacheable(307, "Cache-Control", "max-age=60"));
        assertTrue("302 public", cacheable(302, "Cache-Control", "public"));
        assertTrue("307 private", cacheable(307, "Cache-Control", "private"));
    }

    @Test
    public void noStoreOnResponseOrRequestRefusesCaching() {
        // no-store on either side is enough to refuse, even for a 200.
        assertFalse("response no-store", cacheable(200, "Cache-Control", "no-store"));
        assertFalse("request no-store",
                cacheable(200, new String[0], new String[] {"Cache-Control", "no-store"}));
    }

    @Test
    public void deletesNamedDatabaseFileButLeavesMemoryAndBlankNames() throws Exception {
        File db = tmp.newFile("app.db");
        DatabaseHelper.deleteDatabaseFile(db.getPath());
        assertFalse("the named file is deleted", db.exists());
        // Deleting the existing file adds one log entry.
        assertEquals(1, ShadowLog.getLogsForTag("SupportSQLite").size());

        // The count goes from 1 to 2 only through the missing file; the ":MEMORY:" and blank names
        // are skipped without any entry.
        DatabaseHelper.deleteDatabaseFile(db.getPath()); // now missing: logged, not thrown
        DatabaseHelper.deleteDatabaseFile(":MEMORY:");
        DatabaseHelper.deleteDatabaseFile("   ");
        assertEquals("only the missing file is logged again",
                2, ShadowLog.getLogsForTag("SupportSQLite").size());
    }

    @Test
    public void putCallbackIsPoppedOnceByFlag8Only() {
        DatabaseHelper store = new DatabaseHelper(0);
        // ViewHolder is abstract, so an empty anonymous subclass is used.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {};
        RecyclerView.ItemAnimator.ItemHolderInfo callback = new RecyclerView.ItemAnimator.ItemHolderInfo();
        store.putCallback(holder, callback);
        // Flag 4 returns null and leaves the entry in place; flag 8 returns it and removes it, so
        // a second pop with 8 gets null.
        assertNull("bit 4 is clear", store.popCallback(holder, 4));
        assertSame(callback, store.popCallback(holder, 8));
        assertNull("cleared once popped", store.popCallback(holder, 8));
    }
}
