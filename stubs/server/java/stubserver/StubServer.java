package stubserver;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's servers, on this machine at the port that assets/config.properties
 * names. The servers are not rebuilt:
 * /log takes the statistics upload (the form field params, the JSON of MessageManager.sendMsg);
 * /notify/... takes a billing notify GET and answers JSON made from the request;
 * /duihuan answers an exchange code of stubs/server/codes.txt with its product, each code good
 * once ("used" after that, "unknown" for any other);
 * /update answers the newest versionCode, the setting stub.update.versionCode (1 when unset), and
 * its download address.
 * Each record that arrives is printed, one line each, and kept in received. It reads the request
 * line as UTF-8, as the servers take the raw text of a notify's code.
 */
public class StubServer {
    public static final int PORT = 18765;
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Set<String> used = new HashSet<String>();
    private static ServerSocket server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get("stubs/server/codes.txt"), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#")) {
                codes.put(parts[0], parts[1]);
            }
        }
        server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] head = readHead(in).split("\r\n");
            String target = head[0].split(" ")[1];
            int length = 0;
            for (String header : head) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                } else if (lower.startsWith("expect:") && lower.contains("100-continue")) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                read += in.read(body, read, length - read);
            }
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            Map<String, String> params = parse(query < 0 ? "" : target.substring(query + 1));
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            String record = path + " " + (path.equals("/log") ? params.get("params") : new JSONObject(params).toString());
            System.out.println("[server] " + record);
            received.add(record);
            byte[] reply = answer(path, params).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: "
                    + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply);
            out.flush();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("UTF-8");
    }

    private static String answer(String path, Map<String, String> params) {
        if (path.startsWith("/notify/")) {
            return new JSONObject(params).toString();
        }
        if (path.equals("/duihuan")) {
            return exchange(params.get("code"));
        }
        if (path.equals("/update")) {
            return "{\"versionCode\":" + System.getProperty("stub.update.versionCode", "1")
                    + ",\"url\":\"http://127.0.0.1:" + PORT + "/download/game.apk\"}";
        }
        return "ok";
    }

    private static synchronized String exchange(String code) {
        String product = codes.get(code);
        if (product == null) {
            return "unknown";
        }
        return used.add(code) ? product : "used";
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
