/*
 * Stand-in for the cloud REST host of api/AssistApi (a server that can't be had), run from this
 * source file by the namespace wrapper on 127.0.0.1:80, where /etc/hosts points that host. It
 * answers from cloud.properties beside it: a path's answer is the entry named after it (PATH/ID
 * when the query has an id), with "@md5:NAME" replaced by the md5 of the file that /files/NAME
 * serves. /files/NAME.png is a small image; any other /files/NAME is the placeholder package
 * "file.NAME" of the data file.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;

public class CloudStandIn {
    static Properties data = new Properties();

    public static void main(String[] args) throws Exception {
        try (Reader r = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) { data.load(r); }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        server.createContext("/", ex -> {
            try { handle(ex); } catch (Exception e) { e.printStackTrace(); send(ex, 500, "text/plain", new byte[0]); }
        });
        server.start();
        System.out.println("cloud: ready");
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        System.out.println("cloud: " + path + (query == null ? "" : "?" + query));
        if (path.startsWith("/files/")) {
            String name = path.substring(7);
            byte[] file = file(name);
            send(ex, file == null ? 404 : 200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
                    file == null ? new byte[0] : file);
            return;
        }
        String key = path;
        Matcher id = Pattern.compile("(?:^|&)id=(\\d+)").matcher(query == null ? "" : query);
        if (id.find()) key += "/" + id.group(1);
        String body = data.getProperty(key);
        if (body == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Matcher m = Pattern.compile("@md5:([\\w.-]+)").matcher(body);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, md5(file(m.group(1))));
        m.appendTail(sb);
        send(ex, 200, key.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static byte[] file(String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xFF7043 ^ name.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        String apk = data.getProperty("file." + name);
        return apk == null ? null : apk.getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] file) throws Exception {
        return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (IOException ignored) {
        }
        ex.close();
    }
}
