/*
 * Stand-in for the licence platform's server, which can't be had. It listens on loopback only:
 * HTTP POSTs to /mobileFuwu/... carrying the app's JSON envelope, and the IM login/logout
 * datagrams on a UDP port. All answers come from Endpoints, whose state starts from the
 * seed file stubserver/seed.json and changes with each request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final DatagramSocket udp;
    private final Endpoints endpoints;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int httpPort, int udpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        endpoints = new Endpoints(loopback.getHostAddress(), () -> http.getAddress().getPort(), udp::getLocalPort);
        http.createContext("/mobileFuwu/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1; a port of 0 takes any free port. State comes from the seed file. */
    public static StubServer start(int httpPort, int udpPort) throws IOException {
        StubServer server = new StubServer(httpPort, udpPort);
        server.http.start();
        server.pool.execute(server::receiveDatagrams);
        Endpoints.log("listening on http " + server.httpPort() + ", udp " + server.udpPort());
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        udp.close();
        pool.shutdownNow();
    }

    /** Start command: StubServer [httpPort [udpPort]], defaults 8998 and 7901. */
    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8998;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 7901;
        start(httpPort, udpPort);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring("/mobileFuwu/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = endpoints.answer(path, body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }

    private void receiveDatagrams() {
        byte[] buffer = new byte[8192];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String answer = endpoints.datagram(text);
                if (answer != null) {
                    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                }
            } catch (SocketException closed) {
                return;
            } catch (IOException | RuntimeException e) {
                Endpoints.log("udp: " + e);
            }
        }
    }
}
