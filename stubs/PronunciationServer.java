/*
 * Stand-in for the pronunciation site that Fetch sounds reads, not the real site. Selvoro reaches
 * it through the system property selvoro.sounds. It serves the two pages that WebSoundFetcher
 * follows and the sound itself, spoken by Debian's espeak-ng:
 *
 *   /dictionary/<word>             a page linking /cgi-bin/audio.pl?file=<word>.wav
 *   /cgi-bin/audio.pl?file=<w>.wav a page linking http://<this host>/sounds/<word>.wav
 *   /sounds/<word>.wav             the word spoken by espeak-ng, as WAV
 *
 * Start: java stubs/PronunciationServer.java <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PronunciationServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/dictionary/", exchange -> {
            String word = exchange.getRequestURI().getPath().substring("/dictionary/".length());
            reply(exchange, 200, "text/html", page(word, "/cgi-bin/audio.pl?file="
                    + URLEncoder.encode(word, StandardCharsets.UTF_8) + ".wav"));
        });
        server.createContext("/cgi-bin/audio.pl", exchange -> {
            String file = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^file=", ""),
                    StandardCharsets.UTF_8);
            String word = file.substring(0, file.length() - ".wav".length());
            reply(exchange, 200, "text/html", page(word, "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/sounds/" + URLEncoder.encode(word, StandardCharsets.UTF_8) + ".wav"));
        });
        server.createContext("/sounds/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/sounds/".length());
            File wav = File.createTempFile("word", ".wav");
            try {
                Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(),
                        file.substring(0, file.length() - ".wav".length())).inheritIO().start();
                if (espeak.waitFor() != 0) {
                    throw new IOException("espeak-ng failed");
                }
                reply(exchange, 200, "audio/wav", Files.readAllBytes(wav.toPath()));
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", new byte[0]);
            } finally {
                wav.delete();
            }
        });
        server.start();
        System.out.println("pronunciation stand-in listening on port " + args[0]);
    }

    /** The link stands alone on its line, as the fetcher's patterns read a line at a time. */
    private static byte[] page(String word, String link) {
        return ("<html><body>\n<h1>" + word.replace("<", "&lt;") + "</h1>\n<a href=\"" + link + "\">listen</a>\n</body></html>\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
