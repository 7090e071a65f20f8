/*
 * Stand-in for the TV (a device that can't be had here), run from this source file by the
 * namespace wrapper on 10.99.0.2. It answers the control app's HTTP on 9182 (/request,
 * /controller), the box port 6095 and adb's port 5555 (spoken to by the adb stand-in), keeps real
 * state (installed apps, foreground app, keys and pushed videos) and prints one line per request.
 * Its settings file is read at start and again whenever it changes; each load resets the state.
 * Settings: name, model, ctrl_version, bdtv_version, pkgname, ports (9182,6095,5555) and apps
 * (pkg|name|version|versioncode;...).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;

public class TvStandIn {
    static final String HOST = "10.99.0.2";
    static Path settingsFile;
    static byte[] settingsContent;
    static Properties settings = new Properties();
    static final Map<String, String[]> apps = new LinkedHashMap<>();
    static String foreground = "";
    static final Map<Integer, Object> servers = new HashMap<>();

    public static void main(String[] args) throws Exception {
        settingsFile = Paths.get(args[0]);
        load();
        System.out.println("tv: ready");
        while (true) {
            Thread.sleep(100);
            load();
        }
    }

    static synchronized void load() throws IOException {
        byte[] content = Files.readAllBytes(settingsFile);
        if (Arrays.equals(content, settingsContent)) return;
        settingsContent = content;
        settings = new Properties();
        settings.load(new InputStreamReader(new ByteArrayInputStream(content), StandardCharsets.UTF_8));
        apps.clear();
        foreground = "";
        for (String app : settings.getProperty("apps", "").split(";")) {
            if (!app.trim().isEmpty()) { String[] a = app.trim().split("\\|"); apps.put(a[0], a); }
        }
        List<String> ports = Arrays.asList(settings.getProperty("ports", "9182,6095,5555").split(","));
        for (int port : new int[]{9182, 6095, 5555}) {
            boolean want = ports.contains(String.valueOf(port));
            if (want && !servers.containsKey(port)) servers.put(port, port == 5555 ? adbServer() : httpServer(port));
            if (!want && servers.containsKey(port)) {
                Object s = servers.remove(port);
                if (s instanceof HttpServer) ((HttpServer) s).stop(0); else ((ServerSocket) s).close();
            }
        }
        System.out.println("tv: settings " + settings.getProperty("name") + " ports " + ports);
    }

    static HttpServer httpServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 16);
        server.createContext("/", ex -> {
            try { handle(port, ex); } catch (Exception e) { e.printStackTrace(); reply(ex, 500, "{}", true); }
        });
        server.start();
        return server;
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String version(String pkg, String key) {
        String[] app = apps.get(pkg);
        return app != null ? app[2] : settings.getProperty(key, "0");
    }

    static synchronized void handle(int port, HttpExchange ex) throws Exception {
        Map<String, String> q = query(ex.getRequestURI());
        String action = q.getOrDefault("action", "");
        String path = ex.getRequestURI().getPath();
        String ok = "{\"code\":\"0\",\"msg\":\"ok\"}";
        if (path.equals("/controller") && action.equals("keyevent")) {
            System.out.println("tv: key " + q.get("keycode") + (port == 6095 ? " (6095)" : ""));
            reply(ex, 200, ok, port == 9182);
        } else if (action.equals("isalive")) {
            System.out.println("tv: isalive (" + port + ")");
            reply(ex, 200, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"devicename\":" + json(settings.getProperty("name"))
                    + ",\"ctrl_version\":" + version("com.baidu.tv.baidutvcontrol", "ctrl_version")
                    + ",\"bdtv_version\":" + version("com.baidu.tv.hd", "bdtv_version")
                    + ",\"pkgname\":" + json(settings.getProperty("pkgname", "")) + "}}", port == 9182);
        } else if (port != 9182 || !path.equals("/request")) {
            reply(ex, 404, "{}", false);
        } else if (action.equals("conn")) {
            System.out.println("tv: conn");
            reply(ex, 200, ok, true);
        } else if (action.equals("appslist")) {
            StringBuilder sb = new StringBuilder();
            for (String[] a : apps.values()) {
                if (q.containsKey("pkg") && !q.get("pkg").equals(a[0])) continue;
                String name = URLEncoder.encode(URLEncoder.encode(a[1], StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                sb.append(sb.length() == 0 ? "" : ",").append("{\"appname\":").append(json(name)).append(",\"pkgname\":")
                        .append(json(a[0])).append(",\"version\":").append(json(a[2])).append(",\"versioncode\":")
                        .append(json(a[3])).append("}");
            }
            System.out.println("tv: appslist " + q.getOrDefault("pkg", "") + " -> " + apps.size() + " apps");
            reply(ex, 200, "{\"code\":\"0\",\"msg\":\"ok\",\"param\":[" + sb + "]}", true);
        } else if (action.equals("startapp") || action.equals("uninstall")) {
            String pkg = q.get("app");
            boolean known = apps.containsKey(pkg);
            if (known && action.equals("startapp")) foreground = pkg;
            if (known && action.equals("uninstall")) apps.remove(pkg);
            System.out.println("tv: " + action + " " + pkg + (known ? "" : " (not installed)"));
            reply(ex, known ? 200 : 404, ok, true);
        } else if (action.equals("install")) {
            byte[] apk = new URL(q.get("url")).openStream().readAllBytes();
            boolean good = md5(apk).equalsIgnoreCase(q.getOrDefault("md5", "")) && install(apk);
            System.out.println("tv: install " + q.get("pkg") + (good ? "" : " failed"));
            reply(ex, good ? 200 : 500, ok, true);
        } else if (action.equals("play") || action.equals("showtoast")) {
            System.out.println("tv: " + action + " " + q.getOrDefault("data", q.getOrDefault("msg", "")));
            reply(ex, 200, ok, true);
        } else if (action.equals("download")) {
            String file = q.getOrDefault("filename", "");
            String pkg = file.replaceAll("\\.png$", "");
            System.out.println("tv: icon " + pkg);
            if (!apps.containsKey(pkg)) { reply(ex, 404, "{}", false); return; }
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, 0x2196F3 ^ pkg.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
            ex.close();
        } else {
            reply(ex, 404, "{}", false);
        }
    }

    /** A placeholder APK is a small properties text: package, name, version, versioncode. */
    static boolean install(byte[] apk) throws IOException {
        // A real APK is a zip archive with a binary manifest; this stub reads the bytes as
        // properties text and fails only when there is no package key. Otherwise it adds or
        // replaces the app, defaulting name to the package, version to 1.0 and versioncode to 1.
        Properties p = new Properties();
        p.load(new InputStreamReader(new ByteArrayInputStream(apk), StandardCharsets.UTF_8));
        String pkg = p.getProperty("package");
        if (pkg == null) return false;
        apps.put(pkg, new String[]{pkg, p.getProperty("name", pkg), p.getProperty("version", "1.0"), p.getProperty("versioncode", "1")});
        return true;
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    static void reply(HttpExchange ex, int code, String body, boolean charset) {
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json" + (charset ? "; charset=utf-8" : ""));
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException ignored) {
        }
        ex.close();
    }

    /** adb's port: one command line per connection, an install followed by the file's bytes. */
    static ServerSocket adbServer() throws IOException {
        // Real adbd on port 5555 speaks the binary ADB protocol, a CNXN handshake followed by
        // framed messages, and adb connect and install are carried out by the host's adb client
        // over it. This stub instead reads one plain text line per connection, such as "install
        // 1234" followed by exactly 1234 raw bytes, answers once in text and closes the socket.
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(HOST, 5555));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    String line = readLine(in);
                    PrintStream out = new PrintStream(s.getOutputStream(), true, "UTF-8");
                    out.print(adb(line, in));
                } catch (Exception e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') sb.append((char) c);
        return sb.toString();
    }

    static synchronized String adb(String line, DataInputStream in) throws Exception {
        System.out.println("tv: adb " + line);
        String[] w = line.trim().split("\\s+");
        if (w[0].equals("connect")) return "connected\n";
        if (w[0].equals("install")) {
            byte[] apk = new byte[Integer.parseInt(w[1])];
            in.readFully(apk);
            return install(apk) ? "Success\n" : "Failure [INSTALL_FAILED_INVALID_APK]\n";
        }
        if (line.startsWith("shell pm list packages")) {
            StringBuilder sb = new StringBuilder();
            for (String pkg : apps.keySet()) if (w.length < 5 || pkg.contains(w[4])) sb.append("package:").append(pkg).append('\n');
            return sb.toString();
        }
        if (line.startsWith("shell am start -n ")) {
            String pkg = w[4].split("/")[0];
            if (!apps.containsKey(pkg)) return "Error: Activity class {" + w[4] + "} does not exist.\n";
            foreground = pkg;
            return "Starting: Intent { cmp=" + w[4] + " }\n";
        }
        if (line.startsWith("shell getprop ro.product.model")) return settings.getProperty("model", "") + "\n";
        return "error: unknown command\n";
    }
}
