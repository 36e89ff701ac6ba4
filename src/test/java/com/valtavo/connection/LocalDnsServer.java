/*
 * Runs a small authoritative DNS server on the loopback address for tests, answering from two maps
 * that tests fill through address and nameServer. A daemon thread started in the constructor reads
 * each datagram, parses it with dnsjava, builds a reply in answer and sends it back to the sender.
 * The maps and the questions list are shared between that thread and the test thread, which is why
 * they are concurrent collections. shared keeps one instance per class loader and keeps the
 * vpn.dns.server property pointing at its port.
 */
package com.valtavo.connection;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.NSRecord;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * A DNS server on 127.0.0.1 (UDP) for tests: answers A and NS queries for the names given, NXDOMAIN for
 * the rest, and records each question as "TYPE name". Tests point the vpn.dns.server setting at it.
 */
public final class LocalDnsServer implements AutoCloseable {

    /**
     * The single instance that shared() hands out, guarded by the class lock of that synchronized
     * method.
     */
    private static LocalDnsServer shared;

    /**
     * Each question as TYPE and a fully qualified name with its trailing dot, e.g. "A
     * vpn.example.test.".
     */
    public final List<String> questions = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the fully qualified name, trailing dot included, because answer looks names up by
     * Name.toString().
     */
    private final Map<String, String[]> addresses = new ConcurrentHashMap<>();
    private final Map<String, String> nameServers = new ConcurrentHashMap<>();
    private final DatagramSocket socket;

    public LocalDnsServer() throws SocketException {
        // Port 0 lets the system choose a free port; port() reports which one.
        this(0);
    }

    private LocalDnsServer(int port) throws SocketException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "local-dns");
        // As a daemon, the thread does not keep the test JVM alive if close is never called.
        thread.setDaemon(true);
        thread.start();
    }

    // One server for the tests of a class loader, at the vpn.dns.server setting when that names a port on
    // this machine (the lookup task reads the setting once), else on a free port that becomes the setting.
    public static synchronized LocalDnsServer shared() throws SocketException {
        if (shared == null) {
            // An unset property becomes an empty string, which splits into a single part and so
            // falls through to a new port.
            String[] setting = System.getProperty("vpn.dns.server", "").split(":");
            if (setting.length == 2 && "127.0.0.1".equals(setting[0]) && free(Integer.parseInt(setting[1]))) {
                shared = new LocalDnsServer(Integer.parseInt(setting[1]));
            } else {
                shared = new LocalDnsServer();
                // Publishing the chosen port lets later readers of the property find this server.
                System.setProperty("vpn.dns.server", "127.0.0.1:" + shared.port());
            }
        }
        return shared;
    }

    private static boolean free(int port) {
        // Binding a probe and closing it at once tells whether the port is free; a SocketException
        // means something else holds it.
        try (DatagramSocket probe = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (SocketException e) {
            return false;
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void address(String name, String... ips) {
        // The dot is appended so that "vpn.example.test" matches the key the parsed question name
        // yields.
        addresses.put(name + ".", ips);
    }

    // The name server of a zone, given by its address (as its name).
    public void nameServer(String zone, String ip) {
        // Zone and server both get a trailing dot, so the value parses as an absolute name in the
        // NS record.
        nameServers.put(zone + ".", ip + ".");
    }

    private void serve() {
        // One buffer is reused for every packet; the query is copied out to the received length,
        // so stale bytes from a longer earlier packet are never parsed.
        byte[] buffer = new byte[4096];
        // Closing the socket makes receive throw; the exception is swallowed and the loop then
        // ends because isClosed is true.
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Message query = new Message(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
                byte[] answer = answer(query).toWire();
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a packet that isn't DNS
            }
        }
    }

    private Message answer(Message query) throws IOException {
        Record question = query.getQuestion();
        // The reply reuses the query's ID so the client can match it, and sets QR (a response) and
        // AA (authoritative).
        Message response = new Message(query.getHeader().getID());
        response.getHeader().setFlag(Flags.QR);
        response.getHeader().setFlag(Flags.AA);
        response.addRecord(question, Section.QUESTION);
        Name name = question.getName();
        questions.add(Type.string(question.getType()) + " " + name);
        String[] ips = addresses.get(name.toString());
        String ns = nameServers.get(name.toString());
        // Example: an NS question for vpn.example.test, which has only an address, gets no answer
        // and a NOERROR rcode; a name in neither map gets NXDOMAIN.
        if (question.getType() == Type.A && ips != null) {
            for (String ip : ips) {
                // Every address goes out as its own A record with a 60-second TTL.
                response.addRecord(new ARecord(name, DClass.IN, 60, InetAddress.getByName(ip)), Section.ANSWER);
            }
        } else if (question.getType() == Type.NS && ns != null) {
            response.addRecord(new NSRecord(name, DClass.IN, 60, Name.fromString(ns)), Section.ANSWER);
        } else if (ips == null && ns == null) {
            response.getHeader().setRcode(Rcode.NXDOMAIN);
        }
        return response;
    }

    @Override
    public void close() {
        socket.close();
    }
}
