// Stand-in for the jokes web API, a server that can't be had here: on 127.0.0.1 it answers a GET
// whose path ends in /post with the posts file it was started with, read at each request, and 404
// to anything else. Run alone: java jokesapi.JokesApi PORT FILE
package jokesapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class JokesApi {
    /** Starts the API on port (0 = any free one); its address is getAddress() of the result. */
    public static HttpServer start(int port, final Path posts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean found = "GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/post");
            byte[] body = found ? Files.readAllBytes(posts) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Jokes API on http://127.0.0.1:" + server.getAddress().getPort() + "/post");
    }
}
