/*
 * A stand-in for the lottery web sites, for tests and tries: a small HTTP server (JDK only) that
 * serves, for each lottery source's URL, a small file in the format that source parses.
 *
 * Start it with one command (PORT 0 picks a free port; the port is printed):
 *     java stubs/lottery-sites/LotterySites.java PORT
 * and run the program with -Dcom.cyleno.wn.update.mirror=http://127.0.0.1:PORT
 *
 * The source URL http(s)://HOST/PATH?QUERY arrives as /HOST/PATH?QUERY and is answered with the
 * file HOST/PATH?QUERY next to this one, each character other than a letter, a digit or one of
 * "._-/" made '_'. A missing NAME.zip is zipped on the fly from the text file NAME.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LotterySites {

    public static void main(String[] args) throws Exception {
        final Path root = Path.of(LotterySites.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParent().toAbsolutePath().normalize();
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            final URI uri = exchange.getRequestURI();
            final String name = (uri.getRawPath() + (null == uri.getRawQuery() ? "" : "?" + uri.getRawQuery()))
                    .substring(1).replaceAll("[^A-Za-z0-9._/-]", "_");
            final byte[] body = read(root, name);
            exchange.sendResponseHeaders(null == body ? 404 : 200, null == body ? -1 : body.length);
            if (null != body) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Lottery sites stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The file's bytes, a zip of the text file for a missing NAME.zip, or null. */
    private static byte[] read(Path root, String name) throws IOException {
        final Path file = root.resolve(name).normalize();
        if (!file.startsWith(root)) {
            return null;
        }
        if (Files.isRegularFile(file)) {
            return Files.readAllBytes(file);
        }
        final Path text = Path.of(file.toString().replaceFirst("\\.zip$", ""));
        if (!name.endsWith(".zip") || !Files.isRegularFile(text)) {
            return null;
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(text.getFileName() + ".txt"));
            zip.write(Files.readAllBytes(text));
        }
        return bytes.toByteArray();
    }
}
