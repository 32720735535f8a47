/*
 * Checks that RequestFilter blocks a URL only when its host is a listed domain or a subdomain of
 * one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestFilterTest {

    @Test
    public void blocksListedHostsAndTheirSubdomainsOnly() {
        RequestFilter filter = new RequestFilter(RuntimeEnvironment.getApplication());
        assertTrue(filter.shouldBlock("http://doubleclick.net/x"));
        // Host case, port and query do not affect the match.
        assertTrue(filter.shouldBlock("https://ads.g.DoubleClick.NET:443/pagead?x=1"));
        // The suffix must fall on a label boundary, and a listed name inside another host or in
        // the path does not count.
        assertFalse(filter.shouldBlock("http://notdoubleclick.net/"));
        assertFalse(filter.shouldBlock("http://doubleclick.net.example.com/"));
        assertFalse(filter.shouldBlock("https://example.com/doubleclick.net"));
        assertFalse(filter.shouldBlock("http://net/"));
        assertFalse(filter.shouldBlock("about:blank"));
    }
}
