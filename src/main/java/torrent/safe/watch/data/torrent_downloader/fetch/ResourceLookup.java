/*
 * Turns a source string into libtorrent add_torrent_params. resolve checks the string against
 * decoded prefixes and hands one fresh params object to one of four loaders. The network and
 * content-provider loaders buffer every byte in memory, bdecode it and attach a torrent_info. The
 * file loader lets libtorrent read the path itself, and the magnet loader parses the link straight
 * into the params. Each loader returns null on failure instead of throwing. An XOR string helper
 * is also exposed under three names.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.app.logging.AppLogger;
import com.frostwire.jlibtorrent.Vectors;
import com.frostwire.jlibtorrent.swig.add_torrent_params;
import com.frostwire.jlibtorrent.swig.bdecode_node;
import com.frostwire.jlibtorrent.swig.error_code;
import com.frostwire.jlibtorrent.swig.libtorrent;
import com.frostwire.jlibtorrent.swig.torrent_info;

import torrent.safe.watch.binding.ServerListBinder;
import torrent.safe.watch.startup.AdPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class ResourceLookup {

    /**
     * Callers must treat null as failure. A null trackerUrl throws at the first startsWith. The
     * params created here are either filled and returned by a loader or dropped when it returns
     * null.
     */
    public static add_torrent_params resolve(String trackerUrl, Context context) {
        add_torrent_params torrentParams = add_torrent_params.create_instance();
        if (trackerUrl.startsWith(ServerListBinder.decode(""))) {
            torrentParams = loadHttp(trackerUrl, torrentParams);
        } else if (trackerUrl.startsWith(AdPresenter.decodeText(""))) {
            torrentParams = loadLink(trackerUrl, torrentParams);
        } else if (trackerUrl.startsWith(ServerListBinder.decode(""))) {
            torrentParams = loadContent(trackerUrl, torrentParams, context);
        } else {
            torrentParams =  loadFile(trackerUrl, torrentParams);
        }
        return torrentParams;
    }

    /**
     * Reads the whole response body in 1 KB chunks, then decodes it. Only IOException is caught,
     * and MalformedURLException falls under it, so any other runtime error reaches the caller.
     */
    static add_torrent_params loadHttp(String trackerUrl, add_torrent_params torrentParams) {
        HttpURLConnection conn = null;
        ByteArrayOutputStream bao = null;
        try {
            URL url = new URL(trackerUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int read;
            byte[] buffer = new byte[1024];
            bao = new ByteArrayOutputStream();
            while ((read = conn.getInputStream().read(buffer)) != -1) {
                bao.write(buffer, 0, read);
            }

            final bdecode_node bencoded = new bdecode_node();
            final error_code ec = new error_code();
            int result = bdecode_node.bdecode(Vectors.bytes2byte_vector(bao.toByteArray()), bencoded, ec);

            // Either a non-zero return code or a set error_code means the bytes are not valid
            // bencoding, so no torrent_info is built.
            if (result != 0 || ec.value() != 0) {
                AppLogger.warn(ServerListBinder.decode("") + trackerUrl);
                return null;
            }

            final torrent_info ti = new torrent_info(bencoded);
            torrentParams.set_ti(ti);

        } catch (IOException ede ) {
            AppLogger.error(ede, AdPresenter.decodeText(""));
            return null;
        } finally {
            if (bao != null) {
                try {
                    bao.close();
                } catch (IOException ede ) {
                    AppLogger.error(ede, ServerListBinder.decode(""));
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return torrentParams;
    }


    /**
     * Follows the same buffer, bdecode and wrap steps as loadHttp, but reads through the
     * ContentResolver. Any Exception thrown in the try block gives null, not just I/O failures.
     */
    static  add_torrent_params loadContent(String trackerUrl, add_torrent_params torrentParams, Context context) {
        InputStream ins = null;
        ByteArrayOutputStream bao = null;

        int read;
        try {
            ins = context.getContentResolver().openInputStream(Uri.parse(trackerUrl));
            // ContentResolver.openInputStream can return null, and this is treated as an
            // unreadable source.
            if (ins == null) {
                return null;
            }
            byte[] buffer = new byte[1024];
            bao = new ByteArrayOutputStream();
            while ((read = ins.read(buffer)) != -1) {
                bao.write(buffer, 0, read);
            }

            final bdecode_node bencoded = new bdecode_node();
            final error_code ec = new error_code();
            int result = bdecode_node.bdecode(Vectors.bytes2byte_vector(bao.toByteArray()), bencoded, ec);

            if (result != 0 || ec.value() != 0) {
                AppLogger.warn(ServerListBinder.decode("") + trackerUrl);
                return null;
            }

            final torrent_info ti = new torrent_info(bencoded);
            torrentParams.set_ti(ti);

        } catch (Exception ede ) {
            AppLogger.error(ede, AdPresenter.decodeText(""));
            return null;
        } finally {
            if (bao != null) {
                try {
                    bao.close();
                } catch (IOException ede ) {
                    AppLogger.error(ede, ServerListBinder.decode(""));
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ede ) {
                    AppLogger.error(ede, AdPresenter.decodeText(""));
                }
            }
        }
        return torrentParams;
    }

    // Walks the text backwards, XOR-ing characters alternately with 16 and 29.
    public static String unscramble(Object input) {
        String text = (String) input;
        int letterNumber = text.length();
        char[] outArray = new char[letterNumber];
        // Each pass writes two characters, because the inner decrement and the loop decrement both
        // move the index. For "abc", index 2 gets ^16, index 1 gets ^29 and index 0 gets ^16, so
        // the pattern counts from the end. The break at 146 stops odd lengths before index -1, and
        // an empty string returns "".
        for (int index = letterNumber - 1; index >= 0; index--) {
            char current = text.charAt(index);
            outArray[index--] = (char) (current ^ 16);
            if (index < 0) break;
            outArray[index] = (char) (text.charAt(index) ^ 29);
        }
        return new String(outArray);
    }

    /**
     * Only the URI's path component is used, so any scheme is ignored. An empty path or a missing
     * file gives null before libtorrent parses anything.
     */
    static add_torrent_params loadFile(String trackerUrl, add_torrent_params p) {
        Uri uri = Uri.parse(trackerUrl);
        String path = uri.getPath();
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
        if (file == null || !file.exists()) {
            AppLogger.warn(AdPresenter.decodeText("") + trackerUrl);
            return null;
        }
        error_code ec = new error_code();
        torrent_info ti = new torrent_info(path, ec, 0);
        // A parse error gives null here without a log entry, unlike the other failure paths.
        if (ec.value() != 0) {
            return null;
        }

        p.set_ti(ti);
        return p;
    }

    /**
     * Writes the magnet fields directly into p. If the first parse fails, it retries once on the
     * URL-decoded text, which covers links passed with percent-encoding.
     */
    static add_torrent_params loadLink(String trackerUrl, add_torrent_params p) {
        error_code ec = new error_code();
        libtorrent.parse_magnet_uri(trackerUrl, p, ec);
        if (ec.value() != 0) {
            libtorrent.parse_magnet_uri(URLDecoder.decode(trackerUrl), p, ec);
            if (ec.value() != 0) {
                AppLogger.warn(ServerListBinder.decode("") + trackerUrl);
                return null;
            }
        }
        return p;
    }

    /**
     * Delegates to unscramble, so it gives the same output as decode for the same input.
     */
    public static String lookup(Object value) {
        return unscramble(value);
    }

    public static String decode(Object value) {
        return unscramble(value);
    }
}
