/*
 * Stand-in for the dictionary exchange server, not the real service. Selvoro reaches it through
 * the system property selvoro.exchange (the base before /api/). It keeps the dictionaries posted
 * to it in memory while it runs and answers the calls that DictionaryEditor makes:
 *
 *   POST dic                 stores the posted dictionary (the XML DictionaryArchive writes) under a
 *                            new key; 302 with Location .../dic/<key>
 *   PUT dic/<key>            replaces it
 *   GET dic/<key>            gives it back with ex_key and its entries
 *   DELETE dic/<key>         removes it
 *   GET list/dic?complexity&lang_from&lang_to&author_email&keywords
 *                            the stored dictionaries that match, each with its <mod> time; keywords
 *                            are looked for in title and description
 *   GET current_version      the version given at start
 *   GET subscription_info    the licence check: always refused (401)
 *
 * The Authorization key stands for the account, and also for its e-mail address, since the
 * stand-in knows no addresses. Unknown keys give 404, requests without a key 401.
 *
 * Start: java stubs/ExchangeServer.java <port> <version>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExchangeServer {

    private static final Map<String, Element> dictionaries = new LinkedHashMap<>();
    private static final Map<String, String> owners = new HashMap<>();
    private static final Map<String, Long> modified = new HashMap<>();
    private static int nextKey = 1;
    private static String version;

    public static void main(String[] args) throws Exception {
        version = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/", ExchangeServer::handle);
        server.start();
        System.out.println("exchange stand-in listening on port " + args[0] + ", version " + version);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String method = exchange.getRequestMethod();
            String account = exchange.getRequestHeaders().getFirst("Authorization");
            if (path.equals("current_version")) {
                reply(exchange, 200, version + "\n");
            } else if (path.equals("subscription_info") || account == null || account.isEmpty()) {
                reply(exchange, 401, "");
            } else if (path.equals("dic") && method.equals("POST")) {
                String key = "d" + nextKey++;
                store(key, account, exchange);
                exchange.getResponseHeaders().set("Location",
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/dic/" + key);
                reply(exchange, 302, "");
            } else if (path.startsWith("dic/") && dictionaries.containsKey(path.substring(4))) {
                String key = path.substring(4);
                if (method.equals("GET")) {
                    reply(exchange, 200, write(List.of(key), true));
                } else if (method.equals("PUT")) {
                    store(key, owners.get(key), exchange);
                    reply(exchange, 200, "");
                } else if (method.equals("DELETE")) {
                    dictionaries.remove(key);
                    reply(exchange, 200, "");
                } else {
                    reply(exchange, 400, "");
                }
            } else if (path.equals("list/dic") && method.equals("GET")) {
                reply(exchange, 200, write(find(exchange.getRequestURI().getRawQuery()), false));
            } else {
                reply(exchange, 404, "");
            }
        } catch (Exception e) {
            reply(exchange, 400, "");
        }
    }

    /** Keeps the first dic of the posted document, stamped with the time it was stored. */
    private static void store(String key, String account, HttpExchange exchange) throws Exception {
        Document posted = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
        dictionaries.put(key, (Element) posted.getElementsByTagName("dic").item(0));
        owners.put(key, account);
        modified.put(key, System.currentTimeMillis());
    }

    private static List<String> find(String query) {
        Map<String, String> filter = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            filter.put(parts[0], parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Element> stored : dictionaries.entrySet()) {
            Element dic = stored.getValue();
            String text = (dic.getAttribute("title") + " " + dic.getAttribute("descr")).toLowerCase();
            boolean match = matches(filter.get("complexity"), dic.getAttribute("compl"))
                    && matches(filter.get("lang_from"), dic.getAttribute("lf"))
                    && matches(filter.get("lang_to"), dic.getAttribute("lt"))
                    && matches(filter.get("author_email"), owners.get(stored.getKey()));
            for (String keyword : filter.getOrDefault("keywords", "").toLowerCase().split("\\s+")) {
                match &= text.contains(keyword);
            }
            if (match) {
                found.add(stored.getKey());
            }
        }
        return found;
    }

    /** An empty or missing filter matches everything. */
    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static String write(List<String> keys, boolean withEntries) throws Exception {
        Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = out.createElement("dics");
        out.appendChild(root);
        for (String key : keys) {
            Element dic = (Element) out.importNode(dictionaries.get(key), true);
            dic.setAttribute("ex_key", key);
            for (Node child = dic.getFirstChild(); child != null; child = dic.getFirstChild()) {
                dic.removeChild(child);
            }
            Element mod = out.createElement("mod");
            mod.setTextContent(String.valueOf(modified.get(key)));
            dic.appendChild(mod);
            if (withEntries) {
                for (Node ent = dictionaries.get(key).getFirstChild(); ent != null; ent = ent.getNextSibling()) {
                    if (ent.getNodeName().equals("ent")) {
                        dic.appendChild(out.importNode(ent, true));
                    }
                }
            }
            root.appendChild(dic);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(bytes));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
