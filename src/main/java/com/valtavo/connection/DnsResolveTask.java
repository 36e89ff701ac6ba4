/*
 * Resolves a hostname on an AsyncTask thread and passes the resulting addresses to the
 * connection's connectWithServers. It follows CNAME aliases through the first name server, finds
 * name servers for the final name by NS lookup that walks up parent domains, then asks each of
 * them in turn for address records. When one of them fails and the constructor was given a
 * non-empty string, that string is used as the base URL of a JSON query over HTTP. No answer or
 * any exception makes it return the input names unchanged.
 */
package com.valtavo.connection;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.SimpleResolver;

/**
 * Takes host names in and returns address strings out; an unchanged input array means resolution
 * failed.
 */
public final class DnsResolveTask extends AsyncTask<String, Void, String[]> {
    // The name server asked first, "8.8.8.8" unless the vpn.dns.server property names another as
    // host or host:port (tests and runs on this machine point it at a local server); a port given
    // there is used for every name server asked.
    private static final String[] NAME_SERVER = System.getProperty("vpn.dns.server", "8.8.8.8").split(":");

    /**
     * Held so that onCancelled can cancel an HTTP fallback request that is still running.
     */
    private Call call;
    private final VpnConnection listener;
    /**
     * Used only as the base URL of the HTTP fallback; null or empty skips the fallback.
     */
    private final String hostname;

    public DnsResolveTask(VpnConnection listener, String hostname) {
        this.listener = listener;
        this.hostname = hostname;
    }

    // Follows CNAME records (type 5) until no further alias is returned
    private String resolveCname(String hostname) throws IOException {
        Lookup l = new Lookup(hostname, 5);
        l.setResolver(resolverFor(NAME_SERVER[0]));
        l.run();

        if (l.getResult() == Lookup.SUCCESSFUL && l.getAnswers().length > 0)
            return resolveCname(stripTrailingDot(l.getAnswers()[0].rdataToString()));
        else
            return hostname;
    }

    // Queries NS records (type 2), walking up to parent domains; falls back to the first name server
    private String[] lookupAddresses(String hostname) throws IOException {
        Lookup l = new Lookup(hostname, 2);
        l.setResolver(resolverFor(NAME_SERVER[0]));
        l.run();

        // Each NS record's target name, without its trailing dot, becomes a server that resolve
        // will query.
        if (l.getResult() == Lookup.SUCCESSFUL) {
            String[] addresses = new String[l.getAnswers().length];

            for (int i = 0; i < l.getAnswers().length; i++)
                addresses[i] = stripTrailingDot(l.getAnswers()[i].rdataToString());

            return addresses;
        }
        else {
            // Strips the leftmost label and retries, e.g. "a.b.example.com" then "b.example.com";
            // with no dot left it falls back to the single first name server.
            int dot = hostname.indexOf(".");

            if (dot >= 0)
                return lookupAddresses(hostname.substring(dot + 1));
            else
                return new String[]{NAME_SERVER[0]};
        }
    }

    private static SimpleResolver resolverFor(String host) throws UnknownHostException {
        SimpleResolver resolver = new SimpleResolver(host);
        if (NAME_SERVER.length > 1)
            resolver.setPort(Integer.parseInt(NAME_SERVER[1]));
        return resolver;
    }

    private String stripTrailingDot(String name) {
        if (name.endsWith("."))
            return name.substring(0, name.length() - 1);
        else
            return name;
    }

    protected String[] resolve(String... hosts) {
        try {
            // Only the first host is resolved; any further entries come back only as part of the
            // unchanged input on failure.
            String target = resolveCname(hosts[0]);

            for (String dnsServer : lookupAddresses(target)) {
                // With no type given, the lookup asks for address (A) records, whose text form is
                // the dotted address.
                Lookup qd = new Lookup(target);
                qd.setResolver(resolverFor(dnsServer));
                qd.run();

                // The first server that answers successfully decides the result and the remaining
                // servers are not asked.
                if (qd.getResult() == Lookup.SUCCESSFUL) {
                    String[] addresses = new String[qd.getAnswers().length];

                    for (int i = 0, l = qd.getAnswers().length; i < l; i++)
                        addresses[i] = qd.getAnswers()[i].rdataToString();

                    return addresses;
                }
                else if (!TextUtils.isEmpty(hostname)) {
                    // Fallback: JSON DNS query over HTTP
                    HttpUrl.Builder url = HttpUrl.parse(hostname).newBuilder();
                    // The query uses the original first host, not the name reached after following
                    // aliases.
                    url.addQueryParameter("name", hosts[0]);

                    Request request = new Request.Builder()
                            .url(url.build())
                            .build();

                    call = new OkHttpClient().newCall(request);
                    Response response = call.execute();

                    // An unsuccessful HTTP status just moves the loop on to the next name server.
                    if (response.isSuccessful()) {
                        JSONObject obj = new JSONObject(response.body().string());
                        // Expects an "Answer" array whose entries have a "data" string; a body
                        // without them throws, which ends resolution below.
                        JSONArray answer = obj.getJSONArray("Answer");
                        String[] addresses = new String[answer.length()];

                        for (int i = 0; i < answer.length(); i++)
                            addresses[i] = answer.getJSONObject(i).getString("data");

                        return addresses;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any DNS, HTTP or JSON exception stops the whole loop rather than only the current
            // server.
            e.printStackTrace();
        }

        // Reached after an exception or when every server fails without a fallback answer.
        return hosts;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // This is the same message text that OpenVpnConnection.startService matches to start the
        // profile at once.
        listener.setState(new VpnState.MessageState("Dns resolving"));
    }

    @Override
    protected String[] doInBackground(String[] hosts) {
        return resolve(hosts);
    }

    /**
     * Runs from onPostExecute on the main thread, with either the resolved addresses or the
     * unchanged input.
     */
    protected void deliverResult(String[] hosts) {
        super.onPostExecute(hosts);

        listener.connectWithServers(hosts);
    }

    @Override
    protected void onPostExecute(String[] hosts) {
        deliverResult(hosts);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Only the HTTP fallback can be cancelled here; after cancellation onPostExecute is not
        // called, so connectWithServers is skipped.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
