// Stand-in for Branch's link service, the server the Branch SDK talks to (reached only over https
// on the internet): plugged into the SDK with Branch.setBranchRemoteInterface, it opens sessions
// and makes short links in memory, keeping the data each link was made with.
package server;

import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BranchLinkService extends BranchRemoteInterface {

    private static final String LINK_BASE = "https://brisalin.app.link/";
    /** Link URL to the request that made it. */
    private final Map<String, JSONObject> links = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger();

    @Override
    public BranchResponse doRestfulGet(String url) {
        return new BranchResponse("{}", 200);
    }

    /** install/open start a session; url makes a short link; anything else is acknowledged. */
    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        String path = url.replaceFirst("^https?://[^/]+/", "");
        JSONObject reply = new JSONObject();
        try {
            if (path.equals("v1/install") || path.equals("v1/open")) {
                int n = next.incrementAndGet();
                reply.put("session_id", "session" + n)
                        .put("randomized_bundle_token", "bundle" + n)
                        .put("randomized_device_token", "device" + n)
                        .put("link", LINK_BASE + "?%24identity_id=" + n)
                        .put("data", new JSONObject().put("+clicked_branch_link", false).toString());
            } else if (path.equals("v1/url")) {
                String link = LINK_BASE + Integer.toString(1000 + next.incrementAndGet(), 36);
                links.put(link, payload);
                reply.put("url", link);
            }
        } catch (JSONException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        }
        return new BranchResponse(reply.toString(), 200);
    }

    /** The data a link was made with (e.g. its sponsor_id), or null for a link not made here. */
    public JSONObject linkData(String link) throws JSONException {
        JSONObject made = links.get(link);
        return made == null ? null : new JSONObject(String.valueOf(made.get("data")));
    }
}
