/*
 * Runs a minimal HTTP server for as long as the screen lives. initView binds a server socket,
 * shows its address and starts a daemon thread in serve, which takes one connection at a time and
 * passes it to handle; onDestroy closes the socket, which ends the accept loop. handle answers an
 * upload POST by reading the body into memory and passing it to ImportFileActivity.addTxtBook,
 * then hands a toast and a shelf refresh to post. Every other request gets the upload page, whose
 * script sends each chosen file as its own POST.
 */
package com.nornenix.ebook.app.ui.activity;

import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;

/**
 * Wi-Fi transfer: while the screen is open, a small web server on the device serves an upload page;
 * a txt file sent from a browser on the same network ("POST /upload?name=...", the file as the body)
 * is added to the shelf like a local import.
 */
public class WifiBookActivity extends BaseActivity {

    /**
     * Preferred port. open falls back to a port chosen by the system when this one is taken, and
     * the screen shows whichever port was bound.
     */
    public static final int PORT = 8090;

    /**
     * Opened and closed on the UI thread and accepted on by the server thread; its closed state is
     * what ends serve.
     */
    private ServerSocket serverSocket;

    /**
     * The upload page. Its script URL-encodes each file name into the query and appends each reply
     * text under the picker.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>WiFi传书</title></head>"
            + "<body><h3>WiFi传书</h3><input type=\"file\" id=\"f\" accept=\".txt\" multiple>"
            + "<p id=\"s\"></p><script>document.getElementById('f').onchange=function(){"
            + "for(const x of this.files){fetch('/upload?name='+encodeURIComponent(x.name),{method:'POST',body:x})"
            + ".then(r=>r.text()).then(t=>{document.getElementById('s').innerHTML+=x.name+': '+t+'<br>'})}}</script>"
            + "</body></html>";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_book;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(findViewById(R.id.wifi_header), getString(R.string.bendi_wifi_title));
        TextView address = findViewById(R.id.wifi_address);
        try {
            serverSocket = open();
        } catch (IOException e) {
            e.printStackTrace();
            address.setText(R.string.bendi_wifi_failed);
            // Without a socket no server thread starts, and the screen shows only the failure
            // text.
            return;
        }
        address.setText("http://" + localAddress() + ":" + serverSocket.getLocalPort());
        Thread thread = new Thread(this::serve, "wifi-book");
        // A daemon thread does not by itself keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The usual port, or any free one when it is taken. */
    private static ServerSocket open() throws IOException {
        // Port 0 asks the system for any free port.
        try {
            return new ServerSocket(PORT);
        } catch (IOException e) {
            return new ServerSocket(0);
        }
    }

    /**
     * The first non-loopback IPv4 address found, taking interfaces in the order the system lists
     * them. With none, or on an error, it falls back to the loopback address.
     */
    private static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    private void serve() {
        // Closing the socket in onDestroy makes accept throw; the loop then sees the socket closed
        // and exits without printing that error.
        while (!serverSocket.isClosed()) {
            // try-with-resources closes each client socket after its reply, which matches the
            // "Connection: close" header sent in reply.
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        // The request line, e.g. "POST /upload?name=a.txt HTTP/1.1", splits into method, path and
        // version.
        String[] request = readLine(in).split(" ");
        int length = 0;
        // Headers run until the blank line; only Content-Length is kept, and its name is matched
        // in any letter case.
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                // 15 is the length of "content-length:", so the rest of the line is the byte count
                // of the body.
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        String path = request.length > 1 ? request[1] : "/";
        // A GET, or any path other than the upload one, gets the page, so opening the shown
        // address in a browser brings up the form.
        if (!"POST".equals(request[0]) || !path.startsWith("/upload?name=")) {
            reply(socket, 200, "text/html; charset=utf-8", PAGE);
            return;
        }
        // 13 is the length of "/upload?name="; the rest is URL-decoded, e.g. "a%20b.txt" or
        // "a+b.txt" becomes "a b.txt".
        String name = URLDecoder.decode(path.substring(13), "UTF-8");
        byte[] body = new byte[length];
        // Reads until length bytes have arrived or the stream ends, because the body can arrive in
        // several pieces.
        for (int read = 0, n; read < length && (n = in.read(body, read, length - read)) > 0; read += n) {
        }
        // A name that isn't a txt file gets a 400 with the same message the picker shows.
        if (!RecyclerHelper.isTxtFile(name)) {
            reply(socket, 400, "text/plain; charset=utf-8", getString(R.string.bendi_import_not_txt));
            return;
        }
        // Runs on the server thread, which keeps addTxtBook off the main thread; its class lock
        // keeps it from overlapping an import from the picker.
        final CollectBook book = ImportFileActivity.addTxtBook(name, new ByteArrayInputStream(body));
        // The toast and the shelf refresh go through post instead of running on the server thread.
        post(() -> {
            ToastUtils.show(getString(R.string.bendi_wifi_received, book.getName()));
            RecyclerHelper.notifyShelfChanged();
        });
        reply(socket, 200, "text/plain; charset=utf-8", "ok");
    }

    /**
     * Reads bytes up to a newline and drops carriage returns, so both "\r\n" and "\n" endings
     * work. At the end of the stream it returns what was read, or "" when nothing was, which also
     * ends the header loop.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /**
     * Any code other than 200 is labelled Bad Request. Content-Length is the body's UTF-8 byte
     * count, not its character count.
     */
    private static void reply(Socket socket, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Bad Request") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
