// Stand-in for a link-closed follow-up (library code merged into the app); plain, tells the session.
package retry;

import session.ClientSession;

public class RetryTask implements Runnable {
    public final ClientSession session;
    public final int code;

    public RetryTask(ClientSession session, int code) { this.session = session; this.code = code; }

    @Override public void run() { if (session != null) session.linkClosed(code); }
}
